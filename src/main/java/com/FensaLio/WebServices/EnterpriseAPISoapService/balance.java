/*
 * Holds one balance entry of three strings, amount, label and type, and maps it to and from SOAP
 * through ksoap2's KvmSerializable interface. The SoapObject constructor fills the fields from
 * named child elements. The index-based methods expose the fields for serialization in the fixed
 * order amount, label, type.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class balance implements KvmSerializable
{
    public String amount;;

    public String label;;

    public String type;;

    public balance ()
    {
    }

    /**
     * Reads the three named elements. A null element, a missing name, or a value that is neither
     * exactly a SoapPrimitive nor a String leaves the matching field null.
     */
    public balance (SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("amount"))
        {
			Object obj = soapObject.getProperty("amount");
            // A SoapPrimitive contributes its text through toString, so an amount element holding
            // 25.00 sets amount to the string 25.00 with no number parsing.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("amount");
                amount = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                amount = (String) soapObject.getProperty("amount");
            }
        }
        if (soapObject.hasProperty("label"))
        {
			Object obj = soapObject.getProperty("label");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("label");
                label = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                label = (String) soapObject.getProperty("label");
            }
        }
        if (soapObject.hasProperty("type"))
        {
			Object obj = soapObject.getProperty("type");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("type");
                type = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                type = (String) soapObject.getProperty("type");
            }
        }
    }

    @Override
    public Object getProperty(int index)
    {
        switch(index){
        case 0:
            return amount;
        case 1:
            return label;
        case 2:
            return type;
        }
        // Any index other than 0, 1 or 2 returns null instead of throwing.
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Must stay equal to the number of cases in getProperty and getPropertyInfo; changing the
        // fields means updating all three together.
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "amount";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "label";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "type";
                break;
            // Every known index is typed STRING_CLASS, and an unknown index leaves info exactly as
            // the caller passed it.
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }

}
