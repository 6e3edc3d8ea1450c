/*
 * Per-tick server-side effect that anchors a target to the spot where it first ticks. On that
 * first tick it records the position, plays a cast sound and applies Bone Chill. Each later tick
 * it measures the distance from the anchor, spawns snow particles and advances a counter. Moving
 * more than 7 blocks away ends the effect. Until counter 80 it deals 0.5 damage every 20 ticks; at
 * 80 it applies a 60-tick stun effect and stops damaging, while Bone Chill is re-applied every 82
 * ticks throughout.
 */
package com.lorviria.effect;

import com.lorviria.LorviRiaMod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2770;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_4081;
import net.minecraft.class_5131;

public class ColdFeetEffect extends class_1291 {
    /**
     * Static maps keyed by entity UUID hold per-entity state for all uses of this effect. A
     * missing start position marks the first tick of a fresh application.
     */
    private static final Map<UUID, class_243> startPositions = new HashMap<>();
    private static final Map<UUID, Boolean> soundPlaying = new HashMap<>();
    private static final Map<UUID, Boolean> isStunned = new HashMap<>();
    private static final Map<UUID, Integer> tickCounters = new HashMap<>();
    
    public ColdFeetEffect() {
        super(class_4081.field_18272, 0x88CCFF);
    }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        // State is kept only on the server; client ticks return without touching the maps.
        if (entity.method_37908().method_8608()) {
            return;
        }
        
        UUID id = entity.method_5667();
        
        // If entity died, clean up
        if (!entity.method_5805()) {
            // For a dead entity, stop the cast sound and drop its anchor and stun flag.
            stopSound(entity);
            startPositions.remove(id);
            isStunned.remove(id);
            return;
        }
        
        // Get the effect instance
        class_1293 effect = entity.method_6112(this);
        // Nothing to do if this effect is no longer on the entity.
        if (effect == null) {
            return;
        }
        
        class_243 startPos = startPositions.get(id);
        class_243 currentPos = entity.method_19538();
        
        // If no start position set, this is the first application
        if (startPos == null) {
            // The current position becomes the anchor that later distance checks measure against.
            startPositions.put(id, currentPos);
            soundPlaying.put(id, true);
            tickCounters.put(id, 0);
            
            // Play initial cast sound
            entity.method_37908().method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                LorviRiaMod.COLD_FEET_CAST, class_3419.field_15248, 1.0F, 1.0F);
            
            // Apply initial bone chill
            applyBoneChill(entity);
            // Returning here means the first tick does no distance check, damage or counting;
            // counting begins on the next tick.
            return;
        }
        
        // Check distance moved
        double distance = currentPos.method_1022(startPos);
        
        // If moved more than 7 blocks, stop all effects
        if (distance > 7.0) {
            // The entity has escaped: stop the sound, forget the anchor, and remove this effect
            // from it.
            stopSound(entity);
            startPositions.remove(id);
            isStunned.remove(id);
            entity.method_6016(this);
            return;
        }
        
        // Only spawn particles on server side
        if (entity.method_37908() instanceof class_3218 serverLevel) {
            // Spawn snow particles above the entity
            if (entity.field_6012 % 5 == 0) {
                // A burst spawns once every 5 ticks of entity age, offset up to ±0.25 blocks
                // horizontally and half a block above the top of the entity.
                double x = entity.method_23317() + (Math.random() - 0.5) * 0.5;
                double y = entity.method_23318() + entity.method_17682() + 0.5;
                double z = entity.method_23321() + (Math.random() - 0.5) * 0.5;
                
                serverLevel.method_14199(
                    class_2398.field_28013,
                    x, y, z,
                    3,
                    0.3, 0.2, 0.3,
                    0.02
                );
            }
        }
        
        boolean stunned = isStunned.getOrDefault(id, false);
        int counter = tickCounters.getOrDefault(id, 0);
        // The counter is pre-incremented, so the first counted tick is 1. The stun starts at 80
        // and the first Bone Chill re-application comes at 82, two ticks later.
        tickCounters.put(id, ++counter);
        
        // Apply bone chill every 82 ticks, also while stunned
        if (counter % 82 == 0) {
            // Any Bone Chill still active is replaced at one amplifier higher. Its 80-tick
            // duration is shorter than the 82-tick interval, so unless another source refreshed
            // it, the amplifier restarts at 0.
            applyBoneChill(entity);
        }
        
        if (!stunned) {
            // Damage every second (20 ticks) - 0.5 damage
            if (counter % 20 == 0) {
                // Damage lands at counters 20, 40, 60 and 80; the last hit comes in the same tick
                // the stun begins.
                entity.method_5643(entity.method_48923().method_48831(), 0.5F);
            }
            
            // After 4 seconds, apply stun
            if (counter >= 80) {
                // Once this flag is set, damage and the stun check stop for the rest of this
                // application, while Bone Chill keeps repeating.
                isStunned.put(id, true);
                
                // Play stun sound
                entity.method_37908().method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                    LorviRiaMod.COLD_FEET_STUN_SOUND, class_3419.field_15248, 1.0F, 1.0F);
                
                // Apply stun effect
                entity.method_6092(new class_1293(
                    LorviRiaMod.COLD_FEET_STUN_EFFECT,
                    60,  // 3 seconds
                    0,
                    false,
                    false,
                    false
                ));
            }
        }
    }
    
    /**
     * If no Bone Chill is present the new one gets amplifier 0; an existing amplifier n becomes n
     * + 1, each lasting 80 ticks.
     */
    private void applyBoneChill(class_1309 entity) {
        class_1293 existingBoneChill = entity.method_6112(LorviRiaMod.BONE_CHILL_EFFECT);
        int newAmplifier = existingBoneChill != null ? existingBoneChill.method_5578() + 1 : 0;
        entity.method_6092(new class_1293(
            LorviRiaMod.BONE_CHILL_EFFECT,
            80,  // 4 seconds
            newAmplifier,
            false,
            false,
            false
        ));
    }
    
    private void stopSound(class_1309 entity) {
        // A non-null removal means the sound was marked as playing. The stop packet for the cast
        // sound's id is then sent at most once per marking, and only to server players.
        if (soundPlaying.remove(entity.method_5667()) != null && entity instanceof class_3222 player) {
            player.field_13987.method_14364(new class_2770(
                LorviRiaMod.COLD_FEET_CAST.method_14833(),
                class_3419.field_15248
            ));
        }
    }
    
    @Override
    public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) {
        // Clears all four maps so a later application starts fresh with a new anchor and a zeroed
        // counter.
        UUID id = entity.method_5667();
        startPositions.remove(id);
        soundPlaying.remove(id);
        isStunned.remove(id);
        tickCounters.remove(id);
        super.method_5562(entity, attributes, amplifier);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // Ticking every game tick is what the counter thresholds rely on: 20 ticks per damage, 80
        // to stun and 82 per Bone Chill.
        return true;
    }

    @Override
    public boolean method_5573() {
        return false;
    }
}
