// Stand-in for Minecraft 1.20.1 EntitySpawnS2CPacket (class_2604): the spawned entity's id, type and position.
package net.minecraft;

public class class_2604 implements class_2596<class_2602> {
    private final String text;

    public class_2604(class_1297 entity) {
        text = "spawn " + entity.method_5628() + " " + class_7923.field_41177.method_10221(entity.method_5864()) + " " + entity.method_19538();
    }

    @Override
    public String toString() {
        return text;
    }
}
