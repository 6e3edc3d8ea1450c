// Stand-in for Minecraft 1.20.1 ServerPlayNetworkHandler (class_3244): a player's connection, with its client if it has one.
package net.minecraft;

import net.fabricmc.loader.impl.Host;

public class class_3244 {
    public final class_3222 field_14140;
    public final class_310 client;

    public class_3244(class_3222 player, class_310 client) {
        this.field_14140 = player;
        this.client = client;
    }

    public void method_14364(class_2596<?> packet) {
        Host.log("packet " + packet + " -> " + field_14140.method_5820());
    }
}
