package com.sytatec.app.monitor.huawei.holosens.live.play.event;

/**
 * EventBus message of the player screens: a tag and a JSON attachment.
 */
public class MsgEvent {
    private int msgTag;
    private String attachment;

    public void setMsgTag(int msgTag) {
        this.msgTag = msgTag;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    @Override
    public String toString() {
        return "MsgEvent{msgTag=" + msgTag + ", attachment=" + attachment + "}";
    }
}
