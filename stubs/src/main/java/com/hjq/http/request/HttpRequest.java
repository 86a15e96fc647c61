// Replacement for the EasyHttp library (no registry serves it): base of the request builders. It builds the request from the api object's fields,
// sends it with EasyConfig's OkHttpClient on a background thread, turns the response into the
// listener's type with EasyConfig's handler, and reports to the listener on the main thread while
// the lifecycle owner is not destroyed. Written from the app's calls.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "EasyHttp");
        thread.setDaemon(true);
        return thread;
    });

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;

    protected HttpRequest(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    public IRequestApi getRequestApi() {
        return mRequestApi;
    }

    /** Builds the request from the collected url, parameters and headers */
    protected abstract Request createRequest(Request.Builder builder, String url, HttpParams params, BodyType bodyType);

    /** Sends the request; the listener's type argument is the type of the result */
    public void request(OnHttpListener<?> listener) {
        OnHttpListener<Object> target = (OnHttpListener<Object>) listener;
        Handler main = new Handler(Looper.getMainLooper());
        EasyConfig config = EasyConfig.getInstance();
        Type type = findResultType(listener.getClass(), Collections.emptyMap());
        if (type == null || type instanceof TypeVariable) {
            type = Object.class;
        }
        Call call;
        try {
            call = config.getClient().newCall(buildRequest(config));
        } catch (Exception e) {
            main.post(() -> deliverFail(config, target, e));
            return;
        }
        main.post(() -> {
            if (isAlive()) {
                target.onStart(call);
            }
        });
        Type resultType = type;
        EXECUTOR.execute(() -> {
            Call current = call;
            for (int attempt = 0; ; attempt++) {
                try {
                    Object result = readResponse(config, current, resultType);
                    main.post(() -> {
                        if (isAlive()) {
                            target.onSucceed(result);
                        }
                    });
                    break;
                } catch (Exception e) {
                    if (e instanceof IOException && !current.isCanceled() && attempt < config.getRetryCount()) {
                        try {
                            Thread.sleep(config.getRetryTime());
                        } catch (InterruptedException ignored) {
                            // try again at once
                        }
                        current = current.clone();
                        continue;
                    }
                    main.post(() -> deliverFail(config, target, e));
                    break;
                }
            }
            main.post(() -> {
                if (isAlive()) {
                    target.onEnd(call);
                }
            });
        });
    }

    private Object readResponse(EasyConfig config, Call call, Type type) throws Exception {
        Response response = call.execute();
        try {
            Object result = config.getHandler().requestSucceed(this, response, type);
            if (!(result instanceof Response || result instanceof ResponseBody || result instanceof InputStream)) {
                response.close();
            }
            return result;
        } catch (Exception e) {
            response.close();
            throw e;
        }
    }

    private void deliverFail(EasyConfig config, OnHttpListener<Object> listener, Exception e) {
        Exception error = config.getHandler().requestFail(this, e);
        if (isAlive()) {
            listener.onFail(error);
        }
    }

    /**
     * A destroyed owner only silences the callbacks here, while the call itself still runs to its
     * end; EasyHttp instead cancels the owner's calls when the owner is destroyed.
     */
    private boolean isAlive() {
        return mLifecycleOwner == null
                || mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    private Request buildRequest(EasyConfig config) throws IllegalAccessException {
        IRequestServer server = mRequestApi instanceof IRequestServer ? (IRequestServer) mRequestApi : config.getServer();
        BodyType bodyType = mRequestApi instanceof IRequestType ? ((IRequestType) mRequestApi).getBodyType() : null;
        if (bodyType == null) {
            bodyType = server.getBodyType();
        }

        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        for (Map.Entry<String, String> entry : config.getHeaders().entrySet()) {
            headers.put(entry.getKey(), entry.getValue());
        }
        // Every instance field of the api object, its superclasses' too, except null ones
        for (Class<?> clazz = mRequestApi.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(mRequestApi);
                if (value == null) {
                    continue;
                }
                HttpRename rename = field.getAnnotation(HttpRename.class);
                String name = rename != null ? rename.value() : field.getName();
                if (field.isAnnotationPresent(HttpHeader.class)) {
                    headers.put(name, String.valueOf(value));
                } else {
                    params.put(name, value);
                }
            }
        }

        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(this, params, headers);
        }
        if (mRequestApi instanceof IRequestInterceptor) {
            ((IRequestInterceptor) mRequestApi).interceptArguments(this, params, headers);
        }

        String url = server.getHost() + mRequestApi.getApi();
        EasyLog.printLog(this, getClass().getSimpleName() + " " + url + " " + params.getParams());
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return createRequest(builder, url, params, bodyType);
    }

    /** A parameter as text: plain values as they are, anything else as JSON */
    protected static String toText(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Character
                || value instanceof Enum || value instanceof JSONObject || value instanceof JSONArray) {
            return String.valueOf(value);
        }
        return GsonFactory.getSingletonGson().toJson(value);
    }

    /** A parameter as a JSON value */
    protected static JsonElement toJson(Object value) {
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return JsonParser.parseString(value.toString());
        }
        return GsonFactory.getSingletonGson().toJsonTree(value);
    }

    /**
     * The type argument given to OnHttpListener somewhere above this class, with the type
     * variables of the classes in between replaced by their arguments.
     */
    private static Type findResultType(Class<?> clazz, Map<TypeVariable<?>, Type> bindings) {
        List<Type> supers = new ArrayList<>();
        if (clazz.getGenericSuperclass() != null) {
            supers.add(clazz.getGenericSuperclass());
        }
        Collections.addAll(supers, clazz.getGenericInterfaces());
        for (Type superType : supers) {
            Type raw = superType instanceof ParameterizedType ? ((ParameterizedType) superType).getRawType() : superType;
            if (!(raw instanceof Class)) {
                continue;
            }
            Class<?> rawClass = (Class<?>) raw;
            Map<TypeVariable<?>, Type> next = new HashMap<>();
            if (superType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] variables = rawClass.getTypeParameters();
                for (int i = 0; i < arguments.length && i < variables.length; i++) {
                    Type argument = arguments[i];
                    next.put(variables[i], bindings.containsKey(argument) ? bindings.get(argument) : argument);
                }
            }
            if (rawClass == OnHttpListener.class) {
                return next.get(OnHttpListener.class.getTypeParameters()[0]);
            }
            Type found = findResultType(rawClass, next);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
