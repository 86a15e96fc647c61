// Replacement for the EasyHttp library (no registry serves it): request cancelled or broken off, written from the app's calls.
package com.hjq.http.exception;

public final class CancelException extends HttpException {

    public CancelException(String message, Throwable cause) {
        super(message, cause);
    }
}
