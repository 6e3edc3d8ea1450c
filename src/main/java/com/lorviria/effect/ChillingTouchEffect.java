/*
 * Status effect that, on application, plays a sound at the entity, slows it by 90% through a
 * UUID-keyed speed modifier, and deals 1.0 damage. It then grants a one-second Bone Chill whose
 * amplifier is one above any Bone Chill already present. Repeated touches therefore escalate Bone
 * Chill's max-health and speed penalties. Removal takes away only the slow, and ticking is
 * disabled.
 */
package com.lorviria.effect;

import com.lorviria.LorviRiaMod;

import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_3419;
import net.minecraft.class_4081;
import net.minecraft.class_5131;
import net.minecraft.class_5134;

public class ChillingTouchEffect extends class_1291 {
    /**
     * Kept distinct from Bone Chill's key, so this slow and Bone Chill's slow sit side by side on
     * the speed attribute.
     */
    private static final UUID SLOW_MODIFIER = UUID.fromString("c1111111-0000-0000-0000-000000000001");

    public ChillingTouchEffect() {
        super(class_4081.field_18272, 0x88CCFF);
    }

    @Override
    public void method_5555(class_1309 entity, class_5131 attributes, int amplifier) {
        // Play effect sound when applied
        entity.method_37908().method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                LorviRiaMod.CHILLING_TOUCH_SOUND, class_3419.field_15248, 1.0F, 1.0F);

        // Apply 90% slow
        if (entity.method_5996(class_5134.field_23719) != null) {
            // Clear any previous slow first, so re-applying leaves a single -0.9 modifier.
            entity.method_5996(class_5134.field_23719).method_6200(SLOW_MODIFIER);
            entity.method_5996(class_5134.field_23719).method_26837(
                new class_1322(
                    SLOW_MODIFIER,
                    "Chilling Touch slow",
                    -0.9, // 90% slow
                    class_1322.class_1323.field_6331
                )
            );
        }
        
        // Apply half a heart of initial damage
        entity.method_5643(entity.method_48923().method_48831(), 1.0F);
        
        // Apply Bone Chill effect with increasing amplifier
        class_1293 existingBoneChill = entity.method_6112(LorviRiaMod.BONE_CHILL_EFFECT);
        // With no Bone Chill present the amplifier is 0, and an existing amplifier 2 becomes 3.
        // Because the effect lasts only 20 ticks, the chain keeps growing only if touches land
        // within about a second of each other.
        int newAmplifier = existingBoneChill != null ? existingBoneChill.method_5578() + 1 : 0;
        entity.method_6092(new class_1293(
            LorviRiaMod.BONE_CHILL_EFFECT,
            20, // 1 second duration
            newAmplifier,
            false,
            false,
            false
        ));
        
        super.method_5555(entity, attributes, amplifier);
    }

    @Override
    public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) {
        // Remove slow when effect ends
        if (entity.method_5996(class_5134.field_23719) != null) {
            // Only the slow is undone here; the Bone Chill granted on apply runs out on its own
            // 20-tick duration.
            entity.method_5996(class_5134.field_23719).method_6200(SLOW_MODIFIER);
        }
        super.method_5562(entity, attributes, amplifier);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // No per-tick updates; everything happens on apply and on remove.
        return false;
    }

    @Override
    public boolean method_5573() {
        return false;
    }
}
