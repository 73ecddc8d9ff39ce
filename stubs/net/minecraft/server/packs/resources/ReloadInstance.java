// Stand-in for the game's ReloadInstance (Minecraft is the host, not served here).
package net.minecraft.server.packs.resources;

/**
 * Declares only getActualProgress; the game's ReloadInstance also declares done and isDone.
 */
public interface ReloadInstance {
    float getActualProgress();
}
