package ru.norretia.jwc.provider;

import java.util.stream.Stream;

import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.range.DayRange;

/**
 * Провайдер для данных о днях
 *
 */
public interface IDayProvider {

    /**
     * Получить поток диапазонов дней
     *
     * @return поток диапазонов дней
     * @throws DayTypeDataException исключение, обозначающее что произошла ошибка при получении данных о днях
     */
    Stream<DayRange> getDayRangeStream() throws DayTypeDataException;
}
