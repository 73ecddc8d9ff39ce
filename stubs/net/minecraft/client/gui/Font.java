// Stand-in for the game's Font (Minecraft is the host, not served here): nothing is drawn.
package net.minecraft.client.gui;

/**
 * Empty here; the game's Font measures and draws text.
 */
public class Font {
}
