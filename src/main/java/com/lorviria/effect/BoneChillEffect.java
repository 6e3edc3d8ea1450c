/*
 * Status effect that, once applied, lowers the entity's max health by one point per amplifier
 * level and cuts its movement speed by 20% per level. Both changes are attribute modifiers under
 * one fixed UUID. Current health is rescaled so the entity keeps the same fraction of its new
 * maximum. Removal strips both modifiers by that UUID, and no per-tick work is done.
 */
package com.lorviria.effect;

import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_4081;
import net.minecraft.class_5131;
import net.minecraft.class_5134;

public class BoneChillEffect extends class_1291 {
    /**
     * Shared key for both modifiers, so re-applying replaces the old modifiers instead of stacking
     * them, and removal can undo both by one id.
     */
    private static final UUID BONE_CHILL_MODIFIER = UUID.fromString("b0e31111-0000-0000-0000-000000000001");

    public BoneChillEffect() {
        super(class_4081.field_18272, 0x88BBDD);
    }

    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        // Health reduction is handled in method_5555 and applied once
    }

    @Override
    public void method_5555(class_1309 entity, class_5131 attributes, int amplifier) {
        float healthReduction = (amplifier + 1) * 1.0F; // 1 health point per level
        // The ratio is taken before the modifier lowers the maximum. For example, 15 of 20 health
        // (0.75) at amplifier 0 becomes 0.75 × 19 = 14.25.
        float healthPercent = entity.method_6032() / entity.method_6063(); // Get current health as percentage
        
        // Apply health reduction
        if (entity.method_5996(class_5134.field_23716) != null) {
            // Drop any earlier Bone Chill modifier first, so a new amplifier replaces the previous
            // reduction rather than adding to it.
            entity.method_5996(class_5134.field_23716).method_6200(BONE_CHILL_MODIFIER);
            entity.method_5996(class_5134.field_23716).method_26837(
                new class_1322(
                    BONE_CHILL_MODIFIER,
                    "Bone Chill health reduction",
                    -healthReduction,
                    class_1322.class_1323.field_6328
                )
            );
        }
        
        // Update entity's current health to match new max health
        float newMaxHealth = entity.method_6063();
        entity.method_6033(healthPercent * newMaxHealth);
        
        // Apply movement slow based on amplifier
        if (entity.method_5996(class_5134.field_23719) != null) {
            entity.method_5996(class_5134.field_23719).method_6200(BONE_CHILL_MODIFIER);
            // Multiplicative change of -(amplifier + 1) × 0.2: amplifier 0 slows by 20%, amplifier
            // 2 by 60%, and amplifier 4 reaches -1.0.
            entity.method_5996(class_5134.field_23719).method_26837(
                new class_1322(
                    BONE_CHILL_MODIFIER,
                    "Bone Chill slow",
                    -(amplifier + 1) * 0.2, // 20% slow per level
                    class_1322.class_1323.field_6331
                )
            );
        }
        
        super.method_5555(entity, attributes, amplifier);
    }

    @Override
    public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) {
        if (entity.method_5996(class_5134.field_23716) != null) {
            // Removing both modifiers restores max health and speed, but current health is not
            // scaled back up here.
            entity.method_5996(class_5134.field_23716).method_6200(BONE_CHILL_MODIFIER);
        }
        if (entity.method_5996(class_5134.field_23719) != null) {
            entity.method_5996(class_5134.field_23719).method_6200(BONE_CHILL_MODIFIER);
        }
        super.method_5562(entity, attributes, amplifier);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // No per-tick updates; all work happens on apply and on remove.
        return false;
    }

    @Override
    public boolean method_5573() {
        return false;
    }
}
