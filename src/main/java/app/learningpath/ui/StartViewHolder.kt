/*
 * Draws the start marker of a learning-path track: a "start" label and image, a bobbing decorative
 * element, and left and right path segments. The path's colours and heights depend on whether the
 * start is passed. Nothing is drawn at construction. updateState sets the passed and show-point
 * flags, then calls drawStart and drawPath, which read those flags and themeConfig. The element
 * animator is kept in a field so each redraw cancels the previous one before starting another.
 */
package app.learningpath.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.PathDrawable
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setTextColorHex

class StartViewHolder(context: Context,
                      itemView: View,
                      private val dataManager: DataManager,
                      private val learningPath: LearningPath
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast throws ClassCastException unless the given Context is an Activity.
     */
    private val context: Activity = context as Activity
    /**
     * The !! makes construction throw when theme_config or its config is null.
     */
    private val themeConfig: BaseThemeConfig.Config = learningPath.theme_config?.config!!
    private var isPassed = false
    private var showUserPoint = true
    private var elementAnimator: ObjectAnimator? = null

    fun updateState(passed: Boolean, showPoint: Boolean) {
        // The start counts as passed when the caller says so or the transaction progress is
        // labelled "completed"; a missing transaction or progress leaves only the caller's flag.
        isPassed = passed || learningPath.transaction?.progress?.status_label == "completed"
        showUserPoint = showPoint

        drawStart()
        drawPath()
    }

    fun drawPath() {
        var colorPath = themeConfig.path_color
        var colorInnerPath = themeConfig.pass_path_color
        var colorDrawLessPath = themeConfig.pass_inner_path_color
        // A passed path uses the pass heights and pass_path_color for the outer line. An unpassed
        // one uses path_color and an inner height of 0, while pass_inner_path_color is passed as
        // the second colour in both cases.
        var pathHeight = if (isPassed) themeConfig.pass_path_height else themeConfig.path_height
        var innerPathHeight = if (isPassed) themeConfig.inner_pass_path_height else 0

        if (isPassed) {
            colorPath = colorInnerPath
        }

        // The left and right drawables differ only in the constructor argument 0 or 1. Each is a
        // separate instance given the same flag, colours and heights.
        val drawPathL = PathDrawable(0)
        drawPathL.setPassed(isPassed)
        drawPathL.setColors(colorPath, colorDrawLessPath)
        drawPathL.setHeights(pathHeight, innerPathHeight)
        itemView.findViewById<ImageView>(ViewIds.imgPathLeft).setImageDrawable(drawPathL)

        val drawPathR = PathDrawable(1)
        drawPathR.setPassed(isPassed)
        drawPathR.setColors(colorPath, colorDrawLessPath)
        drawPathR.setHeights(pathHeight, innerPathHeight)
        itemView.findViewById<ImageView>(ViewIds.imgPathRight).setImageDrawable(drawPathR)

        // The user marker appears only when points should be shown and the start is not yet
        // passed; INVISIBLE keeps its layout space when hidden.
        if (showUserPoint && !isPassed ) {
            itemView.findViewById<ImageView>(ViewIds.imgUser).visibility = View.VISIBLE
            val imgUser = itemView.findViewById<ImageView>(ViewIds.imgUser)
            loadWithBlank(imgUser, themeConfig.user_point_image)
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgUser).visibility = View.INVISIBLE
        }

    }

    fun drawStart() {
        val start = itemView.findViewById<TextViewCustom>(ViewIds.tvStart)
        start.text = dataManager.getDict("start")
        // Null theme values are replaced with empty strings here.
        setTextColorHex(start, themeConfig.text_color ?: "")

        //Image Point
        val imgPoint = itemView.findViewById<ImageView>(ViewIds.imgStart)
        loadWithBlank(imgPoint, themeConfig.start_point_image ?: "")

        val imgStart = itemView.findViewById<ImageView>(ViewIds.imgElement)
        // Only the first element image is used; an empty list leaves imgElement's current image
        // unchanged.
        if(themeConfig.element_image_list.isNotEmpty()){
            loadWithBlank(imgStart, themeConfig.element_image_list[0])
        }

        // Cancelling first stops repeated updateState calls from stacking infinite animators on
        // the same view.
        elementAnimator?.cancel()
        // The keyframes 0, 50, 50, 0 are spread evenly over 2500 ms. The element moves 50 px down
        // in about 833 ms, holds for about 833 ms, then returns, repeating forever.
        val animation = ObjectAnimator.ofFloat(itemView.findViewById<ImageView>(ViewIds.imgElement), View.TRANSLATION_Y, 0f,50f,50f, 0f)
        elementAnimator = animation
        animation.duration = 2500L
        animation.repeatCount = ValueAnimator.INFINITE
        animation.start()
    }



}
