// Stand-in for the game's packet buffer, over a real byte buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PacketBuffer {
    private final ByteBuffer bytes;

    public PacketBuffer(ByteBuffer bytes) { this.bytes = bytes; }

    public void func_179252_a(UUID id) { bytes.putLong(id.getMostSignificantBits()).putLong(id.getLeastSignificantBits()); }

    public UUID func_179253_g() { return new UUID(bytes.getLong(), bytes.getLong()); }

    public void func_180714_a(String text) {
        byte[] encoded = text.getBytes(StandardCharsets.UTF_8);
        // The game's buffer writes a VarInt length instead.
        bytes.putInt(encoded.length).put(encoded);
    }

    public String func_150789_c(int maxLength) {
        byte[] encoded = new byte[bytes.getInt()];
        bytes.get(encoded);
        String text = new String(encoded, StandardCharsets.UTF_8);
        // The game throws DecoderException here.
        if (text.length() > maxLength)
            throw new IllegalStateException("String longer than " + maxLength + " characters");
        return text;
    }
}
