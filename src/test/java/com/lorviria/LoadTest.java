/*
 * Checks that loading the mod registers its status effects, sounds, vortex entity type, packet
 * receivers and vortex renderer. It also checks that the six commands need operator level and a
 * player source. Sounds are found by reflection over LorviRiaMod's public fields, and each is
 * played once so a missing resource would log a warning.
 */
package com.lorviria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorviria.network.LorviRiaNetwork;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Field;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class LoadTest extends HostTest {
    private static final List<String> COMMANDS = List.of("lorviria", "release", "bonechill", "icevortex", "coldfeet", "removeiceblast");

    @Test
    void registersEverythingWithItsResources() throws Exception {
        for (String id : List.of("ice_blast", "bone_chill", "cold_feet", "cold_feet_stun", "chilling_touch", "ice_vortex")) {
            // Each id must resolve in the status effect registry under the mod's namespace.
            assertNotNull(class_7923.field_41174.method_10223(new class_2960(LorviRiaMod.MOD_ID, id)), id);
        }
        int sounds = 0;
        for (Field field : LorviRiaMod.class.getFields()) {
            if (field.getType() == class_3414.class) {
                class_3414 sound = (class_3414) field.get(null);
                // The field must be the very instance registered under its own id.
                assertSame(sound, class_7923.field_41172.method_10223(sound.method_14833()), field.getName());
                on(() -> {
                    host.world.method_43128(null, 0, 0, 0, sound, class_3419.field_15248, 1, 1);
                    return null;
                });
                sounds++;
            }
        }
        // Exactly 12 public sound fields must exist, and playing them must log no warning.
        assertEquals(12, sounds);
        assertEquals(0, logged("warning"));
        assertSame(LorviRiaMod.ICE_VORTEX_ENTITY, class_7923.field_41177.method_10223(new class_2960("lorviria:ice_vortex")));
        assertTrue(ServerPlayNetworking.RECEIVERS.containsKey(LorviRiaNetwork.AUTO_RELEASE_PACKET));
        assertTrue(ClientPlayNetworking.RECEIVERS.keySet().containsAll(List.of(LorviRiaNetwork.ICE_BLAST_PACKET, LorviRiaNetwork.RELEASE_PACKET)));
        assertTrue(EntityRendererRegistry.RENDERERS.containsKey(LorviRiaMod.ICE_VORTEX_ENTITY));
    }

    @Test
    void commandsNeedAnOperatorPlayerAndAKnownTarget() throws Exception {
        class_1309 zombie = summon("Zombie", 0, 64, 3);
        for (String command : COMMANDS) {
            // At level 0 the commands are not visible to the player at all.
            assertTrue(as(host.player, 0, command).startsWith("error: Unknown or incomplete command"), command);
            // From a level-2 zombie only removeiceblast succeeds; every other command returns 0.
            assertEquals(command.equals("removeiceblast") ? "result 1" : "result 0", as(zombie, 2, command), command);
        }
        assertEquals("error: A player is required to run this command here", as(zombie, 2, "icevortex Player"));
        assertEquals("error: No entity was found", run("/icevortex Nobody"));
        // None of these attempts may start a cast, so no animation sync is sent.
        assertEquals(0, logged("animation_sync"));
    }

    private static String as(class_1297 entity, int level, String command) throws Exception {
        return on(() -> {
            try {
                // Builds a source from the entity, the world and the permission level. Syntax
                // errors come back as error text instead of failing the test.
                return "result " + host.dispatcher.execute(command, new class_2168(entity, host.world, level));
            } catch (CommandSyntaxException e) {
                return "error: " + e.getMessage();
            }
        });
    }
}
