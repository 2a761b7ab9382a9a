package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * ksoap2 mapping of the reply that sets up a transaction (setTransaction).
 * Index order 0 to 5 (customFields first, successful last) must match across getProperty, getPropertyInfo and getPropertyCount.
 */
public class SetTransactionResponseMessage implements KvmSerializable
{
    public VectorcustomField customFields;
    public String merchantReference;
    public String payUReference;
    public String resultCode;
    public String resultMessage;
    public boolean successful;
    public SetTransactionResponseMessage() {
    }
    public SetTransactionResponseMessage (SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        org.ksoap2.serialization.SoapObject response = soapObject;
        if (response.hasProperty("customFields"))
        {
            org.ksoap2.serialization.SoapObject vectorObject = (org.ksoap2.serialization.SoapObject) response.getProperty("customFields");
            customFields = new VectorcustomField(vectorObject) ;
        }
        if (response.hasProperty("merchantReference"))
        {
            Object obj = response.getProperty("merchantReference");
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
        if (response.hasProperty("successful"))
        {
            Object obj = response.getProperty("successful");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class))
            {

                org.ksoap2.serialization.SoapPrimitive primitive =(org.ksoap2.serialization.SoapPrimitive) obj;
                successful = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                successful = (Boolean)obj;
            }
        }

    }
    @Override public Object getProperty(int i)
    {
        switch(i)
        {
            case 0:
                return customFields;
            case 1:
                return merchantReference;
            case 2:
                return payUReference;
            case 3:
                return resultCode;
            case 4:
                return resultMessage;
            case 5:
                return successful;
        }
        return null;
    }
    @Override public int getPropertyCount()
    {
        return 6;
    }
    @Override public void setProperty(int index, Object value)
    {
    }
    @Override public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch(index){
            case 0:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "customFields";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "merchantReference";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "payUReference";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resultCode";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "resultMessage";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "successful";
                break;
        }
    }

}
