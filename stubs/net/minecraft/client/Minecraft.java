// Stand-in for the game's Minecraft client (Minecraft is the host, not served here): the screen, the
// window, the connection and the tasks queued for the client thread.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    /** The loaded world (a ClientLevel in the game); null while none is loaded. */
    public Object level;
    public Screen screen;
    private final Window window = new Window("Minecraft 26.2");
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private ServerData currentServer;
    private ClientPacketListener connection;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /**
     * Always queued here until runTasks; the game runs a task at once when called on its own
     * thread.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public void updateTitle() {
        window.setTitle(createTitle());
    }

    /**
     * Fixed here; the game's title also names the play mode.
     */
    private String createTitle() {
        return "Minecraft 26.2";
    }

    /** Joins a server: it becomes the current one, the connection's INIT fires, a world is loaded. */
    public void connect(ServerAddress address, ServerData data) {
        System.out.println("connecting to " + address);
        currentServer = data;
        connection = new ClientPacketListener(data);
        ClientPlayConnectionEvents.INIT.handlers().forEach(h -> h.onPlayInit(connection, this));
        level = new Object();
        setScreen(null);
    }

    /** Leaves the server: DISCONNECT fires, the world is gone, the title screen opens. */
    public void disconnect() {
        System.out.println("disconnected");
        ClientPlayConnectionEvents.DISCONNECT.handlers().forEach(h -> h.onPlayDisconnect(connection, this));
        connection = null;
        currentServer = null;
        level = null;
        setScreen(new TitleScreen());
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.handlers().forEach(h -> h.onEndTick(this));
    }
}
