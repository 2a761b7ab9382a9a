/*
 * Holds an eleven-field SOAP response that adds lookupData, a list of key and values entries, to
 * the common result fields. The SoapObject constructor reads each property by name, and an absent
 * or unrecognised property leaves that field at its default. The KvmSerializable methods then hand
 * the same fields back to ksoap2 by index. Because lookupData sits at index 2, every later field
 * has an index one higher than in the ten-field responses, and getProperty, getPropertyInfo and
 * getPropertyCount must keep that shared order.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LookupTransactionResponseMessage implements KvmSerializable
{
    /**
     * Stays null unless the response carries a customFields element.
     */
    public VectorcustomField customFields;
    public String displayMessage;
    /**
     * List of entries, each holding a key and a list of strings; null when the response has no
     * lookupData property.
     */
    public VectorLookupTransactionResponseMessageEntry lookupData;
    public String merchantReference;
    public String payUReference;
    public String pointOfFailure;
    public String requestTrace;
    public String resultCode;
    public String resultMessage;
    public String stage;
    /**
     * false unless the response holds a value that reads as true.
     */
    public boolean successful;
    /**
     * All fields stay null, and successful stays false.
     */
    public LookupTransactionResponseMessage() {
    }
    public LookupTransactionResponseMessage (SoapObject soapObject)
    {
        // A null argument returns at once, so the result is the same as from the no-argument
        // constructor.
        if (soapObject == null)
            return;
            org.ksoap2.serialization.SoapObject response = soapObject;
        if (response.hasProperty("customFields"))
        {
            // Only a SoapObject can pass this cast; a primitive or String value throws
            // ClassCastException, and the fields after it are never read.
            org.ksoap2.serialization.SoapObject vectorObject = (org.ksoap2.serialization.SoapObject) response.getProperty("customFields");
            customFields = new VectorcustomField(vectorObject) ;
        }
        if (response.hasProperty("displayMessage"))
        {
            Object obj = response.getProperty("displayMessage");
            // getClass().equals accepts only SoapPrimitive itself, not subclasses; its toString
            // supplies the text value.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                displayMessage = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                displayMessage = (String)obj;
            }
        }
        if (response.hasProperty("lookupData"))
        {
            // Same cast rule as customFields: the nested list must arrive as a SoapObject, which
            // the entry vector then reads.
            org.ksoap2.serialization.SoapObject vectorObject = (org.ksoap2.serialization.SoapObject) response.getProperty("lookupData");
            lookupData = new VectorLookupTransactionResponseMessageEntry(vectorObject) ;
        }
        if (response.hasProperty("merchantReference"))
        {
            Object obj = response.getProperty("merchantReference");
            // Each string field from here on follows the same steps: exact SoapPrimitive to text,
            // else a String, else null.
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
                // Kept as the raw text of the element with no conversion to a number.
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
                // Text such as "TRUE" or "true" gives true; "1", "false" or "" give false, because
                // parseBoolean accepts only "true" in any case.
                successful = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                successful = (Boolean)obj;
            }
        }

    }
    /**
     * Index order is customFields 0, displayMessage 1, lookupData 2 and so on up to successful 10,
     * matching getPropertyInfo case for case.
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
                return lookupData;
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
                // The primitive boolean is boxed to a Boolean on return.
                return successful;
        }
        // Any index outside 0 to 10 returns null.
        return null;
    }
    @Override public int getPropertyCount()
    {
        // Eleven, one more than the responses without lookupData; ksoap2 asks for each index from
        // 0 below this value, so it must track the switch cases.
        return 11;
    }
    @Override public void setProperty(int index, Object value)
    {
    }
    /**
     * Gives ksoap2 the element name and type for an index. The Hashtable argument is not read, and
     * an index without a case leaves info unchanged.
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
                // Marked as a vector, since lookupData holds a list of entries rather than a
                // single value.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "lookupData";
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
                // Boolean type for the boxed successful value at index 10.
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "successful";
                break;
        }
    }

}
