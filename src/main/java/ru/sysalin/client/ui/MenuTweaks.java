package ru.sysalin.client.ui;

import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

import ru.sysalin.client.SysalinClient;
import ru.sysalin.client.SysalinConfig;

/**
 * Убираем возможность редактировать список серверов прямо на экране.
 *
 * Как только открылся {@link JoinMultiplayerScreen}, деактивируем кнопки
 * «Добавить сервер» / «Прямое подключение» / «Изменить». Подключение к
 * уже имеющимся серверам остаётся доступным.
 *
 * Управляется {@link SysalinConfig#lockServers()}.
 */
public final class MenuTweaks {

    private MenuTweaks() {}

    /** Translation-ключи кнопок, которые мы деактивируем. */
    private static final List<String> LOCK_ON_SERVERS = List.of(
            "selectServer.add",       // Добавить сервер
            "selectServer.direct",    // Прямое подключение
            "selectServer.edit"       // Изменить
    );

    /** Первый титульный экран сессии уже был. */
    private static boolean titleShown = false;

    public static void register() {
        // AfterInit — срабатывает после добавления виджетов экрана.
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            // Only the multiplayer list and the session's first title screen are touched; other screens
            // pass through unchanged.
            if (screen instanceof JoinMultiplayerScreen) {
                onServers(screen);
            } else if (screen instanceof TitleScreen && !titleShown) {
                // Автозаход — только на первом титульном экране за сессию.
                titleShown = true;
                if (SysalinConfig.autoConnect()) {
                    SysalinMenu.connectHome(client);
                }
            }
        });
    }

    /** Достаём translation-ключ компонента (если это translatable). */
    private static String key(Component c) {
        // An empty key never matches the lock list, so buttons with null or literal labels stay
        // active.
        if (c == null) return "";
        var contents = c.getContents();
        if (contents instanceof TranslatableContents t) return t.getKey();
        return "";
    }

    /**
     * The config is read on every init, so changing the setting applies the next time the screen
     * opens.
     */
    public static void onServers(Object screen) {
        if (!SysalinConfig.lockServers()) return;
        // Buttons are matched by translation key rather than visible text, so the result does not
        // depend on the game language.
        List<AbstractWidget> buttons = Screens.getWidgets((Screen) screen);
        for (AbstractWidget b : buttons) {
            if (LOCK_ON_SERVERS.contains(key(b.getMessage()))) {
                // Locked buttons stay visible but cannot be clicked, and the tooltip explains why.
                b.active = false;
                b.setTooltip(Tooltip.create(
                        Component.literal(
                                "В сборке Sysalin добавление своих серверов выключено.\n" +
                                "Включить можно в настройках лаунчера.")));
            }
        }
        SysalinClient.LOG.info("Список серверов заблокирован настройкой лаунчера");
    }
}
