package ru.sysalin.client.ui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

/** Логотип Sysalin картинкой. */
public final class SysalinLogo {
    public static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("lunifyclient", "textures/gui/logo.png");
    public static final int TEX_W = 777, TEX_H = 189;   // исходные размеры PNG

    private SysalinLogo() {}

    /**
     * Рисует логотип по центру экрана, ширина {@code width} (не шире экрана минус 40),
     * вертикально от {@code y}.
     */
    public static void draw(GuiGraphicsExtractor g, int screenW, int y, int width, int alpha) {
        // Width is capped at screen width minus 40, leaving at least 20 px each side; the height
        // follows the 777:189 aspect ratio.
        int w = Math.min(width, screenW - 40);
        // Example: w = 300 gives h = round(300 * 189 / 777) = 73; the height never drops below 1.
        int h = Math.max(1, Math.round(w * (float) TEX_H / TEX_W));
        int x = (screenW - w) / 2;
        // The whole texture is sampled and scaled into w by h.
        g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0f, 0f, w, h, TEX_W, TEX_H, TEX_W, TEX_H);
    }
}
