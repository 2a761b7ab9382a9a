// Small replacement of ksoap2-android (org.ksoap2), which is not served here: only the members that the
// SOAP client com.FensaLio.WebServices.EnterpriseAPISoapService calls, written from its callers.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/** The HTTP(S) connection of a transport: request properties set before a call are sent with it. */
public class ServiceConnection {
    private final String url;
    private final int timeout;
    private final Map<String, String> properties = new LinkedHashMap<>();
    private HttpURLConnection connection;

    ServiceConnection(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void setRequestProperty(String key, String value) {
        properties.put(key, value);
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** POSTs the body and returns the reply, also when its status is an error (a SOAP fault comes as 500). */
    byte[] post(byte[] body) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        for (Map.Entry<String, String> property : properties.entrySet()) {
            connection.setRequestProperty(property.getKey(), property.getValue());
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        if (in == null) {
            throw new IOException("HTTP " + status);
        }
        if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
            in = new GZIPInputStream(in);
        }
        try (InputStream reply = in) {
            return reply.readAllBytes();
        }
    }
}
