// Stand-in for Minecraft 1.20.1 EntityRenderer (class_897).
package net.minecraft;

public abstract class class_897<T extends class_1297> {
}
