// Replacement for the EasyHttp library (no registry serves it): the server a request goes to, written from the app's calls.
package com.hjq.http.config;

public interface IRequestServer extends IRequestType {

    String getHost();
}
