/*
 * Carries one key/value pair of strings between the app and a SOAP service through ksoap2. The
 * SoapObject constructor copies each element it finds, and the serializer walks indexes 0 to
 * getPropertyCount()-1. For each index it asks getPropertyInfo for the name and type and
 * getProperty for the value, so the index order in those two switches must agree.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class customField implements KvmSerializable
{
    public String key;
    public String value;

    public customField(){}

    public customField(SoapObject soapObject)
    {
        if (soapObject == null) {
            return;
        }
        // Reused for both lookups; each element is read on its own, so a message holding only
        // "value" leaves key null.
        Object property;
        if (soapObject.hasProperty("key"))
        {
          property = soapObject.getProperty("key");
          if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
            this.key=((SoapPrimitive)property).toString();
          else if ((property != null) && ((property instanceof String)))
            this.key= ((String)property);
        }
        if (soapObject.hasProperty("value")) {
            property = soapObject.getProperty("value");
            if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
              this.value=((SoapPrimitive)property).toString();
            else if ((property != null) && ((property instanceof String)))
              this.value= ((String)property);
          }
    }
    
    public Object getProperty(int index)
    {
      Object result = null;
      // Any index other than 0 or 1 falls through and returns null.
      switch (index)
      {
      case 0:
        result = this.key;
        break;
      case 1:
        result = this.value;
        break;
      }
      return result;
    }
    
    public int getPropertyCount()
    {
      return 2;
    }
    
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
    {
      switch (index)
      {
      case 0:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "key";
        break;
      case 1:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "value";
        break;
      }
    }
    
    /**
     * Ignores its arguments; the fields are set only by the constructor or by direct assignment.
     */
    public void setProperty(int index, Object newValue)
    {
    }

}
