// Stand-in for Minecraft's inventory screen: only the entity portrait that follows the mouse.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x0, int y0, int x1, int y1, int scale,
                                                            float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        graphics.entity(entity, x0, y0, x1, y1, scale, yOffset, mouseX, mouseY);
    }
}
