// Stand-in for Sophisticated Backpacks' BackpackLinkedStorageResolver.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BackpackLinkedStorageResolver {
	public static IBackpackWrapper resolveForGlobalUpgradeProcessing(Level level, ItemStack backpack) { return BackpackWrapper.fromStack(backpack); }
}
