// Small replacement of ksoap2-android (org.ksoap2), which is not served here: only the members that the
// SOAP client com.FensaLio.WebServices.EnterpriseAPISoapService calls, written from its callers.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * SOAP 1.1 envelope that writes a {@link SoapObject} request (with {@link KvmSerializable} and plain values as
 * properties) and reads the reply body into {@link SoapObject}s, {@link SoapPrimitive}s or a {@link SoapFault}.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** When false, every written value carries an xsi:type attribute. */
    public boolean implicitTypes;
    /** When true, properties are written in the namespace of their parent element, else unqualified. */
    public boolean dotNet;
    private boolean addAdornments = true;
    private final List<Object[]> mappings = new ArrayList<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** Names the XML type of a class, for xsi:type attributes. */
    public void addMapping(String namespace, String name, Class clazz) {
        mappings.add(new Object[] {namespace, name, clazz});
    }

    /** When true (the default), the Envelope declares the i (xsi), d (xsd) and c (encoding) prefixes. */
    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("v", ENV);
        if (addAdornments) {
            writer.setPrefix("i", XSI);
            writer.setPrefix("d", XSD);
            writer.setPrefix("c", ENC);
        }
        writer.startTag(ENV, "Envelope");
        if (headerOut != null) {
            writer.startTag(ENV, "Header");
            for (Element element : headerOut) {
                element.write(writer);
            }
            writer.endTag(ENV, "Header");
        }
        writer.startTag(ENV, "Body");
        SoapObject request = (SoapObject) bodyOut;
        writeElement(writer, request.getNamespace(), request.getName(), request);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
    }

    private void writeElement(XmlSerializer writer, String namespace, String name, Object value) throws IOException {
        writer.startTag(namespace, name);
        if (value instanceof SoapObject) {
            SoapObject object = (SoapObject) value;
            for (AttributeInfo attribute : object.attributes) {
                writer.attribute(null, attribute.getName(), String.valueOf(attribute.getValue()));
            }
            String childNamespace = dotNet ? object.getNamespace() : "";
            for (int i = 0; i < object.getPropertyCount(); i++) {
                if (object.getProperty(i) != null) {
                    writeElement(writer, childNamespace, object.propertyNames.get(i), object.getProperty(i));
                }
            }
        } else if (value instanceof KvmSerializable) {
            KvmSerializable object = (KvmSerializable) value;
            if (!implicitTypes) {
                for (Object[] mapping : mappings) {
                    if (mapping[2] == value.getClass()) {
                        writer.attribute(XSI, "type", writer.getPrefix((String) mapping[0], true) + ":" + mapping[1]);
                    }
                }
            }
            String childNamespace = dotNet ? namespace : "";
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(i, null, info);
                if (object.getProperty(i) != null) {
                    writeElement(writer, childNamespace, info.name, object.getProperty(i));
                }
            }
        } else {
            if (!implicitTypes) {
                String type = value instanceof Boolean ? "boolean" : value instanceof Integer ? "int"
                        : value instanceof Long ? "long" : "string";
                writer.attribute(XSI, "type", writer.getPrefix(XSD, true) + ":" + type);
            }
            writer.text(value.toString());
        }
        writer.endTag(namespace, name);
    }

    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        if (parser.nextTag() == XmlPullParser.START_TAG && "Header".equals(parser.getName())) {
            read(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        if (parser.nextTag() == XmlPullParser.END_TAG) {
            bodyIn = new SoapObject(ENV, "Body");
        } else if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
            Object faultstring = ((SoapObject) read(parser)).getProperty("faultstring");
            SoapFault fault = new SoapFault();
            fault.faultstring = faultstring == null ? null : faultstring.toString();
            bodyIn = fault;
        } else {
            bodyIn = read(parser);
        }
    }

    /** Reads the element at the parser: null if xsi:nil, text only gives a SoapPrimitive, else a SoapObject. */
    private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        SoapObject object = new SoapObject(namespace, name);
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                object.addProperty(parser.getName(), read(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (nil) {
            return null;
        }
        if (object.getPropertyCount() == 0 && text.length() > 0) {
            return new SoapPrimitive(namespace, name, text.toString());
        }
        return object;
    }
}
