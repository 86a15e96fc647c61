// Replacement for the EasyHttp library (no registry serves it): no network, written from the app's calls.
package com.hjq.http.exception;

public final class NetworkException extends HttpException {

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
