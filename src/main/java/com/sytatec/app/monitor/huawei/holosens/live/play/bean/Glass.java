package com.sytatec.app.monitor.huawei.holosens.live.play.bean;

/**
 * A play pane. Only its Size type is referred to (by BaseGlass.changeGlassSize).
 */
public class Glass {

    /** Pane size. */
    public static class Size {
    }
}
