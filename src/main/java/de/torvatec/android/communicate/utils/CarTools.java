package de.torvatec.android.communicate.utils;

/**
 * Checks on vehicle data.
 */
public class CarTools {

    /** True for the body type code "I12". */
    public static boolean isBodyTypeI12(String bodyType) {
        return "I12".equalsIgnoreCase(bodyType);
    }
}
