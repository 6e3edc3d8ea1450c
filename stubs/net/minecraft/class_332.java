// Stand-in for Minecraft 1.20.1 DrawContext (class_332): records each texture drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.Host;

public class class_332 {
    public final List<String> draws = new ArrayList<>();

    /**
     * Records the call instead of drawing anything.
     */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        Host.checkResource(texture, texture.method_12832());
        draws.add(texture + " " + x + "," + y + " uv " + (int) u + "," + (int) v);
    }
}
