/*
 * Enum of six constants naming causes of a flush; they carry no data.
 */
package io.nn.lpop;

public enum FlushTrigger {

    EXPLICIT,

    TIMER,

    SESSION_CHANGE,

    PERSISTED_EVENTS,

    EVENT_THRESHOLD,

    EAGER_FLUSHING_EVENT;

}
