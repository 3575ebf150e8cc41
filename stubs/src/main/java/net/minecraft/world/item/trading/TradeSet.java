// Stand-in for Minecraft's trade set: the element type of trade set keys.
package net.minecraft.world.item.trading;

public class TradeSet {
}
