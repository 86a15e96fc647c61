// Stand-in for the JPush SDK (push service; can't run here): receives the stand-in's result broadcast
// (JPushInterface.ACTION_OPERATION_RESULT) and hands it to onAliasOperatorResult / onTagOperatorResult.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only alias and tag results reach callbacks here, whereas the SDK's receiver also
        // dispatches messages, notifications and registration events.
        if (intent == null || !JPushInterface.ACTION_OPERATION_RESULT.equals(intent.getAction())) return;
        JPushMessage message = (JPushMessage) intent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE);
        if (message == null) return;
        if (JPushInterface.KIND_ALIAS.equals(intent.getStringExtra(JPushInterface.EXTRA_KIND))) {
            onAliasOperatorResult(context, message);
        } else {
            onTagOperatorResult(context, message);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
