// Example run of the SOAP client against the gateway stand-in (SoapGateway), for the README: it calls hi and
// one payment (doTransaction), which the stand-in answers as not paid.
package soapgateway;

import com.FensaLio.WebServices.EnterpriseAPISoapService.DoTransactionResponseMessage;
import com.FensaLio.WebServices.EnterpriseAPISoapService.EnterpriseAPISoapService;
import com.FensaLio.WebServices.EnterpriseAPISoapService.WS_Enums;
import com.FensaLio.WebServices.EnterpriseAPISoapService.additionalInfo;
import com.FensaLio.WebServices.EnterpriseAPISoapService.basket;
import com.sun.net.httpserver.HttpServer;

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
        gateway.stop(0);
    }
}
