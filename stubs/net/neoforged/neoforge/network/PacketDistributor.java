// Stand-in for NeoForge's PacketDistributor, logging what it sends.
package net.neoforged.neoforge.network;

import java.util.*;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class PacketDistributor {
	public static final List<CustomPacketPayload> SENT = new ArrayList<>();

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		SENT.add(payload);
		// Delivered within this call, not over the player's connection.
		RegisterPayloadHandlersEvent.TO_CLIENT.get(payload.type().id()).send(payload);
	}
}
