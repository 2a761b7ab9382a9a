// Example run of the SOAP client against the gateway stand-in (SoapGateway), for the README: it calls hi and
// one payment (doTransaction), which the stand-in answers as not paid. With the setting fensalio.port, it also
// serves HTTPS on that port and asks for the payment by getTransaction, which goes there over HTTPS.
package soapgateway;

import com.FensaLio.WebServices.EnterpriseAPISoapService.DoTransactionResponseMessage;
import com.FensaLio.WebServices.EnterpriseAPISoapService.EnterpriseAPISoapService;
import com.FensaLio.WebServices.EnterpriseAPISoapService.GetTransactionResponseMessage;
import com.FensaLio.WebServices.EnterpriseAPISoapService.WS_Enums;
import com.FensaLio.WebServices.EnterpriseAPISoapService.additionalInfo;
import com.FensaLio.WebServices.EnterpriseAPISoapService.basket;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

public class Example {
    public static void main(String[] args) throws Exception {
        HttpServer gateway = SoapGateway.start(0);
        EnterpriseAPISoapService client = new EnterpriseAPISoapService();
        client.setUrl("http://localhost:" + gateway.getAddress().getPort() + "/");
        System.out.println("hi: " + client.hi());

        additionalInfo info = new additionalInfo();
        info.merchantReference = "order-1";
        basket basket = new basket();
        basket.amountInCents = "1000";
        basket.currencyCode = "ZAR";
        basket.description = "Groceries";
        DoTransactionResponseMessage payment = client.doTransaction("ONE_ZERO", "my-safekey",
                WS_Enums.transactionType.PAYMENT, true, WS_Enums.authenticationType.NA, true, info, null, basket,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        System.out.println("doTransaction: successful=" + payment.successful + " resultCode=" + payment.resultCode
                + " payUReference=" + payment.payUReference + " (" + payment.resultMessage + ")");
        Integer httpsPort = Integer.getInteger("fensalio.port");
        if (httpsPort != null) {
            HttpsServer https = SoapGateway.startHttps(httpsPort);
            info.payUReference = payment.payUReference;
            GetTransactionResponseMessage status = client.getTransaction("ONE_ZERO", "my-safekey", info, "user", "secret");
            System.out.println("getTransaction over HTTPS: " + (status == null ? "no reply"
                    : "successful=" + status.successful + " resultCode=" + status.resultCode));
            https.stop(0);
        }
        gateway.stop(0);
    }
}
