/*
 * Shows one image, fetched from a URL passed in the launching intent, in a zoomable view with a
 * close button. onCreate injects the presenter and attaches this activity as its view. It then
 * reads the URL extra before loadImage runs. loadImage tells the presenter a load has started and
 * has Glide decode the URL into a bitmap for the subsampling view. It also wires the close button
 * to the presenter's click handler, and the presenter is detached in onDestroy.
 */
package com.talsazo.hrd.ui.main.photodisplay

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import javax.inject.Inject
import app.photodisplay.PhotoDisplayPresenter
import app.photodisplay.PhotoDisplayView

class PhotoDisplayActivity : BaseMvpActivity(), PhotoDisplayView {
    private val viewCache = mutableMapOf<Int, View>()
    @Inject lateinit var presenter: PhotoDisplayPresenter

    //region params
    private var imgUrl = ""

    companion object Launcher {
        val extraKey = "EXTRAS_IMG_URL"

        /**
         * Stores the URL under extraKey, the same key readIntentExtras reads it back with.
         */
        fun start(activity: Activity, imgUrl: String) {
            val intent = Intent(activity, PhotoDisplayActivity::class.java).apply {
                putExtra(extraKey, imgUrl)
            }
            activity.startActivity(intent)
        }
    }
    //endregion

    //region event handlers
    private fun onImageClick(view: View) {
        presenter.onImageClicked()
    }
    //endregion

    //region override methods
    override fun getLayoutResId(): Int = R.layout.activity_photo_display

    /**
     * Ends the screen when the presenter calls this view method.
     */
    override fun showPhoto() {
        finish()
    }
    //endregion

    override fun setDataManager(mDataManager: DataManager) {
        (findCachedView(ViewIds.imageViewClose) as ImageView).setColorFilter(ContextCompat.getColor(this, R.color.white),
                android.graphics.PorterDuff.Mode.SRC_IN)
    }

    open fun loadImage() {
        presenter.onLoadStarted()
        Glide.with(this)
                .asBitmap()
                .load(imgUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    // Runs only once Glide has a decoded bitmap, which is wrapped as an
                    // ImageSource so the view can pan and zoom it.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        (findCachedView(ViewIds.imageViewPhoto) as SubsamplingScaleImageView).setImage(ImageSource.bitmap(resource))
                    }
                })
        (findCachedView(ViewIds.imageViewClose) as ImageView).setOnClickListener { onImageClick(it) }
    }

    fun readIntentExtras() {
        intent.extras?.let {
            // A missing extra leaves imgUrl as an empty string rather than null.
            imgUrl = it.getString(Launcher.extraKey).orEmpty()
        }
    }

    open fun onViewReady() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.getActivityComponent().inject(this)
        presenter.attachView(this)

        // Must come before loadImage, which passes imgUrl to Glide.
        readIntentExtras()
        loadImage()

        onViewReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Keeps each view found by id so later lookups skip findViewById; a null result is not stored,
     * so a missing id is searched for again on every call.
     */
    override fun findCachedView(id: Int): View? {
        val view = viewCache[id] ?: findViewById<View>(id)
        if (view != null) {
            viewCache[id] = view
        }
        return view
    }

}
