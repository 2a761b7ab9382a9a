/*
 * Holds an eleven-field SOAP response whose extra field, managePaymentMethodData, is a list of key
 * and value string pairs next to the common result fields. The SoapObject constructor copies each
 * named property, if present, into its field, and the KvmSerializable methods expose those fields
 * to ksoap2 by a fixed index. managePaymentMethodData takes index 2, so every field after it has
 * an index one higher than in the ten-field responses. getProperty, getPropertyInfo and
 * getPropertyCount must change together to keep that order.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ManagePaymentMethodResponseMessage implements KvmSerializable
{
    /**
     * Null unless the response has a customFields element.
     */
    public VectorcustomField customFields;
    public String displayMessage;
    /**
     * List of string key and value entries; stays null if the response lacks this property.
     */
    public VectorManagePaymentMethodResponseMessageEntry managePaymentMethodData;
    public String merchantReference;
    public String payUReference;
    public String pointOfFailure;
    public String requestTrace;
    public String resultCode;
    public String resultMessage;
    public String stage;
    /**
     * Left false unless a value that reads as true is found.
     */
    public boolean successful;
    /**
     * Creates an object with all references null and successful false.
     */
    public ManagePaymentMethodResponseMessage() {
    }
    public ManagePaymentMethodResponseMessage (SoapObject soapObject)
    {
        // A null SoapObject returns early and gives the same defaults as the empty constructor.
        if (soapObject == null)
            return;
            org.ksoap2.serialization.SoapObject response = soapObject;
        if (response.hasProperty("customFields"))
        {
            // A non-SoapObject value for customFields throws ClassCastException here, so no later
            // field is filled.
            org.ksoap2.serialization.SoapObject vectorObject = (org.ksoap2.serialization.SoapObject) response.getProperty("customFields");
            customFields = new VectorcustomField(vectorObject) ;
        }
        if (response.hasProperty("displayMessage"))
        {
            Object obj = response.getProperty("displayMessage");
            // The exact-class comparison skips SoapPrimitive subclasses; a match gives its text
            // through toString.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                displayMessage = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                displayMessage = (String)obj;
            }
        }
        if (response.hasProperty("managePaymentMethodData"))
        {
            // Like customFields, this list has to be a nested SoapObject or the cast fails with
            // ClassCastException.
            org.ksoap2.serialization.SoapObject vectorObject = (org.ksoap2.serialization.SoapObject) response.getProperty("managePaymentMethodData");
            managePaymentMethodData = new VectorManagePaymentMethodResponseMessageEntry(vectorObject) ;
        }
        if (response.hasProperty("merchantReference"))
        {
            Object obj = response.getProperty("merchantReference");
            // Same pattern as displayMessage: exact SoapPrimitive text, else a String, else the
            // field stays null.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                merchantReference = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                merchantReference = (String)obj;
            }
        }
        if (response.hasProperty("payUReference"))
        {
            Object obj = response.getProperty("payUReference");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                payUReference = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                payUReference = (String)obj;
            }
        }
        if (response.hasProperty("pointOfFailure"))
        {
            Object obj = response.getProperty("pointOfFailure");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                pointOfFailure = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                pointOfFailure = (String)obj;
            }
        }
        if (response.hasProperty("requestTrace"))
        {
            Object obj = response.getProperty("requestTrace");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                requestTrace = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                requestTrace = (String)obj;
            }
        }
        if (response.hasProperty("resultCode"))
        {
            Object obj = response.getProperty("resultCode");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                // Stored as received, with no numeric parsing or range check.
                resultCode = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                resultCode = (String)obj;
            }
        }
        if (response.hasProperty("resultMessage"))
        {
            Object obj = response.getProperty("resultMessage");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                resultMessage = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                resultMessage = (String)obj;
            }
        }
        if (response.hasProperty("stage"))
        {
            Object obj = response.getProperty("stage");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                stage = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                stage = (String)obj;
            }
        }
        if (response.hasProperty("successful"))
        {
            Object obj = response.getProperty("successful");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                // Only "true" in any case gives true; for example "TRUE" gives true while "1" or
                // "yes" give false.
                successful = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                successful = (Boolean)obj;
            }
        }

    }
    /**
     * Maps each index to a field in the same order that getPropertyInfo names: customFields 0,
     * displayMessage 1, managePaymentMethodData 2, up to successful 10.
     */
    @Override public Object getProperty(int i)
    {
        switch(i)
        {
            case 0:
                return customFields;
            case 1:
                return displayMessage;
            case 2:
                return managePaymentMethodData;
            case 3:
                return merchantReference;
            case 4:
                return payUReference;
            case 5:
                return pointOfFailure;
            case 6:
                return requestTrace;
            case 7:
                return resultCode;
            case 8:
                return resultMessage;
            case 9:
                return stage;
            case 10:
                // Autoboxed from the boolean field.
                return successful;
        }
        // Indexes outside 0 to 10 yield null rather than an exception.
        return null;
    }
    @Override public int getPropertyCount()
    {
        // Has to equal the number of switch cases, because ksoap2 asks for each index from 0 up to
        // this count minus one.
        return 11;
    }
    @Override public void setProperty(int index, Object value)
    {
    }
    /**
     * Sets the name and ksoap2 type for one index. The properties table is not read, and an index
     * with no case leaves info unchanged.
     */
    @Override public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch(index){
            case 0:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "customFields";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "displayMessage";
                break;
            case 2:
                // VECTOR_CLASS because managePaymentMethodData carries a list of entries.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "managePaymentMethodData";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "merchantReference";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "payUReference";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "pointOfFailure";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "requestTrace";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resultCode";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resultMessage";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "stage";
                break;
            case 10:
                // Boolean type, matching the boxed successful value at index 10.
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "successful";
                break;
        }
    }

}
