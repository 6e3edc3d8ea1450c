/*
 * Builds the server's ice blast packets and sends a copy to every player on the server, the caster
 * included. The ice_blast channel carries both a launch and a removal, told apart by a leading
 * boolean. The release channel carries where and how large the blast bursts, plus the caster's
 * position. A client reader must take the fields in exactly the order written here.
 */
package com.lorviria.network;

import com.lorviria.LorviRiaMod;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Server-side senders for the ice blast packets; LorviRiaClientNetwork reads them in the same
 * order.
 */
public class LorviRiaNetwork {
    public static final class_2960 ICE_BLAST_PACKET = new class_2960(LorviRiaMod.MOD_ID, "ice_blast");
    public static final class_2960 RELEASE_PACKET = new class_2960(LorviRiaMod.MOD_ID, "release");
    /**
     * Used in the client-to-server direction; nothing in this class sends it.
     */
    public static final class_2960 AUTO_RELEASE_PACKET = new class_2960(LorviRiaMod.MOD_ID, "auto_release");

    public static void syncLaunch(class_3222 owner, class_243 startPos, class_243 direction, float maxDistance, long launchTime) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // True marks a launch on the shared ice_blast channel, and syncRemove writes false. A
        // launch is 1 + 16 (UUID) + 48 (six doubles) + 4 + 8 = 77 bytes.
        buf.writeBoolean(true);
        buf.method_10797(owner.method_5667());
        buf.writeDouble(startPos.field_1352);
        buf.writeDouble(startPos.field_1351);
        buf.writeDouble(startPos.field_1350);
        buf.writeDouble(direction.field_1352);
        buf.writeDouble(direction.field_1351);
        buf.writeDouble(direction.field_1350);
        buf.writeFloat(maxDistance);
        buf.writeLong(launchTime);
        sendToAll(owner, ICE_BLAST_PACKET, buf);
    }

    public static void syncRemove(class_3222 owner) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // A removal is only the flag and the UUID, 17 bytes, so a reader must stop after the UUID
        // when the flag is false.
        buf.writeBoolean(false);
        buf.method_10797(owner.method_5667());
        sendToAll(owner, ICE_BLAST_PACKET, buf);
    }

    public static void syncRelease(class_3222 owner, class_243 pos, float radius, long releaseTime) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // The release channel also starts with a true flag, which its reader has to consume before
        // the UUID.
        buf.writeBoolean(true);
        buf.method_10797(owner.method_5667());
        buf.writeDouble(pos.field_1352);
        buf.writeDouble(pos.field_1351);
        buf.writeDouble(pos.field_1350);
        buf.writeFloat(radius);
        buf.writeLong(releaseTime);
        // The owner's position is read at send time and written after the radius and time, as the
        // last three doubles.
        class_243 ownerPos = owner.method_33571();
        buf.writeDouble(ownerPos.field_1352);
        buf.writeDouble(ownerPos.field_1351);
        buf.writeDouble(ownerPos.field_1350);
        sendToAll(owner, RELEASE_PACKET, buf);
    }

    private static void sendToAll(class_3222 owner, class_2960 channel, class_2540 buf) {
        // Loops over the server's whole player list, so the owner receives its own packet too.
        for (class_3222 player : owner.method_5682().method_3760().method_14571()) {
            ServerPlayNetworking.send(player, channel, buf);
        }
    }
}
