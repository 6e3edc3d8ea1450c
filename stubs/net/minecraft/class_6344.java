// Stand-in for Minecraft 1.20.1 EmptyEntityRenderer (class_6344): draws nothing.
package net.minecraft;

public class class_6344<T extends class_1297> extends class_897<T> {
    public class_6344(class_5617.class_5618 context) {
    }
}
