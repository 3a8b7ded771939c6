package ru.norretia.jwc.range;

import java.time.LocalDate;
import java.time.Year;

/**
 * The representation for year range.
 */
public final class YearRange
    extends AbstractTemporalRange<YearRange, Year> {

  private static final int LAST_YEAR_DAY = 365;

  private static final int LAST_LEAP_YEAR_DAY = 366;

  public YearRange(Year year) {
    super(year, year);
  }

  public YearRange(Year beginYear, Year endYear) {
    super(beginYear, endYear);
  }

  /**
   * Gets first date of begin year.
   *
   * @return the {@link LocalDate}
   */
  public LocalDate getFirstDate() {
    // January 1 of the begin year.
    return this.getBegin().atDay(1);
  }

  /**
   * Gets last date of end year.
   *
   * @return the {@link LocalDate}
   */
  public LocalDate getLastDate() {
    // A leap year has day 366, for example 2024 gives 2024-12-31; other years end at day 365.
    return this.getEnd().atDay(this.getEnd().isLeap() ? LAST_LEAP_YEAR_DAY : LAST_YEAR_DAY);
  }
}
