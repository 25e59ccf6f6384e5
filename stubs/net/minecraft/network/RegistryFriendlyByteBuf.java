// Stand-in for Minecraft's RegistryFriendlyByteBuf: values as text, in order.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends java.util.ArrayDeque<String> {}
