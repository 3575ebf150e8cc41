// Stand-in for Minecraft's submit node collector: records every model and item submitted.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.Model;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class SubmitNodeCollector {
    private final List<Record> submits = new ArrayList<>();

    public void submitModel(Model<?> model, Identifier texture, PoseStack poseStack, int color, int outlineColor) {
        // Only records the submit with a copy of the current pose; Minecraft queues it to be
        // drawn.
        submits.add(new ModelSubmit(model.getClass(), texture, model.root().getVisiblePartNames(), color, outlineColor,
                new Matrix4f(poseStack.last().pose())));
    }

    public void submitItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, int outlineColor) {
        submits.add(new ItemSubmit(stack, displayContext, outlineColor, new Matrix4f(poseStack.last().pose())));
    }

    public List<Record> getSubmits() {
        return submits;
    }

    public record ModelSubmit(Class<?> modelClass, Identifier texture, List<String> visibleParts, int color, int outlineColor, Matrix4f pose) {
    }

    public record ItemSubmit(ItemStack stack, ItemDisplayContext displayContext, int outlineColor, Matrix4f pose) {
    }
}
