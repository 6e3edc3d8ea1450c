// Stand-in for Apoli's ModPacketsC2S: the handler of a player's active-power key.
package io.github.apace100.apoli.networking;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.impl.Host;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class ModPacketsC2S {
    public static void useActivePowers(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender sender) {
        // Only logs; Apoli's handler triggers the player's active powers.
        Host.log("apoli: active powers used by " + player.method_5820());
    }
}
