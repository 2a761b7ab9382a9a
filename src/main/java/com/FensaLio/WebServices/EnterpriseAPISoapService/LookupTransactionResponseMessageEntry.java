/*
 * Holds one key paired with a list of strings, read from a ksoap2 SoapObject and handed back to
 * ksoap2 as index 0 for key and index 1 for value.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LookupTransactionResponseMessageEntry implements KvmSerializable
{
    public String key;
    public VectorString value;
    public LookupTransactionResponseMessageEntry() {
    }
    /**
     * Null input leaves key and value null.
     */
    public LookupTransactionResponseMessageEntry (SoapObject soapObject)
    {
        if (soapObject == null)
            return;
            org.ksoap2.serialization.SoapObject response = soapObject;
        if (response.hasProperty("key"))
        {
            Object obj = response.getProperty("key");
            // Only an exact SoapPrimitive or a String sets key; any other type leaves it null.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                key = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                key = (String)obj;
            }
        }
        if (response.hasProperty("value"))
        {
            // value must arrive as a nested SoapObject; a plain text value makes this cast throw
            // ClassCastException.
            org.ksoap2.serialization.SoapObject vectorObject = (org.ksoap2.serialization.SoapObject) response.getProperty("value");
            value = new VectorString(vectorObject) ;
        }

    }
    @Override public Object getProperty(int i)
    {
        switch(i)
        {
            case 0:
                return key;
            case 1:
                return value;
        }
        // Indexes other than 0 and 1 give null.
        return null;
    }
    @Override public int getPropertyCount()
    {
        // Two, matching the two cases in getProperty and getPropertyInfo.
        return 2;
    }
    @Override public void setProperty(int index, Object newValue)
    {
    }
    @Override public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "key";
                break;
            case 1:
                // VECTOR_CLASS because value is a list of strings, not one string.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "value";
                break;
        }
    }

}
