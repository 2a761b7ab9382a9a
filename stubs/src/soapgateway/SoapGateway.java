// Stand-in for the payment gateway's SOAP service, used because the real service can't be reached from here.
// A tiny com.sun.net.httpserver endpoint that answers the operations of the SOAP client
// com.FensaLio.WebServices.EnterpriseAPISoapService (hi, doTransaction, setTransaction, getTransaction,
// managePaymentMethod, doDeleteTransaction, getLookupTransaction), over HTTP and, with the self-signed
// localhost key in stubs/resources/soapgateway/gateway.p12 (password "standin"), over HTTPS.
// It is a billing service: no payment is ever made, every operation answers successful=false.
package soapgateway;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Parses each posted envelope, takes the first element inside the SOAP Body as the operation, and
 * answers with a fixed reply in a SOAP envelope, gzipped when the client accepts gzip. References
 * from doTransaction and setTransaction are kept only in memory for as long as the process runs.
 * The SOAP header is never read, so the username and password that getTransaction sends are not
 * checked, unlike a real gateway, which refuses wrong credentials.
 */
public final class SoapGateway {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NS = "http://soap.api.controller.web.payjar.com/";
    static final char[] PASSWORD = "standin".toCharArray();
    /** References handed out by doTransaction and setTransaction, which getTransaction knows. */
    private static final Set<String> references = ConcurrentHashMap.newKeySet();

    private SoapGateway() {
    }

    /** Serves HTTP on localhost:port (0 picks a free port: see getAddress()). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", SoapGateway::handle);
        server.start();
        return server;
    }

    /** Serves HTTPS on localhost:port; clients must trust gateway.p12 (e.g. javax.net.ssl.trustStore). */
    public static HttpsServer startHttps(int port) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(localhostTls()));
        server.createContext("/", SoapGateway::handle);
        server.start();
        return server;
    }

    /** TLS with the self-signed localhost key gateway.p12; the backend stand-in serves HTTPS with it too. */
    public static SSLContext localhostTls() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = SoapGateway.class.getResourceAsStream("/soapgateway/gateway.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        return ssl;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Element operation;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
            operation = firstElement(body);
        } catch (Exception e) {
            operation = null;
        }
        if (operation == null) {
            reply(exchange, 500, fault("Malformed SOAP request"));
            return;
        }
        String name = operation.getLocalName();
        String safekey = text(operation, "Safekey");
        // Any non-empty Safekey passes here, whereas a real gateway rejects a key that belongs to
        // no merchant.
        if (!name.equals("hi") && (safekey == null || safekey.isEmpty())) {
            reply(exchange, 500, fault("Invalid Safekey"));
            return;
        }
        String merchantReference = text(operation, "merchantReference");
        String result;
        switch (name) {
            case "hi":
                result = "<return>hi</return>";
                break;
            case "doTransaction":
            case "setTransaction":
                String reference = UUID.randomUUID().toString();
                references.add(reference);
                result = message(operation, merchantReference, reference, "UNPAID",
                        "Not paid: this gateway stand-in takes no payments", "");
                break;
            case "getTransaction":
                String payUReference = text(operation, "payUReference");
                // A reference this gateway never handed out is answered with an empty reply.
                result = payUReference != null && references.contains(payUReference)
                        ? message(operation, merchantReference, payUReference, "UNPAID", "Transaction not paid", "") : "";
                break;
            case "managePaymentMethod":
                result = message(operation, merchantReference, null, "UNSUCCESSFUL", "No payment methods are kept",
                        "<managePaymentMethodData><entry><key>managePaymentMethodType</key><value>"
                                + escape(text(operation, "managePaymentMethodType")) + "</value></entry></managePaymentMethodData>");
                break;
            case "doDeleteTransaction":
                result = message(operation, null, null, "UNSUCCESSFUL", "No such transaction", "");
                break;
            case "getLookupTransaction":
                result = message(operation, null, null, "UNSUCCESSFUL", "Nothing found",
                        "<lookupData><entry><key>lookupTransactionType</key><value><string>"
                                + escape(text(operation, "lookupTransactionType")) + "</string></value></entry></lookupData>");
                break;
            default:
                reply(exchange, 500, fault("Unknown operation " + name));
                return;
        }
        reply(exchange, 200, "<ns2:" + name + "Response xmlns:ns2=\"" + NS + "\">" + result + "</ns2:" + name + "Response>");
    }

    /** A reply message; the custom fields of the request are sent back as they came. */
    private static String message(Element operation, String merchantReference, String payUReference, String resultCode,
            String resultMessage, String more) {
        StringBuilder out = new StringBuilder("<return><customFields>");
        NodeList fields = operation.getElementsByTagNameNS("*", "customField");
        for (int i = 0; i < fields.getLength(); i++) {
            Element field = (Element) fields.item(i);
            out.append("<customField><key>").append(escape(text(field, "key"))).append("</key><value>")
                    .append(escape(text(field, "value"))).append("</value></customField>");
        }
        out.append("</customFields>");
        if (merchantReference != null) {
            out.append("<merchantReference>").append(escape(merchantReference)).append("</merchantReference>");
        }
        if (payUReference != null) {
            out.append("<payUReference>").append(payUReference).append("</payUReference>");
        }
        out.append("<resultCode>").append(resultCode).append("</resultCode><resultMessage>").append(resultMessage)
                .append("</resultMessage><successful>false</successful>").append(more).append("</return>");
        return out.toString();
    }

    private static String fault(String faultstring) {
        return "<S:Fault><faultcode>S:Client</faultcode><faultstring>" + escape(faultstring) + "</faultstring></S:Fault>";
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = ("<S:Envelope xmlns:S=\"" + ENV + "\"><S:Body>" + body + "</S:Body></S:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    /** Text of the first descendant of that local name, in any namespace; null when absent. */
    private static String text(Element parent, String localName) {
        Node node = parent.getElementsByTagNameNS("*", localName).item(0);
        return node == null ? null : node.getTextContent();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
