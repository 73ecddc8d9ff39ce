package ru.sysalin.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the start (the loader stand-in, then the game stand-in) as a player does, in a fresh working directory. */
class SysalinClientTest {

    private static final String LOCK_TIP = "tooltip \"В сборке Sysalin добавление своих серверов выключено.\\n"
            + "Включить можно в настройках лаунчера.\"";

    @TempDir
    Path dir;

    private Process start(String... jvmOptions) throws IOException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(List.of(jvmOptions));
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Knot"));
        return new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
    }

    private static void type(Process game, String... commands) throws IOException {
        game.getOutputStream().write((String.join("\n", commands) + "\n").getBytes(UTF_8));
        game.getOutputStream().flush();
    }

    private static String end(Process game) throws Exception {
        game.getOutputStream().close();
        String out = new String(game.getInputStream().readAllBytes(), UTF_8);
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    private String play(String... commands) throws Exception {
        Process game = start();
        type(game, commands);
        return end(game);
    }

    private void config(String file, String text) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config").resolve(file), text, UTF_8);
    }

    private String file(String name) throws IOException {
        Path path = dir.resolve("config").resolve(name);
        return Files.exists(path) ? Files.readString(path, UTF_8) : "";
    }

    /** What a command printed, up to the next command. */
    private static String after(String out, String command) {
        String rest = out.substring(out.indexOf("> " + command + "\n") + command.length() + 3);
        return rest.contains("\n> ") ? rest.substring(0, rest.indexOf("\n> ")) : rest;
    }

    @Test
    void startInitialisesTheModWithEveryMixinApplied() throws Exception {
        String out = play();
        assertTrue(out.contains("Sysalin client: инициализация"), out);
        assertTrue(out.contains("Автовход LimboAuth подключён"), out);
    }

    @Test
    void settingsKeepTheDefaultForABadValue() throws Exception {
        config("sysalin.json", "{\"lockServers\": yes, \"brandMenu\": false, \"autoLogin\": 1}");
        assertTrue(play().contains("Настройки: замок серверов=true, своё меню=false, автовход=true"));
    }

    @Test
    void autoConnectToggleRewritesTheSettings() throws Exception {
        config("sysalin.json", "{\"autoConnect\": false, \"lockServers\": false}");
        String out = play("title", "click 320 120", "title");
        assertTrue(after(out, "click 320 120").contains("pressed \"⏸\""), out);
        assertTrue(out.contains("button \"⏵\" 314 115 26 20"), out);
        assertEquals("{\n  \"lockServers\": false,\n  \"brandMenu\": true,\n  \"autoLogin\": true,\n  \"autoConnect\": true\n}\n",
                file("sysalin.json"));
    }

    @Test
    void startupOverlayIsBrandedAndStaysVanillaInAWorld() throws Exception {
        config("sysalin.json", "{\"autoConnect\": false}");
        String out = play("title", "overlay 1", "join a.example", "overlay 1.0");
        String startup = after(out, "overlay 1");
        assertTrue(startup.startsWith("fill 0 0 480 270 #FF0B0E1A\nblit lunifyclient:textures/gui/logo.png "), startup);
        assertFalse(startup.contains("no such texture") || startup.contains("mojangstudios") || startup.contains("fillGradient"), startup);
        assertTrue(startup.contains("fill 80 181 400 185 #33FFFFFF\nfill 80 181 96 185 #FFF2701E\nfill 96 181 106 185 #FFF2A65A"), startup);
        assertTrue(startup.contains("centeredText \"8%\"") && startup.contains("Ванильное выживание · play.mcserver.example"), startup);
        assertEquals("fill 0 0 480 270 #FFEF323D\nblit minecraft:textures/gui/title/mojangstudios.png 120 105 240 60 (no such texture)",
                after(out, "overlay 1.0").strip());
    }

    @Test
    void titleScreenIsBrandedOnlyWithBrandMenu() throws Exception {
        config("sysalin.json", "{\"autoConnect\": false}");
        String branded = after(play("title"), "title");
        assertTrue(branded.startsWith("fillGradient 0 0 480 118 #E60B0E1A #000B0E1A\nfillGradient 0 212 480 270 #000B0E1A #CC0B0E1A\n"
                + "blit lunifyclient:textures/gui/logo.png 139 22 202 49\nfill 206 77 274 78 #FFF2701E\n"
                + "text \"Sysalin 26.2 · play.mcserver.example\" 2 260"), branded);

        config("sysalin.json", "{\"autoConnect\": false, \"brandMenu\": false}");
        String vanilla = after(play("title"), "title");
        assertTrue(vanilla.startsWith("blit minecraft:textures/gui/title/minecraft.png 112 30 256 44 (no such texture)\n"
                + "centeredText \"Splash!\" 330 70 #FFFFFF00\ntext \"Minecraft 26.2\" 2 260"), vanilla);
        assertTrue(vanilla.contains("button \"menu.multiplayer\" 140 139 200 20 visible active\n"
                + "button \"menu.online\" 140 163 200 20 visible active"), vanilla);
        assertFalse(vanilla.contains("Играть"), vanilla);
    }

    @Test
    void titleMenuPlaysOnTheHomeServer() throws Exception {
        config("sysalin.json", "{\"autoConnect\": false}");
        String out = play("title", "click 150 120", "packet AAEC", "packet");
        assertFalse(after(out, "title").contains("connecting"), out);
        assertTrue(out.contains("button \"menu.singleplayer\" 140 139 200 20 visible active\n"
                + "button \"menu.multiplayer\" 140 139 200 20 hidden active\nbutton \"menu.online\" 140 163 200 20 hidden active\n"
                + "button \"Играть на Sysalin\" 140 115 170 20 visible active\n"
                + "button \"⏸\" 314 115 26 20 visible active tooltip \"Автозаход на сервер при запуске игры\""), out);
        assertTrue(after(out, "click 150 120").contains("connecting to play.mc-network.example:25565"), out);
        assertTrue(after(out, "packet").contains("sent limboauth:mod/541f59e4256a337ea252bc482a009d46 AAEC"), out);
    }

    @Test
    void autoConnectJoinsTheHomeServerOncePerSession() throws Exception {
        String out = play("title", "leave", "title");
        assertTrue(after(out, "title").contains("connecting to play.mc-network.example:25565"), out);
        assertEquals(1, out.split("connecting to").length - 1, out);
    }

    @Test
    void windowTitleIsBrandedOnTheFirstTick() throws Exception {
        assertTrue(after(play("tick", "tick"), "tick").startsWith("window title: Sysalin · Minecraft 26.2\n"));
        String home = play("join mc.sysalin.example", "tick");
        assertTrue(home.contains("window title: Sysalin · play.mc-network.example\n"), home);
    }

    @Test
    void hiddenButtonsShowAfterAClickInTheCornerForTheSession() throws Exception {
        config("sysalin.json", "{\"autoConnect\": false}");
        String out = play("title", "click 201 256", "click 200 255", "title", "click 200 256", "servers", "title");
        String hidden = after(out, "title");
        assertTrue(hidden.contains("\"menu.multiplayer\" 140 139 200 20 hidden"), hidden);
        String shown = out.substring(out.lastIndexOf("> title"));
        assertTrue(shown.contains("\"menu.multiplayer\" 140 163 200 20 visible active\nbutton \"menu.online\" 140 187 200 20 visible"), shown);
        assertEquals(2, out.split("\"menu.online\" 140 163 200 20 hidden").length - 1, out);
    }

    @Test
    void serverListIsLockedByTheSetting() throws Exception {
        String out = play("servers", "click 240 50", "servers", "click 100 225");
        String locked = after(out, "servers");
        String selected = after(out.substring(out.indexOf("selected")), "servers");
        assertTrue(selected.contains("\"selectServer.select\" 86 218 100 20 visible active\n"), selected);
        for (String key : List.of("selectServer.direct", "selectServer.add", "selectServer.edit")) {
            for (String screen : List.of(locked, selected)) {
                assertTrue(screen.matches("(?s).*\"" + key + "\" [0-9 ]+ visible inactive " + java.util.regex.Pattern.quote(LOCK_TIP) + "\n.*"), screen);
            }
        }
        assertTrue(out.contains("connecting to play.mc-network.example:25565"), out);
        config("sysalin.json", "{\"lockServers\": false}");
        String open = play("servers", "click 240 50", "servers");
        assertFalse(open.substring(open.indexOf("selected")).contains("inactive"), open);
    }

    @Test
    void limboAuthStoresAndAnswersTheTokenOnTheHomeServerOnly() throws Exception {
        String out = play("join " + SysalinClient.HOME_SERVER, "packet AAEC/w==", "packet", "leave", "join other.example", "packet", "packet Zm9v");
        assertEquals("TOKENS:\n  " + SysalinClient.HOME_SERVER.replace('.', '-') + ": AAEC/w==\n", file("limboauth.yml"));
        assertTrue(after(out, "packet").contains("sent limboauth:mod/541f59e4256a337ea252bc482a009d46 AAEC/w=="), out);
        assertEquals(1, out.split("sent ").length - 1, out);
    }

    @Test
    void limboAuthDoesNothingWithAutoLoginOff() throws Exception {
        config("sysalin.json", "{\"autoLogin\": false}");
        config("limboauth.yml", "TOKENS:\n  play-mc-network-example: AAEC\n");
        String out = play("join " + SysalinClient.HOME_SERVER, "packet", "packet Zm9v");
        assertFalse(out.contains("sent "), out);
        assertEquals("TOKENS:\n  play-mc-network-example: AAEC\n", file("limboauth.yml"));
    }

    @Test
    void limboAuthMatchesTheHostWithoutCaseAndPortAndKeepsOtherTokens() throws Exception {
        config("limboauth.yml", "TOKENS:\n  other-example: b3RoZXI=\n");
        String out = play("join " + SysalinClient.HOME_SERVER.toUpperCase() + ":25566", "packet dG9rZW4=", "packet");
        assertEquals("TOKENS:\n  other-example: b3RoZXI=\n  " + SysalinClient.HOME_SERVER.replace('.', '-') + ": dG9rZW4=\n",
                file("limboauth.yml"));
        assertTrue(out.contains("sent limboauth:mod/541f59e4256a337ea252bc482a009d46 dG9rZW4="), out);
    }

    /** The online count from a local HTTPS server that the JVM is pointed at; returns the title screens' output. */
    private String titleWithOnline(int online, AtomicInteger requests) throws Exception {
        Path keys = dir.resolve("server.p12");
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-dname", "CN=mc-network.example",
                "-ext", "SAN=dns:mc-network.example", "-keystore", keys.toString(), "-storepass", "secret1").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        Files.writeString(dir.resolve("hosts"), "127.0.0.1 mc-network.example\n");
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(keys.toFile()), "secret1".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "secret1".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Semaphore served = new Semaphore(0);
        server.createContext("/api/cabinet/online", exchange -> {
            byte[] body = ("{\"online\":" + online + "}").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            requests.incrementAndGet();
            served.release();
        });
        server.start();
        try {
            config("sysalin.json", "{\"autoConnect\": false}");
            Process game = start("-Djdk.net.hosts.file=" + dir.resolve("hosts"), "-Djavax.net.ssl.trustStore=" + keys,
                    "-Djavax.net.ssl.trustStorePassword=secret1");
            type(game, "title");
            assertTrue(served.tryAcquire(20, TimeUnit.SECONDS));
            Thread.sleep(300);
            type(game, "title");
            return end(game);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void onlineCountIsFetchedOnceAndShownOnTheTitleScreen() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        String out = titleWithOnline(21, requests);
        assertFalse(after(out, "title").contains("●"), out);
        assertTrue(out.contains("centeredText \"● 21 игрок в сети\" 240 85 #B334D399"), out);
        assertEquals(1, requests.get());
    }

    @Test
    void onlineCountUsesRussianPluralForms() throws Exception {
        for (String expected : List.of("3 игрока", "11 игроков", "13 игроков", "5 игроков")) {
            int n = Integer.parseInt(expected.split(" ")[0]);
            Files.deleteIfExists(dir.resolve("server.p12"));
            assertTrue(titleWithOnline(n, new AtomicInteger()).contains("● " + expected + " в сети"), expected);
        }
    }
}
