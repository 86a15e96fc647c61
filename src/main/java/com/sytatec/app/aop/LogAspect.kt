package com.sytatec.app.aop

import android.os.SystemClock
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.CodeSignature
import timber.log.Timber

/**
 * Logs the calls of [Log] methods: the method with its arguments before, and its duration after.
 * There is no weaving: the methods that want it pass their join point here themselves.
 */
class LogAspect {

    /** Runs the method behind the join point between the two log lines and returns its result. */
    fun aroundJoinPoint(joinPoint: ProceedingJoinPoint, log: Log?): Any? {
        val signature = joinPoint.signature
        val className = signature.declaringType?.simpleName ?: ""
        val names = (signature as? CodeSignature)?.parameterNames ?: emptyArray()
        val args = joinPoint.args ?: emptyArray()
        val call = StringBuilder("$className.${signature.name}(")
        for (i in args.indices) {
            if (i > 0) call.append(", ")
            call.append(names.getOrNull(i) ?: "arg$i").append('=').append(args[i])
        }
        call.append(')')
        val label = log?.value?.takeIf { it.isNotEmpty() }?.let { "$it " } ?: ""
        Timber.tag(className).d("⇢ %s%s", label, call)
        val start = SystemClock.elapsedRealtime()
        val result = joinPoint.proceed()
        Timber.tag(className).d("⇠ %s%s.%s [%dms]", label, className, signature.name, SystemClock.elapsedRealtime() - start)
        return result
    }

    companion object {

        private val INSTANCE = LogAspect()

        @JvmStatic
        fun aspectOf(): LogAspect = INSTANCE
    }
}
