// Stand-in for Minecraft's item stack render state: the resolved item and how it is shown.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public class ItemStackRenderState {
    ItemStack stack = ItemStack.EMPTY;
    @Nullable ItemDisplayContext displayContext;

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public void clear() {
        stack = ItemStack.EMPTY;
        displayContext = null;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords, int outlineColor) {
        if (!isEmpty()) {
            // Light and overlay go unused; Minecraft draws its resolved model layers with both.
            submitNodeCollector.submitItem(stack, displayContext, poseStack, outlineColor);
        }
    }
}
