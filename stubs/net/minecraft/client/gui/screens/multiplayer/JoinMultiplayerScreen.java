// Stand-in for the game's JoinMultiplayerScreen (Minecraft is the host, not served here): vanilla's buttons and
// one saved server, drawn as a row at y 36..71; a click on the row selects it, as in the game.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    private final Screen lastScreen;
    /**
     * The game loads its saved list from disk, while this stub has one fixed entry.
     */
    private final ServerData saved = new ServerData("Sysalin", "play.mc-network.example", ServerData.Type.OTHER);
    private ServerData selected;
    private Button selectButton;
    private Button editButton;
    private Button deleteButton;

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.translatable("multiplayer.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        selectButton = button("selectServer.select", width / 2 - 154, height - 52, 100, b -> join());
        // Direct, Add, Edit and Delete have empty bodies here, where the game opens its
        // direct-connect, edit and confirm screens.
        button("selectServer.direct", width / 2 - 50, height - 52, 100, b -> { });
        button("selectServer.add", width / 2 + 54, height - 52, 100, b -> { });
        editButton = button("selectServer.edit", width / 2 - 154, height - 28, 70, b -> { });
        deleteButton = button("selectServer.delete", width / 2 - 74, height - 28, 70, b -> { });
        button("gui.back", width / 2 + 80, height - 28, 74, b -> minecraft.setScreen(lastScreen));
        updateButtonStatus();
    }

    private Button button(String key, int x, int y, int width, Button.OnPress onPress) {
        return addRenderableWidget(Button.builder(Component.translatable(key), onPress).bounds(x, y, width, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        g.text(font, saved.name + " " + saved.ip + (selected == saved ? " (selected)" : ""), width / 2 - 110, 40, -1);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        if (event.y() >= 36 && event.y() < 72 && Math.abs(event.x() - width / 2) <= 110) {
            System.out.println("selected \"" + saved.name + "\"");
            selected = saved;
            updateButtonStatus();
            return true;
        }
        return super.mouseClicked(event, doubled);
    }

    public void updateButtonStatus() {
        selectButton.active = selected != null;
        editButton.active = selected != null;
        deleteButton.active = selected != null;
    }

    private void join() {
        ConnectScreen.startConnecting(this, minecraft, ServerAddress.parseString(selected.ip), selected, false, null);
    }
}
