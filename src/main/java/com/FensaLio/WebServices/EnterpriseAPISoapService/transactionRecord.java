/*
 * Holds eight string fields of a transaction record, kept as the raw text sent by the service. The
 * SoapObject constructor reads them by element name, and the KvmSerializable methods expose them
 * to the ksoap2 serializer in a fixed index order from 0 to 7. No field is converted to a date or
 * a number here, so any parsing or validation is left to the code that reads these fields.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class transactionRecord implements KvmSerializable
{
    /**
     * Dates and counts arrive as text: a recurrences value of 12 is stored as "12", and a
     * startDate is stored exactly as the service formatted it.
     */
    public String anonymousUser;
    public String deductionDay;
    public String endDate;
    public String frequency;
    public String managedBy;
    public String recurrences;
    public String startDate;
    public String statementDescription;

    /**
     * Every field starts null, ready for the public fields to be set before serialization.
     */
    public transactionRecord()
    {
    }

    /**
     * A field is set only when its name is present and its value is exactly a SoapPrimitive, whose
     * text is taken through toString, or a String. For any other value, or a missing name, the
     * field keeps its null default.
     */
    public transactionRecord(SoapObject soapObject)
    {
            // Returning early on null gives the same state as the no-argument constructor.
            if (soapObject == null)
                return;
        if (soapObject.hasProperty("anonymousUser"))
        {
            Object obj = soapObject.getProperty("anonymousUser");
            // The exact-class test keeps SoapPrimitive subclasses out of this branch; they reach
            // the String test next.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                anonymousUser = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                anonymousUser = (String)obj;
            }
        }
        if (soapObject.hasProperty("deductionDay"))
        {
            Object obj = soapObject.getProperty("deductionDay");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deductionDay = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                deductionDay = (String)obj;
            }
        }
        if (soapObject.hasProperty("endDate"))
        {
            Object obj = soapObject.getProperty("endDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                endDate = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                endDate = (String)obj;
            }
        }
        if (soapObject.hasProperty("frequency"))
        {
            Object obj = soapObject.getProperty("frequency");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                frequency = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                frequency = (String)obj;
            }
        }
        if (soapObject.hasProperty("managedBy"))
        {
            Object obj = soapObject.getProperty("managedBy");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                managedBy = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                managedBy = (String)obj;
            }
        }
        if (soapObject.hasProperty("recurrences"))
        {
            Object obj = soapObject.getProperty("recurrences");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                recurrences = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                recurrences = (String)obj;
            }
        }
        if (soapObject.hasProperty("startDate"))
        {
            Object obj = soapObject.getProperty("startDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                startDate = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                startDate = (String)obj;
            }
        }
        // This is the last lookup. A new field needs a matching block here and a new index in each
        // switch below.
        if (soapObject.hasProperty("statementDescription"))
        {
            Object obj = soapObject.getProperty("statementDescription");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                statementDescription = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                statementDescription = (String)obj;
            }
        }
    }
    /**
     * Maps a serializer index to its field in the same order as getPropertyInfo. For example,
     * index 6 is startDate in both; swapping cases in only one method would write a date under the
     * wrong element.
     */
    @Override
    public Object getProperty(int index)
    {
        switch(index){
            case 0:
                return anonymousUser;
            case 1:
                return deductionDay;
            case 2:
                return endDate;
            case 3:
                return frequency;
            case 4:
                return managedBy;
            case 5:
                return recurrences;
            case 6:
                return startDate;
            case 7:
                return statementDescription;
        }
        // Indices outside 0 to 7 return null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Matches the eight cases, so the serializer asks for indices 0 to 7.
        return 8;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "anonymousUser";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "deductionDay";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "endDate";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "frequency";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "managedBy";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "recurrences";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "startDate";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "statementDescription";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {

    }

}
