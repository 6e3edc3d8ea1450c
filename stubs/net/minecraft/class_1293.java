// Stand-in for Minecraft 1.20.1 StatusEffectInstance (class_1293).
package net.minecraft;

public class class_1293 {
    private final class_1291 type;
    int duration;
    private int amplifier;
    private final boolean ambient, showParticles, showIcon;

    public class_1293(class_1291 type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
    }

    public class_1291 method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    /**
     * Unlike the real upgrade, this keeps no weaker hidden effect to resume later and never
     * changes the ambient, particle or icon flags.
     */
    boolean upgrade(class_1293 that) {
        if (that.amplifier > amplifier || that.amplifier == amplifier && that.duration > duration) {
            amplifier = that.amplifier;
            duration = that.duration;
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return class_7923.field_41174.method_10221(type) + " " + amplifier + " " + duration + "t";
    }
}
