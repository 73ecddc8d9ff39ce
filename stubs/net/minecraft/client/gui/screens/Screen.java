// Stand-in for the game's Screen (Minecraft is the host, not served here).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    /** Lays the widgets out anew; Fabric's AFTER_INIT follows, as in the game. */
    protected void rebuildWidgets() {
        widgets.clear();
        init();
        ScreenEvents.AFTER_INIT.handlers().forEach(h -> h.afterInit(minecraft, this, width, height));
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** What Fabric's Screens.getWidgets reads. */
    public List<AbstractWidget> widgets() {
        return widgets;
    }

    /**
     * The base draws nothing, while the game's Screen draws every added renderable widget here, so
     * this call does not draw buttons.
     */
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
    }

    public final void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        extractRenderState(g, mouseX, mouseY, delta);
    }

    /** Presses the visible, active widget under the mouse. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        // The game passes the click to each child's own mouseClicked, which sets focus and plays a
        // sound; here the first widget hit just runs onClick.
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.visible && widget.active && widget.isMouseOver(event.x(), event.y())) {
                System.out.println("pressed \"" + widget.getMessage().getString() + "\"");
                widget.onClick();
                return true;
            }
        }
        return false;
    }
}
