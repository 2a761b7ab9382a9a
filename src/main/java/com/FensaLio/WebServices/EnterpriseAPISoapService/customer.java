/*
 * Gives ksoap2 one string property, email, under index 0.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The paying customer, sent with a single property at index 0.
 */
public class customer implements KvmSerializable
{
    public String email;

    public customer()
    {
    }

    @Override
    public Object getProperty(int index)
    {
        switch(index){
        case 0:
            return email;
        }
        // Any index other than 0 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // A count of 1 means ksoap2 asks only for index 0. A new field needs a higher count and
        // new cases in both switches.
        return 1;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "email";
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {

    }
}
