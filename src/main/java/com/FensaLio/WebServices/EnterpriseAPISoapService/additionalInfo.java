/*
 * Exposes two reference strings to ksoap2 by index. isGetTransaction shrinks the count, so a query
 * request carries payUReference alone.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * References of a transaction. payUReference is index 0 and merchantReference index 1.
 */
public class additionalInfo implements KvmSerializable
{
    public String payUReference;
    public String merchantReference;
    /**
     * Set by getTransaction: a query sends only payUReference, the reference it looks up.
     */
    public boolean isGetTransaction;

    public additionalInfo()
    {
    }

    @Override
    public Object getProperty(int index)
    {
        switch(index){
        case 0:
            return payUReference;
        case 1:
            return merchantReference;
        }
        // Any index other than 0 or 1 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // With isGetTransaction true the count is 1, so ksoap2 asks only for index 0,
        // payUReference. merchantReference keeps its value but is never read. This works only
        // because payUReference is at index 0, so reordering the cases would send the wrong field.
        return isGetTransaction ? 1 : 2;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "payUReference";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "merchantReference";
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {

    }
}
