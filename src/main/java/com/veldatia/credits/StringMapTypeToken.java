/*
 * Gson type token capturing HashMap<String, String>, used to parse the stored config URL map.
 */
package com.veldatia.credits;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
