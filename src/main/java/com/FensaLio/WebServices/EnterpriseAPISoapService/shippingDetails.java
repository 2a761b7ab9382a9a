/*
 * Holds a shipping contact and address as thirteen string fields and maps them to and from ksoap2
 * SOAP structures. Reading goes through the SoapObject constructor, which copies each named child
 * property into the field of the same name. Writing goes through the KvmSerializable methods: the
 * serializer asks getPropertyCount for how many properties exist, then calls getPropertyInfo and
 * getProperty for each index. The three index-based methods share one fixed numbering from 0 to
 * 12. A field that is added, removed or reordered must therefore change all three together, along
 * with the constructor's name lookups.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Every field is public and starts as null. Nothing here checks or normalises the values, so a
 * phone number or post code is kept exactly as the text the service sent.
 */
public class shippingDetails implements KvmSerializable
{
    /**
     * The order of these declarations does not set the order on the wire; the switch indices in
     * getProperty and getPropertyInfo do.
     */
    public String shippingAddress1;
    public String shippingAddress2;
    public String shippingAddressCity;
    public String shippingCountryCode;
    public String shippingEmail;
    public String shippingFax;
    public String shippingId;
    public String shippingLastName;
    public String shippingMethod;
    public String shippingPhone;
    public String shippingPostCode;
    public String shippingStateCode;
    public String shppingFirstName;

    /**
     * Leaves every field null; the public fields can then be set directly before the object is
     * serialized.
     */
    public shippingDetails()
    {
    }

    /**
     * Each lookup is guarded by hasProperty, so a name missing from the response simply leaves
     * that field null. The properties present are copied one by one, in the order written below.
     */
    public shippingDetails(SoapObject soapObject)
    {
            // A null argument yields an object in the same state as one from the no-argument
            // constructor.
            if (soapObject == null)
                return;
        if (soapObject.hasProperty("shippingAddress1"))
        {
            Object obj = soapObject.getProperty("shippingAddress1");
            // getClass().equals matches SoapPrimitive exactly, so a subclass instance skips this
            // branch and reaches the String test. For a primitive whose text is 12 Main St,
            // toString yields "12 Main St".
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shippingAddress1 = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                // Covers a value already held as a plain String. Any other type, such as a nested
                // SoapObject, matches neither branch, and the field stays null.
                shippingAddress1 = (String)obj;
            }
        }
        if (soapObject.hasProperty("shippingAddress2"))
        {
            Object obj = soapObject.getProperty("shippingAddress2");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shippingAddress2 = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                shippingAddress2 = (String)obj;
            }
        }
        if (soapObject.hasProperty("shippingAddressCity"))
        {
            Object obj = soapObject.getProperty("shippingAddressCity");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shippingAddressCity = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                shippingAddressCity = (String)obj;
            }
        }
        if (soapObject.hasProperty("shippingCountryCode"))
        {
            Object obj = soapObject.getProperty("shippingCountryCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shippingCountryCode = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                shippingCountryCode = (String)obj;
            }
        }
        if (soapObject.hasProperty("shippingEmail"))
        {
            Object obj = soapObject.getProperty("shippingEmail");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shippingEmail = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                shippingEmail = (String)obj;
            }
        }
        if (soapObject.hasProperty("shippingFax"))
        {
            Object obj = soapObject.getProperty("shippingFax");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shippingFax = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                shippingFax = (String)obj;
            }
        }
        if (soapObject.hasProperty("shippingId"))
        {
            Object obj = soapObject.getProperty("shippingId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shippingId = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                shippingId = (String)obj;
            }
        }
        if (soapObject.hasProperty("shippingLastName"))
        {
            Object obj = soapObject.getProperty("shippingLastName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shippingLastName = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                shippingLastName = (String)obj;
            }
        }
        if (soapObject.hasProperty("shippingMethod"))
        {
            Object obj = soapObject.getProperty("shippingMethod");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shippingMethod = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                shippingMethod = (String)obj;
            }
        }
        if (soapObject.hasProperty("shippingPhone"))
        {
            Object obj = soapObject.getProperty("shippingPhone");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shippingPhone = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                shippingPhone = (String)obj;
            }
        }
        if (soapObject.hasProperty("shippingPostCode"))
        {
            Object obj = soapObject.getProperty("shippingPostCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shippingPostCode = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                shippingPostCode = (String)obj;
            }
        }
        if (soapObject.hasProperty("shippingStateCode"))
        {
            Object obj = soapObject.getProperty("shippingStateCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shippingStateCode = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                shippingStateCode = (String)obj;
            }
        }
        // The lookup key uses the same spelling as the field and as the name given for index 12.
        // Any rename has to change all three to keep reading and writing in step.
        if (soapObject.hasProperty("shppingFirstName"))
        {
            Object obj = soapObject.getProperty("shppingFirstName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                shppingFirstName = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                shppingFirstName = (String)obj;
            }
        }
    }
    /**
     * Returns the field for a serializer index. The numbering must match getPropertyInfo case by
     * case, for example index 9 is shippingPhone in both; otherwise values would be written under
     * the wrong element names.
     */
    @Override
    public Object getProperty(int index)
    {
        switch(index){
            case 0:
                return shippingAddress1;
            case 1:
                return shippingAddress2;
            case 2:
                return shippingAddressCity;
            case 3:
                return shippingCountryCode;
            case 4:
                return shippingEmail;
            case 5:
                return shippingFax;
            case 6:
                return shippingId;
            case 7:
                return shippingLastName;
            case 8:
                return shippingMethod;
            case 9:
                return shippingPhone;
            case 10:
                return shippingPostCode;
            case 11:
                return shippingStateCode;
            case 12:
                return shppingFirstName;
        }
        // Any index outside 0 to 12, including a negative one, returns null rather than throwing.
        return null;
    }

    /**
     * Must equal the thirteen cases in each switch, since the serializer uses it as the upper
     * bound of the indices it asks for.
     */
    @Override
    public int getPropertyCount() {
        return 13;
    }

    /**
     * Fills in the name and type for one index. Every property is declared as a string, so values
     * go out as text. The properties table is not consulted, and an unknown index leaves info as
     * the caller passed it.
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shippingAddress1";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shippingAddress2";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shippingAddressCity";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shippingCountryCode";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shippingEmail";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shippingFax";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shippingId";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shippingLastName";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shippingMethod";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shippingPhone";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shippingPostCode";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shippingStateCode";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shppingFirstName";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {

    }

}
