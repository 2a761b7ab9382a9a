// Small replacement of ksoap2-android (org.ksoap2), which is not served here: only the members that the
// SOAP client com.FensaLio.WebServices.EnterpriseAPISoapService calls, written from its callers.
package org.ksoap2;

/** A SOAP 1.1 Fault read from a reply body; the client reads only its fault string. */
public class SoapFault {
    public String faultstring;
}
