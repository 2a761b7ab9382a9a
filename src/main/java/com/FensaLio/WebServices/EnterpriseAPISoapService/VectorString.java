package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A list of strings, written as one "string" child per entry.
 */
public class VectorString extends Vector<String> implements KvmSerializable
{
    public VectorString()
    {
    }

    /**
     * Each text child of the SoapObject becomes one entry. Children that are neither a
     * SoapPrimitive nor a String, such as an empty element, are skipped.
     */
    public VectorString(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        for (int i = 0; i < soapObject.getPropertyCount(); i++)
        {
            Object obj = soapObject.getProperty(i);
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                add(obj.toString());
            else if (obj != null && obj instanceof String)
                add((String) obj);
        }
    }

    @Override
    public Object getProperty(int index)
    {
        return get(index);
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        info.type = PropertyInfo.STRING_CLASS;
        info.name = "string";
    }

    @Override
    public void setProperty(int index, Object value) {

    }
}
