/*
 * setObject and getObject sit on top of put and get, storing and reading a serialized object as
 * one Base64 string. If a key is read with a getter of another type than the one it was written
 * with, SharedPreferences throws ClassCastException.
 */
package com.lorvara.huanyuan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences封装工具类
 * <p>
 * Each file name is its own preferences file. Values are typed by what is stored (put) or by the
 * default (get): String, Boolean or Integer.
 */
public class SPUtils {

    public static void put(Context context, String file, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            // Anything else becomes text, Long and Float included; null is stored as the string
            // "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply changes the in-memory values at once and writes the file in the background.
        editor.apply();
    }

    /**
     * Returns the stored value with the type of defaultObject, or defaultObject when the key is unset.
     */
    public static Object get(Context context, String file, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        // Any other default is cast to String, so a Long default throws ClassCastException. A null
        // default works and gives null for an unset key.
        return sp.getString(key, (String) defaultObject);
    }

    public static void clear(Context context, String file) {
        // Removes every key in this one file; other files are left untouched.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * 存储序列化对象(如List)
     * <p>
     * The object must be Serializable; it is kept as Base64 text of its serialized form.
     */
    public static void setObject(Context context, String file, String key, Object object) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            oos.close();
            // On any failure, such as an object that is not Serializable, nothing is written and
            // the earlier value stays.
            put(context, file, key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing has been stored under the key.
     */
    public static Object getObject(Context context, String file, String key) {
        String str = (String) get(context, file, key, "");
        // The "" default turns an unset key into this null return, without touching the stream
        // code.
        if (str.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
