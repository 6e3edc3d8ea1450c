package com.lorviria;

import com.lorviria.network.LorviRiaClientNetwork;
import com.lorviria.render.LorviRiaRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_6344;

/**
 * Fabric client entry point: the blast packet receivers, the world renderer and the vortex's
 * (empty) entity renderer.
 */
@Environment(EnvType.CLIENT)
public class LorviRiaClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The blast packet receivers are registered before the renderer that draws what they
        // store. LoadTest checks both channels and the vortex renderer.
        LorviRiaClientNetwork.register();
        LorviRiaRenderer.register();
        EntityRendererRegistry.register(LorviRiaMod.ICE_VORTEX_ENTITY, class_6344::new);
    }
}
