package com.callara.soldiersmod;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config spec, registered by the main entry point; it has no entries since nothing reads one.
 */
public class Config {
    /**
     * Built with no entries; LoadTest checks that this exact instance is the registered common
     * spec.
     */
    public static final ModConfigSpec SPEC = new ModConfigSpec.Builder().build();
}
