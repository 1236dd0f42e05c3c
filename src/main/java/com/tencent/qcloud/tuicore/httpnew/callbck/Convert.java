/*
 * Holds one lazily created Gson and exposes static helpers that turn JSON text, readers and
 * streams into objects and objects back into JSON. It also has two formatters that parse JSON and
 * re-serialize it through the JsonConvertor singleton. JsonConvert and JsonCallback in this
 * package do all their body parsing through these helpers.
 */
package com.tencent.qcloud.tuicore.httpnew.callbck;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.readystatesoftware.chuck.internal.support.JsonConvertor;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    /**
     * Holder idiom: the Gson is built when GsonHolder is first touched, on the first create()
     * call. Class initialization then makes that one instance shared by all callers.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(final String json, final Class<T> clz) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, clz);
    }

    public static <T> T fromJson(final String json, Type type) {
        return create().fromJson(json, type);
    }

    public static <T> T fromJson(final JsonReader json, final Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(final Reader json, final Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(final Object src, final Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }


    public static String formatJson(String json) {
        // Starts as the input, so any parse or conversion failure, swallowed below, returns the
        // original text unchanged.
        String result= json;
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(json);
            result= JsonConvertor.getInstance().toJson(el);
        }catch(Exception e) { }
        return result;
    }

    public static String formatJson(Object json) {
        try {
            JsonParser parser = new JsonParser();
            // The object is serialized with the shared Gson and then reparsed, so it goes through
            // the same formatting path as a string.
            JsonElement el = parser.parse(Convert.toJson(json));
            return JsonConvertor.getInstance().toJson(el);
        }catch (Exception e){
            // Unlike the String overload, a failure returns the exception's message rather than
            // the input.
            return e.getMessage();
        }
    }
}
