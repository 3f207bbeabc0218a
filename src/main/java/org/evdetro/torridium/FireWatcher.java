package org.evdetro.torridium;

import net.minecraft.server.level.ServerLevel;

import org.evdetro.torridium.classes.FireTickLimiter;

/**
 * Wildfire rain: when the fires ticked in a level's dimension this tick reach the
 * wildfire_rain_threshold rule, rain starts there for wildfire_rain_duration.
 */
class FireWatcher {
    /**
     * Runs after the level's fires have ticked; skipped when the rule is off or it already rains.
     */
    static void tick(ServerLevel level) {
        // Returning while it already rains keeps every tick over the threshold from restarting the
        // rain's duration.
        if (!TorridiumGameRules.isWildfireRainEnabled(level) || level.isRaining()) return;

        // The count is per dimension, and a count equal to the threshold is enough.
        if (FireTickLimiter.getFiresThisTick(level.dimension()) >= TorridiumGameRules.getWildfireRainThreshold(level)) {
            // No clear-weather time, rain for the rule's value, and no thunder.
            level.setWeatherParameters(0, TorridiumGameRules.getWildfireRainDuration(level), true, false);
        }
    }
}
