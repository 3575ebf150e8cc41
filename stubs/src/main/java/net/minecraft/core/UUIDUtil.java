// Stand-in for Minecraft's UUID helpers: the codec that saves a UUID as text.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.UUID;

public final class UUIDUtil {
    /**
     * Saves text; Minecraft's codec saves four ints.
     */
    public static final Codec<UUID> CODEC = Codec.of(UUID::toString, value -> UUID.fromString((String) value));

    private UUIDUtil() {
    }
}
