// Stand-in for Sophisticated Backpacks' PlayerInventoryProvider.
package net.p3pp3rf1y.sophisticatedbackpacks.util;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;

public class PlayerInventoryProvider {
	public interface BackpackConsumer { boolean accept(ItemStack backpack, String handlerName, String identifier, int slot); }
	public static PlayerInventoryProvider get() { return new PlayerInventoryProvider(); }

	public void runOnBackpacks(Player player, BackpackConsumer consumer, boolean onlyWorn) {
		player.inventory.stream().filter(stack -> !onlyWorn && BackpackWrapper.fromStack(stack) != null).anyMatch(stack -> consumer.accept(stack, "main", "", player.inventory.indexOf(stack)));
	}
}
