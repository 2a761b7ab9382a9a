/*
 * Wraps a single Balance property, read from a SOAP response as a nested SoapObject and handed to
 * Vectorbalance. It is exposed to the ksoap2 serializer as one vector-typed property at index 0.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class walletBalance implements KvmSerializable
{
    public Vectorbalance balance;

    public walletBalance()
    {
    }

    public walletBalance(SoapObject soapObject)
    {
            if (soapObject == null)
                return;
        if (soapObject.hasProperty("Balance"))
        {
            // The cast requires the Balance value to be a SoapObject: a primitive value there
            // throws ClassCastException, while a null value is passed on to Vectorbalance as null.
            SoapObject balanceObject =(SoapObject) soapObject.getProperty("Balance");
            balance = new Vectorbalance(balanceObject);
        }
    }
    @Override
    public Object getProperty(int index)
    {
        switch(index){
        case 0:
            return balance;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "Balance";
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {

    }
}
