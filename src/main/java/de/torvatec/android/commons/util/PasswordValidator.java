package de.torvatec.android.commons.util;

/**
 * Password rules of account creation: at least 8 characters from at least 2 of the types letters
 * (a-z, A-Z), numbers (0-9) and special characters (SPECIAL_CHARS); no other character.
 */
public final class PasswordValidator {

    static final int MIN_LENGTH = 8;

    static final int MIN_CHARACTER_TYPES = 2;

    /** The special characters the sign-up form lists. */
    static final String SPECIAL_CHARS = ".,-/'_;&@#*+:\"";

    private PasswordValidator() {
    }

    public static PasswordValidationResult validate(String password) {
        PasswordValidationResult result = new PasswordValidationResult();
        for (char c : password.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                result.hasLetters = true;
            } else if (c >= '0' && c <= '9') {
                result.hasNumbers = true;
            } else if (SPECIAL_CHARS.indexOf(c) >= 0) {
                result.hasSpecialChars = true;
            } else {
                result.hasUnallowedChars = true;
            }
        }
        int types = (result.hasLetters ? 1 : 0) + (result.hasNumbers ? 1 : 0) + (result.hasSpecialChars ? 1 : 0);
        result.lengthValid = password.length() >= MIN_LENGTH;
        result.characterTypesValid = types >= MIN_CHARACTER_TYPES;
        return result;
    }
}
