// Stand-in for Sophisticated Core's InventoryHelper.
package net.p3pp3rf1y.sophisticatedcore.util;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.pickup.PickupUpgradeWrapper;

public class InventoryHelper {
	public static ItemStack runPickupOnPickupResponseUpgrades(Level level, List<UpgradeWrapperBase> upgrades, ItemStack stack, boolean simulate) {
		for (UpgradeWrapperBase upgrade : upgrades) {
			// Only pickup upgrades act here, while the real helper runs every pickup-response
			// upgrade.
			stack = upgrade instanceof PickupUpgradeWrapper pickup && !stack.isEmpty() ? pickup.pickup(stack, simulate) : stack;
		}
		return stack;
	}
}
