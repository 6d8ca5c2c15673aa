// Stand-in for the ad SDK (not served by any registry): JSON parsing, handed on to gson.
package com.qq.e.o.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    /** null on bad input. */
    public static <T> T parseObject(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
