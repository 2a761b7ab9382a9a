package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * bankTransfer entries sent with a request. Each entry is a SoapObject, written under its own name with its
 * properties as children.
 */
public class VectorbankTransfer extends Vector<SoapObject> implements KvmSerializable
{
    public VectorbankTransfer()
    {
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
        info.type = SoapObject.class;
        info.name = get(index).getName();
    }

    @Override
    public void setProperty(int index, Object value) {

    }
}
