// Replacement for the EasyHttp library (no registry serves it): body format of POST requests, written from the app's calls.
package com.hjq.http.model;

public enum BodyType {

    /** Form fields */
    FORM,

    /** One JSON object */
    JSON
}
