/*
 * Tests Bone Chill, Ice Blast and Chilling Touch through their effect on health, max health,
 * movement speed and Bone Chill level, which state reads together. Bone Chill lowers max health
 * and speed per level. Ice Blast damages over time, blocks healing and kills at one fifth of max
 * health. A hit from another player gives Chilling Touch.
 */
package com.lorviria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1309;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class EffectTest extends HostTest {
    private static float[] state(class_1309 entity) throws Exception {
        // Order: health, max health, movement speed, then the Bone Chill amplifier, or -1 when
        // absent.
        return on(() -> new float[] {
            entity.method_6032(), entity.method_6063(), (float) entity.method_5996(class_5134.field_23719).method_6194(),
            entity.method_6059(LorviRiaMod.BONE_CHILL_EFFECT) ? entity.method_6112(LorviRiaMod.BONE_CHILL_EFFECT).method_5578() : -1});
    }

    private static void assertState(float health, float max, float speed, int boneChill, float[] state) {
        assertEquals(health, state[0], 1e-3, "health");
        assertEquals(max, state[1], 1e-3, "max health");
        assertEquals(speed, state[2], 1e-4, "speed");
        assertEquals(boneChill, (int) state[3], "bone chill level");
    }

    @Test
    void boneChillStacksOnTheCasterKeepingItsHealthShareAndEnds() throws Exception {
        on(() -> {
            host.player.method_6033(10);
            return null;
        });
        assertEquals("result 1", run("/bonechill"));
        // Starting from 10 of 20: max 19, health 10 / 20 × 19 = 9.5, speed 0.1 × 0.8 = 0.08.
        assertState(9.5f, 19, 0.08f, 0, state(host.player));
        run("/bonechill");
        run("/bonechill");
        // After three casts: level 2, max 17, speed 0.1 × (1 - 0.2 × 3) = 0.04, and health 10 / 20
        // × 19 / 20 × 18 / 20 × 17 ≈ 7.27.
        assertState(10f / 20 * 19 / 20 * 18 / 20 * 17, 17, 0.04f, 2, state(host.player));
        host.waitTicks(21);
        // Once the chill ends, max returns to 20 and speed to 0.1, but health stays where it was.
        assertState(10f / 20 * 19 / 20 * 18 / 20 * 17, 20, 0.1f, -1, state(host.player));
    }

    @Test
    void iceBlastChillsDamagesBlocksHealingAndKillsAtOneFifth() throws Exception {
        class_1309 victim = summon("Victim", 0, 64, 50);
        on(() -> {
            victim.method_6033(10);
            return null;
        });
        run("effect Victim lorviria:ice_blast 360");
        on(() -> {
            victim.method_6033(15);
            return null;
        });
        // Right after the effect starts, healing from 10 to 15 still goes through, within 0.21.
        assertEquals(15, state(victim)[0], 0.21, "healing while the effect is fresh");
        host.waitTicks(85);
        assertEquals(1, logged("effect + lorviria:bone_chill 0 80t on Victim"), "bone chill at age 82");
        assertTrue(logged("damage 0.2 to Victim") >= 4);
        long sounds = logged("sound lorviria:ice_crystal_");
        assertTrue(sounds >= 2 && sounds <= 5, "crystal sounds " + sounds);
        float health = state(victim)[0];
        on(() -> {
            victim.method_6033(health + 5);
            return null;
        });
        host.waitTicks(2);
        // Later, adding 5 health leaves health no higher than before.
        assertTrue(state(victim)[0] <= health, "healing blocked");
        on(() -> {
            victim.method_6033(victim.method_6063() * 0.2f);
            return null;
        });
        host.waitTicks(2);
        // Health set to exactly one fifth of max kills within two ticks.
        assertFalse(on(victim::method_5805));
    }

    @Test
    void aPlayersHitGivesChillingTouch() throws Exception {
        class_1309 dummy = summon("Dummy", 0, 64, 100);
        assertEquals("attack hit", run("attack Dummy"));
        assertEquals(1, logged("sound lorviria:chilling_touch"));
        // After one hit: max 19, health 19 / 20 × 19 - 1 = 17.05, speed 0.7 × 0.1 × 0.8 = 0.056.
        assertState(19f / 20 * 19 - 1, 19, 0.7f * 0.1f * 0.8f, 0, state(dummy));
        run("attack Dummy");
        assertEquals(2, logged("sound lorviria:chilling_touch"));
        assertEquals(1, (int) state(dummy)[3]);
        host.waitTicks(22);
        // 22 ticks later both slows are gone and speed is back to its base 0.7.
        assertEquals(0.7f, state(dummy)[2], 1e-4);
    }

    @Test
    void onlyAnotherPlayersHitChills() throws Exception {
        class_1309 dummy = summon("Magic", 0, 64, 150);
        // Neither a non-player self-hit nor a player hitting itself may give Chilling Touch,
        // though the player's damage still applies.
        on(() -> dummy.method_5643(dummy.method_48923().method_48831(), 1));
        run("attack Player");
        assertEquals(0, logged("chilling_touch"));
        assertEquals(1, logged("damage 1.0 to Player (player by Player)"));
    }
}
