// Stand-in for Pick Up Notifier's entry handlers.
package fuzs.pickupnotifier.client.handler;

import fuzs.pickupnotifier.PickUpNotifier;
import fuzs.pickupnotifier.client.gui.entry.*;
import fuzs.pickupnotifier.config.ClientConfig;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public class AddEntriesHandler {
	public static final List<ItemDisplayEntry> ENTRIES = new ArrayList<>();

	public static void addItemEntry(Minecraft minecraft, ItemStack stack) {
		ItemDisplayEntry entry = new ItemDisplayEntry(stack);
		ENTRIES.stream().filter(e -> e.mayMergeWith(entry, false)).findFirst().ifPresentOrElse(e -> e.mergeWith(entry), () -> ENTRIES.add(entry));
	}

	/**
	 * Entries here never fade or expire, while Pick Up Notifier drops each one after its display
	 * time.
	 */
	public static void render(Minecraft minecraft, GuiGraphics guiGraphics, int screenWidth) {
		boolean mirrored = PickUpNotifier.CONFIG.get(ClientConfig.class).display.position.mirrored();
		int posY = 4;
		for (ItemDisplayEntry entry : ENTRIES) {
			entry.render(minecraft, guiGraphics, mirrored ? screenWidth - 4 - entry.getEntryWidth(minecraft) : 4, posY, 1, 1);
			posY += 18;
		}
	}
}
