// Stand-in for the BlurView library (eightbitlab.com.blurview, not served here): a plain
// FrameLayout that keeps the blur source, algorithm and radius it is given but draws no blur.
package eightbitlab.com.blurview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var rootView: ViewGroup? = null
    private var algorithm: BlurAlgorithm? = null
    private var blurRadius = 0f

    fun setupWith(rootView: ViewGroup, algorithm: BlurAlgorithm): BlurView {
        this.rootView = rootView
        this.algorithm = algorithm
        return this
    }

    fun setBlurRadius(radius: Float): BlurView {
        blurRadius = radius
        return this
    }
}
