/*
 * Stores and reads single values in one private SharedPreferences file, choosing the typed setter
 * or getter from the runtime type of the value or the default. Writes go through EditorCompat,
 * which calls Editor.apply by reflection when it exists and commit otherwise.
 */
package assess.brivetec.com.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtils {

    /**
     * All three methods use the "brivetec_organization" file. Changing the name in one method hides
     * values written by the others.
     */
    public static void putPref(Context context, String key, Object obj) {
        SharedPreferences prefs = context.getSharedPreferences(
                "brivetec_organization", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else {
            // Any other type, such as a Double, is saved as its toString text, so 1.5 is stored as
            // "1.5" and must be read back with a String default. A null value reaches this branch
            // and throws NullPointerException.
            editor.putString(key, obj.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }


    public static Object getPref(Context context, String key, Object defaultObj) {
        SharedPreferences prefs = context.getSharedPreferences(
                "brivetec_organization", Context.MODE_PRIVATE);


        // The default's type chooses the getter, so getPref(ctx, "count", 0) returns an Integer. A
        // null default, or one of any other type, returns null without reading. Asking for a type
        // other than the one stored makes SharedPreferences throw ClassCastException.
        if (defaultObj instanceof String) {
            return prefs.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            return prefs.getLong(key, (Long) defaultObj);
        } else
            return null;
    }

    public static String getStringPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                "brivetec_organization", Context.MODE_PRIVATE);

        // An absent key gives the empty string.
        return prefs.getString(key, "");

    }

    /**
     * 避免出现SharedPreferences.Editor.apply()方法找不到的问题。
     */
    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used, and reused for every write.
         */
        private static final Method applyMethod = lookupApplyMethod();

        /**
         * 如果存在，调apply函数，如不存在，调用commit函数 如果错误，则调用commit
         *
         * @param editor
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                // apply saves asynchronously; the commit fallback writes synchronously and runs
                // whenever the method is absent or the reflective call fails.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Fallback
            editor.commit();
        }

        private static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }
    }
}
