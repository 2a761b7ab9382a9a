// Small replacement of ksoap2-android (org.ksoap2), which is not served here: only the members that the
// SOAP client com.FensaLio.WebServices.EnterpriseAPISoapService calls, written from its callers.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** A SOAP envelope: the outgoing body and header elements, and the body read from the reply. */
public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public int version;
    public Object bodyOut;
    /** The first element of the reply body: a parsed object, or a {@link SoapFault}. */
    public Object bodyIn;
    public Element[] headerOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public abstract void write(XmlSerializer writer) throws IOException;

    public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
