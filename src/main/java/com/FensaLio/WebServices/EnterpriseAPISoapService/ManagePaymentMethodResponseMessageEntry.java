/*
 * Holds one string key and one string value, copied from a ksoap2 SoapObject and exposed to ksoap2
 * as index 0 for key and index 1 for value. Unlike the lookup entry, value here is a single
 * string, not a list.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ManagePaymentMethodResponseMessageEntry implements KvmSerializable
{
    public String key;
    public String value;
    public ManagePaymentMethodResponseMessageEntry() {
    }
    /**
     * Null input leaves both fields null.
     */
    public ManagePaymentMethodResponseMessageEntry (SoapObject soapObject)
    {
        if (soapObject == null)
            return;
            org.ksoap2.serialization.SoapObject response = soapObject;
        if (response.hasProperty("key"))
        {
            Object obj = response.getProperty("key");
            // An exact SoapPrimitive gives key its text; a String is cast; anything else leaves
            // key null.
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
            Object obj = response.getProperty("value");
            // value follows the same rule as key and is read on its own, so one field can be set
            // while the other stays null.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                value = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                value = (String)obj;
            }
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
        // Any index other than 0 or 1 returns null.
        return null;
    }
    @Override public int getPropertyCount()
    {
        // Two, matching the two cases in both index switches.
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
                // STRING_CLASS here, where the list-holding entry marks its value as a vector.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "value";
                break;
        }
    }

}
