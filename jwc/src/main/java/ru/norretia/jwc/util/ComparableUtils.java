package ru.norretia.jwc.util;

import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Static helpers only; ties return the first argument.
 */
public class ComparableUtils {

    /**
     * Returns the greater of two {@code Comparable} values.
     * If the arguments have the same value, the result is the first argument.
     *
     * @param cmp1 the first argument
     * @param cmp2 the second argument
     * @return the larger of {@code cmp1} and {@code cmp2}.
     */
    public static <T extends Comparable<? super T>> T max(T cmp1, T cmp2) {
        // get() always finds a value because the stream holds exactly two elements; on equal
        // values the first is kept.
        return Stream.of(cmp1, cmp2)
                .max(Comparator.naturalOrder())
                .get();
    }

    /**
     * Returns the smaller of two {@code Comparable} values.
     * If the arguments have the same value, the result is the {@code cmp1}.
     *
     * @param cmp1 the first argument
     * @param cmp2 the second argument
     * @return the smaller of {@code cmp1} and {@code cmp2}.
     */
    public static <T extends Comparable<? super T>> T min(T cmp1, T cmp2) {
        // As with max, equal values return cmp1.
        return Stream.of(cmp1, cmp2)
                .min(Comparator.naturalOrder())
                .get();
    }
}
