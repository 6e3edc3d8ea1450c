// Stand-in for Minecraft 1.20.1 WorldProperties (class_5217).
package net.minecraft;

public interface class_5217 {
    boolean method_152();
}
