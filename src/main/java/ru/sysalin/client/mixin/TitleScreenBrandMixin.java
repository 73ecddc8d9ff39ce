package ru.sysalin.client.mixin;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import ru.sysalin.client.SysalinConfig;
import ru.sysalin.client.ui.SysalinLogo;
import ru.sysalin.client.ui.ServerStatus;

/**
 * Replaces the vanilla logo with ours, hides the splash text and rewrites
 * the version line. Gated by the "brandMenu" config toggle — off restores
 * the vanilla look.
 */
@Mixin(TitleScreen.class)
public abstract class TitleScreenBrandMixin extends Screen {

    protected TitleScreenBrandMixin(Component title) {
        super(title);
    }

    // ── Logo: ours when branding is on, vanilla otherwise ──
    @Redirect(method = "extractRenderState", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/components/LogoRenderer;extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IF)V"))
    private void sysalin$logo(LogoRenderer renderer, GuiGraphicsExtractor g, int width, float alpha) {
        if (!SysalinConfig.brandMenu()) {
            renderer.extractRenderState(g, width, alpha);
            return;
        }
        // h comes from the graphics target; width is the value vanilla passed for the logo.
        int h = g.guiHeight();
        // Brand backdrop: same dark color as the loading screen background.
        g.fillGradient(0, 0, width, 118, 0xE60B0E1A, 0x000B0E1A);     // top band
        g.fillGradient(0, h - 58, width, h, 0x000B0E1A, 0xCC0B0E1A);  // bottom band

        // Our logo near the top.
        int logoW = Math.min(Math.round(width * 0.42f), 330);
        SysalinLogo.draw(g, width, 22, logoW, Math.round(alpha * 255f));
        // Logo height follows a 777:189 aspect ratio, e.g. logoW 330 gives 80 px.
        int logoH = Math.round(logoW * (float) SysalinLogo.TEX_H / SysalinLogo.TEX_W);
        // The key line sits 6 px below the logo and the status text 8 px below that line.
        int lineY = 22 + logoH + 6;

        // Orange key line under the wordmark.
        int lw = Math.round(logoW * 0.34f);
        // Integer halves: an odd lw makes the line one pixel shorter than lw.
        g.fill(width / 2 - lw / 2, lineY, width / 2 + lw / 2, lineY + 1, 0xFFF2701E);

        // Live server status line.
        ServerStatus.poll();
        String online = ServerStatus.text();
        if (online != null && font != null) {
            g.centeredText(font, Component.literal("● " + online),
                    width / 2, lineY + 8, 0xB334D399);
        }
    }

    // ── Splash off under branding ──
    @Redirect(method = "extractRenderState", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/components/SplashRenderer;extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;ILnet/minecraft/client/gui/Font;F)V"))
    private void sysalin$splash(SplashRenderer r, GuiGraphicsExtractor g, int width, Font font, float alpha) {
        if (!SysalinConfig.brandMenu()) {
            r.extractRenderState(g, width, font, alpha);
        }
    }

    // ── Version line: tagline + server domain ──
    @Redirect(method = "extractRenderState", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;text(Lnet/minecraft/client/gui/Font;Ljava/lang/String;III)V"))
    private void sysalin$version(GuiGraphicsExtractor g, Font font, String original, int x, int y, int color) {
        // Matches every GuiGraphicsExtractor.text(Font,String,...) call in the title render, not
        // only the version line, so each one is replaced while branding is on.
        g.text(font, SysalinConfig.brandMenu() ? "Sysalin 26.2 · play.mcserver.example" : original, x, y, color);
    }
}
