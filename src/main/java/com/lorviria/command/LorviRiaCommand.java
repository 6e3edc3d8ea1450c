/*
 * Registers the level-2 spell commands and runs each spell on the server. lorviria stores a
 * launched blast in activeBlasts; release takes it back out, works out how far the blast has
 * travelled and how large it is, sweeps a path from the caster to that point, then detonates
 * there; autoRelease just drops the record. icevortex and coldfeet act on a target that is either
 * the argument or the nearest live entity within 10 blocks, after a 250 ms delay. Delayed and
 * stepped work runs off the server thread, on TIMER or a fresh thread, and posts every world
 * change back through the server's execute queue.
 */
package com.lorviria.command;

import com.lorviria.LorviRiaMod;
import com.lorviria.entity.IceVortexEntity;
import com.lorviria.network.LorviRiaNetwork;
import com.mojang.brigadier.CommandDispatcher;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public class LorviRiaCommand {

    /**
     * Maps a player UUID to the blast that player has launched. It is written by lorviria and read
     * and emptied by release and autoRelease. Every access happens on the server thread.
     */
    private static final Map<UUID, LorviRiaData> activeBlasts = new HashMap<>();
    // One daemon thread serves every delayed task, so casts add no threads and none holds up shutdown.
    private static final java.util.Timer TIMER = new java.util.Timer(true);
    
    /**
     * Blast state fixed at cast time. release turns launchTime, direction and maxDistance into the
     * blast's current point without re-reading the caster.
     */
    private static class LorviRiaData {
        class_243 startPos;
        class_243 direction;
        float maxDistance;
        long launchTime;
    }
    /**
     * Only forgets the blast, with no sound, damage or client sync. A later release then finds no
     * record, sends syncRemove and returns 0.
     */
    public static void autoRelease(UUID playerUUID) {
        activeBlasts.remove(playerUUID);
    }
    /**
     * Registers six commands, each behind the same requires check at level 2.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // lorviria command
        dispatcher.register(class_2170.method_9247("lorviria")
            .requires(source -> source.method_9259(2))
            .executes(context -> {
                class_1297 sender = context.getSource().method_9228();
                // Non-player sources such as the console fall through and get 0, with no state
                // change.
                if (sender instanceof class_3222 player) {
                        // The animation goes out at once, while the launch sync and sound follow
                        // 250 ms later from the timer task.
                        LorviRiaMod.sendAnimationToAll(player, "lorviria");
                    LorviRiaData data = new LorviRiaData();
                    data.startPos = player.method_33571();
                    data.direction = player.method_5720();
                    data.maxDistance = 50.0f;
                    // Wall-clock milliseconds taken at command time. release measures blast
                    // progress from here, not from the delayed launch sync.
                    data.launchTime = System.currentTimeMillis();

                    // put replaces any earlier blast by the same player, so recasting restarts the
                    // 5-second travel clock.
                    activeBlasts.put(player.method_5667(), data);
                    // The task body runs on the timer thread and only queues work onto the server;
                    // it touches the world solely inside player.field_13995.execute.
                    TIMER.schedule(new java.util.TimerTask() {
                            @Override
                            public void run() {
                                player.field_13995.execute(() -> {
                                    // Uses the captured data object, so the clients get the values
                                    // stored at cast time.
                                    LorviRiaNetwork.syncLaunch(player, data.startPos, data.direction, data.maxDistance, data.launchTime);
                                    player.method_37908().method_43128(
                                            null,
                                            player.method_23317(),
                                            player.method_23318(),
                                            player.method_23321(),
                                            LorviRiaMod.ICE_BLAST_LAUNCH,
                                            class_3419.field_15248,
                                            1.0f, 1.0f
                                    );
                                });
                            }
                        }, 250);
                    return 1;
                }
                return 0;
            })
        );

        // bonechill command
        dispatcher.register(class_2170.method_9247("bonechill")
            .requires(source -> source.method_9259(2))
            .executes(context -> {
                class_1297 sender = context.getSource().method_9228();
                if (sender instanceof class_3222 player) {
                    // New amplifier is one above the current one, or 0 when the effect is absent.
                    // For example, an existing amplifier of 2 becomes 3.
                    class_1293 existing = player.method_6112(LorviRiaMod.BONE_CHILL_EFFECT);
                    int newLevel = existing != null
                            ? existing.method_5578() + 1
                            : 0;

                    // With a 20-tick duration, stacking only continues if the command is reissued
                    // before the previous level expires.
                    player.method_6092(new class_1293(
                            LorviRiaMod.BONE_CHILL_EFFECT,
                            20,
                            newLevel,
                            false, true, true
                    ));
                    return 1;
                }
                return 0;
            })
        );

        // icevortex command
        dispatcher.register(class_2170.method_9247("icevortex")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("target", class_2186.method_9309())
                        .executes(context -> {
                            // A target that is not a living entity or is already dead does
                            // nothing, but the command still returns 1.
                            class_1297 targetEntity = class_2186.method_9313(context, "target");
                            if (targetEntity instanceof class_1309 target && target.method_5805()) {
                                class_3222 caller = context.getSource().method_9207();
                                LorviRiaMod.sendAnimationToAll(caller, "icevortex");
                                TIMER.schedule(new java.util.TimerTask() {
                                    @Override
                                    public void run() {
                                        caller.field_13995.execute(() -> {
                                            // The vortex and the loop sound are placed at the
                                            // target's position when the timer fires, not where it
                                            // stood at command time.
                                            spawnVortex(target, caller);
                                            context.getSource().method_9225().method_43128(
                                                    null,
                                                    target.method_23317(),
                                                    target.method_23318(),
                                                    target.method_23321(),
                                                    LorviRiaMod.ICE_VORTEX_LOOP,
                                                    class_3419.field_15248,
                                                    1.0f, 1.0f
                                            );
                                        });
                                    }
                                }, 250);
                            }
                            return 1;
                        })
                )
                .executes(context -> {
                    class_1297 sender = context.getSource().method_9228();
                    if (sender instanceof class_3222 player) {
                        // Candidates are living entities in the caster's bounding box grown by 10
                        // on every side, minus the caster and dead entities. The smallest squared
                        // distance wins: targets 3 and 5 blocks away compare as 9 and 25, so the
                        // first is chosen. Box corners reach past 10 blocks.
                        class_1309 target = player.method_37908()
                                .method_18467(class_1309.class, player.method_5829().method_1014(10))
                                .stream()
                                .filter(e -> e != player && e.method_5805())
                                .min(Comparator.comparingDouble(e -> e.method_5858(player)))
                                .orElse(null);

                        // With no candidate nothing is scheduled, yet the command still returns 1
                        // for a player sender.
                        if (target != null) {
                            LorviRiaMod.sendAnimationToAll(player, "icevortex");
                            TIMER.schedule(new java.util.TimerTask() {
                                @Override
                                public void run() {
                                    player.field_13995.execute(() -> {
                                        spawnVortex(target, player);
                                        context.getSource().method_9225().method_43128(
                                                null,
                                                target.method_23317(),
                                                target.method_23318(),
                                                target.method_23321(),
                                                LorviRiaMod.ICE_VORTEX_LOOP,
                                                class_3419.field_15248,
                                                1.0f, 1.0f
                                        );
                                    });
                                }
                            }, 250);
                        }
                        return 1;
                    }
                    return 0;
                })
        );
        dispatcher.register(class_2170.method_9247("coldfeet")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("target", class_2186.method_9309())
                        .executes(context -> {
                            class_1297 targetEntity = class_2186.method_9313(context, "target");
                            if (targetEntity instanceof class_1309 target && target.method_5805()) {
                                class_3222 player = context.getSource().method_9207();
                                LorviRiaMod.sendAnimationToAll(player, "coldfeet");
                                TIMER.schedule(new java.util.TimerTask() {
                                    @Override
                                    public void run() {
                                        player.field_13995.execute(() -> {
                                            // 140 ticks at amplifier 0; this targeted form passes
                                            // false for all three flags, unlike the nearest-target
                                            // form below.
                                            target.method_6092(new class_1293(LorviRiaMod.COLD_FEET_EFFECT, 140, 0, false, false, false));
                                            context.getSource().method_9225().method_43128(
                                                    null,
                                                    target.method_23317(),
                                                    target.method_23318(),
                                                    target.method_23321(),
                                                    LorviRiaMod.COLD_FEET_CAST,
                                                    class_3419.field_15248,
                                                    1.0f, 1.0f
                                            );
                                        });
                                    }
                                }, 250);
                            }
                            return 1;
                        })
                )
                .executes(context -> {
                    class_1297 sender = context.getSource().method_9228();
                    if (sender instanceof class_3222 player) {
                        class_1309 target = player.method_37908()
                                .method_18467(class_1309.class, player.method_5829().method_1014(10))
                                .stream()
                                .filter(e -> e != player && e.method_5805())
                                .min(Comparator.comparingDouble(e -> e.method_5858(player)))
                                .orElse(null);

                        if (target != null) {
                            LorviRiaMod.sendAnimationToAll(player, "coldfeet");
                            TIMER.schedule(new java.util.TimerTask() {
                                @Override
                                public void run() {
                                    player.field_13995.execute(() -> {
                                        // Same effect and duration as the targeted form, but the
                                        // last two flags are true here.
                                        target.method_6092(new class_1293(
                                                LorviRiaMod.COLD_FEET_EFFECT,
                                                140,
                                                0,
                                                false,
                                                true,
                                                true
                                        ));
                                        context.getSource().method_9225().method_43128(
                                                null,
                                                target.method_23317(),
                                                target.method_23318(),
                                                target.method_23321(),
                                                LorviRiaMod.COLD_FEET_CAST,
                                                class_3419.field_15248,
                                                1.0f, 1.0f
                                        );
                                    });
                                }
                            }, 250);

                        }
                        return 1;
                    }
                    return 0;
                })
        );
        dispatcher.register(class_2170.method_9247("release")
                .requires(source -> source.method_9259(2))
                .executes(context -> {
                        class_1297 sender = context.getSource().method_9228();
                        if (sender instanceof class_3222 player) {
                            // The animation is broadcast before the lookup, so it plays even when
                            // there is no blast to release.
                            LorviRiaMod.sendAnimationToAll(player, "lorviria");
                            // remove consumes the blast, so a second release in a row takes the
                            // data == null branch.
                            LorviRiaData data = activeBlasts.remove(player.method_5667());
                        if (data == null) {
                            // Clients are told to drop any blast they still show for this player.
                            LorviRiaNetwork.syncRemove(player);
                            return 0;
                        }

                        long elapsed = System.currentTimeMillis() - data.launchTime;
                        // Travel takes 5000 ms to reach maxDistance and then stops. Example: 2000
                        // ms elapsed gives progress 0.4, an offset of direction times 20.
                        float progress = Math.min(1f, elapsed / 5000f);
                        class_243 currentPos = data.startPos.method_1019(
                                data.direction.method_1021(progress * data.maxDistance)
                        );
                        // Measured rather than assumed, so a direction that is not unit length
                        // still yields the true distance. In the example, with a unit direction,
                        // dist is 20 and ratio is 0.4.
                        float dist = (float) currentPos.method_1022(data.startPos);
                        float ratio = Math.min(dist / data.maxDistance, 1.0f);
                        // Radius grows linearly from 3 to 10 blocks; ratio 0.4 gives 3 + 2.8 =
                        // 5.8.
                        float radius = 3.0f + ratio * 7.0f;

                        LorviRiaNetwork.syncRelease(player, currentPos, radius, System.currentTimeMillis());
                        player.method_37908().method_43128(
                                null,
                                player.method_23317(),
                                player.method_23318(),
                                player.method_23321(),
                                LorviRiaMod.ICE_BLAST_RELEASE,
                                class_3419.field_15248,
                                1.0f, 1.0f
                        );

                        // The sweep starts from the caster's position at release time, not from
                        // startPos, so a caster who moved sends the sweep from the new spot.
                        class_243 ownerPos = player.method_33571();
                        class_243 dir = currentPos.method_1020(ownerPos).method_1029();
                        float distance = (float) currentPos.method_1022(ownerPos);
                        // Per-step length chosen so that exactly 40 steps end on currentPos. A
                        // distance of 20 gives 0.5 per step.
                        float speed = distance / 40.0f;

                            // A new thread per release walks the path in 40 steps 50 ms apart,
                            // about 2 seconds in all. Each step queues its entity check onto the
                            // server thread.
                            new Thread(() -> {
                                class_243 pos = ownerPos;
                                for (int tick = 0; tick < 40; tick++) {
                                    pos = pos.method_1019(dir.method_1021(speed));
                                    // pos is reassigned every step, so each queued check gets its
                                    // own final copy of the point.
                                    final class_243 checkPos = pos;
                                    player.field_13995.execute(() -> {
                                        // Scans living entities in the caster's box grown by 200.
                                        // Anyone other than the caster within 2 blocks of this
                                        // step's point gets 360 ticks of ice blast.
                                        player.method_37908().method_18467(
                                                class_1309.class,
                                                player.method_5829().method_1014(200)
                                        ).forEach(entity -> {
                                            if (entity != player && entity.method_19538()
                                                    .method_1022(checkPos) <= 2) {
                                                entity.method_6092(new class_1293(
                                                        LorviRiaMod.ICE_BLAST_EFFECT, 360, 0));
                                            }
                                        });
                                    });
                                    // An interrupt is swallowed and the loop moves on to its next
                                    // step.
                                    try {
                                        Thread.sleep(50);
                                    } catch (InterruptedException ignored) {
                                    }
                                }
                                // After the sweep, the explode sound plays at the blast point. The
                                // inner execute then queues a further task that plays it again and
                                // applies the area hit.
                                player.field_13995.execute(() -> {
                                    player.method_37908().method_43128(
                                            null,
                                            currentPos.field_1352, currentPos.field_1351, currentPos.field_1350,
                                            LorviRiaMod.ICE_BLAST_EXPLODE,
                                            class_3419.field_15248,
                                            1.5f, 1.0f
                                    );
                                    player.field_13995.execute(() -> {
                                        player.method_37908().method_43128(
                                                null,
                                                currentPos.field_1352, currentPos.field_1351, currentPos.field_1350,
                                                LorviRiaMod.ICE_BLAST_EXPLODE,
                                                class_3419.field_15248,
                                                1.5f, 1.0f
                                        );
                                        // Entities are gathered from the caster's box grown by
                                        // 100, then filtered by distance to currentPos against
                                        // radius.
                                        player.method_37908().method_18467(
                                                class_1309.class,
                                                player.method_5829().method_1014(100)
                                        ).forEach(entity -> {
                                            // Hits every living entity except the caster within
                                            // radius of the blast point. It deals 3 damage
                                            // sourced from the caster, 360 ticks of ice blast, a
                                            // 30-tick stun and one more level of stacking bone
                                            // chill for 80 ticks.
                                            if (entity != player && entity.method_19538()
                                                    .method_1022(currentPos) <= radius) {
                                                entity.method_5643(
                                                        player.method_48923().method_48831(),
                                                        3.0f
                                                );
                                                entity.method_6092(new class_1293(
                                                        LorviRiaMod.ICE_BLAST_EFFECT, 360, 0));
                                                entity.method_6092(new class_1293(
                                                        LorviRiaMod.COLD_FEET_STUN_EFFECT, 30,
                                                        0, false, false, false));
                                                class_1293 existingBone =
                                                        entity.method_6112(LorviRiaMod.BONE_CHILL_EFFECT);
                                                // Bone chill stacks: an absent effect starts at
                                                // amplifier 0, and an amplifier of 1 becomes 2.
                                                int newLevel = (existingBone != null)
                                                        ? existingBone.method_5578() + 1 : 0;
                                                entity.method_6092(new class_1293(
                                                        LorviRiaMod.BONE_CHILL_EFFECT, 80, newLevel,
                                                        false, false, false));
                                            }
                                        });
                                    });
                                });
                            }).start();
                        return 1;
                    }
                    return 0;
                })
        );
        // removeiceblast command
        dispatcher.register(class_2170.method_9247("removeiceblast")
                .requires(source -> source.method_9259(2))
                .executes(context -> {
                    class_1297 sender = context.getSource().method_9228();
                    if (sender instanceof class_3222 player) {
                        // The UUID sits in forceRemove only while the ice blast effect is being
                        // removed, and is taken out straight after.
                        LorviRiaMod.forceRemove.add(player.method_5667());
                        player.method_6016(LorviRiaMod.ICE_BLAST_EFFECT);
                        LorviRiaMod.forceRemove.remove(player.method_5667());
                    }
                    // Returns 1 even for non-player sources, which change nothing.
                    return 1;
                })
        );
    }
    /**
     * Creates the vortex in the target's world at the target's current position and assigns the
     * caster as owner before adding it to the world.
     */
    private static void spawnVortex(class_1309 target, class_3222 owner) {
        IceVortexEntity vortex = new IceVortexEntity(LorviRiaMod.ICE_VORTEX_ENTITY, target.method_37908());
        vortex.method_5814(target.method_23317(), target.method_23318(), target.method_23321());
        vortex.setOwner(owner);
        target.method_37908().method_8649(vortex);
    }
}
