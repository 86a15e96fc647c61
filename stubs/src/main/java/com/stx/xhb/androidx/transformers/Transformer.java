// Replacement for the XBanner library (no registry serves it), written from the app's calls:
// the page-change effects the app chooses.
package com.stx.xhb.androidx.transformers;

public enum Transformer {
    Default,
    Cube
}
