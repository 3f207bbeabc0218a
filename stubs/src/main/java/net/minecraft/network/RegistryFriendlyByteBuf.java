// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growing byte buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class RegistryFriendlyByteBuf {
    private ByteBuffer buffer = ByteBuffer.allocate(64);
    private int readIndex;

    private void ensure(int bytes) {
        if (buffer.remaining() < bytes) buffer = ByteBuffer.allocate(buffer.capacity() * 2 + bytes).put(buffer.flip());
    }

    public void writeFloat(float f) {
        ensure(4);
        buffer.putFloat(f);
    }

    public float readFloat() {
        float f = buffer.getFloat(readIndex);
        readIndex += 4;
        return f;
    }

    public void writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        ensure(4 + bytes.length);
        // Writes a fixed four-byte length prefix; Minecraft's buffer writes a VarInt length and
        // rejects strings over its maximum length.
        buffer.putInt(bytes.length).put(bytes);
    }

    public String readUtf() {
        int length = buffer.getInt(readIndex);
        String s = new String(buffer.array(), readIndex + 4, length, StandardCharsets.UTF_8);
        readIndex += 4 + length;
        return s;
    }
}
