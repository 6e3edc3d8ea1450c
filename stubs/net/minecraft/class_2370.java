// Stand-in for Minecraft 1.20.1 SimpleRegistry (class_2370): ids to entries, each id once.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2370<T> implements class_7922<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    /**
     * The registry never freezes, so entries can be added at any time, unlike the real registry
     * once it is frozen.
     */
    void add(class_2960 id, T entry) {
        if (entries.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration for " + id);
        }
        entries.put(id, entry);
    }

    @Override
    public T method_10223(class_2960 id) {
        return entries.get(id);
    }

    @Override
    public class_2960 method_10221(T entry) {
        return entries.entrySet().stream().filter(e -> e.getValue() == entry).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
