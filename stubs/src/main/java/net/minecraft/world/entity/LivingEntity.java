// Stand-in for Minecraft's living entity: health, attributes, equipment, swing, item use, sleep and brain.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.jspecify.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private static final int SWING_DURATION = 6;
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    protected Brain<?> brain;
    private float health;
    private boolean dead;
    private int deathTime;
    private @Nullable LivingEntity lastHurtByMob;
    private @Nullable BlockPos sleepingPos;
    private ItemStack useItem = ItemStack.EMPTY;
    private int ticksUsingItem;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    public float attackAnim;
    public float oAttackAnim;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Holder<Attribute> attribute : new Holder[] {Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED, Attributes.ATTACK_DAMAGE}) {
            attributes.put(attribute, new AttributeInstance(attribute.value().defaultValue()));
        }
        this.health = getMaxHealth();
        this.brain = makeBrain(Brain.Packed.EMPTY);
    }

    protected Brain<?> makeBrain(Brain.Packed packed) {
        return Brain.<LivingEntity>provider(java.util.List.of(), entity -> java.util.List.of()).makeBrain(this, packed);
    }

    public Brain<?> getBrain() {
        return brain;
    }

    public @Nullable AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.get(attribute).getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) {
            setHealth(getHealth() + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isDeadOrDying()) {
            return false;
        }
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
        }
        // The event's amount comes straight off health here, while Minecraft first applies the
        // hurt cooldown, armour, blocking and other reductions.
        setHealth(getHealth() - event.getAmount());
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    public void die(DamageSource source) {
        // Only sets the dead flag here; Minecraft's die also posts the death event and drops loot.
        dead = true;
    }

    public @Nullable LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }


    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }


    public void swing(InteractionHand hand) {
        // The swing always lasts six ticks here; in Minecraft, effects such as haste and mining
        // fatigue change its length.
        if (!swinging || swingTime >= SWING_DURATION / 2 || swingTime < 0) {
            swingTime = -1;
            swinging = true;
            swingingArm = hand;
        }
    }

    protected void updateSwingTime() {
        if (swinging) {
            swingTime++;
            if (swingTime >= SWING_DURATION) {
                swingTime = 0;
                swinging = false;
            }
        } else {
            swingTime = 0;
        }
        attackAnim = (float) swingTime / SWING_DURATION;
    }

    public float getAttackAnim(float partialTick) {
        float delta = attackAnim - oAttackAnim;
        if (delta < 0.0F) {
            delta++;
        }
        return oAttackAnim + delta * partialTick;
    }

    public void startUsingItem(InteractionHand hand) {
        // Unlike Minecraft, this takes even an empty stack and the use never ends; Minecraft
        // counts down the item's use duration and finishes the use at zero.
        useItem = getItemInHand(hand);
        ticksUsingItem = 0;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        ticksUsingItem = 0;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }


    public ItemStack getActiveItem() {
        return isUsingItem() ? useItem : getMainHandItem();
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? ticksUsingItem : 0;
    }

    public float getTicksUsingItem(float partialTick) {
        return isUsingItem() ? ticksUsingItem + partialTick : 0.0F;
    }

    public boolean isSleeping() {
        return sleepingPos != null;
    }

    public @Nullable BlockPos getSleepingPos() {
        return sleepingPos;
    }

    public void startSleeping(BlockPos pos) {
        sleepingPos = pos;
        // Puts the entity at the block's bottom centre only; Minecraft raises it onto the bed,
        // sets the sleeping pose and marks the bed occupied.
        setPos(Vec3.atBottomCenterOf(pos));
    }

    public void stopSleeping() {
        sleepingPos = null;
    }

    public boolean isBaby() {
        return false;
    }

    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) {
            return false;
        }
        Vec3 from = getEyePosition();
        Vec3 delta = other.getEyePosition().subtract(from);
        // Samples points a quarter block apart, and any block but air blocks sight; Minecraft
        // casts a ray against collision shapes and gives false beyond 128 blocks.
        int steps = (int) Math.ceil(delta.length() * 4);
        for (int step = 1; step < steps; step++) {
            Vec3 point = from.add(delta.scale((double) step / steps));
            if (!level().getBlockState(BlockPos.containing(point.x, point.y, point.z)).is(Blocks.AIR)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        oAttackAnim = attackAnim;
        if (isUsingItem()) {
            ticksUsingItem++;
        }
        aiStep();
        if (dead && ++deathTime >= 20) {
            discard();
        }
    }

    public void aiStep() {
        if (!isDeadOrDying() && level() instanceof ServerLevel) {
            serverAiStep();
        }
    }

    protected void serverAiStep() {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        health = input.getFloatOr("Health", getMaxHealth());
    }
}
