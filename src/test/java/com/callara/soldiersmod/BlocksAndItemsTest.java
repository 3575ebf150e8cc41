/*
 * Tests block placement, block shapes, item properties and the creative tab contents, using the
 * level and player from the shared test base. Placement goes through BlockItem.place with a hit on
 * a block below, then reads back the state next to the clicked face. Shape checks read the outline
 * and collision boxes at the origin with an empty collision context.
 */
package com.callara.soldiersmod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.callara.soldiersmod.block.ModBlocks;
import com.callara.soldiersmod.block.SoldierWorkstationBlock;
import com.callara.soldiersmod.creative.ModCreativeModeTabs;
import com.callara.soldiersmod.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.junit.jupiter.api.Test;

class BlocksAndItemsTest extends SoldiersTestBase {
    /**
     * This clicks the given face of the block at (3, 63, 3), so the new block lands one step in
     * that direction. For example, UP puts it at (3, 64, 3). The yaw is set before placing because
     * the placement context reads the player's facing.
     */
    private BlockState place(BlockItem item, Direction clickedFace, float playerYRot) {
        player.setYRot(playerYRot);
        BlockPos below = new BlockPos(3, 63, 3);
        item.place(new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, new ItemStack(item),
                new BlockHitResult(Vec3.atCenterOf(below), clickedFace, below)));
        return level.getBlockState(below.relative(clickedFace));
    }

    @Test
    void placedBlocksFaceTheirWayAndHaveTheirShape() {
        // The player looks north (yaw 180): the healer faces back south, guard points take the clicked face.
        BlockState healer = place(ModItems.HEALER_POI_ITEM.get(), Direction.UP, 180.0F);
        assertEquals(Direction.SOUTH, healer.getValue(SoldierWorkstationBlock.FACING));
        assertEquals(Direction.UP, place(ModItems.MELEE_GUARD_POINT_ITEM.get(), Direction.UP, 180.0F).getValue(SoldierWorkstationBlock.FACING));
        assertEquals(Direction.EAST, place(ModItems.RANGED_GUARD_POINT_ITEM.get(), Direction.EAST, 0.0F).getValue(SoldierWorkstationBlock.FACING));

        // Facing SOUTH, the first outline box spans x 1/16 to 15/16 and z 3/16 to 13/16. Turning
        // the same state EAST swaps the extents to x 3/16 to 13/16 and z 1/16 to 15/16, a quarter
        // turn of the footprint.
        AABB southBase = shape(healer).get(0);
        assertEquals(List.of(1.0 / 16, 3.0 / 16, 15.0 / 16, 13.0 / 16), List.of(southBase.minX, southBase.minZ, southBase.maxX, southBase.maxZ));
        AABB eastBase = shape(healer.setValue(SoldierWorkstationBlock.FACING, Direction.EAST)).get(0);
        assertEquals(List.of(3.0 / 16, 1.0 / 16, 13.0 / 16, 15.0 / 16), List.of(eastBase.minX, eastBase.minZ, eastBase.maxX, eastBase.maxZ));
        // The healer's collision shape splits into exactly two boxes.
        assertEquals(2, healer.getCollisionShape(level, BlockPos.ZERO, CollisionContext.empty()).toAabbs().size());
        // The guard point's first box covers the full block width and height, from 0 to 1.
        List<AABB> guard = shape(ModBlocks.MELEE_GUARD_POINT.get().defaultBlockState());
        assertEquals(List.of(0.0, 0.0, 1.0, 1.0), List.of(guard.get(0).minX, guard.get(0).minY, guard.get(0).maxX, guard.get(0).maxY));
    }

    /**
     * Shapes are taken at the origin with an empty collision context, so they do not depend on any
     * entity.
     */
    private List<AABB> shape(BlockState state) {
        return state.getShape(level, BlockPos.ZERO, CollisionContext.empty()).toAabbs();
    }

    @Test
    void itemsAndTheCreativeTab() {
        ItemStack elixir = new ItemStack(ModItems.SPLASH_CURING_ELIXIR.get());
        assertEquals(1, elixir.getMaxStackSize());
        assertEquals(true, elixir.get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
        assertEquals(ModBlocks.HEALER_POI.get(), ModItems.HEALER_POI_ITEM.get().getBlock());

        CreativeModeTab tab = ModCreativeModeTabs.SOLDIERSMOD_TAB.get();
        // buildContents fills the display list, which getDisplayItems then reads. The order
        // checked is melee guard point, ranged guard point, healer block, then elixir.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
        assertEquals("Soldiers Mod", tab.getDisplayName().getString());
        assertEquals(ModItems.MELEE_GUARD_POINT_ITEM.get(), tab.getIconItem().getItem());
        assertEquals(List.of(ModItems.MELEE_GUARD_POINT_ITEM.get(), ModItems.RANGED_GUARD_POINT_ITEM.get(),
                ModItems.HEALER_POI_ITEM.get(), ModItems.SPLASH_CURING_ELIXIR.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
