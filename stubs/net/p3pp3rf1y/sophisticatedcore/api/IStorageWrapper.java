// Stand-in for Sophisticated Core's IStorageWrapper.
package net.p3pp3rf1y.sophisticatedcore.api;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

public interface IStorageWrapper {
	/**
	 * This stub returns a plain list, while the real method returns an UpgradeHandler.
	 */
	List<UpgradeWrapperBase> getUpgradeHandler();
	ItemStack insertItem(ItemStack stack, boolean simulate);
}
