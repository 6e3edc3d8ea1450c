// Stand-in for Minecraft 1.20.1 ClientWorld (class_638).
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638() {
        super(null, true);
    }

    public Iterable<class_1297> method_18112() {
        return entities;
    }
}
