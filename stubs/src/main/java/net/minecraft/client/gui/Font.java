// Stand-in for Minecraft's font: only passed along with recorded texts.
package net.minecraft.client.gui;

public class Font {
}
