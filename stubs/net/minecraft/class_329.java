// Stand-in for Minecraft 1.20.1 InGameHud (class_329): draws the vanilla health bar, then the hunger bar.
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

    /**
     * Unlike Minecraft, this draws only heart outlines and plain hearts, then empty hunger
     * outlines, with no armor, air or food level.
     */
    public void method_1760(class_332 context) {
        class_746 player = field_2035.field_1724;
        int x = field_2011 / 2 - 91, y = field_2029 - 39;
        method_37298(context, player, x, y, 10, -1, player.method_6063(), (int) player.method_6032(), (int) player.method_6032(), 0, false);
        for (int i = 0; i < 10; i++) {
            context.method_25290(ICONS, x + 182 - i * 8 - 9, y, 16, 27, 9, 9, 256, 256);
        }
    }

    private void method_37298(class_332 context, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex, float maxHealth, int lastHealth, int health, int absorption, boolean blinking) {
        int hearts = (int) Math.ceil(maxHealth / 2);
        for (int i = 0; i < hearts; i++) {
            int hx = x + i % 10 * 8, hy = y - i / 10 * lines;
            context.method_25290(ICONS, hx, hy, 16, 0, 9, 9, 256, 256);
            if (i * 2 + 1 <= health) {
                context.method_25290(ICONS, hx, hy, i * 2 + 2 <= health ? 52 : 61, 0, 9, 9, 256, 256);
            }
        }
    }
}
