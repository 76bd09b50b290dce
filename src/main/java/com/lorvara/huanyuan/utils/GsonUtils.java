/*
 * Builds a new Gson with default GsonBuilder settings on every call.
 */
package com.lorvara.huanyuan.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    public static Gson createGson() {
        return new GsonBuilder()
                .create();
    }
}
