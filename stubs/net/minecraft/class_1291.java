// Stand-in for Minecraft 1.20.1 StatusEffect (class_1291).
package net.minecraft;

public class class_1291 {
    private final class_4081 category;

    public class_1291(class_4081 category, int color) {
        this.category = category;
    }

    public void method_5572(class_1309 entity, int amplifier) {
    }

    public boolean method_5552(int duration, int amplifier) {
        return false;
    }

    /**
     * Empty, unlike the real one, which applies the effect's registered attribute modifiers.
     */
    public void method_5555(class_1309 entity, class_5131 attributes, int amplifier) {
    }

    public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) {
    }

    public boolean method_5573() {
        return false;
    }
}
