package com.FensaLio.WebServices.EnterpriseAPISoapService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.HeaderProperty;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import soapgateway.SoapGateway;

/** The SOAP client against the gateway stand-in (stubs/src/soapgateway), which never reports a payment as made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EnterpriseAPISoapServiceTest {
    private static HttpServer http;
    private static HttpsServer https;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final IFensaLioEvents handler = new IFensaLioEvents() {
        @Override public void FensaLioStartedRequest() { events.add("started"); }
        @Override public void FensaLioEndedRequest() { events.add("ended"); }
        @Override public void FensaLioFinished(String methodName, Object result) { events.add("finished " + methodName); }
        @Override public void FensaLioFinishedWithException(Exception exception) { events.add("exception " + exception.getMessage()); }
    };

    @BeforeClass
    public static void startGateway() throws Exception {
        http = SoapGateway.start(0);
        https = SoapGateway.startHttps(0);
        // getTransaction without headers goes to the host of these settings, over HTTPS
        System.setProperty("fensalio.host", "localhost");
        System.setProperty("fensalio.port", String.valueOf(https.getAddress().getPort()));
        System.setProperty("javax.net.ssl.trustStore", new File("stubs/resources/soapgateway/gateway.p12").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
    }

    @AfterClass
    public static void stopGateway() {
        http.stop(0);
        https.stop(0);
    }

    private EnterpriseAPISoapService client() {
        return new EnterpriseAPISoapService(handler, "http://localhost:" + http.getAddress().getPort() + "/", 10);
    }

    private static VectorcustomField fields() {
        customField field = new customField();
        field.key = "order";
        field.value = "42 & more";
        VectorcustomField fields = new VectorcustomField();
        fields.add(field);
        return fields;
    }

    private static additionalInfo info(String payUReference) {
        additionalInfo info = new additionalInfo();
        info.merchantReference = "order-42";
        info.payUReference = payUReference;
        return info;
    }

    private DoTransactionResponseMessage pay(EnterpriseAPISoapService client, String safekey) {
        return client.doTransaction("ONE_ZERO", safekey, WS_Enums.transactionType.PAYMENT, true,
                WS_Enums.authenticationType.NA, true, info(null), new customer(), new basket(), new fraud(), null, null,
                null, null, null, null, null, null, null, null, null, null, null, fields(), null, null);
    }

    private SetTransactionResponseMessage setUp(List<HeaderProperty> headers) {
        return client().setTransaction("ONE_ZERO", "key", WS_Enums.transactionType.PAYMENT, true, false, false,
                info(null), new customer(), new basket(), null, null, null, null, null, null, null, null, null, fields(),
                null, headers, "user", "secret");
    }

    @Test
    public void hiAnswers() {
        assertEquals("hi", client().hi());
    }

    @Test
    public void doTransactionIsNotPaid() {
        DoTransactionResponseMessage reply = pay(client(), "key");
        assertFalse(reply.successful);
        assertEquals("UNPAID", reply.resultCode);
        assertEquals("order-42", reply.merchantReference);
        assertEquals("42 & more", reply.customFields.get(0).value);
        assertTrue(events.isEmpty());
    }

    @Test
    public void setTransactionWithHeadersIsNotPaid() {
        SetTransactionResponseMessage reply = setUp(Collections.singletonList(new HeaderProperty("X-Shop", "grocery")));
        assertFalse(reply.successful);
        assertEquals("UNPAID", reply.resultCode);
        assertEquals("order-42", reply.merchantReference);
        assertTrue(reply.payUReference.length() > 0);
        assertEquals("42 & more", reply.customFields.get(0).value);
    }

    @Test
    public void getTransactionOverHttpsFindsTheSetUpTransactionUnpaid() {
        String reference = setUp(null).payUReference;
        additionalInfo query = info(reference);
        GetTransactionResponseMessage reply = client().getTransaction("ONE_ZERO", "key", query, "user", "secret");
        assertTrue(query.isGetTransaction);
        assertEquals(reference, reply.payUReference);
        assertEquals("UNPAID", reply.resultCode);
        assertFalse(reply.successful);
    }

    @Test
    public void managePaymentMethodSendsItsType() {
        ManagePaymentMethodResponseMessage reply = client().managePaymentMethod("ONE_ZERO", "key",
                WS_Enums.managePaymentMethodType.LIST, true, info(null), new customer(), fields());
        assertFalse(reply.successful);
        assertEquals("LIST", reply.managePaymentMethodData.get(0).value);
        assertEquals("order", reply.customFields.get(0).key);
    }

    @Test
    public void doDeleteTransactionIsUnsuccessful() {
        DeleteTransactionResponseMessage reply = client().doDeleteTransaction("ONE_ZERO", "key",
                WS_Enums.deleteTransactionType.AUTOPAY, true, fields());
        assertFalse(reply.successful);
        assertEquals("No such transaction", reply.resultMessage);
        assertEquals("42 & more", reply.customFields.get(0).value);
    }

    @Test
    public void getLookupTransactionReadsLookupData() {
        LookupTransactionResponseMessage reply = client().getLookupTransaction("ONE_ZERO", "key",
                WS_Enums.lookupTransactionType.TRANSACTION, true, null);
        assertEquals("lookupTransactionType", reply.lookupData.get(0).key);
        assertEquals("TRANSACTION", reply.lookupData.get(0).value.get(0));
    }

    @Test
    public void doTransactionAsyncReportsStartedEndedFinished() throws Exception {
        EnterpriseAPISoapService client = client();
        client.doTransactionAsync("ONE_ZERO", "key", WS_Enums.transactionType.PAYMENT, true,
                WS_Enums.authenticationType.NA, true, info(null), null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null);
        for (int i = 0; i < 400 && !events.contains("ended"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("started", "ended", "finished doTransaction"), events);
    }

    @Test
    public void soapFaultIsReportedAndGivesNull() {
        assertNull(pay(client(), ""));
        assertEquals(List.of("exception Invalid Safekey"), events);
    }

    @Test
    public void emptyReplyGivesNullWithoutEvents() {
        assertNull(client().getTransaction("ONE_ZERO", "key", info("unknown"), new ArrayList<>(), "user", "secret"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void unsetUrlIsReportedAndGivesNull() {
        assertNull(pay(new EnterpriseAPISoapService(handler), "key"));
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("exception"));
    }

    @Test
    public void asyncCallWithoutHandlerThrows() {
        try {
            new EnterpriseAPISoapService(null, "http://localhost/").hiAsync();
            fail();
        } catch (Exception expected) {
            assertEquals("Async Methods Requires IFensaLioEvents", expected.getMessage());
        }
    }
}
