// Stand-in for Minecraft 1.20.1 EntityAttributeModifier (class_1322).
package net.minecraft;

import java.util.UUID;

public class class_1322 {
    final UUID id;
    final double value;
    final class_1323 operation;

    /**
     * The name is dropped, where the real modifier keeps it.
     */
    public class_1322(UUID id, String name, double value, class_1323 operation) {
        this.id = id;
        this.value = value;
        this.operation = operation;
    }

    public enum class_1323 {
        field_6328, field_6330, field_6331
    }
}
