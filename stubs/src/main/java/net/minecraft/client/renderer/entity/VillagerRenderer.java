// Stand-in for Minecraft's villager renderer: the villager model and its render state.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.npc.VillagerModel;
import net.minecraft.client.renderer.entity.state.VillagerRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.npc.villager.Villager;

public class VillagerRenderer extends LivingEntityRenderer<Villager, VillagerRenderState, VillagerModel> {
    private static final Identifier VILLAGER_TEXTURE = Identifier.withDefaultNamespace("textures/entity/villager/villager.png");

    public VillagerRenderer(EntityRendererProvider.Context context) {
        // No layers are added here; Minecraft's villager renderer adds head, profession and
        // held-item layers.
        super(context, new VillagerModel(context.bakeLayer(ModelLayers.VILLAGER)));
    }

    @Override
    public VillagerRenderState createRenderState() {
        return new VillagerRenderState();
    }

    @Override
    public void extractRenderState(Villager villager, VillagerRenderState state, float partialTick) {
        super.extractRenderState(villager, state, partialTick);
        state.villagerData = villager.getVillagerData();
    }

    @Override
    public Identifier getTextureLocation(VillagerRenderState state) {
        return VILLAGER_TEXTURE;
    }
}
