/*
 * Replaces the vanilla loading overlay with a branded screen, but only while no world is loaded.
 * Three redirects inside extractRenderState swap the background colour, drop the Mojang logo blit
 * and skip drawing the underlying screen. A tail injection then draws our logo, an eased progress
 * bar, a percentage and a tagline. The redirects and the injection all use the same world-loaded
 * check, so a reload during play takes the vanilla path unchanged.
 */
package ru.sysalin.client.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.function.IntSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.sysalin.client.ui.SysalinLogo;

/**
 * Sysalin brand screen on the startup loading overlay: solid background,
 * our logo, a progress bar and a tagline. Reloads during a game stay vanilla.
 */
@Mixin(LoadingOverlay.class)
public abstract class LoadingOverlayMixin {

    @Shadow
    @Final
    private ReloadInstance reload;

    private static final int BG = 0xFF0B0E1A; // fixed brand background
    private static final int TRACK = 0x33FFFFFF;
    private static final int ORANGE = 0xFFF2701E;
    private static final int AMBER = 0xFFF2A65A;
    private static final int DIM = 0x88EDEFF7;

    /**
     * Starts at zero for each overlay instance and carries between frames, so the bar eases toward
     * the real progress instead of jumping.
     */
    private float sysalin$shown = 0f; // smoothed progress

    // ── True only while no world is loaded (the startup overlay) ──
    @Unique
    private static boolean sysalin$startupOnly() {
        Minecraft mc = Minecraft.getInstance();
        // A null level means no world is loaded, which is how the startup overlay is told apart
        // from an in-game resource reload.
        return mc != null && mc.level == null;
    }

    // ── Background fill: solid brand color only on the startup overlay ──
    @Redirect(method = "extractRenderState", at = @At(value = "INVOKE",
            target = "Ljava/util/function/IntSupplier;getAsInt()I"))
    private int sysalin$background(IntSupplier original) {
        // Intercepts every IntSupplier.getAsInt call in extractRenderState, so during startup each
        // of them yields the fixed brand colour.
        return sysalin$startupOnly() ? BG : original.getAsInt();
    }

    // ── Mojang logo blit: drop it on the startup screen (ours is drawn over) ──
    @Redirect(method = "extractRenderState", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIIIIII)V"))
    private void sysalin$skipMojangLogo(GuiGraphicsExtractor g, RenderPipeline p, Identifier tex,
                                       int x, int y, float u, float v, int w, int h,
                                       int tw, int th, int c, int a, int b) {
        if (!sysalin$startupOnly()) {
            g.blit(p, tex, x, y, u, v, w, h, tw, th, c, a, b);
        }
    }

    // ── Skip the underlying (title) screen render during startup ──
    @Redirect(method = "extractRenderState", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/Screen;extractRenderStateWithTooltipAndSubtitles(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIF)V"))
    private void sysalin$skipUnderlyingScreen(Screen screen, GuiGraphicsExtractor g,
                                             int mouseX, int mouseY, float delta) {
        if (!sysalin$startupOnly()) {
            screen.extractRenderStateWithTooltipAndSubtitles(g, mouseX, mouseY, delta);
        }
    }

    // ── Our layer on top ──
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void sysalin$draw(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta,
                             CallbackInfo ci) {
        if (!sysalin$startupOnly()) {
            return; // reload-mid-game overlays keep vanilla
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.font == null) {
            return;
        }
        int w = g.guiWidth();
        int h = g.guiHeight();

        float target = 0f;
        try { // progress may be unavailable; fall back to zero
            // Clamped to the 0..1 range. If the call throws, target stays 0 and the bar eases back
            // toward empty.
            target = Mth.clamp(reload.getActualProgress(), 0f, 1f);
        } catch (Throwable ignored) {
        }
        // Closes 8% of the remaining gap on each frame, so the easing speed depends on frame rate.
        // For example, with target 1 and shown 0 the value goes 0.08, then 0.1536.
        sysalin$shown += (target - sysalin$shown) * 0.08f;
        float p = Mth.clamp(sysalin$shown, 0f, 1f);

        long t = System.currentTimeMillis();
        // Breathing scale between 0.84 and 1.0, with a period of about 2.64 seconds (2π × 420 ms).
        float pulse = 0.92f + 0.08f * (float) Math.sin(t / 420.0);

        // Takes 42% of the screen width, capped at 300 px before the pulse is applied. A width of
        // 400 gives 168 × pulse, and the cap is reached from about 715 px.
        int logoW = Math.round(Math.min(w * 0.42f, 300f) * pulse);
        SysalinLogo.draw(g, w, h / 2 - 78, logoW, 255);

        // Leaves at least 40 px on each side. A width of 300 gives a bar 220 px wide starting at x
        // = 40.
        int barW = Math.min(320, w - 80);
        int barX = (w - barW) / 2;
        int barY = h / 2 + 46;

        g.fill(barX, barY, barX + barW, barY + 4, TRACK);
        int fill = Math.round(barW * p);
        if (fill > 0) {
            // The first 62% of the filled part is orange and the rest is amber. At fill 200 that
            // is 124 px orange and 76 px amber.
            int mid = Math.round(fill * 0.62f);
            g.fill(barX, barY, barX + mid, barY + 4, ORANGE);
            if (fill > mid) {
                g.fill(barX + mid, barY, barX + fill, barY + 4, AMBER);
            }
            // A 2 px amber cap marks the leading edge. It stands 1 px above and below the 4 px
            // track and is clamped to the bar's end.
            int glow = Math.min(barX + fill, barX + barW);
            g.fill(Math.max(barX, glow - 2), barY - 1, glow, barY + 5, AMBER);
        }

        // Uses the eased value, not the raw progress, so the text matches the bar. For example,
        // 0.456 shows as 46%.
        String pct = Math.round(p * 100f) + "%";
        g.centeredText(mc.font, Component.literal(pct), w / 2, barY + 12, DIM);

        g.centeredText(mc.font,
                Component.literal("Ванильное выживание · play.mcserver.example"),
                w / 2, h - 22, DIM);
    }
}
