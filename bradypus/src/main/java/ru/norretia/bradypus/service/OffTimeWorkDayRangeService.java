/*
 * Finds the holiday range ahead of a date in the working calendar and returns it as an Optional.
 */
package ru.norretia.bradypus.service;

import java.time.LocalDate;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ru.norretia.bradypus.util.WorkingCalendarUtil;
import ru.norretia.jwc.DayType;
import ru.norretia.jwc.WorkingCalendarService;
import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.range.DayRange;

public class OffTimeWorkDayRangeService {
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	/**
	 * Returns empty in three cases: the calendar reports no range, the day after the range has no
	 * known type, or the calendar throws DayTypeDataException. That exception is logged rather
	 * than rethrown.
	 */
	public static Optional<DayRange> getHolidayDayRange(LocalDate date) {
		Optional<DayRange> result = Optional.empty();
		try {
			WorkingCalendarService service = WorkingCalendarUtil.getWorkingCalendarService(date);
			result = service.getForwardTypedDayRange(date, DayType.HOLIDAY)
					.filter( r -> {
						try {
							// keep the range only if the calendar knows the day after it
							return service.getDayType(r.getEnd().plusDays(1)).isPresent();
						} catch (DayTypeDataException e1) {
							LOGGER.error(e1);
							return false;
						}
					});
		} catch (DayTypeDataException e) {
			LOGGER.error(e);
		}
		return result;
	}
}
