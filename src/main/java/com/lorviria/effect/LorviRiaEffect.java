package com.lorviria.effect;

import com.lorviria.LorviRiaMod;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_4081;
import net.minecraft.class_5131;

/**
 * Random and soundCooldown are instance fields, so every entity that shares this effect also
 * shares the sound timer.
 */
public class LorviRiaEffect extends class_1291 {
    private final Random random = new Random();
    private int soundCooldown = 0;
    private static final Map<UUID, Float> healthMap = new HashMap<>();
    
    public LorviRiaEffect() {
        super(class_4081.field_18272, 0x88CCFF);
    }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        // Apply Bone Chill effect
        if (entity.field_6012 % 82 == 0) {
            class_1293 existingBoneChill = entity.method_6112(LorviRiaMod.BONE_CHILL_EFFECT);
            int newAmplifier = existingBoneChill != null ? existingBoneChill.method_5578() + 1 : 0;
            entity.method_6092(new class_1293(
                LorviRiaMod.BONE_CHILL_EFFECT,
                80, // 4 seconds
                newAmplifier,
                false, // Not ambient
                false, // No particles
                false  // No icon
            ));
        }

        // Don't do anything if the entity is dead
        if (!entity.method_5805() || entity.method_6032() <= 0.0F) {
            healthMap.remove(entity.method_5667());
            return;
        }

        // Check if health is being unexpectedly modified
        UUID id = entity.method_5667();
        Float lastHealth = healthMap.get(id);
        float currentHealth = entity.method_6032();
        float maxHealth = entity.method_6063();
        
        // Reset the stored health while the effect is still fresh
        class_1293 instance = entity.method_6112(this);
        // While more than 355 ticks remain, stored health is cleared each tick, so healing is
        // blocked only after that point.
        if (instance != null && instance.method_5584() > 355) {
            healthMap.remove(id);
            lastHealth = null;
        }
        
        // If we have a stored health value and current health is higher, reset it
        if (lastHealth != null && currentHealth > lastHealth) {
            entity.method_6033(lastHealth);
            currentHealth = lastHealth;
        }
        
        // Always update our stored health value, but cap it at max health
        healthMap.put(id, Math.min(currentHealth, maxHealth));
        
        // Calculate current health as a percentage of max health
        float healthPercent = currentHealth / maxHealth;
        
        // Spawn ice blue particles on the entity
        spawnIceParticles(entity);
        
        // Play memetic ice sounds
        playIceSounds(entity);
        
        // Initial damage to bring health below 20%
        if (healthPercent > 0.2F) {
            // Deal damage every second to bring health below 20%
            if (entity.field_6012 % 20 == 0) {
                entity.method_5643(entity.method_48923().method_48831(), 0.2F);
            }
        } else {
            // Instant death when health is at or below 20%
            entity.method_5643(entity.method_48923().method_48831(), 1.0E7F);
        }
    }

    @Override
    public void method_5562(class_1309 entity, class_5131 attributeMap, int amplifier) {
        healthMap.remove(entity.method_5667());
        super.method_5562(entity, attributeMap, amplifier);
    }

    private void spawnIceParticles(class_1309 entity) {
        if (entity.method_37908() instanceof class_3218 serverLevel) {
            class_243 pos = entity.method_19538();
            double entityHeight = entity.method_17682();
            double entityWidth = entity.method_17681();
            
            // Spawn particles around the entity
            for (int i = 0; i < 3; i++) {
                double angle = random.nextDouble() * Math.PI * 2;
                // Particles sit on a ring at 0.8 times the entity's width around its position.
                double radius = entityWidth * 0.8;
                double x = pos.field_1352 + Math.cos(angle) * radius;
                double y = pos.field_1351 + random.nextDouble() * entityHeight;
                double z = pos.field_1350 + Math.sin(angle) * radius;
                
                serverLevel.method_14199(
                    class_2398.field_28013,
                    x, y, z,
                    1,
                    0, 0, 0,
                    0
                );
                
                // About one in three ring particles also spawns a second particle type.
                if (random.nextInt(3) == 0) {
                    serverLevel.method_14199(
                        class_2398.field_11207,
                        x, y, z,
                        1,
                        0, 0, 0,
                        0
                    );
                }
            }
            
            // Spawn particles near feet
            for (int i = 0; i < 2; i++) {
                double x = pos.field_1352 + (random.nextDouble() - 0.5) * entityWidth;
                double y = pos.field_1351 + 0.1;
                double z = pos.field_1350 + (random.nextDouble() - 0.5) * entityWidth;
                
                serverLevel.method_14199(
                    class_2398.field_11204,
                    x, y, z,
                    1,
                    0, 0, 0,
                    0.1
                );
            }
            
            // Intensify particles when at or below 20% health
            if (entity.method_6032() / entity.method_6063() <= 0.2F) {
                // At 20% health or less, five more pairs of particles spread over twice the
                // entity's width.
                for (int i = 0; i < 5; i++) {
                    double x = pos.field_1352 + (random.nextDouble() - 0.5) * entityWidth * 2;
                    double y = pos.field_1351 + random.nextDouble() * entityHeight;
                    double z = pos.field_1350 + (random.nextDouble() - 0.5) * entityWidth * 2;
                    
                    serverLevel.method_14199(
                        class_2398.field_28013,
                        x, y, z,
                        1,
                        0.1, 0.1, 0.1,
                        0.01
                    );
                    
                    serverLevel.method_14199(
                        class_2398.field_23956,
                        x, y, z,
                        1,
                        0, 0, 0,
                        0.02
                    );
                }
            }
        }
    }
    
    private void playIceSounds(class_1309 entity) {
        // While the cooldown is positive it only counts down, so a sound plays every 21 to 40
        // calls.
        if (soundCooldown <= 0) {
            // Play a random memetic ice sound
            int soundIndex = random.nextInt(LorviRiaMod.ICE_SOUNDS.length);
            entity.method_37908().method_8396(
                null,
                entity.method_24515(),
                LorviRiaMod.ICE_SOUNDS[soundIndex],
                class_3419.field_15248,
                0.3F,
                0.8F + random.nextFloat() * 0.4F // Random pitch between 0.8 and 1.2
            );
            
            // Reset cooldown to a random interval (1-2 seconds)
            soundCooldown = 20 + random.nextInt(20);
        } else {
            soundCooldown--;
        }
    }
    
    /**
     * Ticks every game tick; the 20- and 82-tick timings above come from entity age.
     */
    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;  // Tick every game tick for this effect
    }

    @Override
    public boolean method_5573() {
        return false;
    }
}
