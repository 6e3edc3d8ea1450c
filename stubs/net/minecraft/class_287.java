// Stand-in for Minecraft 1.20.1 BufferBuilder (class_287): counts the vertices of one draw.
package net.minecraft;

import org.joml.Matrix4f;

public class class_287 implements class_4588 {
    class_293.class_5596 mode;
    class_293 format;
    int vertices;

    public void method_1328(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        this.format = format;
        this.vertices = 0;
    }

    /**
     * Position, color and texture are discarded, and only finished vertices are counted.
     */
    @Override
    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public void method_1344() {
        vertices++;
    }
}
