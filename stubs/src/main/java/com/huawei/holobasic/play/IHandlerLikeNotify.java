// Stand-in for the Huawei HoloSens SDK (camera device library; can't run here): the receiver of
// player events, told what happened, to which window or player, with which state and JSON data.
package com.huawei.holobasic.play;

public interface IHandlerLikeNotify {
    void onNotify(int what, int arg1, int arg2, Object obj);
}
