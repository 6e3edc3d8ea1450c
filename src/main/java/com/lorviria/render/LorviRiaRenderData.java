package com.lorviria.render;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;

/**
 * Client-side state for one ice blast per owner, written by network handlers and read and pruned
 * every frame by LorviRiaRenderer.
 */
@Environment(EnvType.CLIENT)
public class LorviRiaRenderData {
    /**
     * Keyed by owner UUID, so a second blast from the same owner replaces the first; a HashMap, so
     * it must only be touched on the render thread.
     */
    public static final Map<UUID, LorviRiaRenderData> playerData = new HashMap<>();
    
    // Launch data
    public boolean active = false;
    public class_243 startPos;
    public class_243 direction;
    public float maxDistance = 50.0f;
    public long launchTime;
    
    // Release data
    public boolean exploded = false;
    public boolean released = false;
    public class_243 targetPos;
    public float explosionRadius = 3.0f;
    public long releaseTime;
    public class_243 ownerPos; // Store owner position at release time
}
