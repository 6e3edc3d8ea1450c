// Stand-in for Minecraft 1.20.1 EntityAttributes (class_5134).
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_23716 = new class_1320(20, 1, 1024);
    public static final class_1320 field_23719 = new class_1320(0.7, 0, 1024);
}
