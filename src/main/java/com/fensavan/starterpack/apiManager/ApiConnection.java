/*
 * Sends OkHttp requests asynchronously and reports each result to an OnApiConnectListener as a
 * plain string. connect builds one static client on first use, then enqueues the request with this
 * object as its callback. OkHttp later calls onFailure or onResponse, and both hand the outcome to
 * StandardUtil.runOnUiThread, whose Runnable calls the listener with the body or an error message.
 * Each instance tracks only its latest call, which is what cancel stops.
 */
package com.fensavan.starterpack.apiManager;

import android.util.Log;

import com.fensavan.starterpack.base.BaseApplication;
import com.fensavan.starterpack.utils.StandardUtil;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.github.simonpercic.oklog3.OkLogInterceptor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiConnection implements Callback {

    public static final String MEDIA_TYPE_JPG = "image/jpg";
    public static final String MEDIA_TYPE_JPEG = "image/jpeg";
    public static final String MEDIA_TYPE_PNG = "image/png";
    public static final String MEDIA_TYPE_UNKNOWN = "application/octet-stream"; // for raw binary data
    private static final String TAG = "ApiConnection";
    private static final String DEBUG = "debug";
    private static final String UNKNOWN_ERROR_MSG = "Unknown Error Response";
    // Shared client, created lazily on first connect
    private static OkHttpClient sOkHttpClient;
    /**
     * Receives every result, and it is only called from inside the Runnable given to
     * StandardUtil.runOnUiThread, not directly from the OkHttp callback.
     */
    private OnApiConnectListener mOnApiConnectListener;
    /**
     * Holds only the most recent call. A second connect on the same instance overwrites it, so
     * cancel can then stop only the newer request.
     */
    private Call mCall;

    public ApiConnection(OnApiConnectListener onApiConnectListener) {
        mOnApiConnectListener = onApiConnectListener;
    }

    public void connect(Request request) {

        // The client is static, so every ApiConnection shares it and its interceptors once it has
        // been built. Only a debuggable build logs requests, as their bodies hold passwords.
        if (sOkHttpClient == null) {
            sOkHttpClient = BaseApplication.isDebuggable() ? attachLogger() : new OkHttpClient();
        }

        mCall = sOkHttpClient.newCall(request);
        // enqueue returns at once, and the result arrives later through onFailure or onResponse
        // below.
        mCall.enqueue(this);
    }

    public void cancel() {

        // Calling cancel before any connect does nothing.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Stetho is added as a network interceptor, so it sees each request as actually sent,
     * including redirects. OkLog is an application interceptor, so it sees each call once, with
     * URLs, method, request body and all other log data.
     */
    private OkHttpClient attachLogger() {
        OkLogInterceptor okLogInterceptor = OkLogInterceptor.builder().withRequestUrl(true).withResponseUrl(true).withRequestBody(true).withAllLogData().withRequestMethod(true).build();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new StethoInterceptor());
        builder.addInterceptor(okLogInterceptor);
        return builder.build();
    }


    @Override
    public void onFailure(Call call, final IOException e) {
        StandardUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message may be null. Concatenating it with "" gives Log a non-null string,
                // while the listener still receives the raw value.
                String errorMsg = e.getMessage();
                Log.e(TAG, "" + errorMsg);
                mOnApiConnectListener.onFailure(errorMsg);
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // The body is read here, on OkHttp's callback thread, because string() does blocking I/O
        // and can be consumed only once. The Runnable then uses the captured string.
        final String jsonString = response.body().string();


        StandardUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isSuccessful is true for status codes 200 to 299. Any other code, such as a 3xx
                // or 4xx, goes to onFailure even though the call completed.
                if (response.isSuccessful()) {
                    if (BaseApplication.isDebuggable()) {
                        Log.e(TAG, jsonString);
                    }
                    mOnApiConnectListener.onSuccess(jsonString);
                } else {
                    // For example, a 404 with reason "Not Found" and body {} gives "Unknown Error
                    // Response-Not Found" followed by a newline and {}.
                    String errorMsg = UNKNOWN_ERROR_MSG + "-" + response.message() + "\n" + jsonString;
                    if (BaseApplication.isDebuggable()) {
                        Log.e(TAG, errorMsg);
                    }
                    mOnApiConnectListener.onFailure(errorMsg);
                }
            }
        });
    }

}
