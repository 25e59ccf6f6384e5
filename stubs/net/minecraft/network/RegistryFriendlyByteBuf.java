// Stand-in for Minecraft's RegistryFriendlyByteBuf: values as text.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends java.util.ArrayDeque<String> {}
