// Stand-in for Minecraft 1.20.1 RenderSystem: keeps the render state it is given; no GPU here.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_5944;

public class RenderSystem {
    public static boolean depthMask = true, blend;
    public static class_5944 shader;
    public static class_2960 shaderTexture;

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
    }

    public static void setShader(Supplier<class_5944> supplier) {
        shader = supplier.get();
    }

    /**
     * Ignores the slot and keeps a single texture, unlike Minecraft, which keeps one texture per
     * slot.
     */
    public static void setShaderTexture(int slot, class_2960 texture) {
        shaderTexture = texture;
    }
}
