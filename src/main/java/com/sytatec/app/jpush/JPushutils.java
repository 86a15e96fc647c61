/*
 * Wraps JPush alias and tag calls behind static helpers and logs their outcomes. Each public
 * method fixes a sequence number from 1 to 8 and forwards it through a private helper to
 * JPushInterface. The SDK returns that number in the JPushMessage given to the two result
 * callbacks, whose switch cases use it to tell which operation finished. As a
 * JPushMessageReceiver, the class only logs success or failure and then defers to the base class.
 */
package com.sytatec.app.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import java.util.HashSet;
import java.util.Set;

/**
 * 封装JPush SDK的工具类
 */
public class JPushutils extends JPushMessageReceiver {

    public static void setAlias(Context context, String alias) {
        //参数 sequence int 类型，额外返回用的标识，会通过回调返回
        int sequence=1;
        setJpushAlias(context, sequence, alias);
    }
    public static void deleteAlias(Context context) {
        //参数 sequence int 类型，额外返回用的标识，会通过回调返回
        int sequence=2;
        deleteJpushAlias(context, sequence);
    }
    public static void getAlias(Context context) {
        //参数 sequence int 类型，额外返回用的标识，会通过回调返回
        int sequence=3;
        getJpushAlias(context, sequence);
    }
    /**
     * Replaces the whole tag set with the given one, and the result is reported back under
     * sequence 4.
     */
    public static void setTags(Context context, Set<String> set) {
        //参数 sequence int 类型，额外返回用的标识，会通过回调返回
        int sequence=4;
        setJpushTags(context, sequence, set);
    }     //参数为set集合

    /**
     * Sequence 5 matches the add-tag case in onTagOperatorResult; addJpushTags turns the array
     * into a set first.
     */
    public static void addTags(Context context, String[] tags) {
        //参数 sequence int 类型，额外返回用的标识，会通过回调返回
        int sequence=5;
        addJpushTags(context, sequence, tags);
    }     //参数tags为添加的标签
    public static void deleteTags(Context context, String[] tags) {
        //参数 sequence int 类型，额外返回用的标识，会通过回调返回
        int sequence=6;
        deleteJpushTags(context, sequence, tags);
    }     //参数tags为删除的标签

    public static void cleanTags(Context context) {
        //参数 sequence int 类型，额外返回用的标识，会通过回调返回
        int sequence=7;
        cleanJpushTags(context, sequence);
    }

    public static void getAllTags(Context context) {
        //参数 sequence int 类型，额外返回用的标识，会通过回调返回
        int sequence=8;
        getAllJpushTags(context, sequence);
    }

    private static void setJpushAlias(Context context, int sequence, String alias) {
        JPushInterface.setAlias(context, sequence, alias);
    }
    private static void deleteJpushAlias(Context context, int sequence) {
        JPushInterface.deleteAlias(context, sequence);
    }

    private static void getJpushAlias(Context context, int sequence) {
        JPushInterface.getAlias(context, sequence);
    }

    private static void setJpushTags(Context context, int sequence, Set<String> set) {
        JPushInterface.setTags(context, sequence, set);
    }     //参数为set集合

    private static void addJpushTags(Context context, int sequence, String[] tags) {
        // JPush takes a Set, so the array is copied into a HashSet, where duplicate tags collapse
        // into one and order is lost. A null array throws NullPointerException at tags.length,
        // while an empty array sends an empty set.
        Set<String> set = new HashSet<>();
        for (int i=0; i<tags.length; i++)
            set.add(tags[i]);
        JPushInterface.addTags(context, sequence, set);
    }     //参数tags为添加的标签

    private static void deleteJpushTags(Context context, int sequence, String[] tags) {
        // Same conversion as in addJpushTags, so duplicates in the array are removed before the
        // delete request.
        Set<String> set = new HashSet<>();
        for (int i=0; i<tags.length; i++)
            set.add(tags[i]);
        JPushInterface.deleteTags(context, sequence, set);
    }     //参数tags为删除的标签

    private static void cleanJpushTags(Context context, int sequence) {
        JPushInterface.cleanTags(context, sequence);
    }

    private static void getAllJpushTags(Context context, int sequence) {
        JPushInterface.getAllTags(context, sequence);
    }

    /**
     * 覆写Alias操作的回调方法，用户可以此方法中处理返回结果
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Only sequences 1 to 3 are handled here, so any other value, including the tag sequences,
        // matches no case and logs nothing. An error code of 0 means success; any other code is
        // logged as a plain failure without the code itself.
        int sequence = jPushMessage.getSequence();
        switch (sequence) {
            case 1:     //设置别名
                if (jPushMessage.getErrorCode()==0) {
                    Log.d("极光推送", "设置Alias成功");
                } else {
                    Log.d("极光推送", "设置Alias失败");
                }
                break;
            case 2:     //删除别名
                if (jPushMessage.getErrorCode()==0) {
                    Log.d("极光推送", "删除Alias成功");
                } else {
                    Log.d("极光推送", "删除Alias失败");
                }
                break;
            case 3:     //获取别名
                if (jPushMessage.getErrorCode()==0) {
                    Log.d("极光推送", "Alias为：" + jPushMessage.getAlias());
                } else {
                    Log.d("极光推送", "获取Alias失败");
                }
                break;
        }
        // Runs after the logging so the base receiver's own handling still happens for every
        // result.
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * 覆写Tag操作的回调方法，用户可以此方法中处理返回结果
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Sequences 4 to 8 match setTags, addTags, deleteTags, cleanTags and getAllTags in that
        // order; values outside that range are ignored.
        switch (jPushMessage.getSequence()) {
            case 4:     //设置标签
                if (jPushMessage.getErrorCode()==0) {
                    Log.d("极光推送", "设置Tag成功");
                } else {
                    Log.d("极光推送", "设置Tag失败");
                }
                break;
            case 5:    //添加标签
                if (jPushMessage.getErrorCode()==0) {
                    Log.d("极光推送", "增加Tag成功");
                } else {
                    Log.d("极光推送", "增加Tag失败");
                }
                break;
            case 6:    //删除标签
                if (jPushMessage.getErrorCode()==0) {
                    Log.d("极光推送", "删除Tag成功");
                } else {
                    Log.d("极光推送", "删除Tag失败");
                }
                break;
            case 7:    //清空标签
                if (jPushMessage.getErrorCode()==0) {
                    Log.d("极光推送", "删除所有Tag成功");
                } else {
                    Log.d("极光推送", "删除所有Tag失败");
                }
                break;
            case 8:    //获取所有标签
                if (jPushMessage.getErrorCode()==0) {
                    // The returned tag set is read only on the success path, and its toString()
                    // output goes straight into the log.
                    Log.d("极光推送", "获取所有Tag成功，Tags：" + jPushMessage.getTags().toString());
                } else {
                    Log.d("极光推送", "获取所有Tag失败");
                }
                break;
        }
        super.onTagOperatorResult(context, jPushMessage);
    }


}
