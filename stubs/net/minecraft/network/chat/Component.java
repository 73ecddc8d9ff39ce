// Stand-in for the game's chat Component (Minecraft is the host, not served here): literal text or a translation key.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public final class Component {
    private final Object contents;

    private Component(Object contents) {
        this.contents = contents;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        return new Component(new TranslatableContents(key));
    }

    public Object getContents() {
        return contents;
    }

    /** The text, or the translation key: the stand-in has no language files. */
    public String getString() {
        return contents.toString();
    }
}
