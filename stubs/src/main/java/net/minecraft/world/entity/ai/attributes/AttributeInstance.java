// Stand-in for Minecraft's attribute instance: an entity's base value for one attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }


    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    /**
     * Base value only; Minecraft adds modifiers.
     */
    public double getValue() {
        return baseValue;
    }
}
