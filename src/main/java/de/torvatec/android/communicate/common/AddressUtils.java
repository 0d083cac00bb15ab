package de.torvatec.android.communicate.common;

/**
 * Joins address parts; empty or null parts are left out.
 */
public class AddressUtils {

    /** The address so far and the next address line, separated by " , ". */
    public static String getConcatenatedAddress(String address, String line) {
        return join(address, line, " , ");
    }

    /** The two parts separated by a space, e.g. street and house number. */
    public static String getConcatenatedAddressWithoutComma(String first, String second) {
        return join(first, second, " ");
    }

    private static String join(String first, String second, String separator) {
        if (first == null || first.length() == 0) {
            return second == null ? "" : second;
        }
        if (second == null || second.length() == 0) {
            return first;
        }
        return first + separator + second;
    }
}
