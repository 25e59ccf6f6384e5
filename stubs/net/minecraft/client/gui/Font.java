// Stand-in for Minecraft's Font: 6 px a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
	public int width(Component text) { return text.text().length() * 6; }
}
