// Stand-in for oklog3's OkLogInterceptor (com.github.simonpercic), which is not served here: an
// okhttp application interceptor that writes what its builder asked for to android.util.Log, one
// line per call. Only the builder calls that ApiConnection makes.
package com.github.simonpercic.oklog3;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class OkLogInterceptor implements Interceptor {

    private static final String TAG = "OkLog";

    private final Builder mBuilder;

    private OkLogInterceptor(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000;

        StringBuilder line = new StringBuilder();
        if (mBuilder.mAll || mBuilder.mRequestMethod) {
            line.append(request.method()).append(' ');
        }
        if (mBuilder.mAll || mBuilder.mRequestUrl) {
            line.append(request.url()).append(' ');
        }
        if ((mBuilder.mAll || mBuilder.mRequestBody) && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            line.append("body=").append(buffer.readUtf8()).append(' ');
        }
        line.append("-> ").append(response.code());
        if (mBuilder.mAll || mBuilder.mResponseUrl) {
            line.append(' ').append(response.request().url());
        }
        if (mBuilder.mAll) {
            line.append(" (").append(tookMs).append(" ms)");
        }
        Log.d(TAG, line.toString());
        return response;
    }

    public static class Builder {

        private boolean mRequestUrl;
        private boolean mResponseUrl;
        private boolean mRequestBody;
        private boolean mRequestMethod;
        private boolean mAll;

        public Builder withRequestUrl(boolean requestUrl) {
            mRequestUrl = requestUrl;
            return this;
        }

        public Builder withResponseUrl(boolean responseUrl) {
            mResponseUrl = responseUrl;
            return this;
        }

        public Builder withRequestBody(boolean requestBody) {
            mRequestBody = requestBody;
            return this;
        }

        public Builder withRequestMethod(boolean requestMethod) {
            mRequestMethod = requestMethod;
            return this;
        }

        public Builder withAllLogData() {
            mAll = true;
            return this;
        }

        public OkLogInterceptor build() {
            return new OkLogInterceptor(this);
        }
    }
}
