// Stand-in for NeoForge's ClientPacketDistributor: sends a payload through its codec to the integrated server's handler.
package net.neoforged.neoforge.client.network;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Unlike NeoForge, which sends the payload over the connection, this round-trips it through the
 * codec in memory and calls the server handler at once.
 */
public class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.toServer(payload.type()), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.ToServer<T> registration, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, (T) payload);
        T decoded = registration.codec().decode(buffer);
        ServerPlayer player = serverPlayer(Minecraft.getInstance().player.getUUID());
        registration.handler().handle(decoded, () -> player);
    }

    private static ServerPlayer serverPlayer(UUID uuid) {
        // The client level views the integrated server's entities, so the server player is among them.
        for (Entity entity : Minecraft.getInstance().level.getAllEntities()) {
            if (entity instanceof ServerPlayer player && entity.getUUID().equals(uuid)) {
                return player;
            }
        }
        throw new IllegalStateException("No server player for the client player " + uuid);
    }
}
