// Stand-in for Minecraft 1.20.1 ServerPlayerEntity (class_3222).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(class_1299.field_6097, world, name);
        this.field_13995 = server;
        // Set here, while Minecraft assigns it on connection.
        this.field_13987 = new class_3244(this, null);
    }
}
