// Stand-in for Minecraft's equipment client info: the texture layer types of worn equipment.
package net.minecraft.client.resources.model;

import java.util.Locale;

public final class EquipmentClientInfo {
    public enum LayerType {
        HUMANOID,
        HUMANOID_LEGGINGS;

        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
