/*
 * Holds the ebucks entries that ksoap2 writes with a request. The count is the list size, and each
 * index maps to one entry. Because ebucks has no properties, each entry becomes an empty "ebucks"
 * element.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * A list of ebucks sent with a request, written as one "ebucks" child per entry.
 */
public class Vectorebucks extends Vector<ebucks> implements KvmSerializable
{
    public Vectorebucks()
    {
    }

    @Override
    public Object getProperty(int index)
    {
        // An index outside 0 to size() minus 1 throws ArrayIndexOutOfBoundsException.
        return get(index);
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        info.type = ebucks.class;
        info.name = "ebucks";
    }

    @Override
    public void setProperty(int index, Object value) {

    }
}
