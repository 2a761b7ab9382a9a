/*
 * Carries four string fields that are filled from a SOAP response by the SoapObject constructor
 * and written back through the KvmSerializable index methods. The indices 0 to 3 tie each field to
 * its element name, so getProperty, getPropertyInfo and getPropertyCount have to change together.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class thirdParty implements KvmSerializable
{
    /**
     * Kept as text and not parsed: a response value of 1250 is stored as "1250". Any arithmetic on
     * it needs a parse, which can fail on empty or non-numeric input.
     */
    public String amountInCents;
    public String information;
    public String defaultPM;
    public String pmId;

    public thirdParty()
    {
    }

    /**
     * A property that is present becomes its text when its value is exactly a SoapPrimitive or a
     * String. Anything else, or an absent name, leaves the field null, and a null argument leaves
     * all four fields null.
     */
    public thirdParty(SoapObject soapObject)
    {
            if (soapObject == null)
                return;
        if (soapObject.hasProperty("amountInCents"))
        {
            Object obj = soapObject.getProperty("amountInCents");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                amountInCents = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                amountInCents = (String)obj;
            }
        }
        if (soapObject.hasProperty("information"))
        {
            Object obj = soapObject.getProperty("information");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                information = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                information = (String)obj;
            }
        }
        if (soapObject.hasProperty("defaultPM"))
        {
            Object obj = soapObject.getProperty("defaultPM");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                defaultPM = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                defaultPM = (String)obj;
            }
        }
        if (soapObject.hasProperty("pmId"))
        {
            Object obj = soapObject.getProperty("pmId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                pmId = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                pmId = (String)obj;
            }
        }
    }
    @Override
    public Object getProperty(int index)
    {
        switch(index){
        case 0:
            return amountInCents;
        case 1://information
            return information;
        case 2://defaultPM
            return defaultPM;
        case 3://pmId
            return pmId;
        }
        // Indices outside 0 to 3 return null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Sets the upper bound of the serializer's index loop and must match the four cases below.
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "amountInCents";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "information";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "defaultPM";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "pmId";
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {

    }

}
