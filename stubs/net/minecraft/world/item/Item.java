// Stand-in for Minecraft's Item: one instance per id.
package net.minecraft.world.item;

import java.util.*;

public final class Item {
	private static final Map<String, Item> REGISTRY = new HashMap<>();
	private final String id;
	private Item(String id) { this.id = id; }
	public static Item of(String id) { return REGISTRY.computeIfAbsent(id, Item::new); }
	@Override public String toString() { return id; }
}
