/*
 * Carries, from server to client, the stack a backpack pickup took, whose count is the amount
 * taken, together with a one-count copy of the backpack that received it. The channel id sits
 * under the mod's namespace.
 */
package dev.ukr.punbackpacks;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Server to client. A backpack picked up {@code item} and that event belongs to {@code backpack}.
 */
public record BackpackPickupPayload(ItemStack item, ItemStack backpack) implements CustomPacketPayload {

	public static final Type<BackpackPickupPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
			PunBackpacks.MOD_ID, "backpack_pickup"));
	/**
	 * Writes item and then backpack, and reads them back in the same order into the constructor.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, BackpackPickupPayload> CODEC = StreamCodec.composite(
			ItemStack.STREAM_CODEC, BackpackPickupPayload::item,
			ItemStack.STREAM_CODEC, BackpackPickupPayload::backpack,
			BackpackPickupPayload::new);

	@Override
	public Type<BackpackPickupPayload> type() {
		return TYPE;
	}
}
