// Small replacement of ksoap2-android (org.ksoap2), which is not served here: only the members that the
// SOAP client com.FensaLio.WebServices.EnterpriseAPISoapService calls, written from its callers.
package org.ksoap2;

/** An HTTP header sent with a SOAP call. */
public class HeaderProperty {
    private final String key;
    private final String value;

    public HeaderProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
