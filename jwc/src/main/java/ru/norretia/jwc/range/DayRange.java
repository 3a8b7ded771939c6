package ru.norretia.jwc.range;

import java.time.LocalDate;
import java.util.Objects;

import ru.norretia.jwc.DayType;

/**
 * The representation for day range.
 */
public final class DayRange
        extends AbstractTemporalRange<DayRange, LocalDate> {

    /** The type of day. */
    private final DayType type;

    /**
     * A single-day range: begin and end are the same date.
     */
    public DayRange(LocalDate date, DayType type) {
        this(date, date, type);
    }

    public DayRange(LocalDate begin, LocalDate end, DayType type) {
        super(begin, end);

        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            // The cast cannot fail, since super.equals is true only for the same instance or the
            // same class.
            return this.type == ((DayRange) obj).type;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Type is hashed so that ranges that differ only by type stay unequal here too.
        return Objects.hash(this.begin, this.end, this.type);
    }

    @Override
    public String toString() {
        return String.format("[%s - %s, type=%s]", this.begin, this.end, this.type);
    }

    /**
     * Sets the end date of day range.
     *
     * @param end the {@link LocalDate} end date
     */
    public void setEnd(LocalDate end) {
        // Only the end is adjustable, and it may not fall before the fixed begin.
        this.checkRange(this.getBegin(), end);

        this.end = end;
    }

    /**
     * Gets the type of day range.
     *
     * @return the day type
     */
    public DayType getType() {
        return type;
    }
}
