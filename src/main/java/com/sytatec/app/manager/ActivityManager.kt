package com.sytatec.app.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the open activities in the order they were created, and which one is in front.
 */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = ArrayList<Activity>()

    /** The activity most recently resumed and not yet paused, or null. */
    var resumedActivity: Activity? = null
        private set

    /** The most recently created activity that is still open, or null. */
    val topActivity: Activity?
        get() = activities.lastOrNull()

    fun init(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    /** Finishes every open activity except those of the given classes. */
    fun finishAllActivities(vararg keep: Class<out Activity>) {
        for (activity in ArrayList(activities)) {
            if (keep.any { it == activity.javaClass }) {
                continue
            }
            activities.remove(activity)
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumedActivity === activity) {
            resumedActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (resumedActivity === activity) {
            resumedActivity = null
        }
    }

    companion object {

        private val INSTANCE = ActivityManager()

        @JvmStatic
        fun getInstance(): ActivityManager = INSTANCE

        /** The same as [getInstance]. */
        @get:JvmName("instance")
        val instance: ActivityManager
            get() = INSTANCE
    }
}
