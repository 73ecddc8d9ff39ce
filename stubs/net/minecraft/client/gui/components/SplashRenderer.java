// Stand-in for the game's SplashRenderer (Minecraft is the host, not served here): the yellow splash line.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class SplashRenderer {
    private final String splash;

    public SplashRenderer(String splash) {
        this.splash = splash;
    }

    /**
     * Alpha is ignored, and the game's pulsing tilt is absent.
     */
    public void extractRenderState(GuiGraphicsExtractor g, int width, Font font, float alpha) {
        g.centeredText(font, Component.literal(splash), width / 2 + 90, 70, 0xFFFFFF00);
    }
}
