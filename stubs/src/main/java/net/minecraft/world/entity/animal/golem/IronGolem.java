// Stand-in for Minecraft's iron golem.
package net.minecraft.world.entity.animal.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class IronGolem extends PathfinderMob {
    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
        // Other golem attributes, such as attack damage, stay unset.
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(100.0);
        setHealth(getMaxHealth());
    }
}
