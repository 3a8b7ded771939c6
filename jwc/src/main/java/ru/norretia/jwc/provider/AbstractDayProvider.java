package ru.norretia.jwc.provider;

import java.time.LocalDate;
import java.util.TreeSet;
import java.util.stream.Stream;

import ru.norretia.jwc.DayType;
import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.range.DayRange;
import ru.norretia.jwc.range.YearRange;

/**
 * Абстрактный провайдер для данных о днях
 *
 */
public abstract class AbstractDayProvider implements IDayProvider {

    /** диапазон лет, для которых проинициализированы данные */
    protected YearRange range;

    private TreeSet<DayRange> dayRangeCache;

    /**
     * Конструктор
     *
     * @param range диапазон лет, для которых проинициализированы данные
     */
    public AbstractDayProvider(YearRange range) {
        this.setYearRange(range);
    }

    /**
     * Установить диапазон лет, для которых проинициализированы данные
     *
     * @param range диапазон лет, для которых проинициализированы данные
     */
    public void setYearRange(YearRange range) {
        this.range = range;
        // Drops the built set so the next getDayRangeStream rebuilds it for the new years.
        this.dayRangeCache = null;
    }

    /**
     * Получить поток диапазонов дней
     *
     * @return поток диапазонов дней
     * @throws DayTypeDataException исключение, обозначающее что произошла ошибка при получении данных о днях
     */
    @Override
    public Stream<DayRange> getDayRangeStream() throws DayTypeDataException {
        // Built lazily once. If createDayRangeSet throws, nothing is cached and the next call
        // tries again.
        if (dayRangeCache == null) {
            dayRangeCache = createDayRangeSet();
        }
        return dayRangeCache.stream();
    }

    protected abstract TreeSet<DayRange> createDayRangeSet() throws DayTypeDataException;

    /**
     * Starts a new range at date. DefaultWeekDayProvider later widens the last one with setEnd.
     */
    protected void addDayRange(TreeSet<DayRange> dayRanges, LocalDate date, DayType dayType) {
        dayRanges.add(new DayRange(date, dayType));
    }
}
