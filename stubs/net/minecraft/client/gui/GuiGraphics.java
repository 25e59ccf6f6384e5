// Stand-in for Minecraft's GuiGraphics and PoseStack: records what is drawn where.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	public record Drawn(Object what, float x, float y, float size) {}
	public final List<Drawn> drawn = new ArrayList<>();
	private final PoseStack pose = new PoseStack();
	public PoseStack pose() { return pose; }
	public void renderItem(ItemStack stack, int x, int y) { record(stack, x, y, 16); }
	public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { record(text, x, y, 1); return x + font.width(text); }

	private void record(Object what, int x, int y, float size) {
		float[] p = pose.poses.peek();
		drawn.add(new Drawn(what, p[0] + x * p[2], p[1] + y * p[2], size * p[2]));
	}

	public static class PoseStack {
		private final Deque<float[]> poses = new ArrayDeque<>(List.of(new float[] {0, 0, 1}));
		public void pushPose() { poses.push(poses.peek().clone()); }
		public void popPose() { poses.pop(); }
		/**
		 * Only x is used, as one factor for all axes; Minecraft's PoseStack scales each axis by
		 * its own argument.
		 */
		public void scale(float x, float y, float z) { poses.peek()[2] *= x; }
		public void translate(float x, float y, float z) { float[] p = poses.peek(); p[0] += x * p[2]; p[1] += y * p[2]; }
	}
}
