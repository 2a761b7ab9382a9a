/*
 * Holds a ten-field SOAP response as public fields. The second constructor fills the fields once
 * from a ksoap2 SoapObject, and the KvmSerializable methods expose them to ksoap2 again by index.
 * Each named property is read on its own, so a missing or unexpected property leaves only its own
 * field at the default. getProperty, getPropertyInfo and getPropertyCount share one fixed index
 * order, 0 for customFields through 9 for successful, and any added field must go into all three
 * at the same index.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeleteTransactionResponseMessage implements KvmSerializable
{
    /**
     * Built from the nested customFields SoapObject; stays null when the response carries no such
     * property.
     */
    public VectorcustomField customFields;
    public String displayMessage;
    public String merchantReference;
    public String payUReference;
    public String pointOfFailure;
    public String requestTrace;
    public String resultCode;
    public String resultMessage;
    public String stage;
    /**
     * Defaults to false, and that is also what a null input, a missing property or an unrecognised
     * value leave here.
     */
    public boolean successful;
    /**
     * Leaves every field at its Java default: null references and false for successful.
     */
    public DeleteTransactionResponseMessage() {
    }
    public DeleteTransactionResponseMessage (SoapObject soapObject)
    {
        // A null response gives an object with all fields at their defaults rather than an
        // exception.
        if (soapObject == null)
            return;
            org.ksoap2.serialization.SoapObject response = soapObject;
        if (response.hasProperty("customFields"))
        {
            // The cast expects a SoapObject; any other non-null value here throws
            // ClassCastException and ends the constructor before the later fields are read.
            org.ksoap2.serialization.SoapObject vectorObject = (org.ksoap2.serialization.SoapObject) response.getProperty("customFields");
            customFields = new VectorcustomField(vectorObject) ;
        }
        if (response.hasProperty("displayMessage"))
        {
            Object obj = response.getProperty("displayMessage");
            // The exact-class test rejects subclasses of SoapPrimitive as well as other types; for
            // a match, toString gives the element's text content.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                displayMessage = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                displayMessage = (String)obj;
            }
        }
        if (response.hasProperty("merchantReference"))
        {
            Object obj = response.getProperty("merchantReference");
            // Same rule as displayMessage: an exact SoapPrimitive goes through toString, a String
            // is cast, and anything else leaves the field null.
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
        // The code is stored as raw text, and nothing here parses or checks it.
        if (response.hasProperty("resultCode"))
        {
            Object obj = response.getProperty("resultCode");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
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
                // parseBoolean returns true only for "true" in any letter case, so "True" gives
                // true while "1", "yes" or empty text give false.
                successful = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                successful = (Boolean)obj;
            }
        }

    }
    /**
     * Returns the field for index i in the same order that getPropertyInfo names them; successful
     * comes back autoboxed as a Boolean.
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
                return merchantReference;
            case 3:
                return payUReference;
            case 4:
                return pointOfFailure;
            case 5:
                return requestTrace;
            case 6:
                return resultCode;
            case 7:
                return resultMessage;
            case 8:
                return stage;
            case 9:
                return successful;
        }
        // An index outside 0 to 9 falls through to null instead of throwing.
        return null;
    }
    @Override public int getPropertyCount()
    {
        // Must equal the number of cases in getProperty and getPropertyInfo, because ksoap2 asks
        // for indexes 0 up to this count minus one when it writes the object.
        return 10;
    }
    @Override public void setProperty(int index, Object value)
    {
    }
    /**
     * Sets the element name and ksoap2 type for one index. The properties table is not read, and
     * an unknown index leaves info as it was.
     */
    @Override public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch(index){
            case 0:
                // VECTOR_CLASS marks customFields as a list, matching the VectorcustomField that
                // the constructor builds.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "customFields";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "displayMessage";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "merchantReference";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "payUReference";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "pointOfFailure";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "requestTrace";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resultCode";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resultMessage";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "stage";
                break;
            case 9:
                // BOOLEAN_CLASS matches the autoboxed Boolean that getProperty returns for index
                // 9.
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "successful";
                break;
        }
    }

}
