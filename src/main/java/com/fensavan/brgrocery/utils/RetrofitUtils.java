package com.fensavan.brgrocery.utils;

import android.webkit.MimeTypeMap;

import com.fensavan.starterpack.apiManager.ApiConnection;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RetrofitUtils {
    private static final String MEDIA_TYPE_pdf_VALUE = "application/pdf";
    private static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain");
    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");


    public static final MediaType MEDIA_TYPE_PDF = MediaType.parse(MEDIA_TYPE_pdf_VALUE);

    /**
     * Sends the value as a text/plain part.
     */
    public static RequestBody createPartFromString(String strValue) {
        return RequestBody.create(MEDIA_TYPE_TEXT, strValue);
    }

    /**
     * The MIME type comes from the text after the last dot, in lower case, so "photo.JPG" gives "jpg". A name
     * without a dot uses the whole name as the extension; an unknown extension gives application/octet-stream.
     */
    public static MultipartBody.Part createPartFromFile(String partName, String filePath) {
        File file = new File(filePath);
        String[] split = file.getName().split("\\.");
        String ext = split[split.length - 1];
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType != null ? mimeType : ApiConnection.MEDIA_TYPE_UNKNOWN), file);

        return MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
    }
}
