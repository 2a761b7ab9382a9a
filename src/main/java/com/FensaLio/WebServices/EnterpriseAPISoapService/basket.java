/*
 * Gives ksoap2 three string properties by index: amount, currency code and description. The
 * indexes used in getProperty and getPropertyInfo must stay in step.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * What is paid for. The amount is text in cents, as in the other parts of this package.
 */
public class basket implements KvmSerializable
{
    /**
     * Whole cents as text. For example, 12.34 in currency units is "1234". The string is sent as
     * it is, with no checking.
     */
    public String amountInCents;
    public String currencyCode;
    public String description;

    public basket()
    {
    }

    @Override
    public Object getProperty(int index)
    {
        switch(index){
        case 0:
            return amountInCents;
        case 1:
            return currencyCode;
        case 2:
            return description;
        }
        // Any index outside 0 to 2 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the three cases, since ksoap2 reads indexes 0 to 2. A null field is still
        // asked for at its index.
        return 3;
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
            info.name = "currencyCode";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "description";
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {

    }
}
