// Stand-in for Sophisticated Backpacks' PlayerInventoryProvider.
package net.p3pp3rf1y.sophisticatedbackpacks.util;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;

public class PlayerInventoryProvider {
	public interface BackpackConsumer { boolean accept(ItemStack backpack, String handlerName, String identifier, int slot); }
	public static PlayerInventoryProvider get() { return new PlayerInventoryProvider(); }

	public void runOnBackpacks(Player player, BackpackConsumer consumer, boolean onlyWorn) {
		// Here onlyWorn set to true visits no backpack at all, while the real provider still
		// visits worn backpacks.
		for (int slot = 0; slot < player.inventory.size() && !onlyWorn; slot++) {
			ItemStack stack = player.inventory.get(slot);
			if (BackpackWrapper.fromStack(stack) != null && consumer.accept(stack, "main", "", slot)) {
				return;
			}
		}
	}
}
