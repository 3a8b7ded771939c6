/*
 * Supplies one working-calendar service per year, built on first request by a replaceable strategy
 * and cached in a static map. By default, each service reads days over HTTP using the configured
 * token. Changing the strategy affects only years not yet cached.
 */
package ru.norretia.bradypus.util;

import java.time.LocalDate;
import java.time.Year;
import java.util.HashMap;
import java.util.Map;

import ru.norretia.jwc.WorkingCalendarService;
import ru.norretia.jwc.provider.IDayProvider;
import ru.norretia.jwc.provider.RuGovHttpDayProvider;
import ru.norretia.jwc.range.YearRange;

public class WorkingCalendarUtil {

    private static final Map<Year, WorkingCalendarService> services = new HashMap<>();

    public interface IServiceStrategy {
        WorkingCalendarService getService(Year year);
    }

    public static class DefaultServiceStrategy implements IServiceStrategy {

        @Override
        public WorkingCalendarService getService(Year year) {
            IDayProvider provider = new RuGovHttpDayProvider(getRange(year), AppConfig.getToken());
            return new WorkingCalendarService(provider);
        }

        protected YearRange getRange(Year year) {
            // For a year Y, the range is bounded by Y and Y+1.
            return new YearRange(year, year.plusYears(1L));
        }

    }

    private static IServiceStrategy strategy = new DefaultServiceStrategy();

    public static WorkingCalendarService getWorkingCalendarService(LocalDate date) {
        // Keyed by year alone, so every date in one year shares a single cached service.
        return services.computeIfAbsent(Year.of(date.getYear()), y -> strategy.getService(y));
    }

    public static void setStrategy(IServiceStrategy strategy) {
        WorkingCalendarUtil.strategy = strategy;
    }

}
