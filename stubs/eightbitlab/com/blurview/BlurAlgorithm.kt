// Stand-in for the BlurView library (not served here): the common type of the blur algorithms,
// so that RenderScriptBlur and RenderEffectBlur can both be handed to BlurView.setupWith.
package eightbitlab.com.blurview

interface BlurAlgorithm
