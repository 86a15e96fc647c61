/*
 * Gives each list item four animators on its own view: rise, fade, and X and Y scale. All four
 * share one duration and one decelerating interpolator, so they run the same length and ease
 * alike.
 */
package com.sytatec.app.other.animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

/**
 * List item entrance for the BRVAH adapters (set as `adapterAnimation`): the item rises a little
 * from below while it fades and scales in.
 */
class CustomAnimation2 : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        // The rise is given in dp and turned into pixels: at density 3, the item starts 72 px
        // below its place.
        val rise = view.resources.displayMetrics.density * RISE_DP
        val interpolator = DecelerateInterpolator(1.5f)
        val translationY = ObjectAnimator.ofFloat(view, "translationY", rise, 0f)
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", START_SCALE, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", START_SCALE, 1f)
        val animators = arrayOf<Animator>(translationY, alpha, scaleX, scaleY)
        for (animator in animators) {
            animator.duration = DURATION_MILLIS
            animator.interpolator = interpolator
        }
        return animators
    }

    /**
     * The scale starts at 92% of full size, and each animation lasts 400 ms.
     */
    private companion object {
        const val RISE_DP = 24f
        const val START_SCALE = 0.92f
        const val DURATION_MILLIS = 400L
    }
}
