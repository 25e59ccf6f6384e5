// Stand-in for Minecraft's RegistryFriendlyByteBuf: UTF-8 strings written, flipped, then read.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class RegistryFriendlyByteBuf {
	private final ByteBuffer bytes = ByteBuffer.allocate(1 << 16);
	public void flip() { bytes.flip(); }
	public void writeUtf(String value) { byte[] utf = value.getBytes(StandardCharsets.UTF_8); bytes.putInt(utf.length).put(utf); }
	public String readUtf() { byte[] utf = new byte[bytes.getInt()]; bytes.get(utf); return new String(utf, StandardCharsets.UTF_8); }
}
