/*
 * Declares the mod's status effects, sound events, the vortex entity type and the animation
 * channel id as static constants, then registers them under the lorviria namespace when the mod
 * initializes. onInitialize also hooks up the command set from LorviRiaCommand, the player damage
 * handler and a receiver for the auto-release packet. sendAnimationToAll is the single broadcast
 * helper that the commands call to tell every online player which animation a caster plays.
 * forceRemove is a shared set that the removeiceblast command fills only for the span of one
 * effect removal.
 */
package com.lorviria;

import com.lorviria.command.LorviRiaCommand;
import com.lorviria.effect.BoneChillEffect;
import com.lorviria.effect.ChillingTouchEffect;
import com.lorviria.effect.ColdFeetEffect;
import com.lorviria.effect.ColdFeetStunEffect;
import com.lorviria.effect.LorviRiaEffect;
import com.lorviria.effect.IceVortexEffect;
import com.lorviria.entity.IceVortexEntity;
import com.lorviria.event.PlayerDamageHandler;
import com.lorviria.network.LorviRiaNetwork;

import io.netty.buffer.Unpooled;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1291;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class LorviRiaMod implements ModInitializer {
    /**
     * Namespace for every identifier built in this class: effects, sounds, the entity type and the
     * packet channel. Changing it changes every registered id at once.
     */
    public static final String MOD_ID = "lorviria";
    
    // Status effects
    public static final class_1291 ICE_BLAST_EFFECT = new LorviRiaEffect();
    /**
     * Effect instances are created once at class load and reused everywhere; they exist as objects
     * before onInitialize registers them.
     */
    public static final class_1291 COLD_FEET_EFFECT = new ColdFeetEffect();
    public static final class_1291 COLD_FEET_STUN_EFFECT = new ColdFeetStunEffect();

    /**
     * Constructing the sound event here does not make it known to the game; onInitialize registers
     * it under the same "ice_vortex_loop" path.
     */
    public static final class_3414 ICE_VORTEX_LOOP = class_3414.method_47908(new class_2960(MOD_ID, "ice_vortex_loop"));

    public static final class_1291 ICE_VORTEX_EFFECT = new IceVortexEffect();
    /**
     * Vortex entity type with width 2.0 and height 0.3, tracked to clients within 64 blocks. It is
     * registered as "ice_vortex" in onInitialize.
     */
    public static final class_1299<IceVortexEntity> ICE_VORTEX_ENTITY = FabricEntityTypeBuilder.create(
            class_1311.field_17715, IceVortexEntity::new)
            .dimensions(class_4048.method_18384(2.0f, 0.3f))
            .trackRangeBlocks(64)
            .build();
    /**
     * UUIDs of players whose ice blast effect is being removed by removeiceblast. That command
     * adds the UUID right before the removal call and drops it right after, so an entry lives only
     * during that call.
     */
    public static final Set<UUID> forceRemove = new HashSet<>();
    
    /**
     * Bone chill is stacked by raising its amplifier by one each time the bonechill command or a
     * release blast lands on an entity.
     */
    public static final class_1291 BONE_CHILL_EFFECT = new BoneChillEffect();
    public static final class_1291 CHILLING_TOUCH_EFFECT = new ChillingTouchEffect();
    
    // Create sound event
    public static final class_3414 COLD_FEET_CAST = class_3414.method_47908(new class_2960(MOD_ID, "cold_feet_cast"));

    public static final class_3414 ICE_CRYSTAL_1 = class_3414.method_47908(new class_2960(MOD_ID, "ice_crystal_1"));
    public static final class_3414 ICE_CRYSTAL_2 = class_3414.method_47908(new class_2960(MOD_ID, "ice_crystal_2"));
    public static final class_3414 ICE_CRYSTAL_3 = class_3414.method_47908(new class_2960(MOD_ID, "ice_crystal_3"));
    public static final class_3414 ICE_CRYSTAL_4 = class_3414.method_47908(new class_2960(MOD_ID, "ice_crystal_4"));
    public static final class_3414 ICE_CRYSTAL_5 = class_3414.method_47908(new class_2960(MOD_ID, "ice_crystal_5"));

    /**
     * Launch, release and explode sounds mark the three stages of the lorviria / release spell in
     * LorviRiaCommand.
     */
    public static final class_3414 ICE_BLAST_LAUNCH = class_3414.method_47908(new class_2960(MOD_ID, "ice_blast_launch"));

    public static final class_3414 ICE_BLAST_RELEASE = class_3414.method_47908(new class_2960(MOD_ID, "ice_blast_release"));

    public static final class_3414 ICE_BLAST_EXPLODE = class_3414.method_47908(new class_2960(MOD_ID, "ice_blast_explode"));

    public static final class_3414 COLD_FEET_STUN_SOUND = class_3414.method_47908(new class_2960(MOD_ID, "cold_feet_stun"));

    // All ice crystal sounds
    public static final class_3414[] ICE_SOUNDS = {
        ICE_CRYSTAL_1, ICE_CRYSTAL_2, ICE_CRYSTAL_3, ICE_CRYSTAL_4, ICE_CRYSTAL_5
    };
    /**
     * Channel id used by sendAnimationToAll; clients must listen on this same id.
     */
    public static final class_2960 ANIMATION_SYNC = new class_2960(MOD_ID, "animation_sync");

    /**
     * Writes the caster's UUID, then its entity id, then the animation name into one buffer. The
     * same buffer is sent to each player, and receivers must read the fields in that order.
     */
    public static void sendAnimationToAll(class_3222 source, String animName) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10797(source.method_5667());
        buf.writeInt(source.method_5628());
        buf.method_10814(animName);

        // The caster is in the server's player list too, so it receives its own animation packet.
        for (class_3222 player : source.method_5682().method_3760().method_14571()) {
            ServerPlayNetworking.send(player, ANIMATION_SYNC, buf);
        }
    }
    // Chilling touch sound
    public static final class_3414 CHILLING_TOUCH_SOUND = class_3414.method_47908(new class_2960(MOD_ID, "chilling_touch"));

    /**
     * Runs once at mod load. Effects, sounds and the entity type only become usable by id after
     * these registrations.
     */
    @Override
    public void onInitialize() {
        // Register status effects
        class_2378.method_10230(class_7923.field_41174, new class_2960(MOD_ID, "ice_blast"), ICE_BLAST_EFFECT);
        // Effects go into one registry, sounds into another and the entity type into a third, each
        // keyed by a lorviria identifier.
        class_2378.method_10230(class_7923.field_41174, new class_2960(MOD_ID, "bone_chill"), BONE_CHILL_EFFECT);
        class_2378.method_10230(class_7923.field_41174, new class_2960(MOD_ID, "cold_feet"), COLD_FEET_EFFECT);
        class_2378.method_10230(class_7923.field_41174, new class_2960(MOD_ID, "cold_feet_stun"), COLD_FEET_STUN_EFFECT);
        // Registering through the callback adds the commands to every dispatcher the server
        // builds, rather than only to one built now.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LorviRiaCommand.register(dispatcher);
        });
        // "chilling_touch" is used both as a sound id and as an effect id. These sit in separate
        // registries, so the two entries do not collide.
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "chilling_touch"), CHILLING_TOUCH_SOUND);
        class_2378.method_10230(class_7923.field_41174, new class_2960(MOD_ID, "chilling_touch"), CHILLING_TOUCH_EFFECT);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "ice_vortex_loop"), ICE_VORTEX_LOOP);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "cold_feet_stun"), COLD_FEET_STUN_SOUND);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "ice_crystal_1"), ICE_CRYSTAL_1);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "ice_crystal_2"), ICE_CRYSTAL_2);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "ice_crystal_3"), ICE_CRYSTAL_3);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "ice_crystal_4"), ICE_CRYSTAL_4);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "ice_crystal_5"), ICE_CRYSTAL_5);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "ice_blast_launch"), ICE_BLAST_LAUNCH);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "ice_blast_release"), ICE_BLAST_RELEASE);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "ice_blast_explode"), ICE_BLAST_EXPLODE);
        class_2378.method_10230(class_7923.field_41172, new class_2960(MOD_ID, "cold_feet_cast"), COLD_FEET_CAST);
        class_2378.method_10230(class_7923.field_41174, new class_2960(MOD_ID, "ice_vortex"), ICE_VORTEX_EFFECT);
        // Shares the "ice_vortex" path with the effect above; the two are in different registries.
        class_2378.method_10230(class_7923.field_41177, new class_2960(MOD_ID, "ice_vortex"), ICE_VORTEX_ENTITY);
        PlayerDamageHandler.register();
        // The packet carries only a player UUID; a sender may release only its own blast. The
        // handler reads it on the network thread and passes the map change to the server thread,
        // because the blast map in LorviRiaCommand is not synchronized.
        ServerPlayNetworking.registerGlobalReceiver(
                LorviRiaNetwork.AUTO_RELEASE_PACKET,
                (server, player, handler, buf, responseSender) -> {
                    UUID uuid = buf.method_10790();
                    // A packet whose UUID differs from the sending player's is dropped without a
                    // reply.
                    if (uuid.equals(player.method_5667())) server.execute(() -> LorviRiaCommand.autoRelease(uuid));
                }
        );

    }
}
