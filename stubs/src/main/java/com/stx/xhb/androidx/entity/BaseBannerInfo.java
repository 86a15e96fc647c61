// Replacement for the XBanner library (no registry serves it), written from the app's calls:
// an item a banner page shows.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
