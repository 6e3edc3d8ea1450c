// Stand-in for Minecraft 1.20.1 InGameHud (class_329): draws the vanilla health bar.
package net.minecraft;

public class class_329 {
    private static final class_2960 ICONS = new class_2960("textures/gui/icons.png");
    public final class_310 field_2035;
    public int field_2011 = 427;
    public int field_2029 = 240;
    public int ticks;

    public class_329(class_310 client) {
        this.field_2035 = client;
    }

    public int method_1738() {
        return ticks;
    }

    public void method_1760(class_332 context) {
        class_746 player = field_2035.field_1724;
        int hearts = (int) Math.ceil(player.method_6063() / 2);
        for (int i = 0; i < hearts; i++) {
            int x = field_2011 / 2 - 91 + i % 10 * 8, y = field_2029 - 39 - i / 10 * 10;
            context.method_25290(ICONS, x, y, 16, 0, 9, 9, 256, 256);
            if (i * 2 + 1 <= player.method_6032()) {
                context.method_25290(ICONS, x, y, i * 2 + 2 <= player.method_6032() ? 52 : 61, 0, 9, 9, 256, 256);
            }
        }
    }
}
