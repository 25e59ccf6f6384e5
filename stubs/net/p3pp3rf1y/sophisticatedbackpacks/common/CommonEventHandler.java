// Stand-in for Sophisticated Backpacks' own pickup listener.
package net.p3pp3rf1y.sophisticatedbackpacks.common;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.util.PlayerInventoryProvider;
import net.p3pp3rf1y.sophisticatedcore.util.InventoryHelper;

public class CommonEventHandler {
	public static void register() { NeoForge.EVENT_BUS.addListener(CommonEventHandler::onItemPickup); }

	private static void onItemPickup(ItemEntityPickupEvent.Pre event) {
		ItemEntity entity = event.getItemEntity();
		if (entity.hasPickUpDelay()) {
			return;
		}
		ItemStack[] left = {entity.getItem()};
		PlayerInventoryProvider.get().runOnBackpacks(event.getPlayer(), (backpack, handler, id, slot) -> (left[0] = InventoryHelper
				.runPickupOnPickupResponseUpgrades(event.getPlayer().level(), BackpackWrapper.fromStack(backpack).getUpgradeHandler(), left[0], false)).isEmpty(), Config.SERVER.nerfsConfig.onlyWornBackpackTriggersUpgrades.get());
		if (left[0].getCount() < entity.getItem().getCount()) {
			event.getPlayer().take(entity, entity.getItem().getCount() - left[0].getCount());
			entity.setItem(left[0]);
			event.setCanPickup(TriState.FALSE);
		}
	}
}
