/*
 * Renders villagers through the client's registered villager renderer into a collecting
 * SubmitNodeCollector and checks what was submitted. For soldiers and healers it checks the extra
 * model layers, their textures and visible parts, and the held item. It also checks how that
 * item's pose changes with swing, aggression and bow draw. submit gathers the raw records,
 * describe turns each one into a line of text, and heldItemPose picks the matrix of the first item
 * submit.
 */
package com.callara.soldiersmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.callara.soldiersmod.villager.ModVillagerProfessions;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class RenderTest extends SoldiersTestBase {
    private List<Record> submit(Villager villager) {
        VillagerRenderer renderer = (VillagerRenderer) Minecraft.getInstance().entityRenderers.get(EntityType.VILLAGER);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // Uses partial tick 0 and a fresh PoseStack, so the recorded poses depend only on the
        // villager's state.
        renderer.submit(renderer.createRenderState(villager, 0.0F), new PoseStack(), collector);
        return collector.getSubmits();
    }

    private List<String> describe(Villager villager) {
        // Any submit that is not a ModelSubmit is cast to ItemSubmit, so a submit of another kind
        // makes this throw ClassCastException.
        return submit(villager).stream().map(submit -> submit instanceof SubmitNodeCollector.ModelSubmit model
                ? model.modelClass().getSimpleName() + " " + model.texture().getPath() + " " + model.visibleParts()
                : ((SubmitNodeCollector.ItemSubmit) submit).stack().getItem().getDescriptionId()).toList();
    }

    private Matrix4f heldItemPose(Villager villager) {
        // orElseThrow fails the test when no held item was drawn at all.
        return submit(villager).stream().flatMap(submit -> submit instanceof SubmitNodeCollector.ItemSubmit item
                ? Stream.of(item.pose()) : Stream.empty()).findFirst().orElseThrow();
    }

    @Test
    void soldiersGetArmsArmourAndHeldItemAndAdultHealersAHat() throws Exception {
        Villager melee = spawn(EntityType.VILLAGER, 0, 0);
        // The float is pinned at 0.1 before the profession change. The expectations below show
        // this yields a full chainmail set, while SoldierVillagerTest shows 0.9 leaving the feet
        // bare.
        fixRandom(melee, 0, 0.1F);
        melee.setVillagerData(melee.getVillagerData().withProfession(ModVillagerProfessions.MELEE_SOLDIER));
        // Entry 0 is the villager's own model and must not mention arms. Entries 1 to 6 are the
        // arms layer, the four armour pieces each limited to their own parts, and the held stone
        // sword.
        List<String> soldier = describe(melee);
        assertEquals(List.of("SoldierArmsModel textures/entity/villager/soldier_arms.png [right_arm, left_arm]",
                "SoldierChestArmorModel textures/entity/equipment/humanoid/chainmail.png [head]",
                "SoldierChestArmorModel textures/entity/equipment/humanoid/chainmail.png [body, right_arm, left_arm]",
                "SoldierChestArmorModel textures/entity/equipment/humanoid_leggings/chainmail.png [waist, right_leg, left_leg]",
                "SoldierChestArmorModel textures/entity/equipment/humanoid/chainmail.png [right_foot, left_foot]",
                "item.minecraft.stone_sword"), soldier.subList(1, 7));
        assertEquals(false, soldier.get(0).contains("arms"));

        Villager healer = villager(ModVillagerProfessions.HEALER, 2, 0);
        // Unlike the soldier, an adult healer's base model entry does name arms. Its entry 1 is
        // the hat, showing head, crown and brim.
        assertEquals(List.of(true, "ArchivedHealerHatModel textures/entity/healer_hat.png [head, crown, brim]"),
                List.of(describe(healer).get(0).contains("arms"), describe(healer).get(1)));
        healer.setBaby(true);
        Villager farmer = villager(BuiltInRegistries.VILLAGER_PROFESSION.getOrThrow(VillagerProfession.FARMER), 4, 0);
        // A baby healer and a vanilla farmer each submit only their base model: the baby gets no
        // hat and the farmer no extra layer.
        assertEquals(List.of(1, 1), List.of(describe(healer).size(), describe(farmer).size()));
    }

    @Test
    void soldierArmsFollowTheSwingTheBowDrawAndAggression() {
        Villager melee = villager(ModVillagerProfessions.MELEE_SOLDIER, 0, 0);
        // Each pose is read after one state change. Turning aggressive and a swing three ticks in
        // must each move the held item.
        Matrix4f idle = heldItemPose(melee);
        melee.setAggressive(true);
        Matrix4f aggressive = heldItemPose(melee);
        melee.swing(InteractionHand.MAIN_HAND);
        tick(3);
        Matrix4f swinging = heldItemPose(melee);
        assertNotEquals(idle, aggressive);
        assertNotEquals(aggressive, swinging);

        Villager ranged = villager(ModVillagerProfessions.RANGED_SOLDIER, 2, 0);
        Matrix4f holding = heldItemPose(ranged);
        // Starting to use the bow and ticking once must change the pose, so the draw is taken from
        // the villager's use state.
        ranged.startUsingItem(InteractionHand.MAIN_HAND);
        tick(1);
        assertNotEquals(holding, heldItemPose(ranged));
    }
}
