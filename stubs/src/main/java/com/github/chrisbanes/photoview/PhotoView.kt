// Replacement for the PhotoView library (no registry serves it), written from the app's calls:
// the app only shows images in it (Glide into(photoView)), so it is a plain ImageView without zoom.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr)
