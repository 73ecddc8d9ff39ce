// Stand-in for the game's ClientPacketListener (Minecraft is the host, not served here).
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    private final ServerData serverData;

    public ClientPacketListener(ServerData serverData) {
        this.serverData = serverData;
    }

    public ServerData getServerData() {
        return serverData;
    }
}
