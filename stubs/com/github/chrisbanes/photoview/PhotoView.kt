// Stand-in for PhotoView (com.github.chrisbanes.photoview, served only by JitPack, not by the registry): the
// full-screen picture view of dialog_full_screen. The app loads a picture into it and calls nothing else, so it is a
// plain ImageView without the pinch zoom.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr)
