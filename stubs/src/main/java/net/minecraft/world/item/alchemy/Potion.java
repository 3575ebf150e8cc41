// Stand-in for Minecraft's potion type; its registry key says which potion it is.
package net.minecraft.world.item.alchemy;

public class Potion {
}
