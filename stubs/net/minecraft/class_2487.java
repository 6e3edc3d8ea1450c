// Stand-in for Minecraft 1.20.1 NbtCompound (class_2487); no entity here is saved.
package net.minecraft;

public class class_2487 {
}
