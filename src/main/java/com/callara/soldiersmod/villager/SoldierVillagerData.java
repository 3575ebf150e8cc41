/*
 * Contract for per-villager soldier state. It holds a mode, where follow is 0 and guard is 1, and
 * an owner UUID that may be null.
 */
package com.callara.soldiersmod.villager;

import java.util.UUID;

import org.jspecify.annotations.Nullable;

public interface SoldierVillagerData {
    int MODE_GUARD = 1;
    int MODE_FOLLOW = 0;

    int soldiersmod$getMode();
    void soldiersmod$setMode(int mode);

    @Nullable UUID soldiersmod$getOwnerUUID();
    void soldiersmod$setOwnerUUID(@Nullable UUID uuid);
}
