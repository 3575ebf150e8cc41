// Stand-in for Minecraft's vanilla items the mod uses, registered in the item registry.
package net.minecraft.world.item;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final BlockItem STONE = register("stone", properties -> new BlockItem(Blocks.STONE, properties), new Item.Properties().useBlockDescriptionPrefix());
    public static final Item LEATHER_HELMET = armor("leather_helmet", EquipmentSlot.HEAD, EquipmentAssets.LEATHER);
    public static final Item LEATHER_CHESTPLATE = armor("leather_chestplate", EquipmentSlot.CHEST, EquipmentAssets.LEATHER);
    public static final Item LEATHER_LEGGINGS = armor("leather_leggings", EquipmentSlot.LEGS, EquipmentAssets.LEATHER);
    public static final Item LEATHER_BOOTS = armor("leather_boots", EquipmentSlot.FEET, EquipmentAssets.LEATHER);
    public static final Item CHAINMAIL_HELMET = armor("chainmail_helmet", EquipmentSlot.HEAD, EquipmentAssets.CHAINMAIL);
    public static final Item CHAINMAIL_CHESTPLATE = armor("chainmail_chestplate", EquipmentSlot.CHEST, EquipmentAssets.CHAINMAIL);
    public static final Item CHAINMAIL_LEGGINGS = armor("chainmail_leggings", EquipmentSlot.LEGS, EquipmentAssets.CHAINMAIL);
    public static final Item CHAINMAIL_BOOTS = armor("chainmail_boots", EquipmentSlot.FEET, EquipmentAssets.CHAINMAIL);
    /**
     * Minecraft's stone sword adds 4 attack damage, also slows attack speed and wears out; this
     * one adds 3 and does neither.
     */
    public static final Item STONE_SWORD = register("stone_sword", Item::new, new Item.Properties().stacksTo(1)
            .component(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(
                    new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE, 3.0, EquipmentSlot.MAINHAND)))));
    public static final BowItem BOW = register("bow", BowItem::new, new Item.Properties().stacksTo(1));
    public static final Item ARROW = register("arrow", Item::new, new Item.Properties());
    public static final Item EMERALD = register("emerald", Item::new, new Item.Properties());
    public static final Item BREAD = register("bread", Item::new, new Item.Properties());
    /**
     * Lacks the empty potion contents Minecraft gives potions by default, so a new stack here has
     * none.
     */
    public static final Item POTION = register("potion", Item::new, new Item.Properties().stacksTo(1));
    public static final SplashPotionItem SPLASH_POTION = register("splash_potion", SplashPotionItem::new, new Item.Properties().stacksTo(1));

    /**
     * Only stack size and equippable are set; Minecraft's armor also gives armor modifiers and has
     * durability.
     */
    private static Item armor(String name, EquipmentSlot slot, ResourceKey<EquipmentAsset> asset) {
        return register(name, Item::new, new Item.Properties().stacksTo(1)
                .component(DataComponents.EQUIPPABLE, new Equippable(slot, Optional.of(asset))));
    }

    private static <T extends Item> T register(String name, Function<Item.Properties, T> factory, Item.Properties properties) {
        T item = factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name))));
        Registry.register(BuiltInRegistries.ITEM, name, item);
        return item;
    }
}
