// Stand-in for Minecraft 1.20.1 MinecraftClient (class_310): the client's world, player, HUD and task queue.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final MinecraftServer server;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_329 field_1705 = new class_329(this);

    public class_310(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * Always queues, even on the client thread, where Minecraft runs it at once.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
