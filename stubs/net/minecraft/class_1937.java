// Stand-in for Minecraft 1.20.1 World (class_1937): its entities, sounds and particles.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.loader.impl.Host;
import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final List<class_1297> entities = new CopyOnWriteArrayList<>();
    public final Map<String, Integer> particles = new TreeMap<>();
    final MinecraftServer server;
    private final boolean isClient;
    public boolean hardcore;

    protected class_1937(MinecraftServer server, boolean isClient) {
        this.server = server;
        this.isClient = isClient;
    }

    public boolean method_8608() {
        return isClient;
    }

    public class_5217 method_8401() {
        return () -> hardcore;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> cls, class_238 box) {
        return entities.stream().filter(e -> cls.isInstance(e) && e.method_5805() && e.method_5829().method_994(box)).map(cls::cast).toList();
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        Host.log("spawned " + entity.method_5820() + " at " + entity.method_19538());
        return true;
    }

    /**
     * Ignores except, category, volume and pitch, which the real world uses when it sends the
     * sound to players.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        Host.playSound(this, sound.method_14833(), new class_243(x, y, z));
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, sound, category, volume, pitch);
    }

    /**
     * Counts one particle even on a server world, where the real base method does nothing.
     */
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        addParticles(particle, 1);
    }

    protected void addParticles(class_2394 particle, int count) {
        synchronized (particles) {
            particles.merge(particle.toString(), count, Integer::sum);
        }
    }
}
