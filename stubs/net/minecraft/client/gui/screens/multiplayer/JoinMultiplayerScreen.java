// Stand-in for the game's JoinMultiplayerScreen (Minecraft is the host, not served here): vanilla's buttons.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    private final Screen lastScreen;

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.translatable("multiplayer.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        button("selectServer.select", width / 2 - 154, height - 52, 100, b -> { });
        button("selectServer.direct", width / 2 - 50, height - 52, 100, b -> { });
        button("selectServer.add", width / 2 + 54, height - 52, 100, b -> { });
        button("selectServer.edit", width / 2 - 154, height - 28, 70, b -> { });
        button("selectServer.delete", width / 2 - 74, height - 28, 70, b -> { });
        button("gui.back", width / 2 + 80, height - 28, 74, b -> minecraft.setScreen(lastScreen));
    }

    private void button(String key, int x, int y, int width, Button.OnPress onPress) {
        addRenderableWidget(Button.builder(Component.translatable(key), onPress).bounds(x, y, width, 20).build());
    }
}
