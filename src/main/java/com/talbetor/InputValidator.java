package com.talbetor;

import java.util.regex.Pattern;

/**
 * The account screens' password rule: 6 to 20 letters or digits.
 */
public final class InputValidator {
    public static final InputValidator INSTANCE = new InputValidator();

    private static final Pattern PASSWORD = Pattern.compile("[A-Za-z0-9]{6,20}");

    private InputValidator() {
    }

    public final boolean isValid(String password) {
        return PASSWORD.matcher(password).matches();
    }
}
