/*
 * Tests the ice vortex end to end. It spawns at its target, chills, damages and halves the speed
 * of entities inside it, never touches its caster, and disappears after about six seconds.
 */
package com.lorviria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorviria.entity.IceVortexEntity;

import net.minecraft.class_1309;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class VortexTest extends HostTest {
    private static double slowedByBoneChill(class_1309 entity) throws Exception {
        return on(() -> {
            double speed = entity.method_5996(class_5134.field_23719).method_6194();
            // Divides out Bone Chill's factor 1 - 0.2 × (level + 1), leaving only the other
            // modifiers. At level 0, 0.28 / 0.8 = 0.35.
            return entity.method_6059(LorviRiaMod.BONE_CHILL_EFFECT)
                    ? speed / (1 - 0.2 * (entity.method_6112(LorviRiaMod.BONE_CHILL_EFFECT).method_5578() + 1)) : speed;
        });
    }

    private static boolean vortexAlive() {
        return host.world.entities.stream().anyMatch(IceVortexEntity.class::isInstance);
    }

    @Test
    void vortexChillsDamagesAndSlowsAllButItsOwnerForSixSeconds() throws Exception {
        class_1309 victim = summon("Victim", 0, 64, 1);
        assertEquals("result 1", run("/icevortex Victim"));
        until(VortexTest::vortexAlive);
        assertEquals(1, logged("spawned lorviria:ice_vortex at (0.00, 64.00, 1.00)"));
        assertEquals(1, logged("sound lorviria:ice_vortex_loop"));
        assertEquals(1, logged("effect + lorviria:bone_chill 0 80t on Victim"));
        host.waitTicks(20);
        assertEquals(1, logged("damage 0.5 to Victim"));
        // 0.35 is the base 0.7 halved by the vortex slow.
        assertEquals(0.35, slowedByBoneChill(victim), 1e-6);
        assertTrue(on(() -> host.player.method_6088().isEmpty()));
        host.waitTicks(70);
        assertTrue(on(VortexTest::vortexAlive));
        host.waitTicks(35);
        // The vortex is still alive at 90 ticks and gone by 125, after six 0.5 hits.
        assertFalse(on(VortexTest::vortexAlive));
        assertEquals(6, logged("damage 0.5 to Victim"));
        assertEquals(0, logged("to Player"));
        host.waitTicks(42);
        // Once the vortex is gone its slow is removed and speed returns to 0.7.
        assertEquals(0.7, slowedByBoneChill(victim), 1e-6);
    }
}
