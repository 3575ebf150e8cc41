// Stand-in for Minecraft's environment attribute value types.
package net.minecraft.world.attribute;

import net.minecraft.world.entity.schedule.Activity;

public final class AttributeTypes {
    public static final AttributeType<Activity> ACTIVITY = new AttributeType<>();

    private AttributeTypes() {
    }
}
