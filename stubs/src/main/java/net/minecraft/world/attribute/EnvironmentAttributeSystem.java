// Stand-in for Minecraft's environment attribute lookup; nothing overrides an attribute, so each gives its default.
package net.minecraft.world.attribute;

import net.minecraft.world.phys.Vec3;

public class EnvironmentAttributeSystem {
    public <T> T getValue(EnvironmentAttribute<T> attribute, Vec3 pos) {
        return attribute.defaultValue();
    }
}
