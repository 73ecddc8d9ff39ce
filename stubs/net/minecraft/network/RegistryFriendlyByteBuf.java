// Stand-in for the game's RegistryFriendlyByteBuf (Minecraft is the host, not served here): a growable byte buffer.
package net.minecraft.network;

import java.util.Arrays;

public class RegistryFriendlyByteBuf {
    private byte[] bytes;
    private int readIndex;

    /**
     * The game's constructor takes a Netty ByteBuf and registry access.
     */
    public RegistryFriendlyByteBuf(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public RegistryFriendlyByteBuf writeBytes(byte[] src) {
        int end = bytes.length;
        bytes = Arrays.copyOf(bytes, end + src.length);
        System.arraycopy(src, 0, bytes, end, src.length);
        return this;
    }

    public int readableBytes() {
        return bytes.length - readIndex;
    }

    public RegistryFriendlyByteBuf readBytes(byte[] dst) {
        System.arraycopy(bytes, readIndex, dst, 0, dst.length);
        readIndex += dst.length;
        return this;
    }

    /** The bytes not read yet. */
    public byte[] toByteArray() {
        return Arrays.copyOfRange(bytes, readIndex, bytes.length);
    }
}
