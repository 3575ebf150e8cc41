/*
 * Builds a brain behavior that heals a villager in steps paid for with food from its inventory.
 * Eating one item yields a stock of points held in a captured array. Each heal spends one point,
 * restores a share of max health and waits 100 ticks. Finding no food waits 20 ticks before trying
 * again. The timer and the point stock are captured arrays, shared by every villager run through
 * the same returned instance.
 */
package com.callara.soldiersmod.villager.Ai;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.declarative.BehaviorBuilder;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;

public class ModVillagerHealWithFood {
    /**
     * Each heal is max health times 0.029166667, at least 1 and never more than what is missing.
     * Max 20 gives 0.583, raised to 1; max 48 gives 1.4.
     */
    private static final float MIN_HEAL_AMOUNT = 1.0F;
    private static final float HEAL_AMOUNT_RATIO = 0.029166667F;
    private static final long HEAL_INTERVAL_TICKS = 100L;
    private static final long NO_FOOD_RETRY_TICKS = 20L;

    public static BehaviorControl<Villager> create() {
        long[] nextHealGameTime = new long[]{0L};
        // Points left over from the last item eaten.
        int[] storedFoodPoints = new int[]{0};
        return BehaviorBuilder.create((builder) -> builder.group(
                builder.registered(MemoryModuleType.WALK_TARGET),
                builder.registered(MemoryModuleType.LOOK_TARGET))
        .apply(builder, (walkTarget, lookTarget) -> (level, villager, gameTime) -> {
            if (gameTime < nextHealGameTime[0]) {
                return false;
            }

            // Full health or sleeping returns false without moving the timer, so the check repeats
            // on the next run.
            if (villager.getHealth() >= villager.getMaxHealth() || villager.isSleeping()) {
                return false;
            }

            // Each eaten item provides food points that are spent one per heal
            if (storedFoodPoints[0] <= 0) {
                // The item is removed before any healing, and points beyond the first carry over
                // to later heals.
                storedFoodPoints[0] = consumeFood(villager);
                if (storedFoodPoints[0] <= 0) {
                    nextHealGameTime[0] = gameTime + NO_FOOD_RETRY_TICKS;
                    return false;
                }
            }

            float missingHealth = villager.getMaxHealth() - villager.getHealth();
            float healAmount = Math.min(missingHealth, Math.max(MIN_HEAL_AMOUNT, villager.getMaxHealth() * HEAL_AMOUNT_RATIO));
            if (healAmount <= 0.0F) {
                return false;
            }

            --storedFoodPoints[0];
            villager.heal(healAmount);
            // The 100-tick wait applies only after a heal actually happens.
            nextHealGameTime[0] = gameTime + HEAL_INTERVAL_TICKS;
            // Broadcasts the entity event to clients tracking the villager.
            level.broadcastEntityEvent(villager, (byte) 14);
            return true;
        }));
    }

    /**
     * Scans slots in order and removes one item from the first stack with a positive
     * Villager.FOOD_POINTS entry, returning its points. Returns 0 when no slot qualifies.
     */
    private static int consumeFood(Villager villager) {
        SimpleContainer inventory = villager.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); ++slot) {
            ItemStack stack = inventory.getItem(slot);
            if (stack.isEmpty()) {
                continue;
            }

            Integer foodPoints = Villager.FOOD_POINTS.get(stack.getItem());
            if (foodPoints != null && foodPoints > 0) {
                inventory.removeItem(slot, 1);
                return foodPoints;
            }
        }

        return 0;
    }
}
