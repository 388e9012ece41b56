// Stand-in for the BlurView library (not served here): the RenderScript-based algorithm (before
// API 31); it blurs nothing. The code imports it under the alias blur.RenderScriptBlurAlgorithm.
package eightbitlab.com.blurview

import android.content.Context

@Suppress("UNUSED_PARAMETER")
class RenderScriptBlur(context: Context) : BlurAlgorithm
