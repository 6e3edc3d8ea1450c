// Stand-in for Minecraft 1.20.1 EntityType (class_1299): a factory and a size.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>((type, world) -> null, class_1311.field_17715, class_4048.method_18384(0.6f, 1.8f));
    private final class_4049<T> factory;
    private final class_4048 dimensions;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    /**
     * Calls the factory without the feature-flag check through which the real create can return
     * null.
     */
    public T method_5883(class_1937 world) {
        return factory.method_18005(this, world);
    }

    public class_4048 method_18386() {
        return dimensions;
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T method_18005(class_1299<T> type, class_1937 world);
    }
}
