package ru.sysalin.client.auth;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.resources.Identifier;

import ru.sysalin.client.SysalinClient;
import ru.sysalin.client.SysalinConfig;

/**
 * Клиентская сторона канала LimboAuth.
 *
 * <p>Непустой пакет от сервера — токен, его сохраняем. Пустой пакет — запрос
 * токена, отвечаем сохранённым. Токен отправляется только домашнему серверу.
 */
public final class LimboAuthClient {

    /** Канал LimboAuth. */
    private static final Identifier CHANNEL = Identifier.parse("limboauth:mod/541f59e4256a337ea252bc482a009d46");

    /** Хранилище токенов. */
    private static final Path CONFIG = Path.of("config", "limboauth.yml");

    private LimboAuthClient() {
    }

    /** Хост сервера, запомненный при подключении; сбрасывается при отключении. */
    private static volatile String connectedHost;

    /** Регистрирует канал, обработчик пакета и события подключения. */
    public static void register() {
        if (!SysalinConfig.autoLogin()) {
            return; // автовход выключен — канал ничего не делает
        }
        // Тип пакета регистрируется в обе стороны.
        PayloadTypeRegistry.clientboundPlay().register(LimboAuthPayload.TYPE, LimboAuthPayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(LimboAuthPayload.TYPE, LimboAuthPayload.CODEC);

        // Пакет приходит в сетевом потоке, обработка идёт на главном потоке клиента.
        ClientPlayNetworking.registerGlobalReceiver(LimboAuthPayload.TYPE, (payload, context) -> {
            PacketSender sender = context.responseSender();
            Minecraft client = context.client();
            // The handler is moved onto the client thread, so handle, file access and reading
            // getCurrentServer happen there. Exceptions are logged here so they do not escape into
            // the client task queue.
            client.execute(() -> {
                try {
                    handle(payload, client, sender);
                } catch (Exception e) {
                    SysalinClient.LOG.warn("LimboAuth: не смог обработать пакет: {}", e.toString());
                }
            });
        });

        // Запоминаем и сбрасываем адрес сервера при подключении и отключении.
        ClientPlayConnectionEvents.INIT.register((handler, client) -> connectedHost = addressOf(handler));
        // When there is no current ServerData, currentServer falls back to this host. It is
        // cleared on disconnect so a later server cannot inherit the previous host.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> connectedHost = null);

        SysalinClient.LOG.info("Автовход LimboAuth подключён");
    }

    private static void handle(LimboAuthPayload payload, Minecraft client, PacketSender sender) {
        // The host check runs before the packet is looked at, so a server whose host does not
        // match HOME_SERVER (case ignored) can neither read nor overwrite the stored token.
        String server = currentServer(client);
        if (server == null || !server.equalsIgnoreCase(SysalinClient.HOME_SERVER)) {
            // Чужому серверу токен не отправляем.
            SysalinClient.LOG.info("LimboAuth: сервер {} не наш, токен не отправляю", server);
            return;
        }

        byte[] data = payload.data();
        String key = serverKey(server);

        // An empty packet is the token request. Any non-empty packet replaces the stored token.
        if (data.length == 0) {
            // Пустой пакет — сервер просит токен.
            String token = readToken(key);
            if (token == null) {
                SysalinClient.LOG.info("LimboAuth: токена ещё нет, войди командой /login один раз");
                return;
            }
            // The token is stored as Base64 and decoded back to the exact bytes the server sent.
            // Base64 text has no ':' or spaces, so it fits on one "key: value" line.
            sender.sendPacket(new LimboAuthPayload(Base64.getDecoder().decode(token)));
            SysalinClient.LOG.info("LimboAuth: отправил сохранённый токен");
        } else {
            // Непустой пакет — новый токен от сервера, сохраняем.
            writeToken(key, Base64.getEncoder().encodeToString(data));
            SysalinClient.LOG.info("LimboAuth: токен сохранён, следующий вход будет без пароля");
        }
    }

    /** Хост сервера из ClientPacketListener, иначе null. */
    private static String addressOf(ClientPacketListener handler) {
        ServerData data = handler == null ? null : handler.getServerData();
        return data == null ? null : host(data.ip);
    }

    /**
     * Хост сервера, к которому мы подключены, — или null.
     *
     * <p>Сначала берётся {@code client.getCurrentServer()}, а если он пуст —
     * адрес, запомненный в {@link #connectedHost}.
     */
    private static String currentServer(Minecraft client) {
        ServerData data = client.getCurrentServer();
        String host = host(data == null ? null : data.ip);
        // The live ServerData is preferred. The remembered host is used only when that gives no
        // host.
        return host != null ? host : connectedHost;
    }

    /** Хост из "host:port" или "host" (ванильный ServerData.ip). */
    private static String host(String ip) {
        if (ip == null) {
            return null;
        }
        int colon = ip.indexOf(':');
        // The text before the first ':' is kept. For example, "play.server.example:25565" gives
        // "play.server.example". An empty or blank result gives null.
        String host = (colon >= 0 ? ip.substring(0, colon) : ip).trim();
        return host.isEmpty() ? null : host;
    }

    private static String serverKey(String server) {
        // Example: "Play.Server.Example" becomes "play-server-example", a key with no dots or
        // colons.
        return server.toLowerCase().replace('.', '-').replace(':', '-');
    }

    /** Минимальный разбор блока TOKENS: из config/limboauth.yml. */
    private static Map<String, String> readAll() {
        Map<String, String> out = new LinkedHashMap<>();
        try {
            if (!Files.exists(CONFIG)) {
                return out;
            }
            boolean inTokens = false;
            for (String line : Files.readAllLines(CONFIG, StandardCharsets.UTF_8)) {
                String t = line.strip();
                if (t.startsWith("TOKENS:")) {
                    inTokens = true;
                    continue;
                }
                if (!inTokens) {
                    continue;
                }
                // вышли из блока: пришла новая секция верхнего уровня без отступа
                if (!line.startsWith(" ") && !line.startsWith("\t")) {
                    inTokens = false;
                    continue;
                }
                // Each entry is split at its first colon. Lines without a colon, or with one at
                // position 0, are skipped. A repeated key keeps its last value.
                int i = t.indexOf(':');
                if (i > 0) {
                    out.put(t.substring(0, i).strip(), t.substring(i + 1).strip());
                }
            }
        } catch (Exception e) {
            SysalinClient.LOG.warn("LimboAuth: не прочитался конфиг: {}", e.getMessage());
        }
        return out;
    }

    private static String readToken(String key) {
        String v = readAll().get(key);
        // A missing or blank entry is treated as "no token yet".
        return v == null || v.isBlank() ? null : v;
    }

    private static void writeToken(String key, String value) {
        try {
            Map<String, String> all = readAll();
            all.put(key, value);
            // The file is rewritten with only the TOKENS block. All existing entries are kept in
            // their read order, and the new key is added or replaced.
            StringBuilder sb = new StringBuilder("TOKENS:\n");
            for (Map.Entry<String, String> e : all.entrySet()) {
                sb.append("  ").append(e.getKey()).append(": ").append(e.getValue()).append('\n');
            }
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, sb.toString(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            SysalinClient.LOG.warn("LimboAuth: токен не сохранён: {}", e.getMessage());
        }
    }

}
