// Stand-in for Minecraft 1.20.1 ServerWorld (class_3218).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server) {
        super(server, false);
    }

    /**
     * Returns count, not the players reached, unlike Minecraft.
     */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        addParticles(particle, count);
        return count;
    }
}
