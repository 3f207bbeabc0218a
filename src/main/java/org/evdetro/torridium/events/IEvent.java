/*
 * Contract for an event's id, duration in ticks, heat and spark multipliers, and locality flags.
 */
package org.evdetro.torridium.events;

public interface IEvent {
    String getEventId();

    int getDuration();

    double getHeatChanceMultiplier();

    double getHeatRadiusMultiplier();

    double getSparkChanceMultiplier();

    boolean isLocal();

    boolean hasDecay();
}
