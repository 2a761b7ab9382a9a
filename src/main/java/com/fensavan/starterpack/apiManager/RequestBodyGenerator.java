/*
 * Builds a multipart/form-data request body by hand from name/value text parts. addPart queues
 * each part's header and value. build joins the parts with delimiter lines, wraps them in opening
 * and closing delimiters, shows a toast saying whether the result equals the string passed in, and
 * returns the body with the current media type. setTempContext must be called before build, since
 * the toast uses that context.
 */
package com.fensavan.starterpack.apiManager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Deprecated
public class RequestBodyGenerator {

    private static final String TAG = "RequestBodyGenerator";

    /**
     * A sample body in the same layout build produces, with delimiter lines, part headers and
     * values. build's parameter of the same name hides this field.
     */
    String old = "-----empty\n" +
            "Content-Disposition: form-data; name=\"email\"\n" +
            "\n" +
            "user@mail.example\n" +
            "-----empty\n" +
            "Content-Disposition: form-data; name=\"password\"\n" +
            "\n" +
            "<password>\n" +
            "-----empty\n" +
            "Content-Disposition: form-data; name=\"loginfrom\"\n" +
            "\n" +
            "simple\n" +
            "-----empty--";

    private Context tempContext;
    public void setTempContext(Context context){
        tempContext=context;
    }

    private String mBoundary = "empty";
    /**
     * The separator and the media type are both built from mBoundary when the object is created.
     * The body's delimiter lines are the declared boundary ---empty with the standard -- prefix,
     * giving -----empty.
     */
    private String mContentSeparator = "\n-----" + mBoundary + "\n";

    private MediaType mMediaType = MediaType.parse("multipart/form-data; boundary=---" + mBoundary);
    private RequestBody mRequestBody;
    private List<String> mRequestBodyStrList = new ArrayList<>();

    /**
     * build always writes the fixed -----empty delimiters, so a replacement media type needs the
     * same boundary for the parts to be found.
     */
    public RequestBodyGenerator setMediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    public RequestBodyGenerator addPart(String name, String value) {
        // Each entry is the header, a blank line, then the value, with no trailing newline;
        // separators are added only in build.
        mRequestBodyStrList.add("Content-Disposition: form-data; name=\"" + name + "\"\n" +
                "\n" +
                "" + value);
        return this;
    }

    public RequestBody build(String old) {
        String strBuilder = "";
        // The separator goes between parts only, never after the last. For parts a=1 and b=2 the
        // middle is the a header, blank line, 1, newline, -----empty, newline, then the b header,
        // blank line, 2. With no parts, the body is just the two delimiter lines.
        for (int i = 0; i < mRequestBodyStrList.size(); i++) {
            if (i == (mRequestBodyStrList.size() - 1)) {
                strBuilder += mRequestBodyStrList.get(i);
            } else {
                strBuilder += mRequestBodyStrList.get(i) + mContentSeparator;
            }
        }

        String newNew = "-----empty\n" +
                strBuilder +
                "\n-----empty--";
        // Compares against the parameter, not the field of the same name.
        if (TextUtils.equals(newNew,old)){
            Toast.makeText(tempContext, "same", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(tempContext, "not same", Toast.LENGTH_SHORT).show();
        }
        mRequestBody = RequestBody.create(mMediaType, newNew);

        return mRequestBody;
    }

}
