/*
 * Caps how many fires each dimension may start, with one counter per dimension key in a shared
 * concurrent map. incrementAndCheck takes one slot, getFiresThisTick reads the count, and reset
 * clears every counter.
 */
package org.evdetro.torridium.classes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class FireTickLimiter {
    public static final Map<ResourceKey<Level>, Integer> firesPerDimension = new ConcurrentHashMap<>();

    /**
     * An absent key counts as 0, so with maxFires 3 the first three calls return true and leave 3
     * stored, and the fourth returns false.
     */
    public static boolean incrementAndCheck(ResourceKey<Level> dimension, int maxFires) {
        int current = firesPerDimension.getOrDefault(dimension, 0);
        if (current >= maxFires) {
            return false;
        }
        firesPerDimension.put(dimension, current + 1);
        return true;
    }

    public static int getFiresThisTick(ResourceKey<Level> dimension) {
        return firesPerDimension.getOrDefault(dimension, 0);
    }

    public static void reset() {
        firesPerDimension.clear();
    }
}
