// Replacement for the EasyHttp library (no registry serves it): a lifecycle owner that is never destroyed, for requests bound to the whole application, written from the app's calls.
package com.hjq.http.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ApplicationLifecycle extends Lifecycle implements LifecycleOwner {

    private static final ApplicationLifecycle INSTANCE = new ApplicationLifecycle();

    public static ApplicationLifecycle getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return this;
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {}

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {}

    @NonNull
    @Override
    public State getCurrentState() {
        return State.RESUMED;
    }
}
