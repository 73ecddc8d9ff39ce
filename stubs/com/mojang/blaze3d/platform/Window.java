// Stand-in for the game's Window (Minecraft is the host, not served here): a fixed GUI size and a title.
package com.mojang.blaze3d.platform;

public final class Window {
    private String title;

    public Window(String title) {
        this.title = title;
    }

    public int getGuiScaledWidth() {
        return 480;
    }

    public int getGuiScaledHeight() {
        return 270;
    }

    public void setTitle(String title) {
        if (!title.equals(this.title)) {
            System.out.println("window title: " + title);
        }
        this.title = title;
    }
}
