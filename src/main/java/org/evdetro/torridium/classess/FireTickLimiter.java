package org.evdetro.torridium.classess;

/**
 * Holds a shared counter of fires processed within a single tick.
 */
public class FireTickLimiter {
    /**
     * A counter for fires processed within the current tick.
     */
    public static int processedFiresThisTick = 0;
}
