// Stand-in for the game's ServerAddress (Minecraft is the host, not served here): host and port.
package net.minecraft.client.multiplayer.resolver;

public record ServerAddress(String host, int port) {

    public static ServerAddress parseString(String address) {
        int colon = address.lastIndexOf(':');
        return colon < 0 ? new ServerAddress(address, 25565)
                : new ServerAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
