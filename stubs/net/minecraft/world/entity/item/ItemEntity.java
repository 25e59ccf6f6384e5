// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

public class ItemEntity {
	private ItemStack item;
	public int pickupDelay;
	public ItemEntity(ItemStack item) { this.item = item; }
	public ItemStack getItem() { return item; }
	public void setItem(ItemStack item) { this.item = item; }
	public boolean hasPickUpDelay() { return pickupDelay > 0; }
	public boolean isRemoved() { return item.isEmpty(); }

	public void playerTouch(Player player) {
		TriState canPickup = NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Pre(player, this)).canPickup();
		if (canPickup != TriState.FALSE && !item.isEmpty() && (!hasPickUpDelay() || canPickup == TriState.TRUE)) {
			// The whole stack always goes in; Minecraft's inventory add may take only part and
			// leave the rest.
			player.inventory.add(item);
			player.take(this, item.getCount());
			item = ItemStack.EMPTY;
		}
	}
}
