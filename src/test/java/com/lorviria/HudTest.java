/*
 * Tests the heart bar under Ice Blast. Hearts covering the lowest fifth of max health use the
 * mod's ice sprites and the rest use vanilla icons, with hardcore variants and a shake at or below
 * one fifth. heart renders the bar once on the client and returns only the draws at one heart's
 * screen spot.
 */
package com.lorviria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_332;
import net.minecraft.class_5134;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class HudTest extends HostTest {
    private static final String ICONS = "icons.png uv 16,0";

    /** Draws the local player's status bar with Ice Blast at the given health; returns what one heart shows. */
    private static List<String> heart(int index, float max, float health, boolean hardcore, int ticks) throws Exception {
        List<String> draws = on(() -> {
            class_746 local = host.client.field_1724;
            local.method_5996(class_5134.field_23716).method_6192(max);
            local.method_6033(health);
            // Puts Ice Blast straight into the client player's effect map, so no server sync is
            // needed.
            local.method_6088().put(LorviRiaMod.ICE_BLAST_EFFECT, new class_1293(LorviRiaMod.ICE_BLAST_EFFECT, 100, 0));
            host.client.field_1687.hardcore = hardcore;
            host.client.field_1705.ticks = ticks;
            class_332 context = new class_332();
            host.client.field_1705.method_1760(context);
            // Hardcore is reset so later renders and tests see a normal world.
            host.client.field_1687.hardcore = false;
            return context.draws;
        });
        int hearts = (int) Math.ceil(max / 2);
        // x = 122 + (index % 10) × 8, and rows step up by max(10 - (hearts - 2) / 10, 3). For max
        // 25 there are 13 hearts and a step of 9, so heart 10 sits at 122,192.
        String at = " " + (122 + index % 10 * 8) + "," + (201 - index / 10 * Math.max(10 - (hearts - 2) / 10, 3)) + " ";
        // Strips everything up to the last slash and the coordinates, leaving the sprite file and
        // its uv.
        return draws.stream().filter(d -> d.contains(at)).map(d -> d.replaceAll("^\\S*/", "").replace(at, " ")).toList();
    }

    @Test
    void iceBlastDrawsIceHeartsForTheLowestFifth() throws Exception {
        host.waitTicks(1);
        assertEquals(List.of("minecraft:textures/gui/icons.png"), host.hud.stream().map(d -> d.substring(0, d.indexOf(' '))).distinct().toList());
        run("effect Player lorviria:ice_blast 200");
        host.waitTicks(2);
        List<String> hud = host.hud;
        // With 20 max health the lowest fifth is 4 health, two hearts, each drawn as an ice
        // container and an ice fill.
        assertEquals(2, hud.stream().filter(d -> d.startsWith("lorviria:textures/gui/sprites/hud/ice_heart_container.png")).count());
        assertEquals(2, hud.stream().filter(d -> d.startsWith("lorviria:textures/gui/sprites/hud/ice_heart_full.png")).count());
        assertEquals(16, hud.stream().filter(d -> d.startsWith("minecraft:textures/gui/icons.png") && !d.endsWith("uv 16,27")).count());
        assertEquals(10, hud.stream().filter(d -> d.endsWith("uv 16,27")).count());
        assertEquals(0, logged("warning"));
    }

    @Test
    void evenOddAndHardcoreShares() throws Exception {
        // Heart 1 lies within the fifth and shows ice; heart 2 starts at health 4 and is vanilla.
        assertEquals(List.of("ice_heart_container.png uv 0,0", "ice_heart_full.png uv 0,0"), heart(1, 20, 20, false, 0));
        assertEquals(List.of(ICONS, "icons.png uv 52,0"), heart(2, 20, 20, false, 0));
        // With max 25 the fifth is 5 health, so heart 2 (health 4 to 6) is split. It shows an ice
        // half alone at 5.5, and an ice half plus a red half when full.
        assertEquals(List.of("ice_heart_container.png uv 0,0", "ice_heart_half.png uv 0,0"), heart(2, 25, 5.5f, false, 0));
        assertEquals(List.of("ice_heart_container.png uv 0,0", "ice_heart_half.png uv 0,0", "ice_heart_red_half.png uv 0,0"),
                heart(2, 25, 25, false, 0));
        assertEquals(List.of(ICONS, "icons.png uv 61,0"), heart(10, 25, 21, false, 0));
        assertEquals(List.of("ice_heart_hardcore_container.png uv 0,0", "ice_heart_hardcore_half.png uv 0,0",
                "ice_heart_hardcore_red_half.png uv 0,0"), heart(2, 25, 25, true, 0));
        // Hardcore swaps in the hardcore ice sprites; hearts past the fifth use the vanilla row at
        // uv y 45.
        assertEquals(List.of("ice_heart_hardcore_container.png uv 0,0", "ice_heart_hardcore_half.png uv 0,0"), heart(0, 20, 1, true, 0));
        assertEquals(List.of("ice_heart_hardcore_container.png uv 0,0", "ice_heart_hardcore_full.png uv 0,0"), heart(0, 20, 20, true, 0));
        assertEquals(List.of("icons.png uv 16,45", "icons.png uv 52,45"), heart(5, 20, 20, true, 0));
        assertEquals(0, logged("warning"));
    }

    @Test
    void heartsShakeAtOrBelowOneFifth() throws Exception {
        // At exactly one fifth with ticks 40, the fill is no longer at the heart's resting spot.
        // At tick 0, or at 4.5 health, it is.
        assertEquals(List.of("ice_heart_container.png uv 0,0"), heart(0, 20, 4, false, 40));
        assertEquals(List.of("ice_heart_container.png uv 0,0", "ice_heart_full.png uv 0,0"), heart(0, 20, 4, false, 0));
        assertEquals(List.of("ice_heart_container.png uv 0,0", "ice_heart_full.png uv 0,0"), heart(0, 20, 4.5f, false, 40));
    }
}
