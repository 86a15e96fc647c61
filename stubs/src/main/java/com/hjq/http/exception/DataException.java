// Replacement for the EasyHttp library (no registry serves it): response data could not be read or parsed, written from the app's calls.
package com.hjq.http.exception;

public final class DataException extends HttpException {

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
