// Stand-in for the game's AbstractWidget (Minecraft is the host, not served here).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean visible = true;
    public boolean active = true;
    private final int x;
    private int y;
    private final int width;
    private final int height;
    private Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Bounds only: the game's widget also requires active and visible here, while in this stub
     * Screen.mouseClicked tests those two flags itself.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public abstract void onClick();

    /** One line of the game's button list: label, x, y, width, height, visible, active, tooltip. */
    @Override
    public String toString() {
        return "button \"" + message.getString() + "\" " + x + " " + y + " " + width + " " + height
                + (visible ? " visible" : " hidden") + (active ? " active" : " inactive")
                + (tooltip == null ? "" : " tooltip \"" + tooltip.toString().replace("\n", "\\n") + "\"");
    }
}
