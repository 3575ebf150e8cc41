// Stand-in for Minecraft's timeline: only its type is named by the mod's keys.
package net.minecraft.world.timeline;

public class Timeline {
}
