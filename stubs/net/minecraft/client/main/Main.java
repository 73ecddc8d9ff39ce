// Stand-in for the game's start (Minecraft is the host, not served here). It reads a player's actions as typed
// commands, one a line, from standard input, and prints what happens; the README lists the commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class Main {
    private Main() {
    }

    /**
     * Unlike the game's Main, which parses launch options and runs the render loop, this reads
     * commands and runs the queued client tasks once after each command line rather than every
     * frame.
     */
    public static void main(String[] args) throws IOException {
        Minecraft mc = new Minecraft();
        float[] progress = {0f};
        LoadingOverlay overlay = new LoadingOverlay(mc, () -> progress[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+");
            System.out.println("> " + line.trim());
            try {
                switch (a[0]) {
                    case "overlay" -> {
                        progress[0] = Float.parseFloat(a[1]);
                        overlay.extractRenderState(graphics(mc), 0, 0, 0f);
                    }
                    case "title" -> {
                        if (!(mc.screen instanceof TitleScreen)) {
                            mc.setScreen(new TitleScreen());
                        }
                        show(mc);
                    }
                    case "click" -> {
                        if (mc.screen != null) {
                            mc.screen.mouseClicked(new MouseButtonEvent(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0), false);
                        }
                    }
                    case "servers" -> {
                        if (!(mc.screen instanceof JoinMultiplayerScreen)) {
                            mc.setScreen(new JoinMultiplayerScreen(mc.screen));
                        }
                        show(mc);
                    }
                    case "join" -> mc.connect(ServerAddress.parseString(a[1]), new ServerData(a[1], a[1], ServerData.Type.OTHER));
                    case "packet" -> packet(mc, a.length > 1 ? Base64.getDecoder().decode(a[1]) : new byte[0]);
                    case "leave" -> mc.disconnect();
                    // One tick per command, where the game ticks twenty times a second.
                    case "tick" -> mc.tick();
                    case "" -> { }
                    default -> System.out.println("unknown command: " + a[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("bad command: " + e);
            }
            mc.runTasks();
        }
    }

    private static GuiGraphicsExtractor graphics(Minecraft mc) {
        return new GuiGraphicsExtractor(mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
    }

    /** Draws the open screen, then lists its buttons. */
    private static void show(Minecraft mc) {
        if (mc.screen == null) {
            System.out.println("no screen open");
            return;
        }
        mc.screen.extractRenderStateWithTooltipAndSubtitles(graphics(mc), 0, 0, 0f);
        for (AbstractWidget widget : mc.screen.widgets()) {
            System.out.println(widget);
        }
    }

    /** The server sends these bytes on the LimboAuth channel; what the client answers is printed as Base64. */
    private static void packet(Minecraft mc, byte[] data) {
        Identifier channel = ClientPlayNetworking.channels().stream()
                .filter(id -> id.namespace().equals("limboauth")).findFirst().orElse(null);
        if (channel == null || mc.getConnection() == null) {
            System.out.println(channel == null ? "nothing listens on the LimboAuth channel" : "not connected");
            return;
        }
        PacketSender sender = reply -> {
            RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf(new byte[0]);
            PayloadTypeRegistry.serverboundPlay().encode(reply, out);
            System.out.println("sent " + reply.type().id() + " " + Base64.getEncoder().encodeToString(out.toByteArray()));
        };
        CustomPacketPayload payload = PayloadTypeRegistry.clientboundPlay().decode(channel, new RegistryFriendlyByteBuf(data));
        ClientPlayNetworking.receive(payload, new ClientPlayNetworking.Context(mc, sender));
    }
}
