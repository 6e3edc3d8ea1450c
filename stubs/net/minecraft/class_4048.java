// Stand-in for Minecraft 1.20.1 EntityDimensions (class_4048).
package net.minecraft;

public class class_4048 {
    public final float width;
    public final float height;

    private class_4048(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static class_4048 method_18384(float width, float height) {
        return new class_4048(width, height);
    }
}
