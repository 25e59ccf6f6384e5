// Stand-in for NeoForge's ModList, set by the loader.
package net.neoforged.fml;

import java.util.Set;

public record ModList(Set<String> ids) {
	public static ModList current;
	public static ModList get() { return current; }
	public boolean isLoaded(String id) { return ids.contains(id); }
}
