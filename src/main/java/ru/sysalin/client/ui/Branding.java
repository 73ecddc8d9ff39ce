package ru.sysalin.client.ui;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

import ru.sysalin.client.SysalinClient;

/**
 * Заголовок окна игры: «Sysalin · …». Обновляется один раз на первом тике,
 * когда окно уже создано.
 */
public final class Branding {

    private Branding() {}

    private static boolean titleApplied = false;

    /**
     * Registers a one-shot end-of-tick hook; the flag keeps later ticks from re-running the title
     * update.
     */
    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (titleApplied) return;
            // Before the window exists there is nothing to retitle, so the flag stays unset and
            // the next tick retries.
            if (client == null || client.getWindow() == null) return;
            // Ставим заголовок один раз.
            titleApplied = true;
            // Any failure is only logged; the flag is already set, so the update is never retried.
            try {
                client.updateTitle();
                SysalinClient.LOG.info("Заголовок окна обновлён");
            } catch (Throwable t) {
                SysalinClient.LOG.warn("Не удалось обновить заголовок: {}", t.toString());
            }
        });
    }

    /** Заголовок окна — «Sysalin · адрес» на нашем сервере, иначе «Sysalin · » + ванильный заголовок. */
    public static String windowTitle(String vanilla) {
        Minecraft mc = Minecraft.getInstance();
        String server = null;
        try {
            ServerData d = mc.getCurrentServer();
            // The check is a case-insensitive substring test, so any address containing "sysalin"
            // gets the fixed home title.
            if (d != null && d.ip != null) server = d.ip;
        } catch (Throwable ignored) {}
        if (server != null && server.toLowerCase().contains("sysalin")) return "Sysalin · " + SysalinClient.HOME_SERVER;
        // A null vanilla title falls back to "Minecraft".
        return "Sysalin · " + (vanilla == null ? "Minecraft" : vanilla);
    }
}
