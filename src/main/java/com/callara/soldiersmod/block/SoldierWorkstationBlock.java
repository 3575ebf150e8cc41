/*
 * One block class serves all three workstations and tells the healer block apart by comparing
 * itself with the registered healer instance. The facing property drives placement for every
 * block. For the healer only, it also selects a two-box shape whose footprint turns with the
 * facing axis, while the other blocks keep the parent's shape.
 */
package com.callara.soldiersmod.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class SoldierWorkstationBlock extends DirectionalBlock {
    public static final MapCodec<SoldierWorkstationBlock> CODEC = simpleCodec(SoldierWorkstationBlock::new);
    /**
     * Boxes are in pixels on a 0–16 grid: a 14 by 10 base that is 10 pixels tall, topped by a 6 by
     * 4 piece reaching 14 pixels. The X variant swaps the two horizontal extents.
     */
    private static final VoxelShape HEALER_POI_SHAPE_Z = Shapes.or(
            Block.box(1.0, 0.0, 3.0, 15.0, 10.0, 13.0),
            Block.box(5.0, 10.0, 6.0, 11.0, 14.0, 10.0)
    );
    private static final VoxelShape HEALER_POI_SHAPE_X = Shapes.or(
            Block.box(3.0, 0.0, 1.0, 13.0, 10.0, 15.0),
            Block.box(6.0, 10.0, 5.0, 10.0, 14.0, 11.0)
    );

    public SoldierWorkstationBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends DirectionalBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The healer faces back toward the player, so a player looking north places it facing
        // south. The other blocks take the clicked face, which can be up or down.
        Direction facing = this == ModBlocks.HEALER_POI.get()
                ? context.getHorizontalDirection().getOpposite()
                : context.getClickedFace();

        return this.defaultBlockState().setValue(FACING, facing);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        if (this != ModBlocks.HEALER_POI.get()) {
            return super.getShape(state, level, pos, context);
        }

        // Any facing not on the X axis, vertical ones included, falls back to the Z shape.
        return state.getValue(FACING).getAxis() == Direction.Axis.X ? HEALER_POI_SHAPE_X : HEALER_POI_SHAPE_Z;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Reusing getShape keeps collision equal to the outline, so entities collide with the
        // smaller healer boxes.
        return getShape(state, level, pos, context);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be declared here, or setting it in the constructor fails.
        builder.add(FACING);
    }
}
