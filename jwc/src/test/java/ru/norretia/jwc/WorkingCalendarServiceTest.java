/*
 * Tests WorkingCalendarService over a provider that covers only 2026, with Saturday and Sunday as
 * days off. The tests check day types, the nearest day of a type before or after a date, ranges
 * cut at the start date, and empty results outside the provider's years.
 */
package ru.norretia.jwc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Year;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.provider.DefaultWeekDayProvider;
import ru.norretia.jwc.range.DayRange;
import ru.norretia.jwc.range.YearRange;

class WorkingCalendarServiceTest {

    /** декабрь 2026: среда 9, пятница 11, суббота 12, воскресенье 13 */
    private final WorkingCalendarService service = new WorkingCalendarService(
            new DefaultWeekDayProvider(new YearRange(Year.of(2026)), DayOfWeek.SATURDAY, DayOfWeek.SUNDAY));

    private static LocalDate december(int day) {
        return LocalDate.of(2026, 12, day);
    }

    @Test
    void dayType() throws DayTypeDataException {
        assertEquals(Optional.of(DayType.WORKING), service.getDayType(december(11)));
        assertEquals(Optional.of(DayType.HOLIDAY), service.getDayType(december(12)));
    }

    @Test
    void nextAndPreviousTypedDay() throws DayTypeDataException {
        // The next holiday is searched strictly after the start, so from Saturday the 12th the
        // answer is Sunday the 13th, not the 12th itself.
        assertEquals(Optional.of(december(12)), service.getNextTypedDay(december(9), DayType.HOLIDAY));
        assertEquals(Optional.of(december(13)), service.getNextTypedDay(december(12), DayType.HOLIDAY));
        // Searching backward from Wednesday the 9th skips the working days and lands on Sunday the
        // 6th.
        assertEquals(Optional.of(december(6)), service.getPrevTypedDay(december(9), DayType.HOLIDAY));
        assertEquals(Optional.of(december(12)), service.getPrevTypedDay(december(13), DayType.HOLIDAY));
    }

    @Test
    void typedDayRangeCutAtStartDate() throws DayTypeDataException {
        // From working Friday the 11th, the forward range is the whole weekend that follows. From
        // the 13th, it starts on that day and leaves out the 12th.
        assertEquals(Optional.of(new DayRange(december(12), december(13), DayType.HOLIDAY)),
                service.getForwardTypedDayRange(december(11), DayType.HOLIDAY));
        assertEquals(Optional.of(new DayRange(december(13), december(13), DayType.HOLIDAY)),
                service.getForwardTypedDayRange(december(13), DayType.HOLIDAY));
        assertEquals(Optional.of(new DayRange(december(5), december(6), DayType.HOLIDAY)),
                service.getBackwardTypedDayRange(december(9), DayType.HOLIDAY));
        // A backward range ends at the start date, so from the 12th only that day is kept and the
        // 13th is dropped.
        assertEquals(Optional.of(new DayRange(december(12), december(12), DayType.HOLIDAY)),
                service.getBackwardTypedDayRange(december(12), DayType.HOLIDAY));
    }

    @Test
    void emptyOutsideProviderYears() throws DayTypeDataException {
        assertEquals(Optional.empty(), service.getDayType(LocalDate.of(2027, 1, 4)));
        // The working day after 31 December would fall in 2027, which the provider doesn't cover,
        // so the result is empty rather than an exception.
        assertEquals(Optional.empty(), service.getNextTypedDay(december(31), DayType.WORKING));
    }
}
