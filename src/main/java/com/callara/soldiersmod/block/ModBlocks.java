/*
 * Registers the three workstation blocks under the soldiersmod namespace through a deferred
 * register, which creates them only after register has attached it to the mod event bus. All three
 * use SoldierWorkstationBlock, stone sounds and a strength of 3.5. The two guard points differ
 * only in their id, while the healer block uses a purple map color.
 */
package com.callara.soldiersmod.block;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("soldiersmod");

    public static final DeferredBlock<SoldierWorkstationBlock> MELEE_GUARD_POINT = BLOCKS.registerBlock("melee_guard_point",
            SoldierWorkstationBlock::new, props -> props.mapColor(MapColor.STONE).strength(3.5f).sound(SoundType.STONE));
    public static final DeferredBlock<SoldierWorkstationBlock> RANGED_GUARD_POINT = BLOCKS.registerBlock("ranged_guard_point",
            SoldierWorkstationBlock::new, props -> props.mapColor(MapColor.STONE).strength(3.5f).sound(SoundType.STONE));
    public static final DeferredBlock<SoldierWorkstationBlock> HEALER_POI = BLOCKS.registerBlock("healer_poi",
            SoldierWorkstationBlock::new, props -> props.mapColor(MapColor.COLOR_PURPLE).strength(3.5f).sound(SoundType.STONE));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
