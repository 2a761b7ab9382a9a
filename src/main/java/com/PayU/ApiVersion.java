/*
 * Converts the one API version constant to and from its name.
 */
package com.PayU;

public enum ApiVersion {
    ONE_ZERO;

    public static ApiVersion fromValue(String value) {
        return valueOf(value);
    }

    public String value() {
        return name();
    }
}
