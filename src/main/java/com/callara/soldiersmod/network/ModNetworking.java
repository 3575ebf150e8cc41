package com.callara.soldiersmod.network;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the mod's network payloads; the only one is the client-to-server soldier mode request.
 */
public class ModNetworking {
    /**
     * Must be called with the mod event bus during construction, before payloads are registered.
     */
    public static void register(IEventBus modEventBus) {
        // Payloads can only be registered while the mod bus posts RegisterPayloadHandlersEvent, so
        // this listener has to be in place before then.
        modEventBus.addListener(ModNetworking::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The version string must match on both sides for a client to connect with this mod.
        PayloadRegistrar registrar = event.registrar("1");
        // Registered for client-to-server only. The handler runs for packets received on the
        // server.
        registrar.playToServer(SoldierModePacket.TYPE, SoldierModePacket.STREAM_CODEC, SoldierModePacket::handle);
    }
}
