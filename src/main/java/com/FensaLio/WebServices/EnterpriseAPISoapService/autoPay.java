/*
 * Holds one autoPay record as fourteen string fields and converts it in both directions for the
 * ksoap2 SOAP library. The SoapObject constructor copies each named child element of a parsed
 * response into the field of the same name. getPropertyCount, getProperty and getPropertyInfo let
 * the ksoap2 serializer walk the fields by index when writing the object out. Those three methods
 * share one fixed index order, from amountInCents at 0 to pmId at 13, so adding, removing or
 * reordering a field means changing all three together, including the count.
 */
package com.FensaLio.WebServices.EnterpriseAPISoapService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Every field is a public String, so amounts, dates, flags and identifiers arrive and leave as
 * text, and this class does no parsing or validation of them.
 */
public class autoPay implements KvmSerializable
{
    /**
     * Each field starts as null and stays null unless the SoapObject constructor finds an element
     * with exactly this name and a usable value.
     */
    public String amountInCents;;

    public String autoPayBeneficiaryRef;;

    public String autoPayCardNumber;;

    public String autoPayErrorCode;;

    public String autoPayNotificationHashedSignature;;

    public String autoPayPaymentDate;;

    public String autoPayPaymentrecordId;;

    public String autoPayRandomSeed;;

    public String autoPayReference;;

    public String autoPayStatus;;

    public String autoPayTotalAmount;;

    public String autoPayTransactionId;;

    public String defaultPM;;

    public String pmId;;

    /**
     * Leaves every field null; callers assign the public fields directly.
     */
    public autoPay ()
    {
    }

    /**
     * Copies values out of a parsed SOAP element by looking up one property name per field. An
     * absent property leaves its field null, so a partial response gives a partly filled object
     * rather than an error.
     */
    public autoPay (SoapObject soapObject)
    {
        // A null element yields an object identical to one from the no-argument constructor
        // instead of throwing.
        if (soapObject == null)
            return;
        // Every block below follows the same three steps: check that the name is present, fetch
        // the value, then accept only two value shapes.
        if (soapObject.hasProperty("amountInCents"))
        {
			Object obj = soapObject.getProperty("amountInCents");
            // The exact-class test matches SoapPrimitive itself but not a subclass. Its toString
            // gives the element's text, so an element holding 1500 sets amountInCents to the
            // string 1500.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("amountInCents");
                amountInCents = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                amountInCents = (String) soapObject.getProperty("amountInCents");
            }
        }
        if (soapObject.hasProperty("autoPayBeneficiaryRef"))
        {
			Object obj = soapObject.getProperty("autoPayBeneficiaryRef");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("autoPayBeneficiaryRef");
                autoPayBeneficiaryRef = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                autoPayBeneficiaryRef = (String) soapObject.getProperty("autoPayBeneficiaryRef");
            }
        }
        if (soapObject.hasProperty("autoPayCardNumber"))
        {
			Object obj = soapObject.getProperty("autoPayCardNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("autoPayCardNumber");
                autoPayCardNumber = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                autoPayCardNumber = (String) soapObject.getProperty("autoPayCardNumber");
            }
        }
        if (soapObject.hasProperty("autoPayErrorCode"))
        {
			Object obj = soapObject.getProperty("autoPayErrorCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("autoPayErrorCode");
                autoPayErrorCode = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                autoPayErrorCode = (String) soapObject.getProperty("autoPayErrorCode");
            }
        }
        if (soapObject.hasProperty("autoPayNotificationHashedSignature"))
        {
			Object obj = soapObject.getProperty("autoPayNotificationHashedSignature");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("autoPayNotificationHashedSignature");
                autoPayNotificationHashedSignature = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                autoPayNotificationHashedSignature = (String) soapObject.getProperty("autoPayNotificationHashedSignature");
            }
        }
        if (soapObject.hasProperty("autoPayPaymentDate"))
        {
			Object obj = soapObject.getProperty("autoPayPaymentDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("autoPayPaymentDate");
                autoPayPaymentDate = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                autoPayPaymentDate = (String) soapObject.getProperty("autoPayPaymentDate");
            }
        }
        // The lookup key keeps the lowercase r in Paymentrecord. It must match the element name
        // exactly as written here, and the same spelling is used in getPropertyInfo.
        if (soapObject.hasProperty("autoPayPaymentrecordId"))
        {
			Object obj = soapObject.getProperty("autoPayPaymentrecordId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("autoPayPaymentrecordId");
                autoPayPaymentrecordId = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                autoPayPaymentrecordId = (String) soapObject.getProperty("autoPayPaymentrecordId");
            }
        }
        if (soapObject.hasProperty("autoPayRandomSeed"))
        {
			Object obj = soapObject.getProperty("autoPayRandomSeed");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("autoPayRandomSeed");
                autoPayRandomSeed = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                autoPayRandomSeed = (String) soapObject.getProperty("autoPayRandomSeed");
            }
        }
        if (soapObject.hasProperty("autoPayReference"))
        {
			Object obj = soapObject.getProperty("autoPayReference");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("autoPayReference");
                autoPayReference = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                autoPayReference = (String) soapObject.getProperty("autoPayReference");
            }
        }
        if (soapObject.hasProperty("autoPayStatus"))
        {
			Object obj = soapObject.getProperty("autoPayStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("autoPayStatus");
                autoPayStatus = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                autoPayStatus = (String) soapObject.getProperty("autoPayStatus");
            }
        }
        if (soapObject.hasProperty("autoPayTotalAmount"))
        {
			Object obj = soapObject.getProperty("autoPayTotalAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("autoPayTotalAmount");
                autoPayTotalAmount = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                autoPayTotalAmount = (String) soapObject.getProperty("autoPayTotalAmount");
            }
        }
        if (soapObject.hasProperty("autoPayTransactionId"))
        {
			Object obj = soapObject.getProperty("autoPayTransactionId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("autoPayTransactionId");
                autoPayTransactionId = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                autoPayTransactionId = (String) soapObject.getProperty("autoPayTransactionId");
            }
        }
        if (soapObject.hasProperty("defaultPM"))
        {
			Object obj = soapObject.getProperty("defaultPM");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("defaultPM");
                defaultPM = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                defaultPM = (String) soapObject.getProperty("defaultPM");
            }
        }
        // This is the last of the fourteen lookups. A property present in the element but not
        // named in one of these blocks is ignored.
        if (soapObject.hasProperty("pmId"))
        {
			Object obj = soapObject.getProperty("pmId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("pmId");
                pmId = primitive.toString();
            }
            else if (obj != null && obj instanceof String){
                pmId = (String) soapObject.getProperty("pmId");
            }
        }
    }

    /**
     * Returns the field stored at a serialization index. ksoap2 asks for each index from 0 up to
     * getPropertyCount minus one when it writes this object.
     */
    @Override
    public Object getProperty(int index)
    {
        switch(index){
        case 0:
            return amountInCents;
        case 1:
            return autoPayBeneficiaryRef;
        case 2:
            return autoPayCardNumber;
        case 3:
            return autoPayErrorCode;
        case 4:
            return autoPayNotificationHashedSignature;
        case 5:
            return autoPayPaymentDate;
        case 6:
            return autoPayPaymentrecordId;
        case 7:
            return autoPayRandomSeed;
        case 8:
            return autoPayReference;
        case 9:
            return autoPayStatus;
        case 10:
            return autoPayTotalAmount;
        case 11:
            return autoPayTransactionId;
        case 12:
            return defaultPM;
        case 13:
            return pmId;
        }
        // Any index outside 0 to 13, including negatives, falls through the switch and yields null
        // rather than throwing.
        return null;
    }

    /**
     * Must equal the number of cases handled in getProperty and getPropertyInfo. For example, a
     * count of 13 would leave pmId at index 13 unwritten.
     */
    @Override
    public int getPropertyCount()
    {
        return 14;
    }

    /**
     * Fills the caller-supplied PropertyInfo with the element name and type for an index, in the
     * same order getProperty uses. The properties table is not read or changed.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch(index){
            case 0:
                // All fourteen entries declare STRING_CLASS to match the String fields, so each
                // value is described to the serializer as a string.
                info.type = PropertyInfo.STRING_CLASS;
                // The names set here are the same keys the SoapObject constructor reads, so
                // reading and writing use one set of element names.
                info.name = "amountInCents";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "autoPayBeneficiaryRef";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "autoPayCardNumber";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "autoPayErrorCode";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "autoPayNotificationHashedSignature";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "autoPayPaymentDate";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "autoPayPaymentrecordId";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "autoPayRandomSeed";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "autoPayReference";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "autoPayStatus";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "autoPayTotalAmount";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "autoPayTransactionId";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "defaultPM";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "pmId";
                break;
            // An out-of-range index leaves info untouched, so the caller keeps whatever name and
            // type it already held.
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }

}
