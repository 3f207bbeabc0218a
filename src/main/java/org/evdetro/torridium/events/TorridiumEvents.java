/*
 * Defines the built-in events: NO_EVENT as a neutral fallback, DROUGHT as a global event, and
 * FLASHPOINT as a local event whose effect decays with distance. Durations and multipliers are
 * read from Config on every call rather than stored, while each constant fixes its id and flags.
 */
package org.evdetro.torridium.events;

import org.evdetro.torridium.Config;

public enum TorridiumEvents implements IEvent {
    NO_EVENT("none", false, false),
    DROUGHT("drought", false, false),
    FLASHPOINT("flashpoint", true, true);

    private final String eventId;
    private final boolean isLocal;
    private final boolean hasDecay;

    TorridiumEvents(String eventId, boolean isLocal, boolean hasDecay) {
        this.eventId = eventId;
        this.isLocal = isLocal;
        this.hasDecay = hasDecay;
    }

    /**
     * Ids match ignoring case, so "Drought" finds DROUGHT; a null or unknown id falls back to
     * NO_EVENT.
     */
    public static TorridiumEvents fromId(String id) {
        for (TorridiumEvents event : values()) {
            if (event.getEventId().equalsIgnoreCase(id)) {
                return event;
            }
        }
        return NO_EVENT;
    }

    @Override
    public String getEventId() {
        return eventId;
    }
    @Override
    public int getDuration() {
        return switch (this) {
            // Config durations are in seconds, and times 20 gives ticks, so 30 seconds becomes
            // 600.
            case DROUGHT -> Config.EVENTS.DROUGHT.duration.get() * 20;
            case FLASHPOINT -> Config.EVENTS.FLASHPOINT.duration.get() * 20;
            default -> -1;
        };
    }
    @Override
    public double getHeatChanceMultiplier() {
        return switch (this) {
            case DROUGHT -> Config.EVENTS.DROUGHT.heatChanceMultiplier.get();
            case FLASHPOINT -> Config.EVENTS.FLASHPOINT.heatChanceMultiplier.get();
            // 1.0 leaves a value unchanged, which makes NO_EVENT neutral.
            default -> 1.0;
        };
    }
    @Override
    public double getHeatRadiusMultiplier() {
        return switch (this) {
            case DROUGHT -> Config.EVENTS.DROUGHT.heatRadiusMultiplier.get();
            case FLASHPOINT -> Config.EVENTS.FLASHPOINT.heatRadiusMultiplier.get();
            default -> 1.0;
        };
    }
    @Override
    public double getSparkChanceMultiplier() {
        return switch (this) {
            case DROUGHT -> Config.EVENTS.DROUGHT.sparkChanceMultiplier.get();
            case FLASHPOINT -> Config.EVENTS.FLASHPOINT.sparkChanceMultiplier.get();
            default -> 1.0;
        };
    }
    @Override
    public boolean isLocal() {
        return isLocal;
    }
    @Override
    public boolean hasDecay() {
        return hasDecay;
    }
}
