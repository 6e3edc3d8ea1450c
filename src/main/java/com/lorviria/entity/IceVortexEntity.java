/*
 * Runs a short-lived stationary area effect. On the server, each tick advances a life counter. At
 * fixed counts it finds living entities in the entity's box grown by 1.5 blocks, skips the owner
 * given through setOwner, and applies damage and status effects. The entity removes itself after
 * 120 ticks. Each tick it also spawns snowflake and rising particles from the server level for
 * clients to see.
 */
package com.lorviria.entity;

import com.lorviria.LorviRiaMod;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_3218;

/**
 * A stationary vortex AoE.
 * Lasts 6 seconds. Deals 0.5 damage every 20 ticks to nearby living entities (except the owner).
 * Applies Bone-Chill stacks and the Ice Vortex effect.
 */
public class IceVortexEntity extends class_1297 {

    /**
     * Counts server ticks lived; the first server tick makes it 1, so the life == 1, modulo-20 and
     * modulo-82 checks are all measured from spawn.
     */
    private int life = 0;
    private static final int DURATION = 120; // 6 seconds
    /**
     * Null means no entity is excluded from the loops below.
     */
    private class_1309 owner;

    public IceVortexEntity(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public void setOwner(class_1309 owner) {
        this.owner = owner;
    }

    @Override
    protected void method_5693() {}

    @Override
    protected void method_5749(class_2487 tag) {}

    @Override
    protected void method_5652(class_2487 tag) {}

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // The counter, damage and effects sit inside this branch, so they run only on the server
        // side and never on clients.
        if (!method_37908().method_8608()) {
            life++;

            // The check uses >, so ticks 1 through 120 all run and removal happens on tick 121;
            // damage therefore lands at 20, 40, 60, 80, 100 and 120, six hits of 0.5 in all.
            if (life > DURATION) {
                method_31472();
                return;
            }

            // Apply Bone-Chill on first tick to all nearby (skip owner)
            if (life == 1) {
                for (class_1309 entity : method_37908().method_18467(
                        class_1309.class, method_5829().method_1014(1.5))) {
                    if (owner != null && entity == owner) continue;
                    // Manually apply Bone-Chill
                    class_1293 existing = entity.method_6112(LorviRiaMod.BONE_CHILL_EFFECT);
                    // Raises the amplifier by one over what the target already has, or starts at
                    // 0; a target holding amplifier 0 gets amplifier 1, with a fresh 80-tick
                    // duration.
                    int newLevel = (existing != null) ? existing.method_5578() + 1 : 0;
                    entity.method_6092(new class_1293(LorviRiaMod.BONE_CHILL_EFFECT, 80, newLevel, false, true, true));
                }
            }

            // Damage + Ice Vortex effect: 0.5 damage every 20 ticks
            if (life % 20 == 0) {
                for (class_1309 entity : method_37908().method_18467(
                        class_1309.class, method_5829().method_1014(1.5))) {
                    if (owner != null && entity == owner) continue;
                    entity.method_5643(method_48923().method_48831(), 0.5f);
                    // Apply Ice Vortex effect
                    entity.method_6092(new class_1293(
                            LorviRiaMod.ICE_VORTEX_EFFECT, 40, 0, false, false, false));
                }
            }

            // Bone-Chill stacking every 82 ticks
            if (life % 82 == 0) {
                // Within a 120-tick life, 82 is the only multiple of 82 reached, so this second
                // stacking pass happens exactly once.
                for (class_1309 entity : method_37908().method_18467(
                        class_1309.class, method_5829().method_1014(1.5))) {
                    if (owner != null && entity == owner) continue;
                    class_1293 existing = entity.method_6112(LorviRiaMod.BONE_CHILL_EFFECT);
                    int newLevel = (existing != null) ? existing.method_5578() + 1 : 0;
                    entity.method_6092(new class_1293(LorviRiaMod.BONE_CHILL_EFFECT, 80, newLevel, false, false, false));
                }
            }
        } // End of server-side logic

        // Particle swirl, sent from the server to clients
        if (method_37908() instanceof class_3218 serverLevel) {
            double yLevel = method_23318() + 0.1;

            // Swirling ring of snowflakes
            for (int i = 0; i < 12; i++) {
                // field_6012 grows each tick, so the 0.2 factor turns the ring over time while
                // each i adds a fixed angular offset.
                double angle = field_6012 * 0.2 + (Math.PI * 2 * i / 8.0);
                // The sine term ranges over minus and plus 0.3, so the radius swings between 0.9
                // and 1.5 blocks.
                double radius = 1.2 + Math.sin(field_6012 * 0.1 + i) * 0.3;
                double px = method_23317() + Math.cos(angle) * radius;
                double pz = method_23321() + Math.sin(angle) * radius;
                serverLevel.method_14199(
                        class_2398.field_28013,
                        px, yLevel + i * 0.05, pz,
                        1, 0, 0.05, 0, 0.02
                );
            }

            // Rising particles
            for (int i = 0; i < 5; i++) {
                // Random offsets fall within 0.75 blocks of the center on x and z.
                double px = method_23317() + (Math.random() - 0.5) * 1.5;
                double pz = method_23321() + (Math.random() - 0.5) * 1.5;
                serverLevel.method_14199(
                        class_2398.field_11204,
                        px, yLevel, pz,
                        1, 0, 0.08, 0, 0.01
                );
            }

            // Particles at the edge
            if (field_6012 % 3 == 0) {
                // Runs on every third value of field_6012 and places one particle at a random
                // angle 1.8 blocks from the center.
                double angle = Math.random() * Math.PI * 2;
                double px = method_23317() + Math.cos(angle) * 1.8;
                double pz = method_23321() + Math.sin(angle) * 1.8;
                serverLevel.method_14199(
                        class_2398.field_11207,
                        px, yLevel + 0.3, pz,
                        1, 0, 0.02, 0, 0.0
                );
            }
        }
    }
}
