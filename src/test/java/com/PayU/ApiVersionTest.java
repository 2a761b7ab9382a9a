/*
 * Checks that ApiVersion converts to and from exactly its constant name, and that fromValue throws
 * IllegalArgumentException for any other text, such as a version number.
 */
package com.PayU;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApiVersionTest {
    @Test
    public void valueAndFromValueUseTheConstantName() {
        assertEquals(ApiVersion.ONE_ZERO, ApiVersion.fromValue("ONE_ZERO"));
        assertEquals("ONE_ZERO", ApiVersion.ONE_ZERO.value());
    }

    @Test(expected = IllegalArgumentException.class)
    public void fromValueRejectsOtherText() {
        ApiVersion.fromValue("1.0");
    }
}
