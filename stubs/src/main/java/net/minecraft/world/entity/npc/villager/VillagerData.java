// Stand-in for Minecraft's villager data: profession and level.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Holder;

/**
 * Has no villager type component, unlike Minecraft's villager data.
 */
public record VillagerData(Holder<VillagerProfession> profession, int level) {
    public static final int MAX_VILLAGER_LEVEL = 5;

    public VillagerData withProfession(Holder<VillagerProfession> profession) {
        return new VillagerData(profession, level);
    }

    public VillagerData withLevel(int level) {
        return new VillagerData(profession, level);
    }

    public static boolean canLevelUp(int level) {
        return level < MAX_VILLAGER_LEVEL;
    }
}
