/*
 * Holds the thirdParty entries that ksoap2 writes with a request. getPropertyCount is the list
 * size, getProperty returns the entry at an index, and getPropertyInfo gives one fixed type and
 * name whatever the index.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * A list of thirdParty sent with a request, written as one "thirdParty" child per entry.
 */
public class VectorthirdParty extends Vector<thirdParty> implements KvmSerializable
{
    public VectorthirdParty()
    {
    }

    @Override
    public Object getProperty(int index)
    {
        // Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size() minus
        // 1.
        return get(index);
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        info.type = thirdParty.class;
        info.name = "thirdParty";
    }

    @Override
    public void setProperty(int index, Object value) {

    }
}
