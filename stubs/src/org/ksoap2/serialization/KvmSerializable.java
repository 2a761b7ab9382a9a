// Small replacement of ksoap2-android (org.ksoap2), which is not served here: only the members that the
// SOAP client com.FensaLio.WebServices.EnterpriseAPISoapService calls, written from its callers.
package org.ksoap2.serialization;

import java.util.Hashtable;

/** A complex type written as an element with one child per indexed property. */
public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
