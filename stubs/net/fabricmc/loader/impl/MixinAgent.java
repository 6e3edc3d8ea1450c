// Stand-in for Fabric Loader's class-loading hook: a java agent that starts Mixin and passes every class through it.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

public class MixinAgent {
    public static void premain(String args, Instrumentation instrumentation) {
        MixinService.boot();
        // Fabric Loader transforms classes in its own class loader, not through a java agent.
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> cls, ProtectionDomain domain, byte[] bytes) {
                return MixinService.transform(name, bytes);
            }
        });
    }
}
