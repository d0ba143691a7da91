package com.brivetec.family.util;

import assess.brivetec.com.library.util.JsonUtils;

import com.garsavan.sa.json.Gson;

import org.json.JSONException;

/**
 * JSON helpers under the names the screens call; the work is done by JsonUtils.
 */
public class GSonUtil {

    @SuppressWarnings("unchecked")
    public static <T> T jsonBean(String json, Class<T> clas) {
        return JsonUtils.fromJson(json, clas);
    }

    /** Parses the "Data" object of a whole response. */
    @SuppressWarnings("unchecked")
    public static <T> T jsonBean2(Object json, Class<T> clas) throws JSONException {
        return JsonUtils.fromDataObject(json, clas);
    }

    public static Object getJSONObjectValue(String json, String key) throws JSONException {
        return JsonUtils.getJsonObject(json, key);
    }

    public static String objectJson(Object object) {
        return new Gson().toJson(object);
    }
}
