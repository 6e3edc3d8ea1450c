/*
 * End-to-end checks of the ice blast: commands run through the host, then the server log, the
 * client's per-player render data and the client's draw calls are read back. A cast sends the
 * animation sync at once and the launch only later, so tests poll with until before reading client
 * state. Release comes either from /release or from the owner's own client once the blast has
 * flown its full distance. Each release is followed by an explosion some ticks later.
 */
package com.lorviria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorviria.network.LorviRiaNetwork;
import com.lorviria.render.LorviRiaRenderData;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class BlastTest extends HostTest {
    /**
     * Runs the read on the host thread; inside until, clientData is called directly because until
     * already runs there.
     */
    private static LorviRiaRenderData renderData() throws Exception {
        return on(BlastTest::clientData);
    }

    private static LorviRiaRenderData clientData() {
        return LorviRiaRenderData.playerData.get(host.player.method_5667());
    }

    /** Casts the blast and waits until the client holds this cast's launch, not an earlier one. */
    private static void castAndWaitForTheClient() throws Exception {
        // Captured before the command, so data left by an earlier cast with a smaller launchTime
        // cannot end the wait.
        long before = System.currentTimeMillis();
        run("/lorviria");
        until(() -> clientData() != null && clientData().launchTime >= before);
    }

    private static long explosions(String at, boolean client) {
        // Matches on a prefix, so passing only the x text counts explosions at any y and z. The
        // client flag selects lines ending in (client) or the server's lines.
        return Host.LOG.stream().filter(line -> line.startsWith("sound lorviria:ice_blast_explode at (" + at) && line.endsWith("(client)") == client).count();
    }

    private static int flashes() throws Exception {
        return on(() -> host.client.field_1687.particles.getOrDefault("flash", 0));
    }

    private static void assertVec(class_243 expected, class_243 actual) {
        assertEquals(0, expected.method_1022(actual), 1e-6, expected + " vs " + actual);
    }

    @Test
    void lorvirianLaunchesTheBlastToEveryClient() throws Exception {
        // With yaw 90 and pitch -30 the look vector has no trivially zero parts, so startPos and
        // direction must match the eye position and look vector exactly.
        run("tp 0 64 0 90 -30");
        long before = System.currentTimeMillis();
        assertEquals("result 1", run("/lorviria"));
        assertEquals(1, logged("packet lorviria:animation_sync"));
        // No launch packet exists yet right after the command; it and the launch sound arrive with
        // the delayed client update.
        assertEquals(0, logged("packet lorviria:ice_blast"));
        until(() -> clientData() != null && clientData().launchTime >= before);
        assertEquals(1, logged("sound lorviria:ice_blast_launch"));
        LorviRiaRenderData data = renderData();
        assertTrue(data.active);
        assertFalse(data.released);
        assertVec(on(() -> host.player.method_33571()), data.startPos);
        assertVec(on(() -> host.player.method_5720()), data.direction);
        assertEquals(50.0f, data.maxDistance);
        assertTrue(data.launchTime >= before && data.launchTime <= before + 1000);
        // Releases so no blast is left for the following tests, which share the same host.
        assertEquals("result 1", run("/release"));
    }

    @Test
    void releaseHitsTheTrailAndTheRadiusButNotTheCaster() throws Exception {
        // Yaw 0, pitch 0 sends the blast along +z, straight through OnTrail at z 3.
        run("tp 1000 64 0 0 0");
        class_1309 onTrail = summon("OnTrail", 1000, 64, 3);
        run("/lorviria");
        host.waitTicks(30);
        assertEquals("result 1", run("/release"));
        host.waitTicks(2);
        LorviRiaRenderData data = renderData();
        assertTrue(data.released);
        double distance = data.targetPos.method_1022(data.startPos);
        assertTrue(distance > 10, "flown " + distance);
        assertVec(data.startPos.method_1019(data.direction.method_1021(distance)), data.targetPos);
        // The radius grows from 3 at no distance to 10 at the full 50 blocks; after 25 blocks it
        // would be 3 + 7 × 25 / 50 = 6.5.
        assertEquals(3 + 7 * distance / 50, data.explosionRadius, 1e-4);
        assertVec(on(() -> host.player.method_33571()), data.ownerPos);
        assertEquals(1, logged("sound lorviria:ice_blast_release"));
        class_1309 inRadius = summon("InRadius", 1000, 64, data.targetPos.field_1350);
        // Outside sits one block past the radius along z, so it must stay untouched while InRadius
        // at the centre is hit.
        class_1309 outside = summon("Outside", 1000, 64, data.targetPos.field_1350 + data.explosionRadius + 1);

        host.waitTicks(50);
        assertEquals(2, explosions("1000.00", false));
        assertEquals(1, logged("damage 3.0 to InRadius"));
        // The trail gives the Ice Blast effect without the 3.0 damage; only the radius adds
        // damage, Bone Chill and a 30-tick stun.
        assertEquals(0, logged("damage 3.0 to OnTrail"));
        assertTrue(on(() -> onTrail.method_6059(LorviRiaMod.ICE_BLAST_EFFECT)));
        assertTrue(on(() -> inRadius.method_6059(LorviRiaMod.ICE_BLAST_EFFECT) && inRadius.method_6059(LorviRiaMod.BONE_CHILL_EFFECT)));
        assertEquals(1, logged("effect + lorviria:cold_feet_stun 0 30t on InRadius"));
        assertFalse(on(() -> outside.method_6059(LorviRiaMod.ICE_BLAST_EFFECT)));
        assertFalse(on(() -> host.player.method_6059(LorviRiaMod.ICE_BLAST_EFFECT)));
    }

    @Test
    void releaseWithoutABlastClearsTheClient() throws Exception {
        run("tp 2000 64 0 0 0");
        castAndWaitForTheClient();
        assertNotNull(renderData());
        run("/release");
        // The first /release used up the blast, so the second finds none, returns 0 and sends the
        // 17-byte removal: a false flag plus the 16-byte UUID.
        assertEquals("result 0", run("/release"));
        assertEquals(1, logged("packet lorviria:ice_blast (17 bytes)"));
        host.waitTicks(1);
        assertNull(renderData());
    }

    @Test
    void removeIceBlastRemovesTheCastersEffect() throws Exception {
        run("effect Player lorviria:ice_blast 200");
        assertEquals("result 1", run("/removeiceblast"));
        assertFalse(on(() -> host.player.method_6059(LorviRiaMod.ICE_BLAST_EFFECT)));
    }

    @Test
    void ownersClientDrawsTheOrbAndReleasesOnItsOwn() throws Exception {
        run("tp 3000 64 0 0 0");
        castAndWaitForTheClient();
        host.waitTicks(1);
        // One frame of the flying orb: 3072 textured triangle vertices and 1920 coloured quad
        // vertices.
        assertEquals("[TRIANGLES POSITION_COLOR_TEXTURE 3072, QUADS POSITION_COLOR 1920]", host.worldDraws.toString());
        host.waitTicks(100);
        // With no /release, the owner's client sends auto_release itself, 16 bytes holding only
        // the UUID. The release point follows from the cast: eye height 64 + 1.62 = 65.62, and 50
        // blocks along +z from z 0.
        assertEquals(1, logged("packet lorviria:auto_release (16 bytes) <- Player"));
        assertEquals(1, logged("sound lorviria:ice_blast_release at (3000.00, 65.62, 50.00) (client)"));
        assertTrue(host.worldDraws.contains("QUADS POSITION_COLOR 6000"), host.worldDraws.toString());
        int flashes = flashes();
        host.waitTicks(45);
        assertEquals(1, explosions("3000.00, 65.62, 50.00", true));
        // About 45 ticks after release, the client logs one explosion there and adds 20 flash
        // particles.
        assertEquals(flashes + 20, flashes());
        // The auto-release already ended the server's blast, so the command finds nothing.
        assertEquals("result 0", run("/release"));
    }

    @Test
    void autoReleaseFromAnotherPlayerLeavesTheBlast() throws Exception {
        run("tp 5000 64 0 0 0");
        castAndWaitForTheClient();
        // Calls the server receiver directly as a player named Other sending the caster's UUID,
        // with the handler and response sender left null.
        on(() -> {
            class_2540 buf = PacketByteBufs.create();
            buf.method_10797(host.player.method_5667());
            ServerPlayNetworking.RECEIVERS.get(LorviRiaNetwork.AUTO_RELEASE_PACKET)
                    .receive(host.server, new class_3222(host.server, host.world, "Other"), null, buf, null);
            return null;
        });
        host.waitTicks(1);
        assertEquals("result 1", run("/release"));
    }

    @Test
    void aSecondCastSoonAfterAReleaseExplodesAgain() throws Exception {
        run("tp 4000 64 0 0 0");
        for (int cast = 1; cast <= 2; cast++) {
            run("/lorviria");
            // On the second pass this waits until the new cast replaces the first cast's released
            // data.
            until(() -> clientData() != null && !clientData().released);
            run("/release");
            host.waitTicks(45);
            // The client explosion count must reach the cast number each time, so a cast right
            // after a release still explodes.
            assertEquals(cast, explosions("4000.00", true), "explosions after cast " + cast);
        }
    }
}
