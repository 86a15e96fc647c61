// Replacement for the EasyHttp library (no registry serves it): server unreachable, written from the app's calls.
package com.hjq.http.exception;

public final class ServerException extends HttpException {

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
