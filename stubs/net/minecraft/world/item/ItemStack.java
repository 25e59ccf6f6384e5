// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * An immutable record here, equal by its fields; Minecraft's ItemStack is mutable and equal only
 * by identity.
 */
public record ItemStack(Item item, int count, String components) {
	public static final ItemStack EMPTY = new ItemStack(null, 0, "");
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = new StreamCodec<>() {
		public void encode(RegistryFriendlyByteBuf buf, ItemStack stack) { buf.add(stack); }
		public ItemStack decode(RegistryFriendlyByteBuf buf) { return (ItemStack) buf.poll(); }
	};
	public ItemStack(Item item, int count) { this(item, count, ""); }
	public Item getItem() { return item; }
	public int getCount() { return count; }
	public String getComponents() { return components; }
	public boolean isEmpty() { return item == null || count <= 0; }
	public ItemStack copy() { return copyWithCount(count); }
	public ItemStack copyWithCount(int count) { return isEmpty() ? EMPTY : new ItemStack(item, count, components); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return Objects.equals(a.item, b.item) && a.components.equals(b.components); }
}
