// Replacement for the EasyHttp library (no registry serves it): downloaded file with a wrong MD5, written from the app's calls.
package com.hjq.http.exception;

public final class FileMD5Exception extends HttpException {

    public FileMD5Exception(String message) {
        super(message);
    }
}
