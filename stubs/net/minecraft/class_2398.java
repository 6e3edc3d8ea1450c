// Stand-in for Minecraft 1.20.1 ParticleTypes (class_2398).
package net.minecraft;

/**
 * Declares five of the game's many particle types.
 */
public class class_2398 {
    public static final class_2400 field_11204 = new class_2400("cloud");
    public static final class_2400 field_11207 = new class_2400("end_rod");
    public static final class_2400 field_17909 = new class_2400("flash");
    public static final class_2400 field_23956 = new class_2400("white_ash");
    public static final class_2400 field_28013 = new class_2400("snowflake");
}
