package ru.norretia.jwc.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Year;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.norretia.jwc.DayType;
import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.range.DayRange;
import ru.norretia.jwc.range.YearRange;
import ru.norretia.stubs.CalendarPortalStub;

class RuGovHttpDayProviderTest {

    private static CalendarPortalStub portal;

    @BeforeAll
    static void startPortal() throws Exception {
        portal = new CalendarPortalStub(0, Path.of("../stubs/calendar"));
        System.setProperty("jwc.rugov.url", portal.baseUrl());
    }

    @AfterAll
    static void stopPortal() {
        portal.close();
    }

    /**
     * Each call builds a new provider for the given inclusive span of years and collects its
     * ranges in stream order.
     */
    private static List<DayRange> ranges(Year begin, Year end) throws DayTypeDataException {
        return new RuGovHttpDayProvider(new YearRange(begin, end), "token").getDayRangeStream()
                .collect(Collectors.toList());
    }

    private static DayRange range(String begin, String end, DayType type) {
        return new DayRange(LocalDate.parse(begin), LocalDate.parse(end), type);
    }

    @Test
    void daysOffShortAndMovedDays() throws DayTypeDataException {
        List<DayRange> ranges = ranges(Year.of(2026), Year.of(2027));
        assertTrue(ranges.contains(range("2026-01-01", "2026-01-11", DayType.HOLIDAY)));
        // The stream holds working ranges as well as days off: here the five working days after
        // the New Year break.
        assertTrue(ranges.contains(range("2026-01-12", "2026-01-16", DayType.WORKING)));
        assertTrue(ranges.contains(range("2026-04-30", "2026-04-30", DayType.SHORT)));
        assertTrue(ranges.contains(range("2026-05-09", "2026-05-11", DayType.HOLIDAY)));
        // A plain weekend that runs from February into March comes out as a single range.
        assertTrue(ranges.contains(range("2026-02-28", "2026-03-01", DayType.HOLIDAY)));
        // With both years requested, the New Year break that crosses the year boundary stays one
        // range.
        assertTrue(ranges.contains(range("2026-12-31", "2027-01-10", DayType.HOLIDAY)));
    }

    @Test
    void yearOutsideRangeLeftOut() throws DayTypeDataException {
        List<DayRange> ranges = ranges(Year.of(2027), Year.of(2027));
        // Requesting 2027 alone cuts the same break at 1 January, and it becomes the first range.
        assertEquals(range("2027-01-01", "2027-01-10", DayType.HOLIDAY), ranges.get(0));
        // The last range ends on 31 December, so the ranges reach the end of the requested year.
        assertEquals(LocalDate.of(2027, 12, 31), ranges.get(ranges.size() - 1).getEnd());
    }
}
