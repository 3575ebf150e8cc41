// Stand-in for Minecraft's splash potion item.
package net.minecraft.world.item;

public class SplashPotionItem extends Item {
    public SplashPotionItem(Item.Properties properties) {
        super(properties);
    }
}
