// Stand-in for Minecraft's villager render state: adds the villager data.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.npc.villager.VillagerData;

import org.jspecify.annotations.Nullable;

public class VillagerRenderState extends LivingEntityRenderState {
    public @Nullable VillagerData villagerData;

    public @Nullable VillagerData getVillagerData() {
        return villagerData;
    }
}
