/*
 * Immutable value pairing an event type code with a timestamp.
 */
package io.nn.lpop;

final class EventRecord extends AbstractEventRecord {
    private final long eventTimestamp;

    private final int eventType;

    EventRecord(int eventType, long eventTimestamp) {
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final int getEventType() {
        return this.eventType;
    }

    @Override
    public final long getEventTimestamp() {
        return this.eventTimestamp;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality goes through the AbstractEventRecord getters rather than this exact class. So
        // any subtype with the same type and timestamp compares equal, and hashCode uses only
        // those same two values.
        if (obj instanceof AbstractEventRecord) {
            AbstractEventRecord other = (AbstractEventRecord) obj;
            if (this.eventType == other.getEventType() && this.eventTimestamp == other.getEventTimestamp()) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the type with the constant 1000003. It folds the 64-bit timestamp into 32 bits by
        // XORing its high half into its low half, then XORs the two parts.
        return ((this.eventType ^ 1000003) * 1000003) ^ ((int) ((this.eventTimestamp) ^ ((this.eventTimestamp >>> 32))));
    }

    public final String toString() {
        return "EventRecord{eventType=" + this.eventType + ", eventTimestamp=" + this.eventTimestamp + "}";
    }
}
