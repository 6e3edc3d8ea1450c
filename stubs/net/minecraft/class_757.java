// Stand-in for Minecraft 1.20.1 GameRenderer (class_757): the shader getters.
package net.minecraft;

public class class_757 {
    private static final class_5944 POSITION_COLOR = new class_5944();
    private static final class_5944 POSITION_COLOR_TEX = new class_5944();

    /**
     * Never null here, even before shaders load.
     */
    public static class_5944 method_34540() {
        return POSITION_COLOR;
    }

    public static class_5944 method_34541() {
        return POSITION_COLOR_TEX;
    }
}
