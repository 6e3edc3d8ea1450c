// Stand-in for Minecraft 1.20.1 EntityAttribute (class_1320), with the clamped range of its subclass.
package net.minecraft;

public class class_1320 {
    final double fallback, min, max;

    public class_1320(double fallback, double min, double max) {
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }
}
