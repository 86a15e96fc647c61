// Stand-in for the JPush SDK (push service; can't run here): init, alias and tag calls are kept in
// memory and answered (error code 0) by a broadcast with action ACTION_OPERATION_RESULT, sent to the
// app's own package, which the app's JPushMessageReceiver subclass receives.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    /** Action of the result broadcast: the manifest's receiver must declare it in an intent-filter. */
    public static final String ACTION_OPERATION_RESULT = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Extras of the result broadcast. */
    public static final String EXTRA_KIND = "jpush.kind";
    public static final String EXTRA_MESSAGE = "jpush.message";
    public static final String KIND_ALIAS = "alias";
    public static final String KIND_TAGS = "tags";

    private static final String TAG = "JPushStandIn";
    private static boolean debug;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * Only logs here, whereas the JPush SDK's init starts its push service and registers the
     * device with its server.
     */
    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        answerAlias(context, sequence);
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
        answerAlias(context, sequence);
    }

    public static synchronized void getAlias(Context context, int sequence) {
        answerAlias(context, sequence);
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        if (newTags != null) tags.addAll(newTags);
        answerTags(context, sequence);
    }

    public static synchronized void addTags(Context context, int sequence, Set<String> more) {
        if (more != null) tags.addAll(more);
        answerTags(context, sequence);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> less) {
        if (less != null) tags.removeAll(less);
        answerTags(context, sequence);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
        answerTags(context, sequence);
    }

    public static synchronized void getAllTags(Context context, int sequence) {
        answerTags(context, sequence);
    }

    /**
     * The SDK gets alias and tag results from its server and can report failures, such as
     * timeouts, with a non-zero code; here no operation can fail.
     */
    private static void answerAlias(Context context, int sequence) {
        send(context, KIND_ALIAS, new JPushMessage(sequence, 0, alias, null));
    }

    private static void answerTags(Context context, int sequence) {
        send(context, KIND_TAGS, new JPushMessage(sequence, 0, null, new LinkedHashSet<>(tags)));
    }

    private static void send(Context context, String kind, JPushMessage message) {
        log(kind + " " + message);
        Intent intent = new Intent(ACTION_OPERATION_RESULT)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_KIND, kind)
                .putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    private static void log(String text) {
        if (debug) Log.d(TAG, text); else Log.i(TAG, text);
    }
}
