// Replacement for the EasyHttp library (no registry serves it): how a request's parameters are sent, written from the app's calls.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {

    BodyType getBodyType();
}
