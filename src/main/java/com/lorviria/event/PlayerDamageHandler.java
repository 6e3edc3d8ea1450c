package com.lorviria.event;

import com.lorviria.LorviRiaMod;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1293;
import net.minecraft.class_3222;

/**
 * Gives Chilling Touch to whatever a player hits. The damage itself is always allowed.
 */
public class PlayerDamageHandler {
    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // A player hurting itself is excluded, and so is damage with no player source.
            if (source.method_5529() instanceof class_3222 player && player != entity) {
                entity.method_6092(new class_1293(LorviRiaMod.CHILLING_TOUCH_EFFECT, 20, 0));
            }
            // True is always returned, so this hook only adds the effect and never cancels a hit.
            return true;
        });
    }
}
