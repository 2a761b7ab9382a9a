/*
 * Wraps a SOAP payment service for Android using ksoap2. Each operation has a blocking method and
 * an Async pair. The blocking method builds a SOAP 1.1 envelope, posts it over HTTP with the
 * current url and timeOut, and turns the first child of the response body into a response-message
 * object. The Async pair runs that blocking method in an AsyncTask and reports back through
 * eventHandler. Blocking methods never throw SOAP faults or transport errors: they hand them to
 * eventHandler.FensaLioFinishedWithException when a handler is set and return null, or "" for hi.
 * getTransaction and setTransaction add a WS-Security UsernameToken header, and getTransaction
 * without extra headers goes through sendgetTransaction, which retries against a fixed HTTPS
 * endpoint.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import android.os.AsyncTask;


import java.io.IOException;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.KeepAliveHttpsTransportSE;

/**
 * Keeps no per-request state: each call builds its own envelope and transport, so concurrent calls
 * share only url, timeOut and eventHandler, which are read at the moment a request is built.
 */
public class EnterpriseAPISoapService
{
    // declaration
    public String NAMESPACE = "http://soap.api.controller.web.payjar.com/";
    /**
     * Endpoint for every call except getTransaction made without headers. It starts empty, so set
     * it through a constructor or setUrl before calling; otherwise the transport call fails and
     * the failure is reported to the handler, not thrown.
     */
    public String url = "";
    /**
     * In milliseconds, passed to every transport this class creates, including the HTTPS one in
     * sendgetTransaction. The default 60000 is 60 seconds; the one-argument and no-argument
     * constructors keep it.
     */
    public int timeOut = 60000;
    public WS_Enums.SoapProtocolVersion soapVersion;
    /**
     * Receives start, end, result and failure callbacks. The headerless Async overloads check that
     * it is set; the overloads that take a headers list call it without checking, so set it before
     * using them. Blocking methods use it only when it is non-null.
     */
    public IFensaLioEvents eventHandler;
    
    // constructors
    public EnterpriseAPISoapService() 
    {         
    } 
    public EnterpriseAPISoapService(IFensaLioEvents eventListener) 
    {
        eventHandler = eventListener;
    }
    public EnterpriseAPISoapService(IFensaLioEvents eventListener,String Url) 
    {
        eventHandler = eventListener;
    	url = Url;                           
    }
    /**
     * Timeout is given in seconds and converted by setTimeOut, so passing 30 leaves timeOut at
     * 30000.
     */
    public EnterpriseAPISoapService(IFensaLioEvents eventListener,String Url , int  Timeout)
    {
        eventHandler = eventListener;
    	url = Url;
        setTimeOut(Timeout);
    }
    // Timeout in seconds
    public void setTimeOut(int  Timeout)
    {
    	// Multiplies in int arithmetic: 45 becomes 45000 ms, while anything above 2147483 seconds
    	// overflows the int range and yields a wrong, possibly negative timeout.
    	timeOut = Timeout*1000;
    }    
    public void setUrl(String Url){
        url = Url;
    }
    //----------------------------------------------Async Methods---------------------------------------------------------
    // To use async methods the interface must be implemented
    public void doTransactionAsync(String api, String safekey, WS_Enums.transactionType transactiontype, boolean transactionTypeSpecified, WS_Enums.authenticationType authenticationtype, boolean authenticationTypeSpecified, additionalInfo additionalinformation, customer customer, basket basket, fraud fraud, VectorcreditCard creditcard, Vectoreft eft, VectordiscoveryMiles discoverymiles, VectorpayPal paypal, VectordebitCard debitcard, VectorloyaltyCard loyaltycard, VectorbankTransfer banktransfer, Vectorwallet wallet, VectorthirdParty thirdparty, Vectorebucks ebucks, autoPay autopay, soulstace soulstace, globalpay globalpay, VectorcustomField customfield, credit credit, transactionRecord transactionrecord) throws Exception {
        // The missing-handler exception is thrown synchronously to the caller before any task is
        // created, so no callback fires in that case.
        if(eventHandler == null) {throw new Exception("Async Methods Requires IFensaLioEvents");}
    	doTransactionAsync(api, safekey, transactiontype, transactionTypeSpecified, authenticationtype, authenticationTypeSpecified, additionalinformation, customer, basket, fraud, creditcard, eft, discoverymiles, paypal, debitcard, loyaltycard, banktransfer, wallet, thirdparty, ebucks, autopay, soulstace, globalpay, customfield, credit, transactionrecord,null);
    }
    /**
     * Requires a non-null eventHandler, because every stage of the task calls it directly. execute
     * must be started from the UI thread, as AsyncTask requires.
     */
    public void doTransactionAsync(String api, String safekey, WS_Enums.transactionType transactiontype, boolean transactionTypeSpecified, WS_Enums.authenticationType authenticationtype, boolean authenticationTypeSpecified, additionalInfo additionalinformation, customer customer, basket basket, fraud fraud, VectorcreditCard creditcard, Vectoreft eft, VectordiscoveryMiles discoverymiles, VectorpayPal paypal, VectordebitCard debitcard, VectorloyaltyCard loyaltycard, VectorbankTransfer banktransfer, Vectorwallet wallet, VectorthirdParty thirdparty, Vectorebucks ebucks, autoPay autopay, soulstace soulstace, globalpay globalpay, VectorcustomField customfield, credit credit, transactionRecord transactionrecord,final List<HeaderProperty> headers) throws Exception  {
        // AsyncTask order: onPreExecute on the UI thread, doInBackground on a worker, then
        // onPostExecute back on the UI thread with whatever the blocking call returned.
        new AsyncTask<Void, Void, DoTransactionResponseMessage>() {
             @Override
             protected void onPreExecute(){
                 eventHandler.FensaLioStartedRequest();
             }
             @Override
             protected DoTransactionResponseMessage doInBackground(Void... voids) {
                 // Runs on the worker thread. A fault or exception inside doTransaction calls
                 // FensaLioFinishedWithException from this thread, before FensaLioEndedRequest
                 // runs on the UI thread.
                 return doTransaction(api, safekey, transactiontype, transactionTypeSpecified, authenticationtype, authenticationTypeSpecified, additionalinformation, customer, basket, fraud, creditcard, eft, discoverymiles, paypal, debitcard, loyaltycard, banktransfer, wallet, thirdparty, ebucks, autopay, soulstace, globalpay, customfield, credit, transactionrecord,headers);
             }
             @Override
             protected void onPostExecute(DoTransactionResponseMessage result){
                 // Ended is always reported. Finished follows only when a response object was
                 // built, so a failed call ends as Started, FinishedWithException, Ended.
                 eventHandler.FensaLioEndedRequest();
                 if(result != null)
                    eventHandler.FensaLioFinished("doTransaction", result);
             }
         }.execute();
		 
    }
    public DoTransactionResponseMessage doTransaction(String api, String safekey, WS_Enums.transactionType transactiontype, boolean transactionTypeSpecified, WS_Enums.authenticationType authenticationtype, boolean authenticationTypeSpecified, additionalInfo additionalinformation, customer customer, basket basket, fraud fraud, VectorcreditCard creditcard, Vectoreft eft, VectordiscoveryMiles discoverymiles, VectorpayPal paypal, VectordebitCard debitcard, VectorloyaltyCard loyaltycard, VectorbankTransfer banktransfer, Vectorwallet wallet, VectorthirdParty thirdparty, Vectorebucks ebucks, autoPay autopay, soulstace soulstace, globalpay globalpay, VectorcustomField customfield, credit credit, transactionRecord transactionrecord)
	{
        // Passing null headers makes the full overload use the transport call without extra HTTP
        // headers.
        return doTransaction(api, safekey, transactiontype, transactionTypeSpecified, authenticationtype, authenticationTypeSpecified, additionalinformation, customer, basket, fraud, creditcard, eft, discoverymiles, paypal, debitcard, loyaltycard, banktransfer, wallet, thirdparty, ebucks, autopay, soulstace, globalpay, customfield, credit, transactionrecord,null);
    }

    public DoTransactionResponseMessage doTransaction(String api, String safekey, WS_Enums.transactionType transactiontype, boolean transactionTypeSpecified, WS_Enums.authenticationType authenticationtype, boolean authenticationTypeSpecified, additionalInfo additionalinformation, customer customer, basket basket, fraud fraud, VectorcreditCard creditcard, Vectoreft eft, VectordiscoveryMiles discoverymiles, VectorpayPal paypal, VectordebitCard debitcard, VectorloyaltyCard loyaltycard, VectorbankTransfer banktransfer, Vectorwallet wallet, VectorthirdParty thirdparty, Vectorebucks ebucks, autoPay autopay, soulstace soulstace, globalpay globalpay, VectorcustomField customfield, credit credit, transactionRecord transactionrecord,List<HeaderProperty> headers)
	{
	   // A fresh envelope per call; it is also where the transport stores the parsed response, in
	   // bodyIn.
	   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);		
	   // The request element is named after the operation in the service namespace, and each
	   // addProperty below becomes one child element of it.
	   SoapObject request = new SoapObject("http://soap.api.controller.web.payjar.com/" , "doTransaction" );
       // implicitTypes true tells ksoap2 to leave out xsi:type attributes, which setTransaction2
       // handles differently.
       envelope.implicitTypes = true;
       envelope.dotNet = true;

       // Maps each XML type name in the service namespace to its Java class so ksoap2 can write
       // these parameter objects by type. The Vector parameters are added below without a mapping
       // of their own.
       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "AdditionalInformation",  additionalInfo.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Customer",  customer.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Basket",  basket.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Fraud",  fraud.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Autopay",  autoPay.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Soulstace",  soulstace.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Globalpay",  globalpay.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Credit",  credit.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "TransactionRecord",  transactionRecord.class);

       
       // Children are written in the order added, so this sequence is the element order the
       // service receives.
       request.addProperty("Api",api);
       request.addProperty("Safekey",safekey);
       // The enum constant's toString becomes the element text. A null transactiontype throws
       // NullPointerException here, outside the try, so it reaches the caller instead of the
       // handler.
       request.addProperty("TransactionType",transactiontype.toString());
       // The Specified flag goes out as its own boolean element, and the value above is sent
       // whether or not the flag is true.
       request.addProperty("TransactionTypeSpecified",transactionTypeSpecified);
       request.addProperty("AuthenticationType",authenticationtype.toString());
       request.addProperty("AuthenticationTypeSpecified",authenticationTypeSpecified);
       request.addProperty("AdditionalInformation", additionalinformation);
       request.addProperty("Customer", customer);
       request.addProperty("Basket", basket);
       request.addProperty("Fraud", fraud);
       request.addProperty("Creditcard", creditcard);
       request.addProperty("Eft", eft);
       request.addProperty("DiscoveryMiles", discoverymiles);
       request.addProperty("PayPal", paypal);
       request.addProperty("Debitcard", debitcard);
       request.addProperty("Loyalty", loyaltycard);
       request.addProperty("BankTransfer", banktransfer);
       request.addProperty("Wallet", wallet);
       request.addProperty("ThirdParty", thirdparty);
       request.addProperty("Ebucks", ebucks);
       request.addProperty("Autopay", autopay);
       request.addProperty("Soulstace", soulstace);
       request.addProperty("Globalpay", globalpay);
       request.addProperty("Customfield", customfield);
       request.addProperty("Credit", credit);
       request.addProperty("TransactionRecord", transactionrecord);       
       envelope.setOutputSoapObject(request);
       // Built from the current url and timeOut, so changing those fields affects only calls that
       // start afterwards.
       HttpTransportSE transportSE = new HttpTransportSE(url , timeOut);
       
       try
       {
           // A non-null list is sent as extra HTTP request headers; null selects the plain call.
           if(headers != null){
               transportSE.call("http://soap.api.controller.web.payjar.com/doTransaction", envelope, headers);
           }else{
               transportSE.call("http://soap.api.controller.web.payjar.com/doTransaction", envelope);
           }
            
            // The transport has parsed the response into the envelope; a SOAP fault arrives as a
            // SoapFault instead of a SoapObject.
            Object  bodyIn = envelope.bodyIn;
            if(bodyIn instanceof SoapFault){
                SoapFault fault = (SoapFault) bodyIn;
                // Only faultstring is kept, wrapped in a plain Exception for the handler. The
                // method then falls through to return null.
                Exception ex = new Exception(fault.faultstring);  
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else{
            	// If the body is neither a fault nor a SoapObject, this cast throws
            	// ClassCastException, which the catch below reports like a transport error.
            	SoapObject result = ( SoapObject )bodyIn;
                // An empty body returns null without calling the handler at all. An async caller
                // then sees only FensaLioEndedRequest.
                if(result.getPropertyCount() > 0){
                    // The first child of the response element carries the payload and is expected
                    // to be a complex value; the response-message constructor reads its fields
                    // from it.
                    SoapObject j = (SoapObject) result.getProperty(0);
                    DoTransactionResponseMessage resultVariable = new DoTransactionResponseMessage(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception throwable) {
            // Timeouts, connection errors, XML parse errors and cast failures all end here: the
            // handler is told, the stack trace is printed, and null is returned instead of an
            // exception.
            if(eventHandler != null)
                eventHandler.FensaLioFinishedWithException(throwable);
            throwable.printStackTrace();		
        }

    	return null;
    }

    public void managePaymentMethodAsync(String api, String safekey, WS_Enums.managePaymentMethodType managepaymentmethodtype, boolean managePaymentMethodTypeSpecified, additionalInfo additionalinformation, customer customer, VectorcustomField customfield) throws Exception {
        // Same contract as doTransactionAsync: a missing handler throws here, and the call then
        // goes on with null headers.
        if(eventHandler == null) {throw new Exception("Async Methods Requires IFensaLioEvents");}
    	managePaymentMethodAsync(api, safekey, managepaymentmethodtype, managePaymentMethodTypeSpecified, additionalinformation, customer, customfield,null);
    }
    public void managePaymentMethodAsync(String api, String safekey, WS_Enums.managePaymentMethodType managepaymentmethodtype, boolean managePaymentMethodTypeSpecified, additionalInfo additionalinformation, customer customer, VectorcustomField customfield,final List<HeaderProperty> headers) throws Exception  {
        // Same task flow as doTransactionAsync, reporting the result under the operation name
        // "managePaymentMethod".
        new AsyncTask<Void, Void, ManagePaymentMethodResponseMessage>() {
             @Override
             protected void onPreExecute(){
                 eventHandler.FensaLioStartedRequest();
             }
             @Override
             protected ManagePaymentMethodResponseMessage doInBackground(Void... voids) {
                 return managePaymentMethod(api, safekey, managepaymentmethodtype, managePaymentMethodTypeSpecified, additionalinformation, customer, customfield,headers);
             }
             @Override
             protected void onPostExecute(ManagePaymentMethodResponseMessage result){
                 eventHandler.FensaLioEndedRequest();
                 if(result != null)
                    eventHandler.FensaLioFinished("managePaymentMethod", result);
             }
         }.execute();
		 
    }
    public ManagePaymentMethodResponseMessage managePaymentMethod(String api, String safekey, WS_Enums.managePaymentMethodType managepaymentmethodtype, boolean managePaymentMethodTypeSpecified, additionalInfo additionalinformation, customer customer, VectorcustomField customfield)
	{
        return managePaymentMethod(api, safekey, managepaymentmethodtype, managePaymentMethodTypeSpecified, additionalinformation, customer, customfield,null);
    }

    public ManagePaymentMethodResponseMessage managePaymentMethod(String api, String safekey, WS_Enums.managePaymentMethodType managepaymentmethodtype, boolean managePaymentMethodTypeSpecified, additionalInfo additionalinformation, customer customer, VectorcustomField customfield,List<HeaderProperty> headers)
	{
	   // Built like doTransaction, with mappings only for the two complex parameters this
	   // operation sends.
	   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);		
	   SoapObject request = new SoapObject("http://soap.api.controller.web.payjar.com/" , "managePaymentMethod" );
       envelope.implicitTypes = true;
       envelope.dotNet = true;

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "AdditionalInformation",  additionalInfo.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Customer",  customer.class);

       
       request.addProperty("Api",api);
       request.addProperty("Safekey",safekey);
       // Element names here begin lowercase, unlike TransactionType in doTransaction. A null
       // managepaymentmethodtype throws before the try and is not reported to the handler.
       request.addProperty("managePaymentMethodType",managepaymentmethodtype.toString());
       request.addProperty("managePaymentMethodTypeSpecified",managePaymentMethodTypeSpecified);
       request.addProperty("AdditionalInformation", additionalinformation);
       request.addProperty("Customer", customer);
       request.addProperty("Customfield", customfield);       
       envelope.setOutputSoapObject(request);
       // Uses url and timeOut as they are when this line runs.
       HttpTransportSE transportSE = new HttpTransportSE(url , timeOut);
       
       try
       {
           if(headers != null){
               transportSE.call("http://soap.api.controller.web.payjar.com/managePaymentMethod", envelope, headers);
           }else{
               transportSE.call("http://soap.api.controller.web.payjar.com/managePaymentMethod", envelope);
           }
            
            Object  bodyIn = envelope.bodyIn;
            if(bodyIn instanceof SoapFault){
                SoapFault fault = (SoapFault) bodyIn;
                Exception ex = new Exception(fault.faultstring);  
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else{
            	SoapObject result = ( SoapObject )bodyIn;
                // An empty response body returns null without any handler call, as in
                // doTransaction.
                if(result.getPropertyCount() > 0){
                    SoapObject j = (SoapObject) result.getProperty(0);
                    ManagePaymentMethodResponseMessage resultVariable = new ManagePaymentMethodResponseMessage(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception throwable) {
            if(eventHandler != null)
                eventHandler.FensaLioFinishedWithException(throwable);
            throwable.printStackTrace();		
        }

    	return null;
    }

    public void doDeleteTransactionAsync(String api, String safekey, WS_Enums.deleteTransactionType deletetransactiontype, boolean deleteTransactionTypeSpecified, VectorcustomField customfield) throws Exception {
        // Throws synchronously when no handler is set, then delegates with null headers.
        if(eventHandler == null) {throw new Exception("Async Methods Requires IFensaLioEvents");}
    	doDeleteTransactionAsync(api, safekey, deletetransactiontype, deleteTransactionTypeSpecified, customfield,null);
    }
    public void doDeleteTransactionAsync(String api, String safekey, WS_Enums.deleteTransactionType deletetransactiontype, boolean deleteTransactionTypeSpecified, VectorcustomField customfield,final List<HeaderProperty> headers) throws Exception  {
        // Reports its result under the name "doDeleteTransaction" once onPostExecute gets a
        // non-null object.
        new AsyncTask<Void, Void, DeleteTransactionResponseMessage>() {
             @Override
             protected void onPreExecute(){
                 eventHandler.FensaLioStartedRequest();
             }
             @Override
             protected DeleteTransactionResponseMessage doInBackground(Void... voids) {
                 return doDeleteTransaction(api, safekey, deletetransactiontype, deleteTransactionTypeSpecified, customfield,headers);
             }
             @Override
             protected void onPostExecute(DeleteTransactionResponseMessage result){
                 eventHandler.FensaLioEndedRequest();
                 if(result != null)
                    eventHandler.FensaLioFinished("doDeleteTransaction", result);
             }
         }.execute();
		 
    }
    public DeleteTransactionResponseMessage doDeleteTransaction(String api, String safekey, WS_Enums.deleteTransactionType deletetransactiontype, boolean deleteTransactionTypeSpecified, VectorcustomField customfield)
	{
        return doDeleteTransaction(api, safekey, deletetransactiontype, deleteTransactionTypeSpecified, customfield,null);
    }

    public DeleteTransactionResponseMessage doDeleteTransaction(String api, String safekey, WS_Enums.deleteTransactionType deletetransactiontype, boolean deleteTransactionTypeSpecified, VectorcustomField customfield,List<HeaderProperty> headers)
	{
	   // No addMapping calls here: apart from Customfield, this request carries only strings and
	   // booleans.
	   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);		
	   SoapObject request = new SoapObject("http://soap.api.controller.web.payjar.com/" , "doDeleteTransaction" );
       envelope.implicitTypes = true;
       envelope.dotNet = true;

       
       request.addProperty("Api",api);
       request.addProperty("Safekey",safekey);
       // A null deletetransactiontype throws NullPointerException before the try, so the caller
       // sees it rather than the handler.
       request.addProperty("deleteTransactionType",deletetransactiontype.toString());
       request.addProperty("deleteTransactionTypeSpecified",deleteTransactionTypeSpecified);
       request.addProperty("Customfield", customfield);       
       envelope.setOutputSoapObject(request);
       HttpTransportSE transportSE = new HttpTransportSE(url , timeOut);
       
       try
       {
           if(headers != null){
               transportSE.call("http://soap.api.controller.web.payjar.com/doDeleteTransaction", envelope, headers);
           }else{
               transportSE.call("http://soap.api.controller.web.payjar.com/doDeleteTransaction", envelope);
           }
            
            Object  bodyIn = envelope.bodyIn;
            if(bodyIn instanceof SoapFault){
                SoapFault fault = (SoapFault) bodyIn;
                Exception ex = new Exception(fault.faultstring);  
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else{
            	SoapObject result = ( SoapObject )bodyIn;
                // Parsing is the same as in the other operations: a fault goes to the handler, and
                // only a non-empty body yields a response object.
                if(result.getPropertyCount() > 0){
                    SoapObject j = (SoapObject) result.getProperty(0);
                    DeleteTransactionResponseMessage resultVariable = new DeleteTransactionResponseMessage(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception throwable) {
            if(eventHandler != null)
                eventHandler.FensaLioFinishedWithException(throwable);
            throwable.printStackTrace();		
        }

    	return null;
    }

    public void getTransactionAsync(String api, String safekey, additionalInfo additionalinformation, String username, String password) throws Exception {
        // Note the argument order: the full overload takes the headers list before username and
        // password.
        if(eventHandler == null) {throw new Exception("Async Methods Requires IFensaLioEvents");}
    	getTransactionAsync(api, safekey, additionalinformation,null, username, password);
    }
    /**
     * username and password go into the WS-Security header on every attempt, including each retry
     * made by sendgetTransaction.
     */
    public void getTransactionAsync(String api, String safekey, additionalInfo additionalinformation,final List<HeaderProperty> headers, final String username, final String password) throws Exception  {
        new AsyncTask<Void, Void, GetTransactionResponseMessage>() {
             @Override
             protected void onPreExecute(){
                 eventHandler.FensaLioStartedRequest();
             }
             @Override
             protected GetTransactionResponseMessage doInBackground(Void... voids) {
                 // On the worker thread; a failure after every retry surfaces as
                 // FinishedWithException from here.
                 return getTransaction(api, safekey, additionalinformation,headers, username, password);
             }
             @Override
             protected void onPostExecute(GetTransactionResponseMessage result){
                 eventHandler.FensaLioEndedRequest();
                 if(result != null)
                    eventHandler.FensaLioFinished("getTransaction", result);
             }
         }.execute();
		 
    }
    public GetTransactionResponseMessage getTransaction(String api, String safekey, additionalInfo additionalinformation, String username, String password)
	{
        return getTransaction(api, safekey, additionalinformation,null, username, password);
    }

    /**
     * Unlike the other operations, a null headers list sends the request to the fixed HTTPS
     * endpoint in sendgetTransaction instead of to url.
     */
    public GetTransactionResponseMessage getTransaction(String api, String safekey, additionalInfo additionalinformation,List<HeaderProperty> headers, String username, String password)
	{
	   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);		
	   // Empty namespace with a prefixed name, so the element is written literally as
	   // n1:getTransaction. The xmlns:n1 attribute added below binds that prefix, so the name and
	   // the attribute must change together.
	   SoapObject request = new SoapObject("" , "n1:getTransaction" );
       envelope.implicitTypes = true;
       envelope.dotNet = true;
       // Keeps ksoap2's id and root adornment attributes on serialized objects.
       envelope.setAddAdornments(true);

       AttributeInfo atArgument = new AttributeInfo();
       atArgument.setValue("http://soap.api.controller.web.payjar.com/");
       atArgument.setName("xmlns:n1");       
       request.addAttribute(atArgument);
       
       // The only complex parameter here is the additional-information object, so it is the only
       // mapping.
       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "AdditionalInformation",  additionalInfo.class);

       
       request.addProperty("Api",api);
       request.addProperty("Safekey",safekey);
       // Changes the caller's object, and the flag stays set after the call returns. A null
       // additionalinformation throws here, outside the try, so the exception reaches the caller
       // and not the handler.
       additionalinformation.isGetTransaction = true;
       request.addProperty("AdditionalInformation", additionalinformation);       
       envelope.setOutputSoapObject(request);
        // we create the SOAP Header (through the header[] property of the envelope)
        org.kxml2.kdom.Element[] header = new org.kxml2.kdom.Element[1];

        // Create the 'Security' element
        header[0] =  new org.kxml2.kdom.Element().createElement("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "Security");
        // mustUnderstand "1" requires the server to process this Security header or fault. The v
        // prefix is written literally and relies on the enclosing envelope declaring it.
        header[0].setAttribute(null, "v:mustUnderstand", "1");

        // Create the 'UsernameToken' element
        org.kxml2.kdom.Element wssUserToken;
        // UsernameToken sits in the WS-Security secext namespace, as a child of Security.
        wssUserToken = new org.kxml2.kdom.Element().createElement("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "UsernameToken");

        // Create the 'UserName' element
        org.kxml2.kdom.Element wssUserName;
        // Named with a literal n0 prefix and no namespace, so this element does not bind the
        // prefix itself.
        wssUserName = new org.kxml2.kdom.Element().createElement(null, "n0:Username");
        // The wsu Id value is the same fixed string on every request.
        wssUserName.setAttribute("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id", "UsernameToken-9");
        // The username is added as a text child, exactly as passed in.
        wssUserName.addChild(org.kxml2.kdom.Node.TEXT, username);
        wssUserToken.addChild(org.kxml2.kdom.Node.ELEMENT, wssUserName); // add 'UserName' in 'UserToken'

        org.kxml2.kdom.Element wssPassword;
        wssPassword = new org.kxml2.kdom.Element().createElement(null, "n0:Password");
        // The PasswordText type means the password is carried as the given text, not as a digest.
        wssPassword.setAttribute(null, "Type", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText");
        wssPassword.addChild(org.kxml2.kdom.Node.TEXT, password);
        wssUserToken.addChild(org.kxml2.kdom.Node.ELEMENT, wssPassword); // add 'Password' in 'UserToken'

        // Resulting structure: Security contains UsernameToken, which contains Username and then
        // Password.
        header[0].addChild(org.kxml2.kdom.Node.ELEMENT, wssUserToken); // add 'UserToken' in 'Security'

        // add the created header to the envelope
        envelope.headerOut = header;
       // Used for the call only when headers are supplied; otherwise sendgetTransaction builds its
       // own transport.
       HttpTransportSE transportSE = new HttpTransportSE(url , timeOut);
       // debug makes ksoap2 keep request and response dumps on the transport.
       transportSE.debug = true;
       
       try
        {
           // Sets request properties on a connection obtained from this transport.
           // http.keepAlive=false is a JVM-wide system property, so it stays set for every later
           // HttpURLConnection in the process, not just this call.
           transportSE.getServiceConnection().setRequestProperty("Connection", "close");
           System.setProperty("http.keepAlive", "false");
           transportSE.getServiceConnection().setRequestProperty("Accept-Encoding", "gzip");
           // With extra headers the request goes to url in a single attempt; without them it goes
           // to the fixed HTTPS endpoint with retries.
           if(headers != null){
              transportSE.call("http://soap.api.controller.web.payjar.com/getTransaction", envelope, headers);
           }else{
               // The retry counter starts at 0, which allows seven attempts in total; see
               // MAX_CONNECTIONS.
               sendgetTransaction("http://soap.api.controller.web.payjar.com/getTransaction", envelope,0);
           }
            
            // sendgetTransaction fills this same envelope object, so the response is read the same
            // way on both paths.
            Object  bodyIn = envelope.bodyIn;
            if(bodyIn instanceof SoapFault){
                SoapFault fault = (SoapFault) bodyIn;
                Exception ex = new Exception(fault.faultstring);  
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else{
            	SoapObject result = ( SoapObject )bodyIn;
                if(result.getPropertyCount() > 0){
                    SoapObject j = (SoapObject) result.getProperty(0);
                    GetTransactionResponseMessage resultVariable = new GetTransactionResponseMessage(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception throwable) {
            if(eventHandler != null)
                eventHandler.FensaLioFinishedWithException(throwable);
            throwable.printStackTrace();		
        }

    	return null;
    }
    /**
     * Worked trace from count 0: failures recurse with counts 1 to 6, and a failure at count 6 is
     * rethrown. A persistent failure therefore makes seven attempts before getTransaction's catch
     * reports it.
     */
    static final int MAX_CONNECTIONS = 5;
    // On failure the call is retried recursively until count exceeds MAX_CONNECTIONS
    public void sendgetTransaction(String action, SoapEnvelope envelope,int count) throws Exception
    {
        // Declared outside the try so that catch and finally can both disconnect it. It stays null
        // if the constructor throws, and disconnect accepts that.
        KeepAliveHttpsTransportSE transportSE = null;
        try {
            // This path ignores the url field and always connects over HTTPS to a fixed path on the
            // host and port of the fensalio.host and fensalio.port settings (default the gateway's
            // host, port 443). Changing url changes doTransaction and the others, but not a
            // getTransaction call made without headers.
            transportSE = new  KeepAliveHttpsTransportSE(System.getProperty("fensalio.host", "staging.payu.co.za"), Integer.getInteger("fensalio.port", 443), "/service/PayUAPI/getTransaction", timeOut);
            // Mirrors getTransaction's connection setup for this transport, including the JVM-wide
            // keep-alive property.
            transportSE.debug=true;
            transportSE.getServiceConnection().setRequestProperty("Connection", "close");
            System.setProperty("http.keepAlive", "false");
            transportSE.getServiceConnection().setRequestProperty("Accept-Encoding", "gzip");           
            // On success the response is parsed into the shared envelope, where getTransaction
            // reads bodyIn afterwards.
            transportSE.call(action, envelope);
            if(count > 0 && count <= MAX_CONNECTIONS)
            {
           	 transportSE.getServiceConnection().setRequestProperty("Connection", "close");
            }
            
        } catch(Exception e)
        {
       	 // The rethrow at the deepest level propagates out of every enclosing catch, and each
       	 // frame's finally disconnects its own transport on the way up.
       	 if(count  <= MAX_CONNECTIONS)
       	 {
       		 // Closes the failed connection before the next attempt; the finally block below
       		 // disconnects this same transport again.
       		 disconnect(transportSE);
       		 // Each attempt builds a new transport with the same action and envelope, so the
       		 // request content does not change between retries.
       		 sendgetTransaction(action, envelope,count+1);
       		 // Returning here stops a successful retry from reaching the rethrow; the envelope
       		 // already holds that retry's response.
       		 return;
       	 }
       	 throw (e);
        }
        finally{        	        	
       	 // Runs after success, after a retry returns, and while an exception propagates, so every
       	 // attempt's transport gets disconnected.
       	 disconnect(transportSE);
        }
    }
    /**
     * Ignores a null transport; otherwise it disconnects the connection returned by
     * getServiceConnection and lets IOException propagate to the caller.
     */
    void disconnect(HttpTransportSE transportSE) throws IOException {
      if(transportSE != null)
      {
    	 transportSE.getServiceConnection().disconnect();
      }
    }

    public void getLookupTransactionAsync(String api, String safekey, WS_Enums.lookupTransactionType lookuptransactiontype, boolean lookupTransactionTypeSpecified, VectorcustomField customfield) throws Exception {
        // Throws synchronously when no handler is set, then delegates with null headers.
        if(eventHandler == null) {throw new Exception("Async Methods Requires IFensaLioEvents");}
    	getLookupTransactionAsync(api, safekey, lookuptransactiontype, lookupTransactionTypeSpecified, customfield,null);
    }
    public void getLookupTransactionAsync(String api, String safekey, WS_Enums.lookupTransactionType lookuptransactiontype, boolean lookupTransactionTypeSpecified, VectorcustomField customfield,final List<HeaderProperty> headers) throws Exception  {
        // Reports its result under the name "getLookupTransaction"; failures produce only
        // FinishedWithException and Ended.
        new AsyncTask<Void, Void, LookupTransactionResponseMessage>() {
             @Override
             protected void onPreExecute(){
                 eventHandler.FensaLioStartedRequest();
             }
             @Override
             protected LookupTransactionResponseMessage doInBackground(Void... voids) {
                 return getLookupTransaction(api, safekey, lookuptransactiontype, lookupTransactionTypeSpecified, customfield,headers);
             }
             @Override
             protected void onPostExecute(LookupTransactionResponseMessage result){
                 eventHandler.FensaLioEndedRequest();
                 if(result != null)
                    eventHandler.FensaLioFinished("getLookupTransaction", result);
             }
         }.execute();
		 
    }
    public LookupTransactionResponseMessage getLookupTransaction(String api, String safekey, WS_Enums.lookupTransactionType lookuptransactiontype, boolean lookupTransactionTypeSpecified, VectorcustomField customfield)
	{
        return getLookupTransaction(api, safekey, lookuptransactiontype, lookupTransactionTypeSpecified, customfield,null);
    }

    public LookupTransactionResponseMessage getLookupTransaction(String api, String safekey, WS_Enums.lookupTransactionType lookuptransactiontype, boolean lookupTransactionTypeSpecified, VectorcustomField customfield,List<HeaderProperty> headers)
	{
	   // Built like doDeleteTransaction: strings, booleans and the custom-field vector, with no
	   // type mappings.
	   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);		
	   SoapObject request = new SoapObject("http://soap.api.controller.web.payjar.com/" , "getLookupTransaction" );
       envelope.implicitTypes = true;
       envelope.dotNet = true;

       
       request.addProperty("Api",api);
       request.addProperty("Safekey",safekey);
       // A null lookuptransactiontype throws before the try, so the caller sees the exception
       // rather than the handler.
       request.addProperty("lookupTransactionType",lookuptransactiontype.toString());
       request.addProperty("lookupTransactionTypeSpecified",lookupTransactionTypeSpecified);
       request.addProperty("Customfield", customfield);       
       envelope.setOutputSoapObject(request);
       // A plain single attempt to url; only getTransaction retries.
       HttpTransportSE transportSE = new HttpTransportSE(url , timeOut);
       
       try
       {
           if(headers != null){
               transportSE.call("http://soap.api.controller.web.payjar.com/getLookupTransaction", envelope, headers);
           }else{
               transportSE.call("http://soap.api.controller.web.payjar.com/getLookupTransaction", envelope);
           }
            
            Object  bodyIn = envelope.bodyIn;
            if(bodyIn instanceof SoapFault){
                SoapFault fault = (SoapFault) bodyIn;
                Exception ex = new Exception(fault.faultstring);  
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else{
            	SoapObject result = ( SoapObject )bodyIn;
                if(result.getPropertyCount() > 0){
                    SoapObject j = (SoapObject) result.getProperty(0);
                    LookupTransactionResponseMessage resultVariable = new LookupTransactionResponseMessage(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception throwable) {
            if(eventHandler != null)
                eventHandler.FensaLioFinishedWithException(throwable);
            throwable.printStackTrace();		
        }

    	return null;
    }

    /**
     * Differs from doTransaction: it adds stage flags, takes a single ebucks object instead of a
     * vector, and needs credentials for the security header.
     */
    public void setTransactionAsync(String api, String safekey, WS_Enums.transactionType transactiontype , boolean transactionTypeSpecified , boolean stage, boolean stageSpecified, additionalInfo additionalinformation, customer customer, basket basket, fraud fraud, VectorcreditCard creditcard, Vectoreft eft, VectorloyaltyCard loyaltycard, VectorbankTransfer banktransfer, ebucks ebucks, autoPay autopay, soulstace soulstace, globalpay globalpay, VectorcustomField customfield, transactionRecord transactionrecord, String username, String password) throws Exception {
        if(eventHandler == null) {throw new Exception("Async Methods Requires IFensaLioEvents");}
    	// setTransaction has no overload without headers, so this passes null explicitly to get
    	// the plain transport call.
    	setTransactionAsync(api, safekey, transactiontype, transactionTypeSpecified, stage, stageSpecified, additionalinformation, customer, basket, fraud, creditcard, eft, loyaltycard, banktransfer, ebucks, autopay, soulstace, globalpay, customfield, transactionrecord,null, username, password);
    }
    public void setTransactionAsync(String api, String safekey, WS_Enums.transactionType transactiontype , boolean transactionTypeSpecified , boolean stage, boolean stageSpecified, additionalInfo additionalinformation, customer customer, basket basket, fraud fraud, VectorcreditCard creditcard, Vectoreft eft, VectorloyaltyCard loyaltycard, VectorbankTransfer banktransfer, ebucks ebucks, autoPay autopay, soulstace soulstace, globalpay globalpay, VectorcustomField customfield, transactionRecord transactionrecord,final List<HeaderProperty> headers, final String username, final String password) throws Exception  {
        new AsyncTask<Void, Void, SetTransactionResponseMessage>() {
             @Override
             protected void onPreExecute(){
                 eventHandler.FensaLioStartedRequest();
             }
             @Override
             protected SetTransactionResponseMessage doInBackground(Void... voids) {
                 // setTransaction only forwards to setTransaction2, so both names lead to the same
                 // request.
                 return setTransaction(api, safekey, transactiontype, transactionTypeSpecified, stage, stageSpecified, additionalinformation, customer, basket, fraud, creditcard, eft, loyaltycard, banktransfer, ebucks, autopay, soulstace, globalpay, customfield, transactionrecord,headers, username, password);
             }
             @Override
             protected void onPostExecute(SetTransactionResponseMessage result){
                 eventHandler.FensaLioEndedRequest();
                 if(result != null)
                    eventHandler.FensaLioFinished("setTransaction", result);
             }
         }.execute();
		 
    }
    public SetTransactionResponseMessage setTransaction(String api, String safekey, WS_Enums.transactionType transactiontype , boolean transactionTypeSpecified, boolean stage, boolean stageSpecified, additionalInfo additionalinformation, customer customer, basket basket, fraud fraud, VectorcreditCard creditcard, Vectoreft eft, VectorloyaltyCard loyaltycard, VectorbankTransfer banktransfer, ebucks ebucks, autoPay autopay, soulstace soulstace, globalpay globalpay, VectorcustomField customfield, transactionRecord transactionrecord,List<HeaderProperty> headers, String username, String password)
	{
        return setTransaction2(api, safekey, transactiontype, transactionTypeSpecified, stage, stageSpecified, additionalinformation, customer, basket, fraud, creditcard, eft, loyaltycard, banktransfer, ebucks, autopay, soulstace, globalpay, customfield, transactionrecord,headers, username, password);
    }

    /**
     * Same credential header as getTransaction, but sent to url in a single attempt with no retry
     * path.
     */
    public SetTransactionResponseMessage setTransaction2(String api, String safekey, WS_Enums.transactionType transactiontype , boolean transactionTypeSpecified , boolean stage,  boolean stageSpecified, additionalInfo additionalinformation, customer customer, basket basket, fraud fraud, VectorcreditCard creditcard, Vectoreft eft, VectorloyaltyCard loyaltycard, VectorbankTransfer banktransfer, ebucks ebucks, autoPay autopay, soulstace soulstace, globalpay globalpay, VectorcustomField customfield, transactionRecord transactionrecord,List<HeaderProperty> headers, String username, String password)
	{
	   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);		
	   // Prefixed name with an empty namespace, declared through the xmlns:n1 attribute below, as
	   // in getTransaction.
	   SoapObject request = new SoapObject("" , "n1:setTransaction" );
       // false here, unlike every other operation, so ksoap2 writes type attributes on the
       // serialized values of this request.
       envelope.implicitTypes = false;
       envelope.dotNet = true;
       envelope.setAddAdornments(true);

       AttributeInfo atArgument = new AttributeInfo();
       atArgument.setValue("http://soap.api.controller.web.payjar.com/");
       atArgument.setName("xmlns:n1");       
       request.addAttribute(atArgument);
       
       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "AdditionalInformation",  additionalInfo.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Customer",  customer.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Basket",  basket.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Fraud",  fraud.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Ebucks",  ebucks.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Autopay",  autoPay.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Soulstace",  soulstace.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "Globalpay",  globalpay.class);

       envelope.addMapping("http://soap.api.controller.web.payjar.com/", "TransactionRecord",  transactionRecord.class);

       
       // Customer comes first in this request's element order, unlike doTransaction where Api and
       // Safekey lead.
       request.addProperty("Customer", customer);
       request.addProperty("Api",api);
       request.addProperty("Safekey",safekey);
       // Sent only when its flag is true, and the flag itself is never sent. So (null, false)
       // omits TransactionType entirely, while (null, true) throws NullPointerException before the
       // try.
       if (transactionTypeSpecified) {request.addProperty("TransactionType",transactiontype.toString());};
       // stage=true with stageSpecified=false sends no Stage element at all.
       if (stageSpecified) {request.addProperty("Stage",stage);};
       request.addProperty("AdditionalInformation", additionalinformation);
       request.addProperty("Basket", basket);       
       request.addProperty("Fraud", fraud);
       request.addProperty("Creditcard", creditcard);
       request.addProperty("Eft", eft);
       request.addProperty("Loyalty", loyaltycard);
       request.addProperty("BankTransfer", banktransfer);
       request.addProperty("Ebucks", ebucks);
       request.addProperty("Autopay", autopay);
       request.addProperty("Soulstace", soulstace);
       request.addProperty("Globalpay", globalpay);
       request.addProperty("Customfield", customfield);
       request.addProperty("TransactionRecord", transactionrecord);       
       envelope.setOutputSoapObject(request);
        // we create the SOAP Header (through the header[] property of the envelope)
        org.kxml2.kdom.Element[] header = new org.kxml2.kdom.Element[1];

        // Create the 'Security' element
        header[0] =  new org.kxml2.kdom.Element().createElement("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "Security");
        header[0].setAttribute(null, "v:mustUnderstand", "1");

        // Create the 'UsernameToken' element
        org.kxml2.kdom.Element wssUserToken;
        wssUserToken = new org.kxml2.kdom.Element().createElement("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "UsernameToken");

        // Create the 'UserName' element
        org.kxml2.kdom.Element wssUserName;
        wssUserName = new org.kxml2.kdom.Element().createElement(null, "n0:Username");
        wssUserName.setAttribute("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id", "UsernameToken-9");
        wssUserName.addChild(org.kxml2.kdom.Node.TEXT, username);
        wssUserToken.addChild(org.kxml2.kdom.Node.ELEMENT, wssUserName); // add 'UserName' in 'UserToken'

        org.kxml2.kdom.Element wssPassword;
        wssPassword = new org.kxml2.kdom.Element().createElement(null, "n0:Password");
        wssPassword.setAttribute(null, "Type", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText");
        wssPassword.addChild(org.kxml2.kdom.Node.TEXT, password);
        wssUserToken.addChild(org.kxml2.kdom.Node.ELEMENT, wssPassword); // add 'Password' in 'UserToken'

        header[0].addChild(org.kxml2.kdom.Node.ELEMENT, wssUserToken); // add 'UserToken' in 'Security'

        // add the created header to the envelope
        envelope.headerOut = header;
       // Uses url and timeOut at call time; debug keeps the request and response dumps.
       HttpTransportSE transportSE = new HttpTransportSE(url , timeOut);
       transportSE.debug = true;
       
       try
       {
           if(headers != null){
               transportSE.call("http://soap.api.controller.web.payjar.com/setTransaction", envelope, headers);
           }else{
               transportSE.call("http://soap.api.controller.web.payjar.com/setTransaction", envelope);
           }
            
            Object  bodyIn = envelope.bodyIn;
            envelope.toString();
            if(bodyIn instanceof SoapFault){
                SoapFault fault = (SoapFault) bodyIn;
                Exception ex = new Exception(fault.faultstring);  
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else{
            	// As in the other operations, an empty body returns null without calling the
            	// handler.
            	SoapObject result = ( SoapObject )bodyIn;
                if(result.getPropertyCount() > 0){
                    SoapObject j = (SoapObject) result.getProperty(0);
                    SetTransactionResponseMessage resultVariable = new SetTransactionResponseMessage(j);
                    return resultVariable;
                }
            }
        }
        catch (Exception throwable) {
            if(eventHandler != null)
                eventHandler.FensaLioFinishedWithException(throwable);
            throwable.printStackTrace();		
        }

    	return null;
    }

    public void hiAsync() throws Exception {
        // Throws synchronously when no handler is set, then delegates with null headers.
        if(eventHandler == null) {throw new Exception("Async Methods Requires IFensaLioEvents");}
    	hiAsync(null);
    }
    public void hiAsync(final List<HeaderProperty> headers) throws Exception  {
        // Because hi returns a String, result is non-null, and onPostExecute below reports "hi"
        // through FensaLioFinished.
        new AsyncTask<Void, Void, String>() {
             @Override
             protected void onPreExecute(){
                 eventHandler.FensaLioStartedRequest();
             }
             @Override
             protected String doInBackground(Void... voids) {
                 return hi(headers);
             }
             @Override
             protected void onPostExecute(String result){
                 eventHandler.FensaLioEndedRequest();
                 if(result != null)
                    eventHandler.FensaLioFinished("hi", result);
             }
         }.execute();
		 
    }
    public String hi()
	{
        return hi(null);
    }

    public String hi(List<HeaderProperty> headers)
	{
	   SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);		
	   // An operation without parameters: the request element has no children.
	   SoapObject request = new SoapObject("http://soap.api.controller.web.payjar.com/" , "hi" );
       envelope.implicitTypes = true;
       envelope.dotNet = true;

       
       envelope.setOutputSoapObject(request);
       HttpTransportSE transportSE = new HttpTransportSE(url , timeOut);
       
       try
       {
           if(headers != null){
               transportSE.call("http://soap.api.controller.web.payjar.com/hi", envelope, headers);
           }else{
               transportSE.call("http://soap.api.controller.web.payjar.com/hi", envelope);
           }
            
            Object  bodyIn = envelope.bodyIn;
            if(bodyIn instanceof SoapFault){
                SoapFault fault = (SoapFault) bodyIn;
                Exception ex = new Exception(fault.faultstring);  
                if(eventHandler != null)
                    eventHandler.FensaLioFinishedWithException(ex);
            }
            else{
            	SoapObject result = ( SoapObject )bodyIn;
                if(result.getPropertyCount() > 0){
                    // Kept as Object because this operation's first child is a simple value, not a
                    // complex one.
                    Object j =  result.getProperty(0);
                    String resultVariable;
                    // hi never returns null. An empty-valued result, a fault, an error and an
                    // unexpected type all come back as "", so hiAsync always reports
                    // FensaLioFinished, even after FinishedWithException.
                    if(j == null){
                        return "";
                    }
                    // Compares exact classes, so only a SoapPrimitive itself matches here; its
                    // toString gives the element's text.
                    if(j.getClass().equals(SoapPrimitive.class)){
                       resultVariable = ((SoapPrimitive)j).toString();
                       return resultVariable;
                    }
                    else if (j instanceof String){
                       resultVariable = (String) j;
                       return resultVariable;
                    }
                }
            }
        }
        catch (Exception throwable) {
            if(eventHandler != null)
                eventHandler.FensaLioFinishedWithException(throwable);
            throwable.printStackTrace();		
        }

    	return "";
    }
}
