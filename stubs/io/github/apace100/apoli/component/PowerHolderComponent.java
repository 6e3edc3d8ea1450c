// Stand-in for Apoli's PowerHolderComponent: records each sync of an entity's powers.
package io.github.apace100.apoli.component;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1297;

public interface PowerHolderComponent {
    /**
     * Only logs; Apoli's version syncs the component to clients.
     */
    static void sync(class_1297 entity) {
        Host.log("apoli: powers synced for " + entity.method_5820());
    }
}
