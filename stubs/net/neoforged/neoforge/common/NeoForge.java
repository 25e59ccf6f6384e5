// Stand-in for NeoForge's game bus: a real bus, new at each load.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.IEventBus;

public class NeoForge {
	public static IEventBus EVENT_BUS;
}
