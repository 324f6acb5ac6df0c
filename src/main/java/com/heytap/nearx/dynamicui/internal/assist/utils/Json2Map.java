/*
 * Turns a JSON object's top-level entries into a map from each key to a converted value. fromJson
 * parses the text and passes the object to convertObject, which asks a ValueConvertFactory for one
 * IConvert and applies it to every value. The two singleton factories produce either
 * String.valueOf text or Var wrappers.
 */
package com.heytap.nearx.dynamicui.internal.assist.utils;

import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class Json2Map {
  public static <T> Map<String, T> fromJson(String json, ValueConvertFactory<T> factory) {
    // Null or empty text gives an immutable empty map, not null.
    if (TextUtils.isEmpty(json)) return Collections.emptyMap();
    Map<String, T> newMap = null;
    try {
      newMap = convertObject(new JSONObject(json), factory);
    } catch (JSONException e) {
      XLog.logException("Crash", "crash is : ", e);
    }
    return newMap;
  }

  public static <T> Map<String, T> convertObject(JSONObject json, ValueConvertFactory<T> factory) {
    Map<String, T> parameters = new ConcurrentHashMap<>();
    try {
      Iterator<String> iterator = json.keys();
      // One converter is created per call and reused for all keys. Nested objects and arrays reach
      // it unconverted, so StringConvert turns them into their JSON text.
      IConvert<T> converter = factory.createConverter();
      while (iterator.hasNext()) {
        String key = iterator.next();
        T value = converter.invoke(json.get(key));
        parameters.put(key, value);
      }
    } catch (JSONException e) {
      XLog.logException("Crash", "crash is : ", e);
    }
    return parameters;
  }

  public interface IConvert<T> {
    T invoke(Object v);
  }

  public static abstract class ValueConvertFactory<T> {
    abstract IConvert<T> createConverter();
  }

  public static class StringConvert implements IConvert<String> {
    @Override
    public String invoke(Object v) {
      return String.valueOf(v);
    }
  }

  public static class StringConvertFactory extends ValueConvertFactory<String> {
    public static final StringConvertFactory INSTANCE = new StringConvertFactory();

    private StringConvertFactory() {}

    @Override
    public IConvert<String> createConverter() {
      return new StringConvert();
    }
  }

  public static class VarConvert implements IConvert<Var> {
    @Override
    public Var invoke(Object v) {
      return new Var(v);
    }
  }

  public static class VarConvertFactory extends ValueConvertFactory<Var> {
    public static final VarConvertFactory INSTANCE = new VarConvertFactory();

    private VarConvertFactory() {}

    @Override
    public IConvert<Var> createConverter() {
      return new VarConvert();
    }
  }
}
