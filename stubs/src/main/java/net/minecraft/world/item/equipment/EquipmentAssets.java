// Stand-in for Minecraft's vanilla equipment asset keys.
package net.minecraft.world.item.equipment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface EquipmentAssets {
    ResourceKey<EquipmentAsset> LEATHER = ResourceKey.create(Registries.EQUIPMENT_ASSET, Identifier.withDefaultNamespace("leather"));
    ResourceKey<EquipmentAsset> CHAINMAIL = ResourceKey.create(Registries.EQUIPMENT_ASSET, Identifier.withDefaultNamespace("chainmail"));
}
