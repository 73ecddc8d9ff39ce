// Stand-in for the game's ConnectScreen (Minecraft is the host, not served here): no network here,
// so the connection is made at once.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;

public final class ConnectScreen {
    private ConnectScreen() {
    }

    /**
     * Parent, quickPlay and transferState are ignored here.
     */
    public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData data,
                                       boolean quickPlay, Object transferState) {
        minecraft.connect(address, data);
    }
}
