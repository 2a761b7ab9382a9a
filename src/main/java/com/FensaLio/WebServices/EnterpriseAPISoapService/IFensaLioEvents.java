package com.FensaLio.WebServices.EnterpriseAPISoapService;

/**
 * Events of the async methods of EnterpriseAPISoapService. The blocking methods also report
 * FensaLioFinishedWithException when a handler is set.
 */
public interface IFensaLioEvents
{
    void FensaLioStartedRequest();
    void FensaLioEndedRequest();
    /**
     * methodName is the operation name, for example "doTransaction"; result is its reply message,
     * or a String for "hi".
     */
    void FensaLioFinished(String methodName, Object result);
    void FensaLioFinishedWithException(Exception exception);
}
