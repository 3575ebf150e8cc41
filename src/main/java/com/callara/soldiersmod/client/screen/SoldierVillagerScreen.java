/*
 * Shows a soldier villager's menu with a background panel, a live villager preview that turns
 * toward the mouse, and labels for level, health and owner. It also has two buttons that choose
 * follow or guard mode. Each frame, the villager is looked up from the menu's entity id. While it
 * is not loaded, the preview and the level and health lines disappear, but the owner line stays.
 * Pressing a button updates the local menu and the captions first, then tells the server.
 */
package com.callara.soldiersmod.client.screen;

import com.callara.soldiersmod.menu.SoldierVillagerMenu;
import com.callara.soldiersmod.network.SoldierModePacket;
import com.callara.soldiersmod.villager.SoldierVillagerData;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public class SoldierVillagerScreen extends AbstractContainerScreen<SoldierVillagerMenu> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("soldiersmod", "textures/screens/soldier_gui.png");
    private static final Identifier UNDERLAY = Identifier.fromNamespaceAndPath("soldiersmod", "textures/screens/under2.png");
    private static final int TEXT_COLOR = 0xFF404040;

    private Button followButton;
    private Button guardButton;

    public SoldierVillagerScreen(SoldierVillagerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.titleLabelX = 80;
        this.titleLabelY = 8;
    }

    @Override
    protected void init() {
        super.init();

        // Captions start empty, and updateModeButtons fills them once both buttons exist. Follow
        // sits at (108,38) and guard 22 px lower at (108,60); both are 54x18, which leaves a 4 px
        // gap.
        followButton = Button.builder(Component.empty(), button -> setMode(SoldierVillagerData.MODE_FOLLOW))
                .bounds(leftPos + 108, topPos + 38, 54, 18)
                .build();
        guardButton = Button.builder(Component.empty(), button -> setMode(SoldierVillagerData.MODE_GUARD))
                .bounds(leftPos + 108, topPos + 60, 54, 18)
                .build();

        addRenderableWidget(followButton);
        addRenderableWidget(guardButton);
        updateModeButtons();
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // The texture size equals the image size, so the whole background file is drawn 1:1 over
        // the panel.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, imageWidth, imageHeight);
        // The 52x79 underlay at offset (24,3) covers x 24..76 and y 3..82, framing the preview box
        // drawn next.
        graphics.blit(RenderPipelines.GUI_TEXTURED, UNDERLAY, leftPos + 24, topPos + 3, 0.0F, 0.0F, 52, 79, 52, 79);
        extractSoldier(graphics, mouseX, mouseY);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        Villager villager = getVillager();
        if (villager != null) {
            graphics.text(this.font, "Lv." + villager.getVillagerData().level(), 80, 8, TEXT_COLOR, false);
            graphics.text(
                    this.font,
                    String.format("%.1f / %.1f HP", villager.getHealth(), villager.getMaxHealth()),
                    80,
                    19,
                    TEXT_COLOR,
                    false
            );
        }

        graphics.text(this.font, "Owner: " + menu.getOwnerName(), 80, 29, TEXT_COLOR, false);
    }

    private void setMode(int mode) {
        // The menu is changed locally before the packet is sent, so the captions show the choice
        // at once without waiting for the server.
        menu.setMode(mode);
        updateModeButtons();
        ClientPacketDistributor.sendToServer(new SoldierModePacket(menu.getEntityId(), mode));
    }

    private void updateModeButtons() {
        // Returns early if called before init has built both buttons.
        if (followButton == null || guardButton == null) {
            return;
        }

        // Any mode other than follow is shown as guard.
        boolean following = menu.getMode() == SoldierVillagerData.MODE_FOLLOW;
        followButton.setMessage(Component.literal(following ? "> Follow <" : "Follow"));
        guardButton.setMessage(Component.literal(following ? "Guard" : "> Guard <"));
    }

    private void extractSoldier(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        Villager villager = getVillager();
        if (villager == null) {
            return;
        }

        // The preview box runs from (25,10) to (75,81), a 50x71 area inside the underlay. It draws
        // at scale 27 with no vertical offset.
        InventoryScreen.extractEntityInInventoryFollowsMouse(
                graphics,
                leftPos + 25,
                topPos + 10,
                leftPos + 75,
                topPos + 81,
                27,
                0.0F,
                mouseX,
                mouseY,
                villager
        );
    }

    private Villager getVillager() {
        if (minecraft == null || minecraft.level == null) {
            return null;
        }

        // Gives null when the id is not in the client level or belongs to something other than a
        // villager; callers then skip drawing.
        Entity entity = minecraft.level.getEntity(menu.getEntityId());
        return entity instanceof Villager villager ? villager : null;
    }
}
