package ru.norretia.jwc;

/**
 * Тип дня
 */
public enum DayType {
    /** обычный рабочий день */
    WORKING,
    /** сокращённый рабочий день */
    SHORT,
    /** выходной день */
    HOLIDAY
}
