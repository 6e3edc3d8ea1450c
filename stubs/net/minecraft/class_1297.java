// Stand-in for Minecraft 1.20.1 Entity (class_1297).
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.loader.impl.Host;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final class_1299<?> type;
    private final class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private final int id = NEXT_ID.incrementAndGet();
    private double x, y, z;
    private float yaw, pitch;
    protected float eyeHeight;
    private boolean removed;
    public String name;
    public int field_6012;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.eyeHeight = method_17682() * 0.85f;
    }

    protected abstract void method_5693();

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    public abstract class_2596<class_2602> method_18002();

    public void method_5773() {
        field_6012++;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.server;
    }

    /**
     * Builds a new object on each call, where the real entity returns its world's shared damage
     * sources.
     */
    public class_8109 method_48923() {
        return new class_8109();
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public int method_5628() {
        return id;
    }

    /**
     * Falls back to the type's id, where the real one returns the UUID string for entities that
     * are not players.
     */
    public String method_5820() {
        return name != null ? name : class_7923.field_41177.method_10221(type).toString();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public class_243 method_5720() {
        double f = pitch * 0.017453292F, g = -yaw * 0.017453292F;
        return new class_243(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }

    public class_243 method_33571() {
        return new class_243(x, y + eyeHeight, z);
    }

    public float method_17681() {
        return type.method_18386().width;
    }

    public float method_17682() {
        return type.method_18386().height;
    }

    public class_238 method_5829() {
        float w = method_17681() / 2;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }

    public double method_5858(class_1297 other) {
        return method_19538().method_1025(other.method_19538());
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public boolean method_5805() {
        return !removed;
    }

    /**
     * Drops the entity from the world's list at once and logs it, where the real discard records a
     * removal reason.
     */
    public void method_31472() {
        removed = true;
        world.entities.remove(this);
        Host.log("removed " + method_5820());
    }
}
