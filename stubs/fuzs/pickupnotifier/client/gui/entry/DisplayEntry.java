// Stand-in for Pick Up Notifier's DisplayEntry.
package fuzs.pickupnotifier.client.gui.entry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Rarity;

public abstract class DisplayEntry {
	private int displayAmount;
	public DisplayEntry(int displayAmount, Rarity rarity) { this.displayAmount = displayAmount; }
	protected String name;
	private Component getText() { return new Component(name + " x" + displayAmount); }
	public int getEntryWidth(Minecraft minecraft) { return 16 + 4 + minecraft.font.width(getText()); }
	protected abstract void renderSprite(Minecraft minecraft, GuiGraphics guiGraphics, int posX, int posY, float scale, float fadeTime);
	public void mergeWith(DisplayEntry other) { displayAmount += other.displayAmount; }

	public void render(Minecraft minecraft, GuiGraphics guiGraphics, int posX, int posY, float alpha, float scale) {
		renderSprite(minecraft, guiGraphics, posX, posY, scale, alpha);
		guiGraphics.drawString(minecraft.font, getText(), posX + 16 + 4, posY + 4, 0xFFFFFF, true);
	}
}
