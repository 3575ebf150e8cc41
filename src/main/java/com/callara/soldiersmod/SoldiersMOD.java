/*
 * Connects the mod to NeoForge and handles its server-side game logic. The constructor registers
 * networking and the mod's registries on the mod event bus, subscribes this instance to the game
 * event bus, and registers the common config. A splash of the curing elixir starts a near-instant
 * cure for zombie villagers it hits or that stand near the impact. An admin command reports the
 * point-of-interest types at a block. Arrows from soldier villagers are cancelled before they can
 * damage villagers, players or iron golems.
 */
package com.callara.soldiersmod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.logging.LogUtils;
import com.callara.soldiersmod.block.ModBlocks;
import com.callara.soldiersmod.creative.ModCreativeModeTabs;
import com.callara.soldiersmod.item.ModItems;
import com.callara.soldiersmod.menu.ModMenus;
import com.callara.soldiersmod.mixin.ZombieVillagerAccessor;
import com.callara.soldiersmod.network.ModNetworking;
import com.callara.soldiersmod.poi.ModPoiTypes;
import com.callara.soldiersmod.villager.Ai.ModVillagerActivities;
import com.callara.soldiersmod.villager.ModVillagerProfessions;
import com.callara.soldiersmod.world.attribute.ModEnvironmentAttributes;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.slf4j.Logger;

@Mod(SoldiersMOD.MODID)
public class SoldiersMOD {
    /**
     * The client entry point reads this id too, so both classes attach to the same mod.
     */
    public static final String MODID = "soldiersmod";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SoldiersMOD(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        ModNetworking.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModMenus.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModPoiTypes.register(modEventBus);
        ModVillagerProfessions.register(modEventBus);
        ModVillagerActivities.register(modEventBus);
        ModEnvironmentAttributes.register(modEventBus);

        // This puts the instance methods marked @SubscribeEvent below on the game bus. Without it,
        // none of the handlers in this class would run.
        NeoForge.EVENT_BUS.register(this);

        // Config.SPEC is registered as a COMMON config, so both the client and the server load it.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    @SubscribeEvent
    public void onProjectileImpact(ProjectileImpactEvent event) {
        // The pattern variables bind the potion and its server level. Any projectile that is not a
        // splash potion, and any client-side copy, returns here, so the cure only runs on the
        // server level.
        if (!(event.getProjectile() instanceof ThrownSplashPotion potion) || !(potion.level() instanceof ServerLevel level)) {
            return;
        }
        if (!potion.getItem().is(ModItems.SPLASH_CURING_ELIXIR.get())) {
            return;
        }

        HitResult hitResult = event.getRayTraceResult();
        // This is null when the thrower is not a player. The null is still passed on to the
        // conversion call.
        UUID conversionStarter = curingStarter(potion);
        // Tracks entity ids so a directly hit zombie villager isn't cured twice by the area pass
        Set<Integer> converted = new HashSet<>();
        // The directly hit entity is handled first. Its id is then already in the set when the
        // area sweep finds it again.
        if (hitResult instanceof EntityHitResult entityHitResult
                && entityHitResult.getEntity() instanceof ZombieVillager zombieVillager) {
            startInstantCure(level, zombieVillager, conversionStarter, converted);
        }

        Vec3 location = hitResult.getLocation();
        // Inflating a point box gives an area 8 blocks wide, 4 tall and 8 deep around the impact.
        // For example, an impact at (10, 64, 10) covers x 6 to 14, y 62 to 66 and z 6 to 14.
        AABB effectArea = new AABB(location, location).inflate(4.0D, 2.0D, 4.0D);
        for (ZombieVillager zombieVillager : level.getEntitiesOfClass(ZombieVillager.class,
                effectArea,
                LivingEntity::isAlive)) {
            startInstantCure(level, zombieVillager, conversionStarter, converted);
        }
    }

    /**
     * Returns the owning player's UUID, or null for any other owner or no owner.
     */
    private UUID curingStarter(ThrownSplashPotion potion) {
        Entity owner = potion.getOwner();
        return owner instanceof Player player ? player.getUUID() : null;
    }

    private void startInstantCure(ServerLevel level, ZombieVillager zombieVillager,
            UUID conversionStarter, Set<Integer> converted) {
        // Set.add returns false for an id already seen, so each entity is cured at most once per
        // splash. Because add runs first, the id is recorded even when the entity is dead.
        if (converted.add(zombieVillager.getId()) && zombieVillager.isAlive()) {
            // A conversion time of 1 tick makes the cure finish almost immediately
            ((ZombieVillagerAccessor) zombieVillager).soldiersmod$startConverting(conversionStarter, 1);
        }
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Builds /soldiersmod poi_check <pos>, which needs admin permission. getLoadedBlockPos
        // makes the command fail for a position that is not loaded.
        dispatcher.register(Commands.literal("soldiersmod")
                .requires(Commands.hasPermission(Commands.LEVEL_ADMINS))
                .then(Commands.literal("poi_check")
                        .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                .executes(ctx -> checkPoi(ctx.getSource(), BlockPosArgument.getLoadedBlockPos(ctx, "pos"))))));
    }

    /**
     * Compares the POI type the block state maps to with the POI the level's POI manager holds at
     * that position. A state type with a world value of "none" means the block qualifies but
     * nothing is recorded there. Returns 1 when a world POI exists and 0 otherwise.
     */
    private int checkPoi(CommandSourceStack source, BlockPos pos) {
        BlockState state = source.getLevel().getBlockState(pos);

        String statePoi = PoiTypes.forState(state)
                .map(this::poiName)
                .orElse("none");
        String worldPoi = source.getLevel().getPoiManager().getType(pos)
                .map(this::poiName)
                .orElse("none");

        source.sendSuccess(() -> Component.literal("block: " + BuiltInRegistries.BLOCK.getKey(state.getBlock())), false);
        source.sendSuccess(() -> Component.literal("state poi: " + statePoi), false);
        source.sendSuccess(() -> Component.literal("world poi: " + worldPoi), false);
        return worldPoi.equals("none") ? 0 : 1;
    }

    private String poiName(Holder<PoiType> poiType) {
        // Uses the registry key's identifier when the holder has one, and the holder's registered
        // name otherwise.
        return poiType.unwrapKey().map(key -> key.identifier().toString()).orElse(poiType.getRegisteredName());
    }

    // Arrows shot by soldier villagers don't hurt villagers, players or iron golems
    @SubscribeEvent
    public void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        // The direct entity is the projectile itself, so melee and any non-arrow damage pass
        // through unchanged.
        if (!(event.getSource().getDirectEntity() instanceof AbstractArrow)) {
            return;
        }

        // getEntity gives the arrow's shooter rather than the arrow. Only villagers whose
        // profession counts as soldier are filtered.
        if (event.getSource().getEntity() instanceof Villager shooter
                && ModVillagerProfessions.isSoldier(shooter.getVillagerData().profession())) {
            LivingEntity victim = event.getEntity();
            if (victim instanceof Villager || victim instanceof Player || victim instanceof IronGolem) {
                // Cancelling the incoming damage event means the hit deals no damage.
                event.setCanceled(true);
            }
        }
    }
}
