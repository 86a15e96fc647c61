// Replacement for the EasyHttp library (no registry serves it): the headers of one request, written from the app's calls.
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpHeaders {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    /** Header names are case-insensitive, so a later put replaces any spelling of the same name */
    public void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        mHeaders.keySet().removeIf(name -> name.equalsIgnoreCase(key));
        mHeaders.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
