package ru.sysalin.client.mixin;

import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.sysalin.client.SysalinConfig;
import ru.sysalin.client.ui.SysalinMenu;

/**
 * Rebuilds the vanilla title-screen button list:
 * - «Играть на Sysalin» first, right above Singleplayer (main action);
 * - «Multiplayer» + «Realms» hidden until a click in the bottom-left corner
 *   reveals them;
 * - right of the play button: a slim auto-connect toggle.
 */
@Mixin(TitleScreen.class)
public abstract class TitleScreenMixin extends Screen {

    @Unique
    private AbstractWidget sysalin$multiplayer;
    @Unique
    private AbstractWidget sysalin$realms;

    /**
     * Static, so once revealed the buttons stay visible for the rest of the session across new
     * title screens.
     */
    @Unique
    private static boolean sysalin$multiplayerRevealed = false;

    protected TitleScreenMixin(Component title) {
        super(title);
    }

    @Unique
    private Component sysalin$autoLabel() {
        return Component.literal(
                SysalinConfig.autoConnect() ? "\u23F5" : "\u23F8");
    }

    /**
     * Buttons are matched by translation key rather than by displayed text, so lookup works in any
     * language.
     */
    @Unique
    private static String sysalin$key(Component c) {
        // Translation key of the component, or empty if it is not translatable.
        return c != null && c.getContents() instanceof TranslatableContents t ? t.getKey() : "";
    }

    // Runs after vanilla has laid out the menu buttons and repositions them.
    @Inject(method = "createNormalMenuOptions", at = @At("RETURN"), cancellable = true)
    private void sysalin$rebuildMenu(int y, int spacing, CallbackInfoReturnable<Integer> cir) {
        if (!SysalinConfig.brandMenu()) {
            return; // branding off = vanilla buttons
        }
        // Fields are reset first so that a rebuild never keeps references to widgets from an
        // earlier layout.
        AbstractWidget single = null;
        sysalin$multiplayer = null;
        sysalin$realms = null;
        for (AbstractWidget w : Screens.getWidgets(this)) {
            switch (sysalin$key(w.getMessage())) {
                case "menu.singleplayer" -> single = w;
                case "menu.multiplayer" -> sysalin$multiplayer = w;
                case "menu.online" -> sysalin$realms = w;
                default -> { }  // other buttons stay where vanilla puts them
            }
        }

        int slot = y;
        // «Играть на Sysalin» — same slot Singleplayer takes in vanilla.
        addRenderableWidget(Button.builder(Component.literal("Играть на Sysalin"), b ->
                        SysalinMenu.connectHome(Minecraft.getInstance()))
                .bounds(width / 2 - 100, slot, 170, 20).build());
        // The label is re-read after toggling, so the icon always reflects the stored setting.
        addRenderableWidget(Button.builder(sysalin$autoLabel(), b -> {
                    SysalinConfig.setAutoConnect(!SysalinConfig.autoConnect());
                    b.setMessage(sysalin$autoLabel());
                })
                .bounds(width / 2 + 74, slot, 26, 20)
                .tooltip(Tooltip.create(Component.literal("Автозаход на сервер при запуске игры")))
                .build());
        // The play button and the toggle share one row; 74+26 = 100 makes that row end where the
        // 200-px vanilla column ends.
        slot += spacing;

        if (single != null) {
            single.setY(slot);
            single.visible = true;
            slot += spacing;
        }

        // Multiplayer + Realms go below singleplayer once revealed,
        // otherwise they stay hidden.
        for (AbstractWidget w : new AbstractWidget[]{sysalin$multiplayer, sysalin$realms}) {
            if (w == null) {
                continue;
            }
            if (sysalin$multiplayerRevealed) {
                w.visible = true;
                w.setY(slot);
                slot += spacing;
            } else {
                w.visible = false;
            }
        }
        // Returning the next free slot makes vanilla place the following buttons below the ones
        // rearranged here.
        cir.setReturnValue(slot);
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"))
    private void sysalin$revealMultiplayer(MouseButtonEvent event, boolean doubled,
                                          CallbackInfoReturnable<Boolean> cir) {
        // A click in the bottom-left corner reveals Multiplayer and Realms.
        if (sysalin$multiplayer == null || sysalin$multiplayerRevealed) {
            return;
        }
        double mx = event.x();
        double my = event.y();
        // The hot zone is the left 200 px of the bottom 14 px. The click is not cancelled, so
        // vanilla still handles it.
        if (mx <= 200 && my >= height - 14) {
            sysalin$multiplayerRevealed = true;
            // Rebuilding re-runs createNormalMenuOptions, which now places the revealed buttons.
            rebuildWidgets();
        }
    }
}
