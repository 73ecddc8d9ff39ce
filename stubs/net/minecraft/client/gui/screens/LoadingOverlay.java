// Stand-in for the game's LoadingOverlay (Minecraft is the host, not served here): the vanilla
// resource-reload overlay that the Sysalin mixin brands.
package net.minecraft.client.gui.screens;

import java.util.function.IntSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ReloadInstance;

public class LoadingOverlay {
    private static final Identifier MOJANG_STUDIOS_LOGO = Identifier.parse("textures/gui/title/mojangstudios.png");
    /**
     * Fixed here, while the game picks the dark or the standard background color by an
     * accessibility option.
     */
    private static final IntSupplier BRAND_BACKGROUND = () -> 0xFFEF323D;
    private final Minecraft minecraft;
    private final ReloadInstance reload;

    public LoadingOverlay(Minecraft minecraft, ReloadInstance reload) {
        this.minecraft = minecraft;
        this.reload = reload;
    }

    /**
     * No fade and no progress bar are drawn, unlike the game.
     */
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        if (minecraft.screen != null) {
            minecraft.screen.extractRenderStateWithTooltipAndSubtitles(g, mouseX, mouseY, delta);
        }
        int w = g.guiWidth();
        int h = g.guiHeight();
        g.fill(0, 0, w, h, BRAND_BACKGROUND.getAsInt());
        g.blit(RenderPipelines.GUI_TEXTURED, MOJANG_STUDIOS_LOGO, w / 4, h / 2 - w / 16, 0f, 0f, w / 2, w / 8, 120, 60, 120, 120, -1);
    }
}
