package ru.norretia.jwc;

import java.time.LocalDate;
import java.util.Optional;
import java.util.function.Predicate;

import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.provider.IDayProvider;
import ru.norretia.jwc.range.DayRange;

/**
 * Сервис рабочего календаря
 */
public interface IWorkingCalendarService {

    /**
     * Установить провайдер для данных о днях
     *
     * @param dayProvider провайдер для данных о днях
     */
    void setDayProvider(IDayProvider dayProvider);

    /**
     * Получить тип дня
     *
     * @param localDate дата
     * @return тип дня
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    Optional<DayType> getDayType(LocalDate localDate) throws DayTypeDataException;

    /**
     * Получить дату следующего дня заданного типа
     *
     * @param startDate начальная дата
     * @param dayType   тип дня
     * @return найденная дата, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    Optional<LocalDate> getNextTypedDay(LocalDate startDate, DayType dayType) throws DayTypeDataException;

    /**
     * Получить дату следующего дня подходящего заданному фильтру
     *
     * @param startDate начальная дата
     * @param filter    фильтр для типа дня
     * @return найденная дата, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    Optional<LocalDate> getNextTypedDay(LocalDate startDate, Predicate<DayType> filter) throws DayTypeDataException;

    /**
     * Получить дату предыдущего дня заданного типа
     *
     * @param startDate начальная дата
     * @param dayType   тип дня
     * @return найденная дата, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    Optional<LocalDate> getPrevTypedDay(LocalDate startDate, DayType dayType) throws DayTypeDataException;

    /**
     * Получить дату предыдущего дня подходящего заданному фильтру
     *
     * @param startDate начальная дата
     * @param filter    фильтр для типа дня
     * @return найденная дата, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    Optional<LocalDate> getPrevTypedDay(LocalDate startDate, Predicate<DayType> filter) throws DayTypeDataException;

    /**
     * Поиск первого диапазона дней заданного типа от данной даты
     *
     * @param startDate начальная дата
     * @param dayType   тип дня
     * @return найденный диапазон дней, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    Optional<DayRange> getForwardTypedDayRange(LocalDate startDate, DayType dayType) throws DayTypeDataException;

    /**
     * Поиск первого диапазона дней подходящего заданному фильтру типа дней от данной даты
     *
     * @param startDate начальная дата
     * @param filter    фильтр для типа дня
     * @return найденный диапазон дней, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    Optional<DayRange> getForwardTypedDayRange(LocalDate startDate, Predicate<DayType> filter) throws DayTypeDataException;

    /**
     * Поиск первого диапазона дней заданного типа до данной даты
     *
     * @param startDate начальная дата
     * @param dayType   тип дня
     * @return найденный диапазон дней, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    Optional<DayRange> getBackwardTypedDayRange(LocalDate startDate, DayType dayType) throws DayTypeDataException;

    /**
     * Поиск первого диапазона дней подходящего заданному фильтру типа дней до данной даты
     *
     * @param startDate начальная дата
     * @param filter    фильтр для типа дня
     * @return найденный диапазон дней, либо пустой Optional
     * @throws DayTypeDataException при возникновении проблем с получением данных
     */
    Optional<DayRange> getBackwardTypedDayRange(LocalDate startDate, Predicate<DayType> filter) throws DayTypeDataException;
}
