/*
 * Converts server responses into app objects through one shared Gson instance. The response string
 * is parsed with org.json to reach the object under the "Data" key, or an array inside it. That
 * fragment is handed back to Gson as text. The Gson instance reads "" and the string "null" as
 * zero for int, double and long fields, and it leaves out fields belonging to platform or abstract
 * classes.
 */
package assess.brivetec.com.library.util;

import com.garsavan.sa.json.ExclusionStrategy;
import com.garsavan.sa.json.FieldAttributes;
import com.garsavan.sa.json.Gson;
import com.garsavan.sa.json.GsonBuilder;
import com.garsavan.sa.json.JsonDeserializationContext;
import com.garsavan.sa.json.JsonDeserializer;
import com.garsavan.sa.json.JsonElement;
import com.garsavan.sa.json.JsonPrimitive;
import com.garsavan.sa.json.JsonSerializationContext;
import com.garsavan.sa.json.JsonSerializer;
import com.garsavan.sa.json.JsonSyntaxException;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private static Gson gson;

    static {
        if (gson == null) {
            // Each numeric adapter is registered for both the boxed and the primitive type because
            // Gson looks adapters up by exact type; without both, an int field would bypass the
            // zero rule.
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(Long.class, new LongTypeAdapter())
                    .registerTypeAdapter(long.class, new LongTypeAdapter())
                    // Screens parse Data into their own class (an Activity, a realize): only its
                    // own data fields are read, not those of its (abstract) bases, the platform's
                    // or the views.
                    .setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            // A field is skipped in three cases. Its declaring class is in a
                            // platform package, so android.app.Activity's own fields fail the
                            // first test. Or it is declared in any abstract class. Or its own type
                            // is in an android package, as with a TextView field. Fields of the
                            // concrete class with ordinary types remain.
                            return f.getDeclaringClass().getName().matches("(android|java|javax|dalvik|libcore|sun|com\\.android)\\..*")
                                    || Modifier.isAbstract(f.getDeclaringClass().getModifiers())
                                    || f.getDeclaredClass().getName().startsWith("android.");
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> c) {
                            return false;
                        }
                    })
                    .create();
        }
    }

    /** Values, collections and the app's models: what a response can fill. */
    /**
     * 从Data数据获取Bean对象
     *
     * @param result
     * @param clas
     * @return
     * @throws JSONException
     */
    public static <T> T fromDataObject(Object result, Class<T> clas) throws
            JSONException {
        // The result's string form must be a JSON object holding an object under "Data", or
        // JSONException is thrown. For {"Data":{"id":""}} and a class with an int id, the bean
        // gets id 0.
        Object jsonObject = getJsonObject(result.toString(), "Data");
        return gson != null ? gson.fromJson(jsonObject.toString(), clas) : (T) jsonObject;
    }


    public static <T> T fromJson(String json, Class<T> clas) {
        if (gson != null) {
            return gson.fromJson(json, clas);
        }
        return null;
    }
    /**
     * 获取key对应的JSON对象
     *
     * @param result
     * @param key
     * @return
     * @throws JSONException
     */
    public static Object getJsonObject(String result, String key) throws
            JSONException {

        // Throws JSONException if the text is not an object, or if the key is missing or does not
        // hold an object.
        JSONObject jsonObject = new JSONObject(result);
        return jsonObject.getJSONObject(key);
    }


    /**
     * 解析result中Data内以key为名的集合
     *
     * @param result
     * @param cl
     * @param key
     * @return
     */
    public static <T> List<T> fromJsonList(Object result, Class<T> cl, String
            key) {
        // Any JSONException while reaching Data or the array is printed and ends in an empty list,
        // so callers cannot tell a missing key from an empty array.
        JSONArray jsonArray = null;
        try {
            jsonArray = getJsonArray(getJsonObject(result.toString(), "Data")
                    .toString(), key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String gsonString;

        List<T> ts = new ArrayList<>();
        if (jsonArray == null) {
            return ts;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                gsonString = jsonArray.get(i).toString();
                // Each element is turned back into text and parsed by Gson; a JsonSyntaxException
                // from Gson is not caught here and ends the whole call.
                T t = (T) fromJson(gsonString, cl);
                ts.add(t);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ts;
    }

    /**
     * 获取Json集合
     *
     * @param result
     * @param key
     * @return
     * @throws JSONException
     */
    public static JSONArray getJsonArray(String result, String key) throws
            JSONException {

        // Throws JSONException if the text is not an object, or if the key is missing or does not
        // hold an array.
        JSONObject jsonObject = new JSONObject(result);
        return jsonObject.getJSONArray(key);
    }

    /**
     * Integer类型适配器，空字符串或"null"解析为0
     */
    public static class IntegerTypeAdapter implements JsonSerializer<Integer>,
            JsonDeserializer<Integer> {
        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return toElement(src, typeOfSrc, context);
        }

        @Override
        public Integer deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) {
            return fromElement(json, typeOfT, context);

        }

        /**
         * The empty and "null" checks run first. Reading the element as a string can throw for
         * non-primitive elements; that exception is ignored so the numeric read decides. Examples:
         * "7" gives 7, "" and "null" give 0, and "abc" fails with JsonSyntaxException.
         */
        public Integer fromElement(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为int类型,如果后台返回""或者null,则返回0
                    return 0;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        public JsonElement toElement(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            // Serialisation writes the number unchanged; the zero rule applies only when reading.
            return new JsonPrimitive(src);
        }

    }


    /**
     * Double类型适配器，空字符串或"null"解析为0
     */
    public static class DoubleTypeAdapter implements JsonSerializer<Double>,
            JsonDeserializer<Double> {
        public JsonElement toElement(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        /**
         * Same rule as the Integer adapter: "" or "null" read as 0.0, "2.5" reads as 2.5, and text
         * that is not a number raises JsonSyntaxException.
         */
        public Double fromElement(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//如果后台返回""或者null,则返回0
                    return 0.0;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Double src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return toElement(src, typeOfSrc, context);
        }

        @Override
        public Double deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) {
            return fromElement(json, typeOfT, context);

        }

    }


    /**
     * Long counterpart of the Integer adapter: "" or "null" give 0L, and any other text must parse
     * as a long or JsonSyntaxException is thrown.
     */
    public static class LongTypeAdapter implements JsonSerializer<Long>,
            JsonDeserializer<Long> {
        public JsonElement toElement(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        public Long fromElement(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//如果后台返回""或者null,则返回0
                    return 0L;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return toElement(src, typeOfSrc, context);
        }

        @Override
        public Long deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) {
            return fromElement(json, typeOfT, context);

        }

    }
}
