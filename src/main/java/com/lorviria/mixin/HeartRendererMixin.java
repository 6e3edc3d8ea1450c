package com.lorviria.mixin;

import com.lorviria.LorviRiaMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Custom health bar rendering when the player has Ice Blast.
 * - Hearts covering the lowest 20% of max HP render as ice hearts (full + half);
 *   the remaining hearts render as vanilla red hearts.
 * - Hearts shake while current HP is at or below 20%.
 * - Hardcore mode variants are supported.
 * - Custom textures are 9x9 pixels (one per heart).
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class HeartRendererMixin {

    @Unique
    private static final class_2960 ICE_HEART_FULL =
            new class_2960("lorviria", "textures/gui/sprites/hud/ice_heart_full.png");
    @Unique
    private static final class_2960 ICE_HEART_HALF =
            new class_2960("lorviria", "textures/gui/sprites/hud/ice_heart_half.png");
    @Unique
    private static final class_2960 ICE_HEART_HARDCORE_FULL =
            new class_2960("lorviria", "textures/gui/sprites/hud/ice_heart_hardcore_full.png");
    @Unique
    private static final class_2960 ICE_HEART_HARDCORE_HALF =
            new class_2960("lorviria", "textures/gui/sprites/hud/ice_heart_hardcore_half.png");
    @Unique
    private static final class_2960 ICE_HEART_CONTAINER =
            new class_2960("lorviria", "textures/gui/sprites/hud/ice_heart_container.png");
    @Unique
    private static final class_2960 ICE_HEART_HARDCORE_CONTAINER =
            new class_2960("lorviria", "textures/gui/sprites/hud/ice_heart_hardcore_container.png");
    @Unique
    private static final class_2960 ICE_HEART_RED_HALF =
            new class_2960("lorviria", "textures/gui/sprites/hud/ice_heart_red_half.png");
    @Unique
    private static final class_2960 ICE_HEART_HARDCORE_RED_HALF =
            new class_2960("lorviria", "textures/gui/sprites/hud/ice_heart_hardcore_red_half.png");

    @Unique
    private static final class_2960 VANILLA_ICONS =
            new class_2960("minecraft", "textures/gui/icons.png");

    @Inject(method = "method_37298", at = @At("HEAD"), cancellable = true)
    private void renderCustomHealth(class_332 guiGraphics, class_1657 hudPlayer, int x, int y, int lines, int regeneratingHeartIndex,
            float hudMaxHealth, int lastHealth, int health, int absorption, boolean blinking, CallbackInfo ci) {
        class_329 self = (class_329) (Object) this;
        class_310 mc = self.field_2035;
        class_1657 player = mc.field_1724;
        // Without the effect or without a player the vanilla method runs unchanged.
        if (player == null || !player.method_6059(LorviRiaMod.ICE_BLAST_EFFECT)) return;

        // Cancelling at HEAD replaces the whole vanilla health bar, so every heart must be drawn
        // here.
        ci.cancel();

        int screenWidth = self.field_2011;
        int screenHeight = self.field_2029;

        float maxHealth = player.method_6063();
        float currentHealth = player.method_6032();
        float iceHPThreshold = maxHealth * 0.20f;
        // Example: 30 max HP gives a 6.0 threshold, so 6 ice HP and 3 ice hearts; 25 max HP gives
        // 5.0, so 5 ice HP and 3 ice hearts, the last one partly ice.
        int iceHP = (int) Math.ceil(iceHPThreshold);
        int iceHearts = (int) Math.ceil(iceHP / 2.0);
        int totalHearts = (int) Math.ceil(maxHealth / 2.0);

        // The shake test uses the raw threshold, not the rounded ice HP.
        boolean isLowHP = currentHealth <= iceHPThreshold;
        boolean isHardcore = player.method_37908().method_8401().method_152();

        int playerTicks = self.method_1738();

        int heartLeft = screenWidth / 2 - 91;
        int heartTop = screenHeight - 39;

        // maxPerRow is 0 when max health is 0, and the row division below then turns NaN into 0
        // rows.
        int maxPerRow = Math.min(10, totalHearts);
        int totalRows = (int) Math.ceil((float) totalHearts / maxPerRow);
        // Rows close up as health grows: 20 hearts give 9 pixels per row, 40 give 7, and the gap
        // never drops below 3.
        int healthOverlap = Math.max(10 - (totalHearts - 2) / 10, 3);

        float shakeOffset = 0;
        if (isLowHP) {
            // The offset swings between -0.5 and 0.5 and is cut to an int below, so the hearts
            // move only by whole pixels.
            float time = (float) (playerTicks * 0.1);
            shakeOffset = class_3532.method_15374(time) * 0.5f;
        }

        // Draw heart backdrops: custom 9x9 textures for ice hearts,
        // vanilla container sprites for the rest
        for (int row = totalRows - 1; row >= 0; row--) {
            for (int col = 0; col < maxPerRow; col++) {
                int heartIndex = row * maxPerRow + col;
                if (heartIndex >= totalHearts) continue;

                int hx = heartLeft + col * 8;
                int hy = heartTop - row * healthOverlap;

                boolean isIceHeart = heartIndex < iceHearts;

                if (isIceHeart) {
                    // Custom ice heart container texture (9x9, drawn at 9x9)
                    class_2960 containerTex = isHardcore ? ICE_HEART_HARDCORE_CONTAINER : ICE_HEART_CONTAINER;
                    guiGraphics.method_25290(containerTex, hx, hy, 0, 0, 9, 9, 9, 9);
                } else {
                    // Vanilla heart container at (16, 0), or (16, 45) in hardcore
                    guiGraphics.method_25290(VANILLA_ICONS, hx, hy, 16, isHardcore ? 45 : 0, 9, 9, 256, 256);
                }
            }
        }

        // Draw health layer on top
        for (int row = totalRows - 1; row >= 0; row--) {
            for (int col = 0; col < maxPerRow; col++) {
                int heartIndex = row * maxPerRow + col;
                if (heartIndex >= totalHearts) continue;

                // Heart i covers HP 2i+1 to 2i+2: full at or above 2i+2, half at or above 2i+1.
                int heartHP = (heartIndex + 1) * 2;
                boolean hasFullHealth = heartHP <= currentHealth;
                boolean hasHalfHealth = !hasFullHealth && (heartHP - 1) <= currentHealth;

                if (hasFullHealth || hasHalfHealth) {
                    int hx = heartLeft + col * 8;
                    int hy = heartTop - row * healthOverlap;

                    boolean isIceHeart = heartIndex < iceHearts;

                    // For the last ice heart with an odd threshold, only left half is ice
                    boolean isPartialIceHeart = false;
                    // The last ice heart is partial only when ice HP is odd, for example 5 ice HP
                    // fills hearts 0 and 1 and half of heart 2.
                    if (isIceHeart && heartIndex == iceHearts - 1 && iceHP % 2 != 0) {
                        isPartialIceHeart = true;
                    }

                    int drawX = (int) (hx + shakeOffset);
                    int drawY = hy;

                    if (isIceHeart) {
                        if (isPartialIceHeart) {
                            // Odd threshold: ice half, with the red half stacked on top when full
                            class_2960 icyTex = isHardcore ? ICE_HEART_HARDCORE_HALF : ICE_HEART_HALF;
                            class_2960 redTex = isHardcore ? ICE_HEART_HARDCORE_RED_HALF : ICE_HEART_RED_HALF;
                            // The red half goes on top of the ice half only when the heart is
                            // full; a half heart shows the ice half alone.
                            guiGraphics.method_25290(icyTex, drawX, drawY, 0, 0, 9, 9, 9, 9);
                            if (hasFullHealth) {
                                guiGraphics.method_25290(redTex, drawX, drawY, 0, 0, 9, 9, 9, 9);
                            }
                        } else if (hasHalfHealth) {
                            // Ice heart at half health
                            class_2960 tex = isHardcore ? ICE_HEART_HARDCORE_HALF : ICE_HEART_HALF;
                            guiGraphics.method_25290(tex, drawX, drawY, 0, 0, 9, 9, 9, 9);
                        } else {
                            // Ice heart at full health
                            class_2960 tex = isHardcore ? ICE_HEART_HARDCORE_FULL : ICE_HEART_FULL;
                            guiGraphics.method_25290(tex, drawX, drawY, 0, 0, 9, 9, 9, 9);
                        }
                    } else {
                        // Vanilla red heart fill (for hearts above 20% threshold)
                        int texU = hasHalfHealth ? 61 : 52;
                        int texV = isHardcore ? 45 : 0;
                        guiGraphics.method_25290(VANILLA_ICONS, drawX, drawY, texU, texV, 9, 9, 256, 256);
                    }
                }
            }
        }
    }
}
