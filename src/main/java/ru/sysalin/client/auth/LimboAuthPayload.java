/*
 * Carries LimboAuth channel bytes as an opaque payload: the codec writes the array unchanged, and
 * reading takes every remaining byte, so no length prefix is sent.
 */
package ru.sysalin.client.auth;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Payload канала LimboAuth: сырые байты. Пишутся как есть, при чтении
 * забирается всё оставшееся содержимое буфера. Пустой пакет — запрос токена.
 */
public record LimboAuthPayload(byte[] data) implements CustomPacketPayload {

    /**
     * LimboAuthClient.register registers this type for both directions.
     */
    public static final Type<LimboAuthPayload> TYPE =
            new Type<>(Identifier.parse("limboauth:mod/541f59e4256a337ea252bc482a009d46"));

    public static final StreamCodec<RegistryFriendlyByteBuf, LimboAuthPayload> CODEC = StreamCodec.of(
            (buf, payload) -> buf.writeBytes(payload.data()),
            buf -> {
                // With zero readable bytes this yields an empty array, which
                // LimboAuthClient.handle treats as a token request.
                byte[] b = new byte[buf.readableBytes()];
                buf.readBytes(b);
                return new LimboAuthPayload(b);
            });

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
