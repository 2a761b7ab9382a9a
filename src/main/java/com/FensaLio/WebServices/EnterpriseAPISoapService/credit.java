/*
 * Holds a single amount-in-cents string that ksoap2 can read from a SOAP response and write back
 * out. The SoapObject constructor fills the field, while getPropertyCount, getPropertyInfo and
 * getProperty together give the serializer the one element's name, string type and value at index
 * 0.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class credit implements KvmSerializable
{
    public String amountInCents;

    public credit(){}

    public credit(SoapObject soapObject)
    {
        if (soapObject == null) {
            return;
        }
        if (soapObject.hasProperty("amountInCents")) {
            Object property = soapObject.getProperty("amountInCents");
            // Only an exact SoapPrimitive or a String is copied; a null, a SoapPrimitive subclass
            // or a nested object leaves the field null.
            if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
              this.amountInCents=((SoapPrimitive)property).toString();
            else if ((property != null) && ((property instanceof String)))
              this.amountInCents= ((String)property);
          }
    }
    
    public Object getProperty(int index)
    {
      Object result = null;
      switch (index)
      {
      case 0:
        result = this.amountInCents;
        break;
      }
      return result;
    }
    
    public int getPropertyCount()
    {
      return 1;
    }
    
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
    {
      switch (index)
      {
      case 0:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "amountInCents";
        break;
      }
    }
    
    public void setProperty(int index, Object newValue)
    {
    }

}
