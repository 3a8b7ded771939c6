/*
 * Renders an inclusive span of days as text, naming a shared month and year only once. format
 * picks a separator from the day gap and joins a begin part, trimmed by what it shares with the
 * end, to an end part that always carries day, month and year.
 */
package ru.norretia.bradypus.format;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class DateRangeFormat {
	
	private static final String SINGLE_DAYS_SEPARATOR = ",";
	
	private static final String MULTIPLE_DAYS_SEPARATOR = " -";
	
	private final LocalDate begin;
	
	private final LocalDate end;
	
	public DateRangeFormat(LocalDate begin, LocalDate end) {
		super();
		this.begin = begin;
		this.end = end;
	}

	public String format() {
		long daysDelta = ChronoUnit.DAYS.between(begin, end);
		// A zero gap gives only the end part. A gap of one gives "5, 6 <month> <year>". A longer
		// gap within one month gives "5 - 8 <month> <year>", because the separator already holds
		// its leading space.
		if (daysDelta == 0) {
			return getEndPart();
		} else {
			String daysSeparator = daysDelta == 1 ? 
					SINGLE_DAYS_SEPARATOR :
					MULTIPLE_DAYS_SEPARATOR;
			return String.format("%s%s %s", getBeginPart(), daysSeparator, getEndPart());
		}
	}
	
	private String getBeginPart() {
		DateLocalization beginDateLoc = new DateLocalization(begin);
		if (begin.getYear() == end.getYear()) {
			if (begin.getMonth() == end.getMonth()) {
				return String.valueOf(begin.getDayOfMonth());
			} else {
				return String.format("%s %s", 
						begin.getDayOfMonth(),
						beginDateLoc.getGenitiveMonth());
			}
		} else {
			// Only the begin part appends the year word; the end part prints the bare year.
			return String.format("%s %s %s %s", 
					begin.getDayOfMonth(),
					beginDateLoc.getGenitiveMonth(),
					begin.getYear(),
					beginDateLoc.getGenitiveYear());
		}
	}
	
	private String getEndPart() {
		DateLocalization endDateLoc = new DateLocalization(end);
		return String.format("%s %s %s", 
				end.getDayOfMonth(),
				endDateLoc.getGenitiveMonth(),
				end.getYear());
	}

}
