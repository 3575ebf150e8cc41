// Stand-in for Minecraft's equipment asset: the element type of equipment asset keys.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
