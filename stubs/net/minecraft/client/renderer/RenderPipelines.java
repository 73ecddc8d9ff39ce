// Stand-in for the game's RenderPipelines (Minecraft is the host, not served here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderPipelines {
    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline();

    private RenderPipelines() {
    }
}
