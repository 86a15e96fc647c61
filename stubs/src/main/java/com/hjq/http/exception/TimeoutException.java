// Replacement for the EasyHttp library (no registry serves it): server did not answer in time, written from the app's calls.
package com.hjq.http.exception;

public final class TimeoutException extends HttpException {

    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
