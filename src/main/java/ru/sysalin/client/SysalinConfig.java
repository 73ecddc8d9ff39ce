package ru.sysalin.client;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Настройки клиента Sysalin из {@code config/sysalin.json}.
 *
 * <p>Если файла нет, действуют значения по умолчанию.
 */
public final class SysalinConfig {

    private static final Path FILE = Path.of("config", "sysalin.json");

    /** Режим «только свой сервер». */
    private static boolean lockServers = true;

    /** Своё оформление меню. */
    private static boolean brandMenu = true;

    /** Автовход. */
    private static boolean autoLogin = true;

    /** Автозаход на домашний сервер. */
    private static boolean autoConnect = true;

    private SysalinConfig() {
    }

    /** Читает настройки с диска. Если файла нет, остаются значения по умолчанию. */
    public static void load() {
        // Any read error is caught here. Flags parsed before the error keep their new values, and
        // the rest keep their defaults.
        try {
            if (!Files.exists(FILE)) {
                return;
            }
            String json = Files.readString(FILE, StandardCharsets.UTF_8);
            lockServers = flag(json, "lockServers", lockServers);
            brandMenu = flag(json, "brandMenu", brandMenu);
            autoLogin = flag(json, "autoLogin", autoLogin);
            autoConnect = flag(json, "autoConnect", autoConnect);
            SysalinClient.LOG.info("Настройки: замок серверов={}, своё меню={}, автовход={}", lockServers, brandMenu, autoLogin);
        } catch (Exception e) {
            SysalinClient.LOG.warn("Настройки не прочитались, беру значения по умолчанию: {}", e.getMessage());
        }
    }

    /** Достаёт логическое значение ключа вида "key": true|false. */
    private static boolean flag(String json, String key, boolean fallback) {
        // This is plain text search, not JSON parsing. It uses the first occurrence of the quoted
        // key anywhere in the file, even inside a string value.
        int k = json.indexOf("\"" + key + "\"");
        if (k < 0) {
            return fallback;
        }
        int c = json.indexOf(':', k);
        if (c < 0) {
            return fallback;
        }
        // Only up to 11 characters after the colon are checked. For "autoLogin":   true the tail
        // is "   true" trimmed to "true". If whitespace pushes the word past that window, the
        // fallback is returned.
        String tail = json.substring(c + 1, Math.min(json.length(), c + 12)).trim();
        if (tail.startsWith("true")) {
            return true;
        }
        if (tail.startsWith("false")) {
            return false;
        }
        // Values other than a literal true or false, such as "yes", 1 or null, keep the current
        // value.
        return fallback;
    }

    /** Режим «только свой сервер». */
    public static boolean lockServers() {
        return lockServers;
    }

    /** Своё оформление меню. */
    public static boolean brandMenu() {
        return brandMenu;
    }

    /** Автовход. */
    public static boolean autoLogin() {
        return autoLogin;
    }

    /** Автозаход на домашний сервер. */
    public static boolean autoConnect() {
        return autoConnect;
    }

    /**
     * Включает или выключает автозаход и сохраняет все настройки в файл.
     * Остальные флаги не меняет.
     */
    public static void setAutoConnect(boolean value) {
        autoConnect = value;
        // The whole file is rewritten from the four in-memory flags, so any other keys in it are
        // lost. If the write fails, the new value still holds in memory for this session.
        try {
            Files.createDirectories(FILE.getParent());
            String json = "{\n"
                    + "  \"lockServers\": " + lockServers + ",\n"
                    + "  \"brandMenu\": " + brandMenu + ",\n"
                    + "  \"autoLogin\": " + autoLogin + ",\n"
                    + "  \"autoConnect\": " + autoConnect + "\n"
                    + "}\n";
            Files.writeString(FILE, json, StandardCharsets.UTF_8);
            SysalinClient.LOG.info("Автозаход на сервер: {}", value ? "включён" : "выключен");
        } catch (Exception e) {
            SysalinClient.LOG.warn("Не удалось сохранить настройку: {}", e.getMessage());
        }
    }
}
