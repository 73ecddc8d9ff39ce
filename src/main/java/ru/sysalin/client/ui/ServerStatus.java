/*
 * Fetches the player count from a web endpoint on a background thread and turns it into a Russian
 * phrase for the screen. poll() allows one attempt per minute and starts a daemon thread running
 * fetch(), which stores the parsed count in the volatile online field. online() and text() read
 * that field from any thread; it stays -1 until a fetch succeeds.
 */
package ru.sysalin.client.ui;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import ru.sysalin.client.SysalinClient;

/**
 * Онлайн игроков Sysalin: GET /api/cabinet/online → {"online":N}.
 * Запрос не чаще раза в минуту в фоновом потоке.
 */
public final class ServerStatus {
    private static final String URL = "https://mc-network.example/api/cabinet/online";
    private static volatile int online = -1;  // -1 = ещё не узнали
    private static volatile long lastTry = 0L;

    private ServerStatus() {}

    public static int online() { return online; }

    /** Раз в минуту дёрнуть сайт. Вызывать из тика/рендера экрана — внутри throttle. */
    public static void poll() {
        long now = System.currentTimeMillis();
        if (now - lastTry < 60_000) return;
        // The stamp is set before the request starts, so a slow or failed fetch still blocks
        // retries for a full minute.
        lastTry = now;
        Thread t = new Thread(ServerStatus::fetch, "sysalin-online");
        t.setDaemon(true);
        t.start();
    }

    private static void fetch() {
        try {
            HttpClient c = HttpClient.newBuilder()
                    .connectTimeout(Duration.ofSeconds(4)).build();
            HttpRequest r = HttpRequest.newBuilder(URI.create(URL))
                    .timeout(Duration.ofSeconds(5))
                    .header("User-Agent", "SysalinClient").build();
            String body = c.send(r, HttpResponse.BodyHandlers.ofString()).body();
            // {"online":N}
            int i = body.indexOf("\"online\"");
            if (i < 0) return;
            StringBuilder n = new StringBuilder();
            // Scans from the first colon after the key, skipping leading non-digits and stopping
            // at the first non-digit after a digit; {"online": 42} yields 42.
            for (int k = body.indexOf(':', i) + 1; k < body.length(); k++) {
                char ch = body.charAt(k);
                if (Character.isDigit(ch)) n.append(ch);
                else if (n.length() > 0) break;
            }
            // If no digits are found or the request throws, online keeps its previous value.
            if (n.length() > 0) online = Integer.parseInt(n.toString());
        } catch (Exception e) {
            SysalinClient.LOG.debug("онлайн не получен: {}", e.toString());
        }
    }

    /** Текст для экрана: «N игроков в сети» или null, если ещё не узнали. */
    public static String text() {
        int n = online;
        if (n < 0) return null;
        int m10 = n % 10, m100 = n % 100;
        String word;
        // Picks the Russian plural form: 21 gives «игрок», 23 gives «игрока», while 11 and 13 give
        // «игроков».
        if (m10 == 1 && m100 != 11) word = "игрок";
        else if (m10 >= 2 && m10 <= 4 && (m100 < 10 || m100 >= 20)) word = "игрока";
        else word = "игроков";
        return n + " " + word + " в сети";
    }
}
