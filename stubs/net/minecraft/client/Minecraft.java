// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.util.*;

import net.minecraft.client.gui.Font;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public Level level;
	public final Font font = new Font();
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	public static Minecraft getInstance() { return INSTANCE; }
	public void execute(Runnable task) { tasks.add(task); }

	public void tick() {
		while (!tasks.isEmpty()) {
			tasks.poll().run();
		}
		// Only Post fires here; NeoForge also posts ClientTickEvent.Pre each tick.
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}
}
