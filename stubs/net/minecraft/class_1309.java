// Stand-in for Minecraft 1.20.1 LivingEntity (class_1309): health, attributes and status effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.loader.impl.Host;

public class class_1309 extends class_1297 {
    private final class_5131 attributes = new class_5131();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private float health;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        health = method_6063();
    }

    @Override
    protected void method_5693() {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.method_26842(attribute);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(method_6063(), health));
    }

    public float method_6063() {
        return (float) method_5996(class_5134.field_23716).method_6194();
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    /**
     * Takes the raw amount off health, with none of the real armor, resistance or
     * invulnerability-tick handling.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        method_6033(health - amount);
        Host.log("damage " + amount + " to " + method_5820() + " (" + source + "), health " + health + (health <= 0 ? ", dead" : ""));
        return true;
    }

    public Map<class_1291, class_1293> method_6088() {
        return effects;
    }

    public boolean method_6059(class_1291 effect) {
        return effects.containsKey(effect);
    }

    public class_1293 method_6112(class_1291 effect) {
        return effects.get(effect);
    }

    public boolean method_6092(class_1293 effect) {
        class_1291 type = effect.method_5579();
        class_1293 old = effects.get(type);
        // Unlike the real method, this does not check whether the entity can take this effect.
        if (old == null) {
            effects.put(type, effect);
            Host.log("effect + " + effect + " on " + method_5820());
            if (!method_37908().method_8608()) type.method_5555(this, attributes, effect.method_5578());
            return true;
        }
        if (!old.upgrade(effect)) return false;
        Host.log("effect ^ " + old + " on " + method_5820());
        if (!method_37908().method_8608()) {
            type.method_5562(this, attributes, old.method_5578());
            type.method_5555(this, attributes, old.method_5578());
        }
        return true;
    }

    public boolean method_6016(class_1291 type) {
        class_1293 old = effects.remove(type);
        if (old == null) return false;
        Host.log("effect - " + old + " on " + method_5820());
        if (!method_37908().method_8608()) type.method_5562(this, attributes, old.method_5578());
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        for (class_1293 effect : new ArrayList<>(effects.values())) {
            class_1291 type = effect.method_5579();
            if (effects.get(type) != effect) continue;
            if (effect.duration > 0) {
                if (type.method_5552(effect.duration, effect.method_5578())) type.method_5572(this, effect.method_5578());
                effect.duration--;
            }
            // A duration of -1, which is infinite in the real game, skips the countdown and is
            // removed here on the first tick.
            if (effect.duration <= 0 && effects.get(type) == effect) method_6016(type);
        }
    }
}
