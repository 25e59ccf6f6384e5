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
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.Loader;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.magnet.MagnetUpgradeWrapper;
import net.p3pp3rf1y.sophisticatedcore.upgrades.pickup.PickupUpgradeWrapper;

public final class Example {
	public static void main(String[] args) throws Exception {
		Loader.load(true);
		Minecraft minecraft = Minecraft.getInstance();
		minecraft.level = new Level();
		ServerPlayer player = new ServerPlayer(new Level());
		BackpackWrapper first = new BackpackWrapper(40);
		BackpackWrapper second = new BackpackWrapper(64);
		new PickupUpgradeWrapper(first, Item.of("minecraft:cobblestone"));
		player.inventory.addAll(List.of(first.getBackpack(), second.getBackpack()));
		System.out.println("backpacks: " + first.getBackpack().getComponents() + ", " + second.getBackpack().getComponents());

		new ItemEntity(new ItemStack(Item.of("minecraft:cobblestone"), 64)).playerTouch(player);
		new MagnetUpgradeWrapper(second).tick(player, List.of(new ItemEntity(new ItemStack(Item.of("minecraft:iron_ingot"), 16))));
		new ItemEntity(new ItemStack(Item.of("minecraft:dirt"), 8)).playerTouch(player);
		minecraft.tick();
		minecraft.tick();

		for (ClientConfig.Position position : ClientConfig.Position.values()) {
			PickUpNotifier.CONFIG.get(ClientConfig.class).display.position = position;
			GuiGraphics graphics = new GuiGraphics();
			AddEntriesHandler.render(minecraft, graphics, 320);
			System.out.println(position + ", each entry's item, its backpack's icon if any, and text, drawn at x, y, size:");
			graphics.drawn.forEach(drawn -> System.out.printf("  %s %.0f %.0f %.0f%n", drawn.what() instanceof ItemStack stack
					? stack.getItem() + " " + stack.getComponents() : drawn.what(), drawn.x(), drawn.y(), drawn.size()));
		}
	}
}
