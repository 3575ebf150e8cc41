// Stand-in for Minecraft's GUI graphics extractor: records texts, blits and entity boxes.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public class GuiGraphicsExtractor {
    private final List<Text> texts = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();
    private final List<EntityBox> entities = new ArrayList<>();

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color, shadow));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        blits.add(new Blit(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight));
    }

    public void entity(LivingEntity entity, int x0, int y0, int x1, int y1, int scale, float yOffset, float mouseX, float mouseY) {
        entities.add(new EntityBox(entity, x0, y0, x1, y1, scale, yOffset, mouseX, mouseY));
    }

    public List<Text> getTexts() {
        return texts;
    }

    public List<Blit> getBlits() {
        return blits;
    }

    public List<EntityBox> getEntities() {
        return entities;
    }

    public record Text(String text, int x, int y, int color, boolean shadow) {
    }

    public record Blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                       int textureWidth, int textureHeight) {
    }

    public record EntityBox(LivingEntity entity, int x0, int y0, int x1, int y1, int scale, float yOffset, float mouseX, float mouseY) {
    }
}
