// Replacement for the EasyHttp library (no registry serves it): POST request builder; the parameters go into a JSON or form body, or a body given by the caller is sent, written from the app's calls.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.hjq.http.body.JsonBody;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class PostRequest extends HttpRequest<PostRequest> {

    private RequestBody mBody;

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    /** Sends this body instead of one built from the parameters */
    public PostRequest body(RequestBody body) {
        mBody = body;
        return this;
    }

    @Override
    protected Request createRequest(Request.Builder builder, String url, HttpParams params, BodyType bodyType) {
        RequestBody body = mBody;
        if (body == null && bodyType == BodyType.JSON) {
            JsonObject json = new JsonObject();
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                json.add(entry.getKey(), toJson(entry.getValue()));
            }
            body = new JsonBody(json.toString());
        } else if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                form.add(entry.getKey(), toText(entry.getValue()));
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }
}
