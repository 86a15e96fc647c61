// Replacement for the EasyHttp library (no registry serves it): a request; its fields are the parameters, written from the app's calls.
package com.hjq.http.config;

public interface IRequestApi {

    /** Path appended to the server host */
    String getApi();
}
