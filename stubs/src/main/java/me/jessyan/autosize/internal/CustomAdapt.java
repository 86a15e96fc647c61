// Replacement for AndroidAutoSize's CustomAdapt interface (no registry serves it), written from the app's
// calls: screens declare the design size they were drawn for. Nothing in this build scales by it.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
