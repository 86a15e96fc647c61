/*
 * Extends the banner info contract with a second title string beside the title and image URL.
 */
package com.sytatec.app.http.model;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public interface BaseBanner2Info extends BaseBannerInfo {
    @Override
    String getXBannerTitle();
    String getXBannerTitle_2();

    @Override
    Object getXBannerUrl();
}
