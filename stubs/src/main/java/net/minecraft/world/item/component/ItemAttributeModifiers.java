// Stand-in for Minecraft's item attribute modifiers: additive amounts per attribute and slot.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    /**
     * Additions only, on the exact slot; Minecraft modifiers also have ids, three operations and
     * slot groups.
     */
    public double compute(Holder<Attribute> attribute, double base, EquipmentSlot slot) {
        double value = base;
        for (Entry entry : modifiers) {
            if (entry.slot() == slot && entry.attribute().equals(attribute)) {
                value += entry.amount();
            }
        }
        return value;
    }

    public record Entry(Holder<Attribute> attribute, double amount, EquipmentSlot slot) {
    }
}
