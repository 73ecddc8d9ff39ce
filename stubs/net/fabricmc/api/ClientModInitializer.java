// Stand-in for Fabric's ClientModInitializer (Fabric is the host, not served here).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
