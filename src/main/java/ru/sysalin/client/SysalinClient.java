package ru.sysalin.client;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.sysalin.client.auth.LimboAuthClient;
import ru.sysalin.client.ui.Branding;
import ru.sysalin.client.ui.MenuTweaks;

/**
 * Точка входа клиентского мода Sysalin.
 *
 * <p>Загружает настройки, подключает автовход LimboAuth и оформление меню.
 */
public class SysalinClient implements ClientModInitializer {

    /** Идентификатор мода. */
    public static final String MOD_ID = "sysalin";

    /** Общий логгер. */
    public static final Logger LOG = LoggerFactory.getLogger("Sysalin");

    /** Домашний сервер. */
    public static final String HOME_SERVER = "play.mc-network.example";

    @Override
    public void onInitializeClient() {
        // Settings are read before the registrations below, so the flags in SysalinConfig already
        // hold their file values when those register calls run.
        LOG.info("Sysalin client: инициализация");

        // Настройки из config/sysalin.json.
        SysalinConfig.load();

        // Автовход LimboAuth.
        LimboAuthClient.register();

        // Оформление меню.
        Branding.register();
        // Branding and MenuTweaks are registered after the LimboAuth channel and after settings
        // are loaded.
        MenuTweaks.register();
    }
}
