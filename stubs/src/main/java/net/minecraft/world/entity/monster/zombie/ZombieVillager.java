// Stand-in for Minecraft's zombie villager: a started cure counts down and replaces it with a villager.
package net.minecraft.world.entity.monster.zombie;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class ZombieVillager extends Zombie {
    private VillagerData villagerData = Villager.defaultVillagerData();
    private int villagerConversionTime = -1;
    private @Nullable UUID conversionStarter;

    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    public boolean isConverting() {
        return villagerConversionTime > 0;
    }

    public @Nullable UUID getConversionStarter() {
        return conversionStarter;
    }

    private void startConverting(@Nullable UUID conversionStarter, int conversionTime) {
        this.conversionStarter = conversionStarter;
        this.villagerConversionTime = conversionTime;
        // No weakness is removed or strength given here, unlike the game.
        level().broadcastEntityEvent(this, (byte) 16);
    }

    @Override
    public void tick() {
        if (level() instanceof ServerLevel level && isAlive() && isConverting() && --villagerConversionTime == 0) {
            finishConversion(level);
        }
        super.tick();
    }

    private void finishConversion(ServerLevel level) {
        Villager villager = EntityType.VILLAGER.create(level);
        villager.setPos(position());
        // Only villager data carries over; the game also keeps trades and gossip.
        villager.setVillagerData(villagerData);
        level.addFreshEntity(villager);
        discard();
    }
}
