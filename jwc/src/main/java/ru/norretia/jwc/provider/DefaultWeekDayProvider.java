/*
 * Builds a sorted set of day ranges covering every date of the configured year range, where a date
 * is HOLIDAY if its weekday is among the given ones and WORKING otherwise, and consecutive dates
 * of the same type are merged into one range. The base class calls createDayRangeSet on first use
 * and caches the result.
 */
package ru.norretia.jwc.provider;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import ru.norretia.jwc.DayType;
import ru.norretia.jwc.range.DayRange;
import ru.norretia.jwc.range.YearRange;

/**
 * Провайдер для данных о днях использующий информацию по стандартной рабочей неделе
 */
public class DefaultWeekDayProvider extends AbstractDayProvider {

    private final Collection<DayOfWeek> holidays;

    /**
     * Конструктор
     *
     * @param range    диапазон лет, для которых проинициализированы данные
     * @param holidays выходные дни недели
     */
    public DefaultWeekDayProvider(YearRange range, DayOfWeek... holidays) {
        super(range);
        // Set.of rejects duplicate or null weekdays with an exception; passing no weekdays makes
        // every date WORKING.
        this.holidays = Set.of(holidays);
    }

    @Override
    protected TreeSet<DayRange> createDayRangeSet() {
        // datesUntil excludes its bound, so adding one day keeps the last date of the range. Dates
        // arrive in ascending order, which processDate needs in order to merge correctly.
        return range.getFirstDate().datesUntil(range.getLastDate().plusDays(1))
                .collect(TreeSet::new, this::processDate, Collection::addAll);
    }

    protected DayType getDayType(LocalDate date) {
        return holidays.contains(date.getDayOfWeek()) ? DayType.HOLIDAY : DayType.WORKING;
    }

    /**
     * Extends the last range when the type repeats, otherwise starts a new one-day range; e.g.
     * with SATURDAY and SUNDAY given, Monday to Friday become one WORKING range and Saturday
     * starts a HOLIDAY range that Sunday extends.
     */
    private void processDate(TreeSet<DayRange> dayRanges, LocalDate date) {
        DayType dayType = getDayType(date);
        if (dayRanges.isEmpty()) {
            addDayRange(dayRanges, date, dayType);
        } else {
            DayRange dayRange = dayRanges.last();
            if (dayRange.getType() == dayType) {
                dayRange.setEnd(date);
            } else {
                addDayRange(dayRanges, date, dayType);
            }
        }
    }
}
