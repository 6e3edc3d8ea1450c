// Stand-in for Minecraft 1.20.1 PlayerEntity (class_1657).
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    /**
     * Takes a plain name, where the real player takes a game profile.
     */
    public class_1657(class_1299<?> type, class_1937 world, String name) {
        super(type, world);
        this.name = name;
        this.eyeHeight = 1.62f;
        method_5996(class_5134.field_23719).method_6192(0.1);
    }
}
