package de.torvatec.android.commons.util;

/**
 * Outcome of PasswordValidator.validate, one flag per rule the sign-up form shows.
 */
public class PasswordValidationResult {

    /** At least PasswordValidator.MIN_LENGTH characters. */
    public boolean lengthValid;

    /** At least PasswordValidator.MIN_CHARACTER_TYPES of letters, numbers and special characters. */
    public boolean characterTypesValid;

    public boolean hasLetters;

    public boolean hasNumbers;

    /** Contains one of PasswordValidator.SPECIAL_CHARS. */
    public boolean hasSpecialChars;

    /** Contains a character that is no letter, number or allowed special character. */
    public boolean hasUnallowedChars;

    public boolean isValid() {
        return lengthValid && characterTypesValid && !hasUnallowedChars;
    }
}
