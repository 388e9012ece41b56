// Stand-in for the BlurView library (not served here): the RenderEffect-based algorithm (API 31+);
// it blurs nothing.
package eightbitlab.com.blurview

class RenderEffectBlur : BlurAlgorithm
