// Stand-in for Minecraft's environment attribute value type, which only fixes the value class here.
package net.minecraft.world.attribute;

public final class AttributeType<T> {
}
