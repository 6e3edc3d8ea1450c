// Stand-in for Minecraft 1.20.1 Tessellator (class_289): records each draw's mode, format and vertex count.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();
    public final List<String> draws = new ArrayList<>();
    private final class_287 buffer = new class_287();

    public static class_289 method_1348() {
        return INSTANCE;
    }

    public class_287 method_1349() {
        return buffer;
    }

    public void method_1350() {
        draws.add(buffer.mode + " " + buffer.format + " " + buffer.vertices);
    }
}
