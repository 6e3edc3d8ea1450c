// Stand-in for Minecraft 1.20.1 AttributeContainer (class_5131): an entity's attribute instances.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5131 {
    private final Map<class_1320, class_1324> instances = new HashMap<>();

    /**
     * Every container holds just these two attributes, whatever the entity.
     */
    public class_5131() {
        instances.put(class_5134.field_23716, new class_1324(class_5134.field_23716));
        instances.put(class_5134.field_23719, new class_1324(class_5134.field_23719));
    }

    public class_1324 method_26842(class_1320 attribute) {
        return instances.get(attribute);
    }
}
