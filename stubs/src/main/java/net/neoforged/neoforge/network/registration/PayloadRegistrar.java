// Stand-in for NeoForge's PayloadRegistrar: registers client-to-server payloads with their codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Only client-to-server payloads are kept, in one static map shared by every registrar.
 */
public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, ToServer<?>> TO_SERVER = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new ToServer<>(codec, handler));
        return this;
    }

    public static ToServer<?> toServer(CustomPacketPayload.Type<?> type) {
        ToServer<?> registration = TO_SERVER.get(type);
        if (registration == null) {
            throw new IllegalStateException("Payload " + type.id() + " is not registered to the server");
        }
        return registration;
    }

    public record ToServer<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
    }
}
