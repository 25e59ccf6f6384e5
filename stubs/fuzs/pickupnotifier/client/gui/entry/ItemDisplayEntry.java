// Stand-in for Pick Up Notifier's ItemDisplayEntry.
package fuzs.pickupnotifier.client.gui.entry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.*;

public class ItemDisplayEntry extends DisplayEntry {
	private final ItemStack stack;
	/**
	 * Rarity is fixed to COMMON in this stub, while Pick Up Notifier passes the stack's own
	 * rarity.
	 */
	public ItemDisplayEntry(ItemStack stack) { super(stack.getCount(), Rarity.COMMON); this.stack = stack; name = stack.getItem().id(); }
	public boolean mayMergeWith(DisplayEntry other, boolean excludeNamed) { return other instanceof ItemDisplayEntry entry && ItemStack.isSameItemSameComponents(stack, entry.stack); }
	@Override protected void renderSprite(Minecraft minecraft, GuiGraphics guiGraphics, int posX, int posY, float scale, float fadeTime) { guiGraphics.renderItem(stack, posX, posY); }
}
