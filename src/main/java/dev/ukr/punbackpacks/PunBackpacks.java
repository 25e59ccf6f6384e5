/*
 * Mod entry point. It registers the client-bound backpack pickup payload on the mod bus, and
 * registers the server-side pickup tracker only when the sophisticatedbackpacks mod is present.
 */
package dev.ukr.punbackpacks;

import dev.ukr.punbackpacks.client.PendingEntries;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod(PunBackpacks.MOD_ID)
public final class PunBackpacks {

	public static final String MOD_ID = "pickupnotifier_backpacks";

	public PunBackpacks(IEventBus modBus) {
		modBus.addListener(PunBackpacks::onRegisterPayloads);
		if (ModList.get().isLoaded("sophisticatedbackpacks")) {
			BackpackPickupTracker.register();
		}
	}

	private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
		// Optional channel at version "1". The handler moves the work onto the client thread
		// through enqueueWork before it touches pending entries.
		event.registrar("1").optional()
				.playToClient(BackpackPickupPayload.TYPE, BackpackPickupPayload.CODEC,
						(payload, context) -> context.enqueueWork(() -> PendingEntries.onBackpackPickup(payload)));
	}
}
