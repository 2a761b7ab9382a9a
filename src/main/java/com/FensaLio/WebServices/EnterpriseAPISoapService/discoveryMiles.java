/*
 * Holds five strings (amountInCents, currency, reference, defaultPM and pmId) that ksoap2 maps to
 * and from SOAP elements of the same names. The SoapObject constructor copies whichever elements
 * are present, each one on its own, so absent or non-text elements stay null. When serializing,
 * ksoap2 walks indexes 0 to 4, pairing getPropertyInfo's name and type with getProperty's value. A
 * field that is added, removed or reordered must therefore be changed in the count and in both
 * switches together.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class discoveryMiles implements KvmSerializable
{
    public String amountInCents;
    public String currency;
    public String reference;
    public String defaultPM;
    public String pmId;

    public discoveryMiles(){}

    public discoveryMiles(SoapObject soapObject)
    {
        // A null message gives an object with every field null, the same as the no-argument
        // constructor.
        if (soapObject == null) {
            return;
        }
        Object property;
        if (soapObject.hasProperty("amountInCents")) {
            property = soapObject.getProperty("amountInCents");
            // The exact-class check means a value of a SoapPrimitive subclass is not copied; a
            // plain String is taken as is.
            if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
              this.amountInCents=((SoapPrimitive)property).toString();
            else if ((property != null) && ((property instanceof String)))
              this.amountInCents= ((String)property);
          }
        if (soapObject.hasProperty("currency")) {
            property = soapObject.getProperty("currency");
            if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
              this.currency=((SoapPrimitive)property).toString();
            else if ((property != null) && ((property instanceof String)))
              this.currency= ((String)property);
          }
        if (soapObject.hasProperty("reference")) {
            property = soapObject.getProperty("reference");
            if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
              this.reference=((SoapPrimitive)property).toString();
            else if ((property != null) && ((property instanceof String)))
              this.reference= ((String)property);
          }
        if (soapObject.hasProperty("defaultPM")) {
            property = soapObject.getProperty("defaultPM");
            if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
              this.defaultPM=((SoapPrimitive)property).toString();
            else if ((property != null) && ((property instanceof String)))
              this.defaultPM= ((String)property);
          }
        if (soapObject.hasProperty("pmId")) {
            property = soapObject.getProperty("pmId");
            if ((property != null) && (property.getClass().equals(SoapPrimitive.class)))
              this.pmId=((SoapPrimitive)property).toString();
            else if ((property != null) && ((property instanceof String)))
              this.pmId= ((String)property);
          }
    }
    
    public Object getProperty(int index)
    {
      Object result = null;
      // Index order runs from 0 for amountInCents to 4 for pmId; for example, index 2 returns
      // reference, and 5 or a negative index returns null.
      switch (index)
      {
      case 0:
        result = this.amountInCents;
        break;
      case 1:
        result = this.currency;
        break;
      case 2:
        result = this.reference;
        break;
      case 3:
        result = this.defaultPM;
        break;
      case 4:
        result = this.pmId;
        break;
      }
      return result;
    }
    
    public int getPropertyCount()
    {
      // Must equal the number of cases in getProperty and getPropertyInfo, so index 4 is the last
      // one the serializer asks for.
      return 5;
    }
    
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
    {
      switch (index)
      {
      case 0:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "amountInCents";
        break;
      case 1:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "currency";
        break;
      case 2:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "reference";
        break;
      case 3:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "defaultPM";
        break;
      case 4:
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "pmId";
        break;
      }
    }
    
    /**
     * Ignores its arguments; fields change only through the SoapObject constructor or direct
     * assignment.
     */
    public void setProperty(int index, Object newValue)
    {
    }


}
