/*
 * Looks up localized month and year words from the months and years resource bundles; the month
 * key is the English short month name, such as Jan, resolved once in the constructor.
 */
package ru.norretia.bradypus.format;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.ResourceBundle;

public class DateLocalization {
	
	private static final ResourceBundle MONTHS_LOC = ResourceBundle.getBundle("months");
	private static final ResourceBundle YEARS_LOC = ResourceBundle.getBundle("years");
	
	private String monthName;
	
	public DateLocalization(LocalDate date) {
		// If the bundle has no entry for that key, getString throws MissingResourceException and
		// the constructor fails.
		monthName = MONTHS_LOC.getString(date.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
	}
	
	public String getGenitiveMonth() {
		return monthName;
	}
	
	public String getGenitiveYear() {
		return YEARS_LOC.getString("year");
	}

}
