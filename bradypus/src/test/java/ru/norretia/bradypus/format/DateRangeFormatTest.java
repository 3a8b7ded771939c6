/*
 * Checks how DateRangeFormat writes a span in Russian: one day, two days joined by a comma, a span
 * within one month, one across months, and one across years, where "года" follows the first year.
 */
package ru.norretia.bradypus.format;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class DateRangeFormatTest {

	@ParameterizedTest
	@CsvSource({
		"2026-12-12, 2026-12-12, 12 декабря 2026",
		"2026-12-12, 2026-12-13, '12, 13 декабря 2026'",
		"2026-01-01, 2026-01-11, 1 - 11 января 2026",
		"2026-02-28, 2026-03-08, 28 февраля - 8 марта 2026",
		"2026-12-31, 2027-01-10, 31 декабря 2026 года - 10 января 2027"
	})
	void format(LocalDate begin, LocalDate end, String expected) {
		assertEquals(expected, new DateRangeFormat(begin, end).format());
	}

}
