/*
 * A harmful status effect that stops an entity's movement outright. Applying it adds a
 * multiply-total speed modifier of -1.0 under a fixed UUID, and removing it takes that same
 * modifier away, so speed becomes value × (1 - 1.0) = 0. The amplifier is never read, so every
 * level stops movement alike.
 */
package com.lorviria.effect;

import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_4081;
import net.minecraft.class_5131;
import net.minecraft.class_5134;

/**
 * Movement stops entirely while the stun lasts.
 */
public class ColdFeetStunEffect extends class_1291 {
    /**
     * Fixed, so the remove hook finds the exact modifier the apply hook added. It differs from the
     * ice vortex slow's UUID, so both modifiers can sit on one entity at once.
     */
    private static final UUID STUN_MODIFIER = UUID.fromString("c0ff0000-0000-0000-0000-000000000001");

    public ColdFeetStunEffect() {
        super(class_4081.field_18272, 0x88CCFF);
    }

    @Override
    public void method_5555(class_1309 entity, class_5131 attributes, int amplifier) {
        // Entities with no movement speed attribute get no modifier. Removing before adding lets
        // the effect be applied again while its own modifier is still present.
        if (entity.method_5996(class_5134.field_23719) != null) {
            entity.method_5996(class_5134.field_23719).method_6200(STUN_MODIFIER);
            entity.method_5996(class_5134.field_23719).method_26837(
                new class_1322(
                    STUN_MODIFIER,
                    "Cold Feet stun",
                    -1.0,
                    class_1322.class_1323.field_6331
                )
            );
        }
        super.method_5555(entity, attributes, amplifier);
    }

    @Override
    public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) {
        if (entity.method_5996(class_5134.field_23719) != null) {
            entity.method_5996(class_5134.field_23719).method_6200(STUN_MODIFIER);
        }
        super.method_5562(entity, attributes, amplifier);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // False means no per-tick update runs; all the work happens in the apply and remove hooks.
        return false;
    }

    @Override
    public boolean method_5573() {
        return false;
    }
}
