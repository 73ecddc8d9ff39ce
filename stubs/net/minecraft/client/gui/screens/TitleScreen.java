// Stand-in for the game's TitleScreen (Minecraft is the host, not served here): the vanilla menu and look
// that the Sysalin mixins rework.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    private final LogoRenderer logoRenderer = new LogoRenderer();
    /**
     * The game picks a random splash, while this one is fixed.
     */
    private final SplashRenderer splash = new SplashRenderer("Splash!");

    public TitleScreen() {
        super(Component.translatable("narrator.screen.title"));
    }

    @Override
    protected void init() {
        createNormalMenuOptions(height / 4 + 48, 24);
    }

    /** Singleplayer, Multiplayer and Realms, a row each from y; returns the next free row. */
    private int createNormalMenuOptions(int y, int spacing) {
        // Singleplayer and Realms have empty bodies here, where the game opens the world list and
        // the Realms screen.
        addRenderableWidget(Button.builder(Component.translatable("menu.singleplayer"), b -> { })
                .bounds(width / 2 - 100, y, 200, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.multiplayer"),
                b -> minecraft.setScreen(new JoinMultiplayerScreen(this))).bounds(width / 2 - 100, y + spacing, 200, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("menu.online"), b -> { })
                .bounds(width / 2 - 100, y + 2 * spacing, 200, 20).build());
        return y + 3 * spacing;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        logoRenderer.extractRenderState(g, width, 1f);
        splash.extractRenderState(g, width, font, 1f);
        g.text(font, "Minecraft 26.2", 2, height - 10, 0xFFFFFFFF);
        super.extractRenderState(g, mouseX, mouseY, delta);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        return super.mouseClicked(event, doubled);
    }
}
