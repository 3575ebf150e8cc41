/*
 * Sends an entity id and a mode to the server as two varints and applies the mode there. The
 * handler drops the request unless the sender is a server player near an owned soldier villager
 * and the mode is one of the two known values. It then stores the mode, clears the soldier's walk
 * and attack targets, turns off its aggressive flag and switches its brain to the matching
 * activity.
 */
package com.callara.soldiersmod.network;

import com.callara.soldiersmod.villager.Ai.ModVillagerActivities;
import com.callara.soldiersmod.villager.ModVillagerProfessions;
import com.callara.soldiersmod.villager.SoldierVillagerData;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-to-server request that switches a soldier villager between follow mode and guard mode
 * (idle).
 */
public record SoldierModePacket(int entityId, int mode) implements CustomPacketPayload {

    public static final Type<SoldierModePacket> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("soldiersmod", "soldier_mode"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SoldierModePacket> STREAM_CODEC =
            CustomPacketPayload.codec(SoldierModePacket::write, SoldierModePacket::new);

    /**
     * Reads in the same order write emits, entity id first; changing only one side would swap the
     * two values.
     */
    private SoldierModePacket(RegistryFriendlyByteBuf buffer) {
        this(buffer.readVarInt(), buffer.readVarInt());
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeVarInt(entityId);
        buffer.writeVarInt(mode);
    }

    @Override
    public Type<SoldierModePacket> type() {
        return TYPE;
    }

    public static void handle(final SoldierModePacket packet, final IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) return;

        var entity = player.level().getEntity(packet.entityId);
        if (!(entity instanceof Villager soldier)) return;
        if (!ModVillagerProfessions.isSoldier(soldier.getVillagerData().profession())) return;
        // The squared distance is compared, so 64.0 allows up to 8 blocks; a player 9 blocks away
        // gives 81 and is rejected.
        if (player.distanceToSqr(soldier) > 64.0) return;

        // Any other mode is dropped before the soldier is touched.
        if (packet.mode != SoldierVillagerData.MODE_FOLLOW && packet.mode != SoldierVillagerData.MODE_GUARD) return;

        SoldierVillagerData soldierData = (SoldierVillagerData) soldier;

        // A soldier with no owner fails here too, since equals on the player's UUID is false for
        // null, so only the recorded owner can change the mode.
        if (!player.getUUID().equals(soldierData.soldiersmod$getOwnerUUID())) return;

        // The mode is stored before the brain changes, and both branches drop walk and attack
        // targets first so no path or chase from the previous mode carries over.
        soldierData.soldiersmod$setMode(packet.mode);

        if (packet.mode == SoldierVillagerData.MODE_FOLLOW) {
            soldierData.soldiersmod$setOwnerUUID(player.getUUID());
            soldier.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            soldier.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            soldier.setAggressive(false);
            // setActiveActivityIfPossible leaves the current activity in place when the brain
            // cannot enter the requested one, even though the mode field was already updated.
            soldier.getBrain().setActiveActivityIfPossible(ModVillagerActivities.FOLLOW.get());
        } else {
            soldier.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            soldier.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            soldier.setAggressive(false);
            soldier.getBrain().setActiveActivityIfPossible(Activity.IDLE);
        }
    }

}
