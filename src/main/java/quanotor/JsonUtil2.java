/*
 * Wraps one lazily built Gson instance, with HTML escaping turned off, in helpers that catch every
 * Throwable. Parsing returns null on failure, and serialization first removes empty string fields.
 * Two further helpers copy an object's or a map's entries into a flat JsonObject of parameters.
 */
package quanotor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonUtil2 {

    public static Gson gson;

    /**
     * Builds the Gson on first use, checking the field again inside the class lock before creating
     * it.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (JsonUtil2.class) {
                if (gson == null) {
                    gson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return gson;
    }

    @Nullable
    public static <T> T fromJson5(String json, Class<T> classOfT) {
        try {
            return getGson().fromJson(json, classOfT);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;

    }

    @Nullable
    public static String toJson3(Object object) {
        try {
            JsonElement jsonElement;
            if (object instanceof JsonElement) {
                jsonElement = (JsonElement) object;
            } else {
                jsonElement = getGson().toJsonTree(object);
            }
            removeEmptyFields(jsonElement);

            return getGson().toJson(jsonElement);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes, in place, primitive members whose string form is empty, recursing into nested
     * objects and into objects inside arrays; arrays and primitives inside arrays are kept. For
     * example, {"a":"","b":{"c":""},"d":1} becomes {"b":{},"d":1}.
     */
    public static void removeEmptyFields(@NonNull JsonElement jsonElement) {
        if (!jsonElement.isJsonObject()) return;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        Iterator<Map.Entry<String, JsonElement>> iterator = jsonObject.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = iterator.next();
            JsonElement child = entry.getValue();
            if (child.isJsonPrimitive()) {
                String value = child.getAsString();
                if (TextUtils.isEmpty(value)) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the entry set.
                    iterator.remove();
                }
            } else if (child.isJsonObject()) {
                removeEmptyFields(child);
            } else if (child.isJsonArray()) {
                JsonArray childJsonArray = child.getAsJsonArray();
                for (JsonElement childJsonChild : childJsonArray) {
                    if (childJsonChild.isJsonObject()) {
                        removeEmptyFields(childJsonChild);
                    }
                }
            }
        }
    }

    /**
     * Flattens one level. Primitive members are copied as they are, and objects or arrays are
     * stored as their JSON text from toJson3, so {"x":1,"y":{"z":2}} adds x=1 and y="{\"z\":2}".
     * Data that does not serialize to an object adds nothing, and existing keys are replaced.
     */
    public static void addObjectFields(@NonNull JsonObject params, @Nullable Object data) {
        if (data == null) return;
        JsonElement jsonElement = null;
        try {
            jsonElement = getGson().toJsonTree(data);
        } catch (Throwable e) {

            e.printStackTrace();
        }
        if (jsonElement == null) return;
        if (!jsonElement.isJsonObject()) return;

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive()) {
                params.add(entry.getKey(), value);
            } else {
                String valueJson = toJson3(value);
                if (valueJson == null) continue;
                JsonPrimitive jsonPrimitive = new JsonPrimitive(valueJson);
                params.add(entry.getKey(), jsonPrimitive);
            }
        }

    }

    /**
     * Entries with an empty or null key or value are skipped; the rest are added as string values,
     * replacing any existing key.
     */
    public static void addMapFields(@NonNull JsonObject params, @Nullable Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry == null) continue;
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) continue;
                String value = entry.getValue();
                if (TextUtils.isEmpty(value)) continue;
                params.add(key, new JsonPrimitive(value));
            }
        }
    }

}
