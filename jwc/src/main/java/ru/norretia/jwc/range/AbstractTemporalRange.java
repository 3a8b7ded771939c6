package ru.norretia.jwc.range;

import java.time.temporal.Temporal;
import java.util.Objects;

/**
 * The abstraction representation for range based of {@link Temporal} logic.
 */
abstract class AbstractTemporalRange<R extends AbstractTemporalRange<R, T>, T extends Temporal & Comparable<? super T>>
        implements Comparable<R> {

    /** The begin of range */
    T begin;

    /** The end of range */
    T end;

    /**
     * A range may be a single point (begin equal to end); begin after end is rejected before any
     * field is set.
     */
    public AbstractTemporalRange(final T begin, final T end) {
        this.checkRange(begin, end);

        this.begin = begin;
        this.end = end;
    }

    @Override
    public int compareTo(R range) {
        // Orders by begin only, so two ranges with the same begin and different ends compare as 0.
        return this.getBegin().compareTo(range.getBegin());
    }

    @Override
    public boolean equals(Object obj) {
        // Object.equals here is identity, so the same instance short-circuits.
        if (super.equals(obj)) {
            return true;
        } else if (obj != null && this.getClass().equals(obj.getClass())) {
            AbstractTemporalRange<?, ?> range = (AbstractTemporalRange<?, ?>) obj;
            return this.begin.equals(range.begin) && this.end.equals(range.end);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(begin, end);
    }

    @Override
    public String toString() {
        return String.format("[%s - %s]", this.begin, this.end);
    }

    /**
     * Gets the begin of range.
     *
     * @return the begin of range
     */
    public T getBegin() {
        return begin;
    }

    /**
     * Gets the end of range.
     *
     * @return the end of range
     */
    public T getEnd() {
        return end;
    }

    /**
     * Checks the temporal within current range.
     *
     * @param temporal the {@link Comparable}
     * @return {@code true} if temporal within current range, otherwise {@code false}
     */
    public boolean isInRange(T temporal) {
        // Both bounds are inclusive, so begin and end themselves count as in range.
        return temporal.compareTo(this.getBegin()) >= 0 && temporal.compareTo(this.getEnd()) <= 0;
    }

    void checkRange(T begin, T end) {
        // Only strictly greater begin fails; equal bounds pass.
        if (begin.compareTo(end) > 0) {
            throw new IllegalArgumentException(
                    String.format("Invalid arguments: begin range (%s) can not be greater end range (%s)", begin, end));
        }
    }
}
