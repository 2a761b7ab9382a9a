package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * A list of ManagePaymentMethodResponseMessageEntry, written as one "entry" child per entry.
 */
public class VectorManagePaymentMethodResponseMessageEntry extends Vector<ManagePaymentMethodResponseMessageEntry> implements KvmSerializable
{
    public VectorManagePaymentMethodResponseMessageEntry()
    {
    }

    /**
     * Each child of the SoapObject becomes one entry. A null SoapObject leaves the list empty.
     */
    public VectorManagePaymentMethodResponseMessageEntry(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        for (int i = 0; i < soapObject.getPropertyCount(); i++)
        {
            // Entries must be nested SoapObjects. Any other runtime type makes this cast throw
            // ClassCastException.
            add(new ManagePaymentMethodResponseMessageEntry((SoapObject) soapObject.getProperty(i)));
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
        info.type = ManagePaymentMethodResponseMessageEntry.class;
        info.name = "entry";
    }

    @Override
    public void setProperty(int index, Object value) {

    }
}
