// Stand-in for the game's GuiGraphicsExtractor (Minecraft is the host, not served here).
// It draws nothing: each call prints one line, so a run shows what would be on the screen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        System.out.printf("fill %d %d %d %d #%08X%n", x0, y0, x1, y1, color);
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        System.out.printf("fillGradient %d %d %d %d #%08X #%08X%n", x0, y0, x1, y1, top, bottom);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int w, int h,
                     int regionW, int regionH, int textureW, int textureH) {
        blit(pipeline, texture, x, y, u, v, w, h, regionW, regionH, textureW, textureH, -1);
    }

    /**
     * Only whether the texture file exists is checked and printed; the pipeline, UV, region,
     * texture size and color arguments are ignored, where the game draws that region of the
     * texture tinted by the color.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int w, int h,
                     int regionW, int regionH, int textureW, int textureH, int color) {
        String file = "assets/" + texture.namespace() + "/" + texture.path();
        boolean found = GuiGraphicsExtractor.class.getClassLoader().getResource(file) != null;
        System.out.printf("blit %s %d %d %d %d%s%n", texture, x, y, w, h, found ? "" : " (no such texture)");
    }

    public void text(Font font, String text, int x, int y, int color) {
        System.out.printf("text \"%s\" %d %d #%08X%n", text, x, y, color);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        System.out.printf("centeredText \"%s\" %d %d #%08X%n", text.getString(), x, y, color);
    }
}
