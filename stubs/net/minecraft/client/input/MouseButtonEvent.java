// Stand-in for the game's MouseButtonEvent (Minecraft is the host, not served here).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
