/*
 * Renders one RequestCacheEntity into two LinearLayouts. The request side gets method, URL,
 * headers and body; the response side gets headers and body. launch must run before the activity
 * is created, because onCreate reads the static field that launch sets. Each row is an item_detail
 * layout with a key and a value TextView. Bodies flagged as JSON are pretty-printed with Gson when
 * they parse.
 */
package com.galvarel.online.request_watch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.galvarel.online.debug.R;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one captured exchange: method and URL, then headers and body for the request and for the
 * response. The exchange is handed over in a static field, as a body of a megabyte or more would
 * not fit in an intent.
 */
public class RequestDetailActivity extends AppCompatActivity {

    /**
     * Holds the last launched entity until the next launch replaces it; finishing the screen does
     * not clear it.
     */
    private static RequestCacheEntity shownEntity;

    public static void launch(Activity activity, RequestCacheEntity requestCacheIndex) {
        Intent intent = new Intent(activity, RequestDetailActivity.class);
        // Set before startActivity so that it is in place when onCreate reads it.
        shownEntity = requestCacheIndex;
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_detail);
        // After the process was ended the exchange is gone, and the screen closes.
        if (shownEntity == null) {
            finish();
            return;
        }
        init(shownEntity);
    }

    private void init(RequestCacheEntity entity) {
        // The entity is logged twice, once through Logger's JSON formatter and once as a raw
        // error-level line.
        Logger.t("RequestDetailActivity_").json(GsonUtils.getGson().toJson(entity));
        Logger.t("RequestDetailActivity_").e(GsonUtils.getGson().toJson(entity));
        LinearLayout requestLayout = this.findViewById(R.id.ll_request);
        LinearLayout responseLayout = this.findViewById(R.id.ll_response);
        // The order of these calls is the on-screen order of the rows.
        addView(requestLayout, "method", entity.getMethod());
        addView(requestLayout, "url", entity.getUrl());
        addHeader(requestLayout, entity.getRequestHeaders());
        addBody(requestLayout, entity.getRequestBody(), entity.isRequestBodyJson());
        addHeader(responseLayout, entity.getResponseHeaders());
        addBody(responseLayout, entity.getResponseBody(), entity.isResponseBodyJson());
    }

    public void addView(LinearLayout parentView, String key, String value) {
        View view = View.inflate(this, R.layout.item_detail, null);
        TextView tvKey = view.findViewById(R.id.tv_key);
        TextView tvValue = view.findViewById(R.id.tv_value);
        tvKey.setText(key);
        tvValue.setText(value);
        parentView.addView(view);
    }

    public void addTitle(LinearLayout parentView, String title) {
        View view = View.inflate(this, R.layout.item_detail, null);
        TextView tvKey = view.findViewById(R.id.tv_key);
        TextView tvValue = view.findViewById(R.id.tv_value);
        // A bold key with an empty value serves as the section heading.
        tvKey.setTypeface(null, Typeface.BOLD);
        tvKey.setText(title);
        tvValue.setText("");
        parentView.addView(view);
    }

    public void addHeader(LinearLayout parentView, HashMap<String, String> headers) {
        // An empty map adds no Header heading at all.
        if (headers.size() == 0) {
            return;
        }
        addTitle(parentView, "Header");
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // The two-space prefix indents header names under their heading.
            key = "  " + key;
            addView(parentView, key, value);
        }
    }

    public void addBody(LinearLayout parentView, String body, boolean isJson) {
        // An empty or null body adds no Body heading.
        if (TextUtils.isEmpty(body)) {
            return;
        }
        addTitle(parentView, "Body");
        if (isJson) {
            TextView textView = new TextView(parentView.getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            try {
                // If the text does not parse as JSON, the raw body is shown instead.
                textView.setText(jsonFormatter(body));
            } catch (JsonParseException e) {
                textView.setText(body);
            }
            parentView.addView(textView);
        } else {
            TextView textView = new TextView(parentView.getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setText(body);
            parentView.addView(textView);
        }
    }

    /**
     * json格式化
     */
    public static String jsonFormatter(String uglyJSONString) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonParser jp = new JsonParser();
        // The body is parsed into a tree, and toJson prints it back with two-space indentation.
        // For example, {"a":1} becomes "{", then "  \"a\": 1", then "}".
        JsonElement je = jp.parse(uglyJSONString);
        return gson.toJson(je);
    }
}
