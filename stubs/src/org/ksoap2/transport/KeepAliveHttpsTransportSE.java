// Small replacement of ksoap2-android (org.ksoap2), which is not served here: only the members that the
// SOAP client com.FensaLio.WebServices.EnterpriseAPISoapService calls, written from its callers.
package org.ksoap2.transport;

/** An {@link HttpTransportSE} to https://host:port/file; the server is trusted through the JVM's trust store. */
public class KeepAliveHttpsTransportSE extends HttpTransportSE {
    public KeepAliveHttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }
}
