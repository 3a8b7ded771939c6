/**
 * Declares the jwc module, which needs Gson and exports four packages.
 */
module ru.norretia.jwc {
    requires com.google.gson;

    exports ru.norretia.jwc;
    exports ru.norretia.jwc.exception;
    exports ru.norretia.jwc.provider;
    exports ru.norretia.jwc.range;
}
