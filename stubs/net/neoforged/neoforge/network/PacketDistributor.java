// Stand-in for NeoForge's PacketDistributor: encodes, decodes, runs the client handler.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class PacketDistributor {
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { send(RegisterPayloadHandlersEvent.TO_CLIENT.get(payload.type().id()), payload); }

	@SuppressWarnings("unchecked")
	private static <T> void send(RegisterPayloadHandlersEvent.Channel<T> channel, CustomPacketPayload payload) {
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		channel.codec().encode(buf, (T) payload);
		buf.flip();
		channel.handler().handle(channel.codec().decode(buf), Minecraft.getInstance()::execute);
	}
}
