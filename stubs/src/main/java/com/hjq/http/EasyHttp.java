// Replacement for the EasyHttp library (no registry serves it): entry point creating the request builders, written from the app's calls.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    /** A GET request whose callbacks stop once the owner is destroyed */
    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner);
    }

    /** A POST request whose callbacks stop once the owner is destroyed */
    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }
}
