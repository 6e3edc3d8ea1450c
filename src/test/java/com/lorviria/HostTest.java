package com.lorviria;

import java.util.concurrent.Callable;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1309;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the host once per test class (each class runs in its own JVM) with the mod loaded from
 * fabric.mod.json and its mixins applied.
 */
abstract class HostTest {
    static Host host;

    @BeforeAll
    static void boot() throws Exception {
        host = new Host();
        host.start();
    }

    @BeforeEach
    void clearLog() {
        // Log counts only cover the current test, although the host and its world carry over
        // between tests.
        Host.LOG.clear();
    }

    static String run(String line) throws Exception {
        return host.run(line);
    }

    static <T> T on(Callable<T> task) throws Exception {
        return host.call(task);
    }

    /** Waits, a tick at a time, for what a command posts from its 250 ms timer. */
    static void until(Callable<Boolean> condition) throws Exception {
        // The wait gives up after 100 ticks without failing; the caller's next assertion reports
        // the miss.
        for (int i = 0; i < 100 && !on(condition); i++) {
            host.waitTicks(1);
        }
    }

    static class_1309 summon(String name, double x, double y, double z) throws Exception {
        run("summon " + name + " " + x + " " + y + " " + z);
        // The newest entity in the world list is the one just summoned.
        return on(() -> (class_1309) host.world.entities.get(host.world.entities.size() - 1));
    }

    static long logged(String text) {
        return Host.LOG.stream().filter(line -> line.contains(text)).count();
    }
}
