// Replacement for the GsonFactory library (no registry serves it): told when a JSON value does not fit the declared type, written from the app's calls.
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public interface JsonCallback {

    /** fieldName is the JSON path of the value, relative to the value being parsed */
    void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
}
