/*
 * Holds the discoveryMiles entries that ksoap2 writes with a request. getPropertyCount is the list
 * size, getProperty returns the entry at an index, and getPropertyInfo gives the same type and
 * name for every index.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * A list of discoveryMiles sent with a request, written as one "discoveryMiles" child per entry.
 */
public class VectordiscoveryMiles extends Vector<discoveryMiles> implements KvmSerializable
{
    public VectordiscoveryMiles()
    {
    }

    @Override
    public Object getProperty(int index)
    {
        // Vector.get throws ArrayIndexOutOfBoundsException for an index below 0 or not below
        // size().
        return get(index);
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        info.type = discoveryMiles.class;
        info.name = "discoveryMiles";
    }

    @Override
    public void setProperty(int index, Object value) {

    }
}
