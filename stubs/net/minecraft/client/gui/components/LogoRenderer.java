// Stand-in for the game's LogoRenderer (Minecraft is the host, not served here): the vanilla title logo.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class LogoRenderer {
    private static final Identifier LOGO = Identifier.parse("textures/gui/title/minecraft.png");

    /**
     * Alpha is ignored here; the game fades the logo with it.
     */
    public void extractRenderState(GuiGraphicsExtractor g, int width, float alpha) {
        g.blit(RenderPipelines.GUI_TEXTURED, LOGO, width / 2 - 128, 30, 0f, 0f, 256, 44, 256, 64, 256, 64);
    }
}
