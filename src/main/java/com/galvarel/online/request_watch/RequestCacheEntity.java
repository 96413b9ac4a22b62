/*
 * Snapshot of one HTTP exchange taken from an OkHttp Response. It records host, path, method,
 * request and response headers, both bodies as strings with JSON flags, and an elapsedRealtime
 * timestamp. OkCache stores these entries through Gson. They can be written to and rebuilt from a
 * Parcel. They serve as MultiItemEntity rows whose item type is one of the constants. A null
 * Response produces a title-row entry with no data. The response body is read from a cloned
 * buffer, so its bytes stay in place for the normal reader.
 */
package com.galvarel.online.request_watch;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class RequestCacheEntity implements Parcelable, MultiItemEntity {

    private HashMap<String, String> requestHeaders;
    private HashMap<String, String> responseHeaders;
    private String host;
    private String method;
    private String path;
    private String responseBody;
    private String requestBody;
    /**
     * Both JSON flags are true only when the matching content type string contains "json".
     */
    private boolean isRequestBodyJson = false;
    private boolean isResponseBodyJson = false;
    /**
     * Milliseconds since boot, not wall-clock time; values saved before a reboot cannot be
     * compared with current ones.
     */
    private long timeTs;
    private int type = CURRENT_TYPE;
    /**
     * OkCache sets LAST_TYPE on entries moved from the previous launch; the constructor sets
     * TITLE_TYPE for a null Response.
     */
    public static final int LAST_TYPE =0;
    public static final int CURRENT_TYPE = 1;
    public static final int TITLE_TYPE = 2;
    public static final int LATEST_TYPE =3;

    /**
     * Used only by CREATOR, which then fills every field from the parcel.
     */
    private RequestCacheEntity() {
    }

    public RequestCacheEntity(Response response,int type) {
        // A title entry keeps null headers, bodies, host, method and path.
        if (response == null) {
            this.type =TITLE_TYPE;
            return;
        }
        this.type = type;
        timeTs = SystemClock.elapsedRealtime();
        requestHeaders = new HashMap<>();
        responseHeaders = new HashMap<>();
        URL temp = response.request().url().url();
        path = response.request().url().url().toString().replace(response.request().url().scheme() + "://" + temp.getHost(), "");
        host = temp.getHost();
        method = response.request().method();
        parseHeaders(response.request().headers(), requestHeaders);
        parseHeaders(response.headers(), responseHeaders);
        parseBody(response);
    }

    public RequestCacheEntity(Response response) {
       this(response,CURRENT_TYPE);
    }

    /**
     * A repeated header name keeps one value: headers.get returns the last value for that name,
     * and put overwrites. So "Set-Cookie: a" followed by "Set-Cookie: b" leaves only "b".
     */
    private void parseHeaders(Headers headers, HashMap<String, String> map) {
        for (int i = 0; i < headers.size(); i++) {
            String key = headers.name(i);
            String value = headers.get(key);
            map.put(key, value);
        }
    }

    private void parseBody(Response response) {
        String body = "";
        ResponseBody responseBodyObj = response.body();
        if (responseBodyObj != null) {
            try {
                BufferedSource source = responseBodyObj.source();
                // Buffers the whole response body in memory, however large, so that it can be read
                // below.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                // The response is decoded with its declared charset, falling back to UTF-8.
                Charset charset = responseBodyObj.contentType() != null ? responseBodyObj.contentType().charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
                // Reading from a clone leaves the source buffer intact, so the caller can still
                // consume the body afterwards.
                body = buffer.clone().readString(charset);
                if (responseBodyObj.contentType() != null) {
                    // For example, "application/json; charset=utf-8" sets the flag.
                    isResponseBodyJson = responseBodyObj.contentType().toString().contains("json");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        responseBody = body;
        // Reset so that the request body starts empty and does not inherit the response text.
        body = "";

        RequestBody requestBody = response.request().body();
        if (requestBody != null) {
            MediaType contentType = requestBody.contentType();
            // A request body with no content type is not read, so requestBody stays "".
            if (contentType != null) {
                Buffer buffer = new Buffer();
                try {
                    // Writes the body into a fresh buffer, separate from the request that was
                    // sent.
                    requestBody.writeTo(buffer);
                    Charset charset = Charset.forName("UTF-8");
                    body = buffer.readString(contentType != null ? contentType.charset(Charset.forName("UTF-8")) : charset);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The flag depends only on the content type, so it is set even when writeTo
                // failed.
                isRequestBodyJson = contentType.toString().contains("json");
            }
        }
        this.requestBody = body;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public boolean isRequestBodyJson() {
        return isRequestBodyJson;
    }

    public boolean isResponseBodyJson() {
        return isResponseBodyJson;
    }

    public HashMap<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public HashMap<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public String getHost() {
        return host;
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    /**
     * Host and path are joined without a scheme. For example, "api.example.com" and
     * ":8443/a/b?x=1" give "api.example.com:8443/a/b?x=1".
     */
    public String getUrl() {
        return host + path;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRequestHeaders(HashMap<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setResponseHeaders(HashMap<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestBodyJson(boolean requestBodyJson) {
        isRequestBodyJson = requestBodyJson;
    }

    public void setResponseBodyJson(boolean responseBodyJson) {
        isResponseBodyJson = responseBodyJson;
    }

    public long getTimeTs() {
        return timeTs;
    }

    public void setTimeTs(long timeTs) {
        this.timeTs = timeTs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in readFromParcel exactly, field by field.
        dest.writeLong(timeTs);
        dest.writeString(host);
        dest.writeString(method);
        dest.writeString(path);
        dest.writeString(responseBody);
        dest.writeString(requestBody);
        dest.writeByte((byte) (isRequestBodyJson ? 1 : 0));
        dest.writeByte((byte) (isResponseBodyJson ? 1 : 0));
        // Each map is written as its size, then key and value pairs. type is not written, so a
        // rebuilt entry has CURRENT_TYPE.
        dest.writeInt(requestHeaders.size());
        for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(responseHeaders.size());
        for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static RequestCacheEntity readFromParcel(RequestCacheEntity response, Parcel in) {
        response.setTimeTs(in.readLong());
        response.setHost(in.readString());
        response.setMethod(in.readString());
        response.setPath(in.readString());
        response.setResponseBody(in.readString());
        response.setRequestBody(in.readString());
        response.setRequestBodyJson(in.readByte() == 1);
        response.setResponseBodyJson(in.readByte() == 1);
        int requestHeadersSize = in.readInt();
        HashMap<String, String> requestHeaders = new HashMap<>();
        for (int i = 0; i < requestHeadersSize; i++) {
            // Java evaluates arguments left to right, so the key is read before its value.
            requestHeaders.put(in.readString(), in.readString());
        }
        int responseHeadersSize = in.readInt();
        HashMap<String, String> responseHeaders = new HashMap<>();
        for (int i = 0; i < responseHeadersSize; i++) {
            responseHeaders.put(in.readString(), in.readString());
        }
        response.setResponseHeaders(responseHeaders);
        response.setRequestHeaders(requestHeaders);
        return response;
    }

    public static final Parcelable.Creator<RequestCacheEntity> CREATOR = new Parcelable.Creator<RequestCacheEntity>() {

        @Override
        public RequestCacheEntity createFromParcel(Parcel source) {
            // The private constructor leaves type at its CURRENT_TYPE default.
            RequestCacheEntity response = new RequestCacheEntity();
            return readFromParcel(response, source);
        }

        @Override
        public RequestCacheEntity[] newArray(int size) {
            return new RequestCacheEntity[size];
        }
    };

    @Override
    public int getItemType() {
        // The list adapter sees this value as the row's item type.
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
