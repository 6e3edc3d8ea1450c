package com.lorviria.mixin;

import com.lorviria.LorviRiaMod;

import io.github.apace100.apoli.component.PowerHolderComponent;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts ModPacketsC2S.useActivePowers to block power activation
 * while the player has the Cold Feet stun effect.
 *
 * The handler is cancelled at its head, before any active power is used,
 * if the player is alive and stunned.
 */
@Mixin(
    targets = "io/github/apace100/apoli/networking/ModPacketsC2S",
    remap = false
)
public class OriginsPacketsMixin {

    @Inject(method = "useActivePowers", at = @At("HEAD"), cancellable = true, remap = false)
    private static void blockUseActivePowers(MinecraftServer minecraftServer, class_3222 player,
                                       class_3244 handler, class_2540 buf,
                                       PacketSender sender, CallbackInfo ci) {
        // Only a living player with the Cold Feet stun is blocked; anyone else goes on to the
        // normal handler.
        if (player != null && player.method_5805() && player.method_6059(LorviRiaMod.COLD_FEET_STUN_EFFECT)) {
            // Sync the player's powers, then cancel the Apoli power activation
            PowerHolderComponent.sync(player);
            ci.cancel();
        }
    }
}
