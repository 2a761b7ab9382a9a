// Small replacement of ksoap2-android (org.ksoap2), which is not served here: only the members that the
// SOAP client com.FensaLio.WebServices.EnterpriseAPISoapService calls, written from its callers.
package org.ksoap2.serialization;

/** An attribute written as given on the start tag of a {@link SoapObject}. */
public class AttributeInfo {
    private String name;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
