// The start: a short host that loads the mod and plays each pickup.
package host;

import fuzs.pickupnotifier.PickUpNotifier;
import fuzs.pickupnotifier.client.handler.AddEntriesHandler;
import fuzs.pickupnotifier.config.ClientConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.Loader;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.magnet.MagnetUpgradeWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.pickup.PickupUpgradeWrapper;

public final class Example {
	public static ItemStack backpack(Player player, int capacity, Item pickup) {
		BackpackWrapper backpack = new BackpackWrapper(capacity);
		new PickupUpgradeWrapper(backpack, pickup);
		player.inventory.add(backpack.getBackpack());
		return backpack.getBackpack();
	}

	public static List<GuiGraphics.Drawn> drawn(boolean mirrored) {
		PickUpNotifier.CONFIG.get(ClientConfig.class).display.position = mirrored ? ClientConfig.Position.TOP_RIGHT : ClientConfig.Position.TOP_LEFT;
		GuiGraphics graphics = new GuiGraphics();
		AddEntriesHandler.render(Minecraft.getInstance(), graphics, 320);
		return graphics.drawn;
	}

	public static void main(String[] args) throws Exception {
		Loader.load(true);
		var minecraft = Minecraft.getInstance();
		minecraft.level = new Level();
		var player = new ServerPlayer(new Level());
		backpack(player, 40, new Item("minecraft:cobblestone"));
		var magnet = new MagnetUpgradeWrapper(BackpackWrapper.fromStack(backpack(player, 64, null)));
		new ItemEntity(new ItemStack(new Item("minecraft:cobblestone"), 64)).playerTouch(player);
		magnet.tick(player, List.of(new ItemEntity(new ItemStack(new Item("minecraft:iron_ingot"), 16))));
		new ItemEntity(new ItemStack(new Item("minecraft:dirt"), 8)).playerTouch(player);
		minecraft.tick();
		minecraft.tick();
		for (boolean mirrored : new boolean[] {false, true}) {
			drawn(mirrored).forEach(d -> System.out.printf("%s %.0f %.0f %.0f%n", d.what() instanceof ItemStack s ? s.getItem().id() + " " + s.getComponents() : d.what(), d.x(), d.y(), d.size()));
		}
	}
}
