package ru.norretia.jwc;

import java.time.LocalDate;
import java.util.Optional;
import java.util.function.BinaryOperator;
import java.util.function.Predicate;

import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.provider.IDayProvider;
import ru.norretia.jwc.range.DayRange;
import ru.norretia.jwc.util.ComparableUtils;

/**
 * Сервис рабочего календаря
 */
public class WorkingCalendarService implements IWorkingCalendarService {

    /**
     * Forward searches keep the smallest matching range in DayRange order and backward searches
     * the largest, so the range nearest the start date wins.
     */
    private static final BinaryOperator<DayRange> NEXT_DAY_REDUCER = ComparableUtils::min;
    private static final BinaryOperator<DayRange> PREV_DAY_REDUCER = ComparableUtils::max;

    private IDayProvider dayProvider;

    /**
     * Конструктор
     *
     * @param dayProvider провайдер для данных о днях
     */
    public WorkingCalendarService(IDayProvider dayProvider) {
        // A null provider is stored as given, and each query then throws NullPointerException.
        setDayProvider(dayProvider);
    }

    /**
     * Установить провайдер для данных о днях
     *
     * @param dayProvider провайдер для данных о днях
     */
    @Override
    public void setDayProvider(IDayProvider dayProvider) {
        this.dayProvider = dayProvider;
    }

    /**
     * Получить тип дня
     *
     * @param date дата
     * @return тип дня
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    @Override
    public Optional<DayType> getDayType(LocalDate date) throws DayTypeDataException {
        // Empty when no range covers the date, for example outside the provider's years. With
        // overlapping ranges, any match may be returned.
        return dayProvider.getDayRangeStream()
                .filter(d -> d.isInRange(date))
                .findAny()
                .map(DayRange::getType);
    }

    /**
     * Получить дату следующего дня заданного типа
     *
     * @param startDate начальная дата
     * @param dayType   тип дня
     * @return найденная дата, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    @Override
    public Optional<LocalDate> getNextTypedDay(LocalDate startDate, DayType dayType) throws DayTypeDataException {
        // A null dayType throws NullPointerException here, because the bound method reference
        // needs a receiver.
        return getNextTypedDay(startDate, dayType::equals);
    }

    /**
     * Получить дату следующего дня подходящего заданному фильтру
     *
     * @param startDate начальная дата
     * @param filter    фильтр для типа дня
     * @return найденная дата, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    @Override
    public Optional<LocalDate> getNextTypedDay(LocalDate startDate, Predicate<DayType> filter) throws DayTypeDataException {
        // The end must lie strictly after startDate, so startDate itself is never returned. For a
        // matching range of days 3 to 7, start 5 gives 6 and start 1 gives 3. Start 7 skips to a
        // later range.
        return getTypedDayRange(filter, r -> r.getEnd().isAfter(startDate), NEXT_DAY_REDUCER)
                .map(d -> ComparableUtils.max(startDate.plusDays(1), d.getBegin()));
    }

    /**
     * Получить дату предыдущего дня заданного типа
     *
     * @param startDate начальная дата
     * @param dayType   тип дня
     * @return найденная дата, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    @Override
    public Optional<LocalDate> getPrevTypedDay(LocalDate startDate, DayType dayType) throws DayTypeDataException {
        return getPrevTypedDay(startDate, dayType::equals);
    }

    /**
     * Получить дату предыдущего дня подходящего заданному фильтру
     *
     * @param startDate начальная дата
     * @param filter    фильтр для типа дня
     * @return найденная дата, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    @Override
    public Optional<LocalDate> getPrevTypedDay(LocalDate startDate, Predicate<DayType> filter) throws DayTypeDataException {
        // This mirrors the forward case. For a range of days 3 to 7, start 5 gives 4 and start 10
        // gives 7. Start 3 skips to an earlier range.
        return getTypedDayRange(filter, r -> r.getBegin().isBefore(startDate), PREV_DAY_REDUCER)
                .map(d -> ComparableUtils.min(startDate.minusDays(1), d.getEnd()));
    }

    /**
     * Поиск первого диапазона дней заданного типа от данной даты
     *
     * @param startDate начальная дата
     * @param dayType   тип дня
     * @return найденный диапазон дней, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    @Override
    public Optional<DayRange> getForwardTypedDayRange(LocalDate startDate, DayType dayType) throws DayTypeDataException {
        return getForwardTypedDayRange(startDate, dayType::equals);
    }

    /**
     * Поиск первого диапазона дней подходящего заданному фильтру типа дней от данной даты
     *
     * @param startDate начальная дата
     * @param filter    фильтр для типа дня
     * @return найденный диапазон дней, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    @Override
    public Optional<DayRange> getForwardTypedDayRange(LocalDate startDate, Predicate<DayType> filter) throws DayTypeDataException {
        // Unlike getNextTypedDay, a range that contains startDate qualifies and is cut to begin
        // there. Days 3 to 7 with start 5 give 5 to 7.
        return getTypedDayRange(filter, r -> r.getEnd().compareTo(startDate) >= 0, NEXT_DAY_REDUCER)
                .map(r -> r.getBegin().isBefore(startDate)
                        ? new DayRange(startDate, r.getEnd(), r.getType())
                        : r);
    }

    /**
     * Поиск первого диапазона дней заданного типа до данной даты
     *
     * @param startDate начальная дата
     * @param dayType   тип дня
     * @return найденный диапазон дней, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    @Override
    public Optional<DayRange> getBackwardTypedDayRange(LocalDate startDate, DayType dayType) throws DayTypeDataException {
        return getBackwardTypedDayRange(startDate, dayType::equals);
    }

    /**
     * Поиск первого диапазона дней подходящего заданному фильтру типа дней до данной даты
     *
     * @param startDate начальная дата
     * @param filter    фильтр для типа дня
     * @return найденный диапазон дней, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    @Override
    public Optional<DayRange> getBackwardTypedDayRange(LocalDate startDate, Predicate<DayType> filter) throws DayTypeDataException {
        // A range containing startDate is cut to end there. Days 3 to 7 with start 5 give 3 to 5.
        return getTypedDayRange(filter, r -> r.getBegin().compareTo(startDate) <= 0, PREV_DAY_REDUCER)
                .map(r -> r.getEnd().isAfter(startDate)
                        ? new DayRange(r.getBegin(), startDate, r.getType())
                        : r);
    }

    /**
     * Scans every range from the provider on each call. Empty when nothing passes both filters.
     */
    private Optional<DayRange> getTypedDayRange(Predicate<DayType> typeFilter, Predicate<DayRange> dateFilter, BinaryOperator<DayRange> reducer) throws DayTypeDataException {
        return dayProvider.getDayRangeStream()
                .filter(d -> typeFilter.test(d.getType()))
                .filter(dateFilter)
                .reduce(reducer);
    }
}
