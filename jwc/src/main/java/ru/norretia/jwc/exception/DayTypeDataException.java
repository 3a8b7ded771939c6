package ru.norretia.jwc.exception;

/**
 * Исключение, обозначающее что произошла ошибка при получении данных о днях
 */
public class DayTypeDataException extends Exception {
    /**
     * Fixed so serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -3866412802099848537L;

    public DayTypeDataException(Throwable cause) {
        super(cause);
    }
}
