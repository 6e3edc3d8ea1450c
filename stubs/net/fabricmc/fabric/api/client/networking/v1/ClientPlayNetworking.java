// Stand-in for Fabric API's ClientPlayNetworking: a loopback to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.Host;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    public static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    public static void send(class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        class_3222 player = client.server.method_3760().method_14602(client.field_1724.method_5667());
        Host.log("packet " + channel + " (" + buf.readableBytes() + " bytes) <- " + player.method_5820());
        ServerPlayNetworking.PlayChannelHandler receiver = ServerPlayNetworking.RECEIVERS.get(channel);
        if (receiver != null) {
            // Calls the server handler directly and synchronously with a null response sender,
            // instead of sending over the connection as Fabric does.
            receiver.receive(client.server, player, player.field_13987, new class_2540(Unpooled.copiedBuffer(buf)), null);
        }
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
