package ru.sysalin.client.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;

import ru.sysalin.client.SysalinClient;

/**
 * Логика кнопок своего меню: прямое подключение к нашему серверу.
 */
public final class SysalinMenu {

    private SysalinMenu() {}

    /** Прямое подключение к нашему серверу — без окна «Сетевые игры». */
    public static void connectHome(Minecraft client) {
        if (client == null) return;
        // Both the display entry and the parsed address name the same host, so they always agree.
        ServerData data = new ServerData("Sysalin", SysalinClient.HOME_SERVER, ServerData.Type.OTHER);
        ServerAddress addr =
                ServerAddress.parseString(SysalinClient.HOME_SERVER);
        // A new title screen is passed as the parent, so backing out of the connection lands on
        // the title screen.
        ConnectScreen.startConnecting(
                new TitleScreen(), client, addr, data, false, null);
    }
}
