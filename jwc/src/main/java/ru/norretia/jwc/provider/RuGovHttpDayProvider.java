/*
 * Fetches the list of dataset versions, picks the newest, downloads its content as a JSON array of
 * year records using Gson, and turns each record whose year lies in the configured range into
 * merged day ranges. Each month field lists that month's special dates: an entry with an asterisk
 * becomes SHORT, any other listed entry becomes HOLIDAY, and unlisted dates become WORKING.
 * Building makes two HTTP requests, and an IOException from either is wrapped in
 * DayTypeDataException.
 */
package ru.norretia.jwc.provider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Month;
import java.time.Year;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import ru.norretia.jwc.DayType;
import ru.norretia.jwc.exception.DayTypeDataException;
import ru.norretia.jwc.range.DayRange;
import ru.norretia.jwc.range.YearRange;

/**
 * Провайдер для данных о днях использующий данные по производственному календарю с портала открытых данных правительства Российской Федерации
 *
 */
public class RuGovHttpDayProvider extends AbstractDayProvider {
    /**
     * Read once when the class is initialized; the system property jwc.rugov.url replaces the
     * default base address.
     */
    private static final String BASE_URL = System.getProperty("jwc.rugov.url", "https://data.gov.ru/api/json/dataset/7708660670-proizvcalendar/version");
    /**
     * Month field names in calendar order, so index i maps to Month.of(i + 1).
     */
    private static final List<String> MONTHS = List.of("Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
            "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь");

    private final String token;

    /**
     * Конструктор
     *
     * @param range диапазон лет, для которых проинициализированы данные
     * @param token токен для портала открытых данных Правительства
     */
    public RuGovHttpDayProvider(YearRange range, String token) {
        super(range);
        this.token = token;
    }

    @Override
    protected TreeSet<DayRange> createDayRangeSet() throws DayTypeDataException {
        TreeSet<DayRange> result = new TreeSet<>();
        try {
            URL datasetURL = getActualDatasetUrl();
            try (InputStreamReader reader = new InputStreamReader(datasetURL.openStream(), StandardCharsets.UTF_8)) {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(reader);
                // Each element must be an object whose "Год/Месяц" value is the year. processDate
                // only appends to or extends the last range, so correct merging assumes records
                // come in ascending year order.
                element.getAsJsonArray().forEach(el -> {
                    JsonObject jObj = el.getAsJsonObject();
                    Year year = Year.of(jObj.get("Год/Месяц").getAsInt());
                    if (range.isInRange(year)) {
                        processYear(result, year, jObj);
                    }
                });
            }
            return result;
        } catch (IOException e) {
            throw new DayTypeDataException(e);
        }
    }

    private URL getActualDatasetUrl() throws IOException {
        String curVersion = getCurrentVersion();
        return new URL(String.format("%s/%s/content?access_token=%s", BASE_URL, curVersion, token));
    }

    /**
     * Collects the "created" value of every listed version into a sorted set and returns the
     * greatest one, which becomes the version path segment of the content address. An empty list
     * makes last() throw NoSuchElementException.
     */
    private String getCurrentVersion() throws IOException {
        URL baseUrl = new URL(String.format("%s?access_token=%s", BASE_URL, token));
        try (InputStreamReader reader = new InputStreamReader(baseUrl.openStream(), StandardCharsets.UTF_8)) {
            JsonParser parser = new JsonParser();
            TreeSet<String> versions = new TreeSet<>();
            parser.parse(reader).getAsJsonArray()
                    .forEach(el -> versions.add(el.getAsJsonObject().get("created").getAsString()));
            // версии отсортированы по дате создания, поэтому возьмём последнюю
            return versions.last();
        }
    }

    private void processYear(TreeSet<DayRange> result, Year year, JsonObject jObj) {
        for (int i = 0; i < MONTHS.size(); i++) {
            String monthData = jObj.get(MONTHS.get(i)).getAsString();
            Map<LocalDate, DayType> days = new TreeMap<>();
            // Example: "1,2,7*" marks days 1 and 2 as HOLIDAY and day 7 as SHORT; "+" signs are
            // stripped and such days count as HOLIDAY.
            for (String dayData : monthData.split(",")) {
                DayType dayType = dayData.contains("*") ? DayType.SHORT : DayType.HOLIDAY;
                int day = Integer.parseInt(dayData.replaceAll("[*+]", ""));
                LocalDate date = LocalDate.of(year.getValue(), Month.of(i + 1), day);
                days.put(date, dayType);
            }
            // оставшиеся дни месяца будут считаться обычными рабочими
            LocalDate startMonth = LocalDate.of(year.getValue(), Month.of(i + 1), 1);
            // datesUntil up to the next month's first day covers each day once, for 28 to 31 day
            // months alike. putIfAbsent keeps the listed types. The TreeMap hands dates to
            // processDate in ascending order.
            startMonth.datesUntil(startMonth.plusMonths(1)).forEach(d -> days.putIfAbsent(d, DayType.WORKING));
            days.forEach((d, t) -> processDate(result, d, t));
        }
    }

    /**
     * Same merging as for weekdays: working days 1 to 6, a short day 7 and a working day 8 yield
     * three ranges.
     */
    private void processDate(TreeSet<DayRange> dayRanges, LocalDate date, DayType type) {
        if (dayRanges.isEmpty()) {
            addDayRange(dayRanges, date, type);
        } else {
            DayRange dayRange = dayRanges.last();
            if (dayRange.getType() == type) {
                dayRange.setEnd(date);
            } else {
                addDayRange(dayRanges, date, type);
            }
        }
    }
}
