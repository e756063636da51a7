/*
 * Wraps Gson for the SDK's JSON storage and parsing. fromJson yields null for empty or unparseable
 * input. toJson rejects null with a NullPointerException and yields an empty string if
 * serialization fails.
 */
package cn.nt.lib.analytics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A new Gson is built on every call, so no parser state is shared between callers.
        Gson gson = new GsonBuilder().create();
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> String toJson(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        // serializeNulls writes null fields as explicit JSON nulls instead of leaving them out.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = "";
        try {
            json = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
