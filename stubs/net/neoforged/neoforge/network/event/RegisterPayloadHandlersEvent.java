// Stand-in for NeoForge's RegisterPayloadHandlersEvent and PayloadRegistrar.
package net.neoforged.neoforge.network.event;

import java.util.*;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterPayloadHandlersEvent extends Event {
	public static final Map<ResourceLocation, Channel<?>> TO_CLIENT = new HashMap<>();
	/**
	 * Returns nothing here; NeoForge's IPayloadContext.enqueueWork returns a CompletableFuture.
	 */
	public interface Context { void enqueueWork(Runnable task); }
	public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(version, false); }

	public record Channel<T>(PayloadRegistrar registrar, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, Context> handler) {
		public void send(Object payload) {
			RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
			codec.encode(buf, (T) payload);
			handler.accept(codec.decode(buf), Minecraft.getInstance()::execute);
		}
	}

	public record PayloadRegistrar(String version, boolean isOptional) {
		public PayloadRegistrar optional() { return new PayloadRegistrar(version, true); }

		public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, Context> handler) {
			TO_CLIENT.put(type.id(), new Channel<>(this, codec, handler));
			return this;
		}
	}
}
