package com.FensaLio.WebServices.EnterpriseAPISoapService;

import org.ksoap2.serialization.SoapObject;

/**
 * ksoap2 mapping of the reply of a transaction query (getTransaction).
 * Same fields and mapping as {@link DoTransactionResponseMessage}.
 */
public class GetTransactionResponseMessage extends DoTransactionResponseMessage
{
    public GetTransactionResponseMessage() {
    }
    public GetTransactionResponseMessage (SoapObject soapObject)
    {
        super(soapObject);
    }
}
