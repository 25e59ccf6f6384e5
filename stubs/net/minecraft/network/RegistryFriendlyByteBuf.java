// Stand-in for Minecraft's RegistryFriendlyByteBuf: the values written, read back in order.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends java.util.ArrayDeque<Object> {}
