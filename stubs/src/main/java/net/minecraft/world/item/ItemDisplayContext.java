// Stand-in for Minecraft's item display contexts: where an item model is shown.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    THIRD_PERSON_RIGHT_HAND
}
