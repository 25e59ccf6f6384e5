// Stand-in for Sophisticated Core's pickup upgrade.
package net.p3pp3rf1y.sophisticatedcore.upgrades.pickup;

import net.minecraft.world.item.*;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

public class PickupUpgradeWrapper extends UpgradeWrapperBase {
	private final Item filter;
	public PickupUpgradeWrapper(IStorageWrapper storageWrapper, Item filter) { super(storageWrapper); this.filter = filter; }
	/**
	 * This matches one exact item, while the real upgrade uses its configurable filter.
	 */
	public ItemStack pickup(ItemStack stack, boolean simulate) { return stack.getItem().equals(filter) ? storageWrapper.insertItem(stack, simulate) : stack; }
}
