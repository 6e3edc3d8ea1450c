// Stand-in for Minecraft 1.20.1 StopSoundS2CPacket (class_2770).
package net.minecraft;

public class class_2770 implements class_2596<class_2602> {
    private final class_2960 sound;
    private final class_3419 category;

    public class_2770(class_2960 sound, class_3419 category) {
        this.sound = sound;
        this.category = category;
    }

    @Override
    public String toString() {
        return "stop_sound " + sound + " " + category;
    }
}
