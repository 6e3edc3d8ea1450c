/*
 * Tests Cold Feet, a timed chill on a target that deals small damage. It ends if the target moves
 * too far away, and turns into a full stun if it runs long enough. Each test drives commands
 * through the host and reads both the log and the live movement speed attribute.
 */
package com.lorviria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.class_1309;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class ColdFeetTest extends HostTest {
    private static double speed(class_1309 entity) throws Exception {
        // The attribute's value with all modifiers applied, so a stun reads as exactly 0.
        return on(() -> entity.method_5996(class_5134.field_23719).method_6194());
    }

    @Test
    void coldFeetChillsDamagesThenStunsAfterFourSeconds() throws Exception {
        class_1309 walker = summon("Walker", 0, 64, 3);
        assertEquals("result 1", run("/coldfeet Walker"));
        until(() -> walker.method_6059(LorviRiaMod.COLD_FEET_EFFECT));
        assertEquals(1, logged("effect + lorviria:cold_feet 0 140t on Walker"));
        assertEquals(2, logged("sound lorviria:cold_feet_cast at (0.00, 64.00, 3.00)"));
        assertEquals(1, logged("effect + lorviria:bone_chill 0 80t on Walker"));
        host.waitTicks(70);
        // At 70 ticks there is no stun yet. By 85 ticks there have been four 0.5 hits, the stun
        // sound, a 60-tick stun and a second Bone Chill.
        assertEquals(0, logged("cold_feet_stun 0 60t on Walker"));
        host.waitTicks(15);
        assertEquals(4, logged("damage 0.5 to Walker"));
        assertEquals(1, logged("sound lorviria:cold_feet_stun at (0.00, 64.00, 3.00)"));
        assertEquals(1, logged("effect + lorviria:cold_feet_stun 0 60t on Walker"));
        assertEquals(2, logged("effect + lorviria:bone_chill 0 80t on Walker"));
        assertEquals(0, speed(walker));
        host.waitTicks(60);
        // After the 60-tick stun, 0.7 × 0.8 = 0.56 matches the base speed with one Bone Chill
        // level still on.
        assertEquals(0.7 * 0.8, speed(walker), 1e-6);
    }

    @Test
    void aStunnedPlayerCannotUseActivePowers() throws Exception {
        run("effect Player lorviria:cold_feet_stun 40");
        assertEquals(0, speed(host.player));
        run("power");
        assertEquals(1, logged("apoli: powers synced for Player"));
        // Powers still sync while stunned, but none are used. After 41 ticks the 40-tick stun is
        // gone and use succeeds.
        assertEquals(0, logged("apoli: active powers used"));
        host.waitTicks(41);
        run("power");
        assertEquals(1, logged("apoli: active powers used by Player"));
    }

    @Test
    void movingMoreThanSevenBlocksEndsIt() throws Exception {
        run("tp 0 64 500");
        run("/coldfeet Player");
        until(() -> host.player.method_6059(LorviRiaMod.COLD_FEET_EFFECT));
        // Exactly 7 blocks from the start keeps the effect. At 7.5 blocks it ends, and the cast
        // sound is stopped.
        run("tp 0 64 507");
        host.waitTicks(2);
        assertEquals(0, logged("effect - lorviria:cold_feet"));
        run("tp 0 64 507.5");
        host.waitTicks(2);
        assertEquals(1, logged("effect - lorviria:cold_feet 0"));
        assertEquals(1, logged("packet stop_sound lorviria:cold_feet_cast"));
        assertFalse(on(() -> host.player.method_6059(LorviRiaMod.COLD_FEET_EFFECT)));
    }

    @Test
    void withoutATargetTheNearestOtherLivingEntityIsChosen() throws Exception {
        run("tp 0 64 1000");
        summon("Farther", 0, 64, 1005);
        summon("Near", 0, 64, 1002);
        // Near at 2 blocks is chosen over Farther at 5 and Beyond at 12, and only one entity
        // receives the effect.
        summon("Beyond", 0, 64, 1012);
        assertEquals("result 1", run("/coldfeet"));
        until(() -> logged("effect + lorviria:cold_feet 0") > 0);
        assertEquals(1, logged("effect + lorviria:cold_feet 0 140t on Near"));
        assertEquals(1, logged("effect + lorviria:cold_feet 0"));
    }
}
