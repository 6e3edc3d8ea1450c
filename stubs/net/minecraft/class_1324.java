// Stand-in for Minecraft 1.20.1 EntityAttributeInstance (class_1324): a base value and modifiers by UUID.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final class_1320 attribute;
    private double base;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute) {
        this.attribute = attribute;
        this.base = attribute.fallback;
    }

    public void method_6192(double value) {
        base = value;
    }

    public void method_26837(class_1322 modifier) {
        if (modifiers.containsKey(modifier.id)) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.id, modifier);
    }

    public void method_6200(UUID id) {
        modifiers.remove(id);
    }

    /**
     * Recomputed on every call, where the real instance caches the value until the base or a
     * modifier changes.
     */
    public double method_6194() {
        double added = base, multiplied;
        for (class_1322 m : modifiers.values()) {
            if (m.operation == class_1322.class_1323.field_6328) added += m.value;
        }
        multiplied = added;
        for (class_1322 m : modifiers.values()) {
            if (m.operation == class_1322.class_1323.field_6330) multiplied += added * m.value;
        }
        for (class_1322 m : modifiers.values()) {
            if (m.operation == class_1322.class_1323.field_6331) multiplied *= 1 + m.value;
        }
        return Math.max(attribute.min, Math.min(attribute.max, multiplied));
    }
}
