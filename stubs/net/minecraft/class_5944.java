// Stand-in for Minecraft 1.20.1 ShaderProgram (class_5944).
package net.minecraft;

public class class_5944 {
}
