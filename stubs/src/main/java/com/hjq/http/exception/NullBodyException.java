// Replacement for the EasyHttp library (no registry serves it): response without body, written from the app's calls.
package com.hjq.http.exception;

public final class NullBodyException extends HttpException {

    public NullBodyException(String message) {
        super(message);
    }
}
