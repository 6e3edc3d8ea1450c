/*
 * Registers two client receivers that turn server packets into per-player render state in
 * LorviRiaRenderData.playerData, keyed by the owning player's UUID. Each handler reads its buffer
 * on the receiving thread in a fixed field order that must match how the sender wrote it. It then
 * hands the map update to client.execute so the update runs on the client thread. The launch
 * packet sets or clears a blast's start state. The release packet adds target and explosion data
 * and answers the server with the same UUID.
 */
package com.lorviria.network;

import com.lorviria.render.LorviRiaRenderData;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_243;
import net.minecraft.class_2540;

/**
 * Client-side packet handlers.
 */
@Environment(EnvType.CLIENT)
public class LorviRiaClientNetwork {

    public static void register() {

        /* ---------- Blast Active Sync Packet ---------- */
        ClientPlayNetworking.registerGlobalReceiver(
                LorviRiaNetwork.ICE_BLAST_PACKET,
                (client, handler, buf, responseSender) -> {
                    // The flag and UUID are read before the branch, so an inactive packet carries
                    // only these two fields.
                    boolean active = buf.readBoolean();
                    UUID ownerUUID = buf.method_10790();

                    if (active) {
                        // Java evaluates these declarators left to right, so x, y and z are read
                        // in buffer order; reordering them would swap axes.
                        double x = buf.readDouble(), y = buf.readDouble(), z = buf.readDouble();
                        class_243 start = new class_243(x, y, z);

                        double dx = buf.readDouble(), dy = buf.readDouble(), dz = buf.readDouble();
                        class_243 dir = new class_243(dx, dy, dz);

                        float range = buf.readFloat();
                        long time = buf.readLong();

                        client.execute(() -> {
                            LorviRiaRenderData data = LorviRiaRenderData.playerData.get(ownerUUID);
                            // An unknown UUID gets a new entry, so the first launch for a player
                            // has somewhere to store its data.
                            if (data == null) {
                                data = new LorviRiaRenderData();
                                LorviRiaRenderData.playerData.put(ownerUUID, data);
                            }
                            data.startPos = start;
                            data.direction = dir;
                            data.maxDistance = range;
                            data.launchTime = time;
                            // Clearing released and exploded makes a repeated launch start from
                            // the pre-release state even when an existing entry is reused.
                            data.active = true;
                            data.released = false;
                            data.exploded = false;
                        });
                    } else {
                        // An inactive packet drops the player's whole entry, including any release
                        // data stored earlier.
                        client.execute(() -> LorviRiaRenderData.playerData.remove(ownerUUID));
                    }
                }
        );

        /* ---------- Released State Packet ---------- */
        ClientPlayNetworking.registerGlobalReceiver(
                LorviRiaNetwork.RELEASE_PACKET,
                (client, handler, buf, responseSender) -> {
                    boolean active = buf.readBoolean();        // 1) active
                    UUID ownerUUID = buf.method_10790();       // 2) owner

                    // An inactive release packet is read no further and changes nothing.
                    if (active) {
                        double x = buf.readDouble(), y = buf.readDouble(), z = buf.readDouble();
                        class_243 end = new class_243(x, y, z);      // 3) target position
                        
                        float radius = buf.readFloat();              // 4) radius
                        long time = buf.readLong();                  // 5) releaseTime

                        // The owner position comes last, after radius and time, unlike the launch
                        // packet where the trailing fields follow the vectors.
                        double ox = buf.readDouble(), oy = buf.readDouble(), oz = buf.readDouble();
                        class_243 originPos = new class_243(ox, oy, oz);// 6) owner position

                        client.execute(() -> {
                            LorviRiaRenderData data = LorviRiaRenderData.playerData.get(ownerUUID);
                            if (data == null) {
                                data = new LorviRiaRenderData();
                                LorviRiaRenderData.playerData.put(ownerUUID, data);
                            }
                            data.targetPos = end;
                            data.explosionRadius = radius;
                            data.releaseTime = time;
                            data.ownerPos = originPos;
                            data.released = true;

                            // Send the owner's UUID back to the server
                            class_2540 autoBuf = PacketByteBufs.create();
                            autoBuf.method_10797(ownerUUID);
                            // The reply is sent once per active release packet, from the client
                            // thread and after the entry is updated.
                            ClientPlayNetworking.send(LorviRiaNetwork.AUTO_RELEASE_PACKET, autoBuf);
                        });
                    }
                }
        );
    }
}
