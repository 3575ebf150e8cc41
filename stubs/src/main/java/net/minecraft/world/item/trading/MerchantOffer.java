// Stand-in for Minecraft's merchant offer: one trade.
package net.minecraft.world.item.trading;

public class MerchantOffer {
}
