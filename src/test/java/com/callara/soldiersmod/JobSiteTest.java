/*
 * Tests that a placed guard point registers as a point of interest, and that a jobless villager
 * nearby claims it and becomes a ranged soldier holding a bow. It also tests that the poi_check
 * command reports the block, its state POI and the world POI, and that it refuses sources without
 * permission or positions too far away.
 */
package com.callara.soldiersmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callara.soldiersmod.block.ModBlocks;
import com.callara.soldiersmod.poi.ModPoiTypes;
import com.callara.soldiersmod.villager.ModVillagerProfessions;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class JobSiteTest extends SoldiersTestBase {
    @Test
    void joblessVillagerTakesTheGuardPointAndBecomesASoldier() {
        BlockPos post = new BlockPos(4, 64, 0);
        // setBlockAndUpdate is used so the POI manager records the new block, which the next line
        // checks.
        level.setBlockAndUpdate(post, ModBlocks.RANGED_GUARD_POINT.get().defaultBlockState());
        assertTrue(level.getPoiManager().getType(post).orElseThrow().is(ModPoiTypes.RANGED_GUARD_POINT.getKey()));

        Villager villager = spawn(EntityType.VILLAGER, 2, 2);
        // Two ticks are enough for the villager 2 blocks away to take the post, gain the
        // profession and be given a bow.
        tick(2);
        assertTrue(villager.getVillagerData().profession().is(ModVillagerProfessions.RANGED_SOLDIER.getKey()));
        assertTrue(villager.getMainHandItem().is(Items.BOW));
    }

    @Test
    void poiCheckCommandReportsTheWorldPoi() {
        BlockPos post = new BlockPos(1, 64, 1);
        level.setBlockAndUpdate(post, ModBlocks.HEALER_POI.get().defaultBlockState());
        CommandSourceStack admin = new CommandSourceStack(level, Vec3.ZERO, 4, "admin");
        // A successful check returns 1 and sends three lines: block, state POI and world POI. The
        // messages are joined with | so that one assertion covers all three.
        assertEquals(1, server.getCommands().performPrefixedCommand(admin, "/soldiersmod poi_check 1 64 1"));
        assertEquals("block: soldiersmod:healer_poi|state poi: soldiersmod:healer_poi|world poi: soldiersmod:healer_poi",
                String.join("|", admin.getMessages().stream().map(Component::getString).toList()));

        CommandSourceStack plain = new CommandSourceStack(level, Vec3.ZERO, 4, "admin");
        // At an empty position the command returns 0, and its third message reports no world POI.
        assertEquals(0, server.getCommands().performPrefixedCommand(plain, "/soldiersmod poi_check 5 64 5"));
        assertEquals("world poi: none", plain.getMessages().get(2).getString());

        // A source at permission level 0 gets a result of 0 and exactly one message.
        CommandSourceStack player = new CommandSourceStack(level, Vec3.ZERO, 0, "player");
        assertEquals(0, server.getCommands().performPrefixedCommand(player, "/soldiersmod poi_check 1 64 1"));
        assertEquals(1, player.getMessages().size());
        CommandSourceStack far = new CommandSourceStack(level, Vec3.ZERO, 4, "admin");
        // A position 5000 blocks along x also gets a result of 0 and exactly one message.
        assertEquals(0, server.getCommands().performPrefixedCommand(far, "/soldiersmod poi_check 5000 64 0"));
        assertEquals(1, far.getMessages().size());
    }
}
