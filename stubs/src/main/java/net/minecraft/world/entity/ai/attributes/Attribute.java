// Stand-in for Minecraft's entity attribute: a name and a default value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String descriptionId, double defaultValue) {
}
