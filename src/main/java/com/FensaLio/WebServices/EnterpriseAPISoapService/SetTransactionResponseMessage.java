package com.FensaLio.WebServices.EnterpriseAPISoapService;

import org.ksoap2.serialization.SoapObject;

/**
 * ksoap2 mapping of the reply that sets up a transaction (setTransaction).
 * Same fields and mapping as {@link DoTransactionResponseMessage}.
 */
public class SetTransactionResponseMessage extends DoTransactionResponseMessage
{
    public SetTransactionResponseMessage() {
    }
    public SetTransactionResponseMessage (SoapObject soapObject)
    {
        super(soapObject);
    }
}
