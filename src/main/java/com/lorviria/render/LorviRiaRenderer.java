/*
 * Draws and drives the client-side ice blast from a world render callback that runs after
 * translucent geometry. Each frame it walks the shared LorviRiaRenderData.playerData map, finds
 * each owner entity among the loaded entities, and moves each entry through launch, release,
 * impact and removal by comparing wall-clock time with the timestamps stored in the entry. The
 * launch orb and the zone sphere are drawn only when the owner is the local player. The flying
 * orb, the particles and the sounds come from any client that holds the entry. Both drawing
 * helpers expect the pose stack to be pushed and already translated to the effect's centre,
 * relative to the camera.
 */
package com.lorviria.render;

import com.lorviria.LorviRiaMod;
import com.lorviria.network.LorviRiaNetwork;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1297;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class LorviRiaRenderer {
    /**
     * Bound to texture unit 0 before the core sphere is drawn. The core's vertices sample it with
     * UVs from 0 to 1 in each cell.
     */
    private static final class_2960 WHITE_TEXTURE = new class_2960("textures/misc/white.png");
    /**
     * Counts render callbacks, not game ticks, and every blast shares it. The orb's spin in
     * renderLorviRia therefore advances once per frame and turns faster at higher frame rates.
     */
    private static int ticks = 0;
    
    /**
     * Hooks the per-frame update into the world render event. Call it once during client setup:
     * each call adds another listener, and each listener would advance ticks and the phases again.
     */
    public static void register() {
        WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
            class_310 mc = class_310.method_1551();
            // With no world loaded, the whole frame is skipped and the map is left as it is.
            if (mc.field_1687 == null) return;
            
            // Every draw below translates by position minus this camera position, because the pose
            // stack here is camera-relative.
            class_243 camera = context.camera().method_19326();
            class_4587 poseStack = context.matrixStack();
            
            // Increment tick counter
            ticks++;
            // Rotation input for the orb's outer dots: it grows by 0.05 per frame, which
            // renderLorviRia turns into 1.5 degrees per frame.
            float time = ticks * 0.05f;
            
            // Wall-clock milliseconds, compared with launchTime and releaseTime, so phase lengths
            // don't depend on frame rate or game ticks.
            long now = System.currentTimeMillis();
            
            // Update all active ice blasts
            Iterator<Map.Entry<UUID, LorviRiaRenderData>> iterator = LorviRiaRenderData.playerData.entrySet().iterator();
            // An explicit Iterator lets finished entries be removed with iterator.remove() during
            // the walk without a ConcurrentModificationException.
            while (iterator.hasNext()) {
                Map.Entry<UUID, LorviRiaRenderData> entry = iterator.next();
                UUID ownerUUID = entry.getKey();
                LorviRiaRenderData data = entry.getValue();
                
                // Find owner entity
                class_1297 owner = null;
                // Scans every loaded entity for each blast on each frame and stops at the first
                // UUID match.
                for (class_1297 e : mc.field_1687.method_18112()) {
                    if (e.method_5667().equals(ownerUUID)) {
                        owner = e;
                        break;
                    }
                }
                
                // If the owner isn't loaded on this client, the entry is not drawn, advanced or
                // removed this frame. Its timestamps stay as they are, so once the owner is found
                // again, progress is read straight from the elapsed time.
                if (owner != null) {
                    // Update launch animation
                    if (data.active && !data.released) {
                        // The launch lasts 5000 ms. Progress rises linearly from 0 and is clamped
                        // at 1, so 2500 ms elapsed gives 0.5.
                        long elapsed = now - data.launchTime;
                        float progress = Math.min(1.0f, elapsed / 5000.0f);
                        
                        // Orb position is startPos plus direction scaled by progress times
                        // maxDistance. With the default of 50 and progress 0.5, that is 25 times
                        // direction from the start.
                        class_243 currentPos = data.startPos.method_1019(data.direction.method_1021(progress * data.maxDistance));
                        
                        // Only render for owner
                        if (owner == mc.field_1724) {
                            // Push so the translation applies only to this orb and is undone by
                            // the matching pop. The extra 0.3 lifts the orb slightly above the
                            // tracked point.
                            poseStack.method_22903();
                            poseStack.method_22904(
                                currentPos.field_1352 - camera.field_1352, 
                                currentPos.field_1351 - camera.field_1351 + 0.3, 
                                currentPos.field_1350 - camera.field_1350
                            );
                            renderLorviRia(poseStack, time);
                            poseStack.method_22909();
                        }
                        
                        // Start release animation after 5 seconds
                        if (progress >= 1.0f && !data.released) {
                            // This branch runs only when progress is clamped at exactly 1.0.
                            // Setting released first ends the launch branch for later frames, so
                            // the packet and sound below fire once per entry on this client.
                            data.released = true;
                            // The impact point is where the orb stopped, startPos + direction *
                            // maxDistance.
                            data.targetPos = currentPos;
                            // Since progress is exactly 1 here, the radius always comes out as 3 +
                            // 7 = 10.
                            data.explosionRadius = 3.0f + progress * 7.0f;
                            // Starts the 2000 ms zone sphere, the 2000 ms flight and the 4000 ms
                            // removal timer.
                            data.releaseTime = now;
                            // Captured once, so the flight below starts from where the owner stood
                            // at release rather than following them afterwards.
                            data.ownerPos = owner.method_33571(); // Store owner position
                            
                            // Send network packet to release ice blast
                            class_2540 buf = PacketByteBufs.create();
                            // The packet carries only the owner UUID. It is sent by whichever
                            // client reaches release for this entry, not only by the owner.
                            buf.method_10797(ownerUUID);
                            ClientPlayNetworking.send(LorviRiaNetwork.AUTO_RELEASE_PACKET, buf);
                            
                            // Play release sound
                            mc.field_1687.method_43128(mc.field_1724, currentPos.field_1352, currentPos.field_1351, currentPos.field_1350, 
                                LorviRiaMod.ICE_BLAST_RELEASE, class_3419.field_15248, 1.0f, 1.0f);
                        }
                    }
                    
                    // Render release sphere only for owner
                    if (data.released && owner == mc.field_1724) {
                        // The zone sphere shows for 2000 ms after release, the same span as the
                        // flight below.
                        long elapsed = now - data.releaseTime;
                        float radiusProgress = Math.min(1.0f, elapsed / 2000.0f);
                        
                        // Render zone of death sphere (semitransparent black threads)
                        if (radiusProgress < 1.0f) {
                            // Centred on the impact point, with the same 0.3 lift as the orb.
                            poseStack.method_22903();
                            poseStack.method_22904(
                                data.targetPos.field_1352 - camera.field_1352, 
                                data.targetPos.field_1351 - camera.field_1351 + 0.3, 
                                data.targetPos.field_1350 - camera.field_1350
                            );
                            // With the radius of 10 set by the launch branch,
                            // renderExplosionRadius draws 250 dots.
                            renderExplosionRadius(poseStack, data.explosionRadius);
                            poseStack.method_22909();
                        }
                    }
                    
                    // Render ice blast projectile flying to target (all clients see this)
                    if (data.released) {
                        // The flight lasts 2000 ms. This branch also runs in the frame that set
                        // released, when elapsed is 0 and the orb sits at ownerPos.
                        long elapsed = now - data.releaseTime;
                        float flyProgress = Math.min(1.0f, elapsed / 2000.0f);
                        
                        // Use stored owner position or current position if not set
                        class_243 ownerPos = data.ownerPos != null ? data.ownerPos : owner.method_33571();
                        // Linear interpolation: ownerPos + (targetPos - ownerPos) * flyProgress,
                        // so at 1000 ms the orb is halfway from the owner to the impact point.
                        class_243 currentPos = ownerPos.method_1019(data.targetPos.method_1020(ownerPos).method_1021(flyProgress));
                        
                        // The orb is drawn only while in flight and vanishes in the frame the
                        // burst fires.
                        if (flyProgress < 1.0f) {
                            poseStack.method_22903();
                            poseStack.method_22904(
                                currentPos.field_1352 - camera.field_1352, 
                                currentPos.field_1351 - camera.field_1351 + 0.3, 
                                currentPos.field_1350 - camera.field_1350
                            );
                            renderLorviRia(poseStack, time);
                            poseStack.method_22909();
                        }
                        
                        // Particle explosion when projectile hits (once)
                        if (flyProgress >= 1.0f && !data.exploded) {
                            // Set before spawning because flyProgress stays clamped at 1 on every
                            // later frame until removal. Without the flag, the burst would repeat
                            // each frame.
                            data.exploded = true;
                            // Particle counts scale with r. At r = 10, the loops after the fixed
                            // 20 spawn 150, 80 and 50 particles.
                            float r = data.explosionRadius;
                            
                            // Main explosion particles
                            for (int i = 0; i < 20; i++) {
                                // Twenty particles at one point 1 block above the target, all with
                                // zero velocity.
                                mc.field_1687.method_8406(
                                    class_2398.field_17909,
                                    data.targetPos.field_1352, data.targetPos.field_1351 + 1.0, data.targetPos.field_1350,
                                    0.0, 0.0, 0.0
                                );
                            }
                            
                            // Black threads explosion
                            for (int i = 0; i < (int)(r * 15); i++) {
                                // Points lie on a sphere of radius r centred 1 block above
                                // targetPos. cos(yAngle) sets the height and r * sin(yAngle) sets
                                // the ring radius. yAngle is drawn uniformly rather than by area,
                                // so points gather toward the top and bottom.
                                double angle = Math.random() * Math.PI * 2;
                                double yAngle = Math.random() * Math.PI;
                                double radius = r * Math.sin(yAngle);
                                double x = data.targetPos.field_1352 + Math.cos(angle) * radius;
                                double y = data.targetPos.field_1351 + 1 + Math.cos(yAngle) * r;
                                double z = data.targetPos.field_1350 + Math.sin(angle) * radius;
                                
                                // Horizontal velocity points outward at 0.3 of the offset, with a
                                // fixed 0.1 upward. At r = 10, a point on the equator gets a
                                // horizontal speed of 3.
                                double dx = (x - data.targetPos.field_1352) * 0.3;
                                double dy = 0.1;
                                double dz = (z - data.targetPos.field_1350) * 0.3;
                                
                                mc.field_1687.method_8406(class_2398.field_28013, x, y, z, dx, dy, dz);
                            }
                            
                            // Ice shard particles
                            for (int i = 0; i < (int)(r * 8); i++) {
                                // Shards fall in a disc up to 0.8 * r wide, 0.5 above the target,
                                // and rise at 0.2. dist is drawn uniformly, so shards crowd toward
                                // the centre.
                                double angle = Math.random() * Math.PI * 2;
                                double dist = Math.random() * r * 0.8;
                                double x = data.targetPos.field_1352 + Math.cos(angle) * dist;
                                double z = data.targetPos.field_1350 + Math.sin(angle) * dist;
                                mc.field_1687.method_8406(class_2398.field_11207, x, data.targetPos.field_1351 + 0.5, z, 0.0, 0.2, 0.0);
                            }
                            
                            // Damage cloud
                            for (int i = 0; i < (int)(r * 5); i++) {
                                // Cloud offsets fall in a square from -r to +r on x and z, at
                                // heights 0 to 3 above the target, drifting up at 0.05.
                                double offsetX = (Math.random() - 0.5) * r * 2;
                                double y = data.targetPos.field_1351 + Math.random() * 3;
                                double offsetZ = (Math.random() - 0.5) * r * 2;
                                mc.field_1687.method_8406(class_2398.field_11204, data.targetPos.field_1352 + offsetX, y, data.targetPos.field_1350 + offsetZ, 0.0, 0.05, 0.0);
                            }
                            
                            // Play explosion sound
                            mc.field_1687.method_43128(mc.field_1724, data.targetPos.field_1352, data.targetPos.field_1351, data.targetPos.field_1350, 
                                LorviRiaMod.ICE_BLAST_EXPLODE, class_3419.field_15248, 1.5f, 1.0f);
                        }
                        
                        // Clean up after everything is done
                        if (elapsed > 4000L) {
                            // Removal comes 4000 ms after release, 2000 ms after impact. It only
                            // happens on frames when the owner is loaded.
                            iterator.remove();
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Draws a sphere of small translucent black cubes around the pose stack's current origin. The
     * caller must already have pushed and translated the stack. There are 25 points per block of
     * radius, so radius 10 gives 250 cubes and 6000 vertices.
     */
    private static void renderExplosionRadius(class_4587 poseStack, float radius) {
        // Depth writes are off so overlapping translucent cubes don't cut each other out.
        // depthMask(true) and disableBlend at the end put both settings back.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The shader must match the vertex layout given to begin below, which here carries only
        // position and colour per vertex.
        RenderSystem.setShader(class_757::method_34540);
        
        class_289 tesselator = class_289.method_1348();
        class_287 buffer = tesselator.method_1349();
        // This draw mode takes vertices four at a time. Each cube below emits six faces of four
        // corners.
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
        
        Matrix4f matrix = poseStack.method_23760().method_23761();
        
        // Golden ratio sphere for black threads
        final float dotSize = 0.03f;
        // Truncated to an int: radius 3 gives 75 and radius 10 gives 250. Below 0.04 it is 0, the
        // loop never runs, and phi's division by numDots is never reached.
        int numDots = (int)(radius * 25);
        
        for (int i = 0; i < numDots; i++) {
            // Spreads heights evenly: cos(phi) steps from just under 1 to just above -1. With 250
            // points, i = 0 gives cos(phi) = 0.996.
            float phi = (float)Math.acos(1.0 - 2.0 * (i + 0.5) / numDots);
            // pi(1 + sqrt 5) is about 10.17 radians, a full turn minus the golden angle.
            // Successive points therefore don't line up in columns.
            float theta = (float)(Math.PI * (1 + Math.sqrt(5)) * i);
            
            // Here z is the pole axis, whereas the core sphere in renderLorviRia uses y.
            float cx = radius * (float)(Math.sin(phi) * Math.cos(theta));
            float cy = radius * (float)(Math.sin(phi) * Math.sin(theta));
            float cz = radius * (float)Math.cos(phi);
            
            // Half-width of each cube, so every dot is 0.06 blocks across at any sphere radius.
            float s = dotSize;
            
            // Black with transparency
            buffer.method_22918(matrix, cx + s, cy - s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx + s, cy + s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx + s, cy + s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx + s, cy - s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            
            buffer.method_22918(matrix, cx - s, cy - s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx - s, cy + s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx - s, cy + s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx - s, cy - s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            
            buffer.method_22918(matrix, cx - s, cy + s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx + s, cy + s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx + s, cy + s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx - s, cy + s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            
            buffer.method_22918(matrix, cx - s, cy - s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx + s, cy - s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx + s, cy - s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx - s, cy - s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            
            buffer.method_22918(matrix, cx - s, cy - s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx + s, cy - s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx + s, cy + s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx - s, cy + s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            
            buffer.method_22918(matrix, cx + s, cy - s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx - s, cy - s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx - s, cy + s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
            buffer.method_22918(matrix, cx + s, cy + s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 0.5f).method_1344();
        }
        
        // Issues the draw for everything buffered since begin. The state is restored only
        // afterwards because the draw uses the current blend and depth settings.
        tesselator.method_1350();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }
    
    /**
     * Draws the orb around the pose stack's current origin: a light blue UV sphere of radius 0.15
     * at alpha 0.8, plus a shell of 80 black cubes at radius 0.35 that spins with time. The two
     * parts are separate draws because they use different shaders, draw modes and vertex layouts.
     */
    private static void renderLorviRia(class_4587 poseStack, float time) {
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_757::method_34541);
        // Texture unit 0 is bound after the shader is chosen so the shader samples it for the
        // core.
        RenderSystem.setShaderTexture(0, WHITE_TEXTURE);
        
        class_289 tesselator = class_289.method_1348();
        class_287 buffer = tesselator.method_1349();
        Matrix4f matrix = poseStack.method_23760().method_23761();
        
        // Draw core ice sphere
        buffer.method_1328(class_293.class_5596.field_27379, class_290.field_20887);
        
        // Vertices carry position, colour and UV, and each cell below emits two triangles.
        float coreRadius = 0.15f;
        
        // 16 latitude bands, from the top pole at phi 0 to the bottom at phi pi, times 32
        // longitude slices give 512 cells, 1024 triangles and 3072 vertices.
        for (int i = 0; i < 16; i++) {
            float phi1 = (float) Math.PI * i / 16.0f;
            float phi2 = (float) Math.PI * (i + 1) / 16.0f;
            
            for (int j = 0; j < 32; j++) {
                float theta1 = (float)(2 * Math.PI * j / 32);
                float theta2 = (float)(2 * Math.PI * (j + 1) / 32);
                
                // The four corners go round the cell: (phi1, theta1), (phi2, theta1), (phi2,
                // theta2), (phi1, theta2). y is the pole axis.
                float x1 = coreRadius * (float)(Math.sin(phi1) * Math.cos(theta1));
                float y1 = coreRadius * (float)(Math.cos(phi1));
                float z1 = coreRadius * (float)(Math.sin(phi1) * Math.sin(theta1));
                
                float x2 = coreRadius * (float)(Math.sin(phi2) * Math.cos(theta1));
                float y2 = coreRadius * (float)(Math.cos(phi2));
                float z2 = coreRadius * (float)(Math.sin(phi2) * Math.sin(theta1));
                
                float x3 = coreRadius * (float)(Math.sin(phi2) * Math.cos(theta2));
                float y3 = coreRadius * (float)(Math.cos(phi2));
                float z3 = coreRadius * (float)(Math.sin(phi2) * Math.sin(theta2));
                
                float x4 = coreRadius * (float)(Math.sin(phi1) * Math.cos(theta2));
                float y4 = coreRadius * (float)(Math.cos(phi1));
                float z4 = coreRadius * (float)(Math.sin(phi1) * Math.sin(theta2));
                
                // Triangles 1-2-3 and 1-3-4 split the cell along a diagonal. In the top band,
                // corners 1 and 4 coincide, so 1-3-4 collapses; in the bottom band, corners 2 and
                // 3 coincide, so 1-2-3 collapses.
                buffer.method_22918(matrix, x1, y1, z1).method_22915(0.3f, 0.7f, 1.0f, 0.8f).method_22913(0.0f, 0.0f).method_1344();
                buffer.method_22918(matrix, x2, y2, z2).method_22915(0.3f, 0.7f, 1.0f, 0.8f).method_22913(0.0f, 1.0f).method_1344();
                buffer.method_22918(matrix, x3, y3, z3).method_22915(0.3f, 0.7f, 1.0f, 0.8f).method_22913(1.0f, 1.0f).method_1344();
                
                buffer.method_22918(matrix, x1, y1, z1).method_22915(0.3f, 0.7f, 1.0f, 0.8f).method_22913(0.0f, 0.0f).method_1344();
                buffer.method_22918(matrix, x3, y3, z3).method_22915(0.3f, 0.7f, 1.0f, 0.8f).method_22913(1.0f, 1.0f).method_1344();
                buffer.method_22918(matrix, x4, y4, z4).method_22915(0.3f, 0.7f, 1.0f, 0.8f).method_22913(1.0f, 0.0f).method_1344();
            }
        }
        
        // The core is drawn now because the buffer is reused for the dots with another mode and
        // layout.
        tesselator.method_1350();
        
        // Draw outer dots sphere
        RenderSystem.setShader(class_757::method_34540);
        // Fetches the buffer again after the draw and begins quads with position and colour, like
        // the zone sphere.
        buffer = tesselator.method_1349();
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
        
        float outerRadius = 0.35f;
        float dotSize = 0.025f;
        // A fixed 80 points, spread in the same way as in renderExplosionRadius.
        int numDots = 80;
        
        // The spin gets its own stack entry so it doesn't leak into the caller's translation.
        poseStack.method_22903();
        // time * 30 degrees is 1.5 degrees per frame, a full turn every 240 frames.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(time * 30.0f));
        // Read again because the earlier matrix belongs to the unrotated entry.
        matrix = poseStack.method_23760().method_23761();
        
        for (int i = 0; i < numDots; i++) {
            float phi = (float)Math.acos(1.0 - 2.0 * (i + 0.5) / numDots);
            float theta = (float)(Math.PI * (1 + Math.sqrt(5)) * i);
            
            float cx = outerRadius * (float)(Math.sin(phi) * Math.cos(theta));
            float cy = outerRadius * (float)(Math.sin(phi) * Math.sin(theta));
            float cz = outerRadius * (float)Math.cos(phi);
            
            float s = dotSize;
            
            // The same cube as the zone dots, but with half-width 0.025 and fully opaque.
            buffer.method_22918(matrix, cx + s, cy - s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx + s, cy + s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx + s, cy + s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx + s, cy - s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            
            buffer.method_22918(matrix, cx - s, cy - s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx - s, cy + s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx - s, cy + s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx - s, cy - s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            
            buffer.method_22918(matrix, cx - s, cy + s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx + s, cy + s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx + s, cy + s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx - s, cy + s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            
            buffer.method_22918(matrix, cx - s, cy - s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx + s, cy - s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx + s, cy - s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx - s, cy - s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            
            buffer.method_22918(matrix, cx - s, cy - s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx + s, cy - s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx + s, cy + s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx - s, cy + s, cz + s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            
            buffer.method_22918(matrix, cx + s, cy - s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx - s, cy - s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx - s, cy + s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
            buffer.method_22918(matrix, cx + s, cy + s, cz - s).method_22915(0.0f, 0.0f, 0.0f, 1.0f).method_1344();
        }
        
        // Popping before the draw is fine because each vertex was already transformed by matrix as
        // it was added.
        poseStack.method_22909();
        // The dots are drawn with blending still on and depth writes still off; both are reset
        // only after this draw.
        tesselator.method_1350();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }
}
