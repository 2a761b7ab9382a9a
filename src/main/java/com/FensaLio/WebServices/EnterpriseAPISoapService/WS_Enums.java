package com.FensaLio.WebServices.EnterpriseAPISoapService;

/**
 * Enumerations of the service. Values are sent with toString(), so each constant name is the text
 * that goes on the wire.
 */
public class WS_Enums
{
    public enum SoapProtocolVersion
    {
        Default,
        Soap11,
        Soap12
    }

    public enum transactionType
    {
        PAYMENT,
        RESERVE,
        FINALIZE,
        RESERVE_CANCEL,
        CREDIT
    }

    public enum authenticationType
    {
        NA,
        TOKEN
    }

    public enum managePaymentMethodType
    {
        ADD,
        UPDATE,
        DELETE,
        LIST
    }

    public enum deleteTransactionType
    {
        RECURRING,
        AUTOPAY
    }

    public enum lookupTransactionType
    {
        PAYMENT_METHODS,
        TRANSACTION
    }
}
