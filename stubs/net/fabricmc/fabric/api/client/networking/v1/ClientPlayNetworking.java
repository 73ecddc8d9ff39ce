// Stand-in for Fabric's ClientPlayNetworking (Fabric is the host, not served here).
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                                 PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** The channels that have a receiver. */
    public static Set<Identifier> channels() {
        return RECEIVERS.keySet();
    }

    /** Hands a payload from the server to the receiver of its channel. */
    @SuppressWarnings("unchecked")
    public static void receive(CustomPacketPayload payload, Context context) {
        ((PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type().id())).receive(payload, context);
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client, PacketSender responseSender) {
    }
}
