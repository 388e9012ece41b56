/*
 * Fills one shared hint area inside a given view with a single kind of material hint: text with an
 * image, a button that opens a document or web link, or an embedded video or audio player. Each of
 * the four entry points that take a view first calls bindViews, which looks up every hint view,
 * tints the button and hides all groups. It then makes one group visible through a layout helper
 * and fills it. Because the view fields are lateinit, the layout helpers and hideAllHints work
 * only after bindViews has run at least once.
 */
package com.talsazo.hrd.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.hrd.base.PlayerController
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setButtonBackgroundColorHex
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity
import com.talsazo.kha.R
import com.google.android.exoplayer2.ui.PlayerView

class MaterialHintController(
    private val context: Context,
    private val mDataManager: DataManager
) {
    private lateinit var hintImage: ImageView
    private lateinit var hintText: TextView
    private lateinit var layoutHintMaterial: LinearLayout

    private lateinit var hintVdo: ConstraintLayout
    private lateinit var hintVdoPlayerView: PlayerView

    private lateinit var hintAudio: ConstraintLayout
    private lateinit var hintAudioPlayerView: PlayerView
    private lateinit var iconAudioHint: ImageView
    private lateinit var tvNameAudioHint: TextView

    private lateinit var layoutHintButton: LinearLayout

    private lateinit var iconBtnHint: ImageView
    private lateinit var tvNameBtnHint: TextView
    private lateinit var btnHint: Button

    /**
     * The context must be an Activity, because this cast runs at construction and throws
     * otherwise; every click listener starts its screen from this activity.
     */
    private var activity = context as Activity

    /**
     * Hides the six top-level hint groups but leaves the audio icon and name alone, so
     * showMediaHint sets those itself.
     */
    fun hideAllHints() {
        hintText.visibility = View.GONE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.GONE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.GONE
    }

    fun showDocumentHint(view: View, mContent: Content) {
        bindViews(view)
        showButtonHint()
        iconBtnHint.setImageResource(R.drawable.ic_v3_content_document)
        tvNameBtnHint.text = mContent.name
        btnHint.text = mDataManager.getDict("open_document")
        // The listener captures this mContent, and setting a new listener replaces the old one, so
        // a later call on the same view opens the newer content.
        btnHint.setOnClickListener {
            MaterialDocActivity.startWithContent(activity, mContent, 5)
        }
    }

    fun showImageHint(view: View, url: String?) {
        bindViews(view)
        showTextAndImageHint()
        loadWithBlank(hintImage, url)
        // When url is null, the image slot is still shown, but tapping it opens nothing.
        hintImage.setOnClickListener {
            url?.let { PhotoDisplayActivity.start(activity, it) }
        }
    }

    fun showMediaHint(
        view: View,
        materialType: String,
        mContent: Content,
        exoPlayer: PlayerController
    ) {
        bindViews(view)
        // Only the exact string "video.video" takes the video path; any other material type goes
        // to the audio branch.
        if (materialType == "video.video") {
            showVideoHint()
            // The layout helpers never change the audio icon and name, so each branch sets their
            // visibility explicitly.
            iconAudioHint.visibility = View.GONE
            tvNameAudioHint.visibility = View.GONE
            // The video player gets no image, while the audio player below gets mContent.image;
            // both then load mContent.url through playMedia.
            exoPlayer.initPlayer(
                activity,
                mDataManager.primaryColor,
                hintVdoPlayerView,
                true,
                false,
                null,
                1
            )
            exoPlayer.playMedia(mContent.url, false)
            // Sizes the video container to a 16:9 ratio; the audio branch leaves its container at
            // the layout size.
            exoPlayer.setAspectRatio(hintVdo, 16, 9)
        } else {
            showAudioHint()
            iconAudioHint.visibility = View.VISIBLE
            tvNameAudioHint.visibility = View.VISIBLE
            iconAudioHint.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
            tvNameAudioHint.text = mContent.name
            exoPlayer.initPlayer(
                activity,
                mDataManager.primaryColor,
                hintAudioPlayerView,
                false,
                false,
                mContent.image,
                1
            )
            exoPlayer.playMedia(mContent.url, false)
        }
    }

    /**
     * Rebinds every field to the given view, so a reused controller points at that view's widgets
     * from then on. It ends with hideAllHints so no group left visible by an earlier call or a
     * recycled view stays on screen.
     */
    fun bindViews(view: View) {
        hintImage = view.findViewById(R.id.hintImage)
        hintText = view.findViewById(R.id.hintText)
        layoutHintMaterial = view.findViewById(R.id.layoutHintMaterial)

        hintVdo = view.findViewById(R.id.constraintVdo)
        hintVdoPlayerView = view.findViewById(R.id.playerView)

        hintAudio = view.findViewById(R.id.constraintAudio)
        hintAudioPlayerView = view.findViewById(R.id.playerViewAudio)
        iconAudioHint = view.findViewById(R.id.iconAudioHint)
        tvNameAudioHint = view.findViewById(R.id.tvNameAudioHint)

        layoutHintButton = view.findViewById(R.id.layoutHintButton)

        iconBtnHint = view.findViewById(R.id.iconBtnHint)
        tvNameBtnHint = view.findViewById(R.id.tvNameBtnHint)
        btnHint = view.findViewById(R.id.btnHint)
        // The button is tinted on every bind, so it follows the current primary color even on a
        // recycled view.
        btnHint.setButtonBackgroundColorHex(mDataManager.primaryColor)

        hideAllHints()
    }

    fun showWeblinkHint(view: View, mContent: Content) {
        bindViews(view)
        showButtonHint()
        iconBtnHint.setImageResource(R.drawable.ic_v2_weblinks)
        tvNameBtnHint.text = mContent.name
        btnHint.text = mDataManager.getDict("open_link")
        btnHint.setOnClickListener {
            MaterialWeblinkActivity.startFromContent(
                activity,
                mContent
            )
        }
    }

    /**
     * Audio layout: shows the material wrapper with only the audio container inside it.
     */
    fun showAudioHint() {
        hintText.visibility = View.GONE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.VISIBLE

        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.VISIBLE

        layoutHintButton.visibility = View.GONE
    }

    /**
     * Document and weblink layout: shows the text slot and the button row.
     */
    fun showButtonHint() {
        hintText.visibility = View.VISIBLE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.GONE

        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE

        layoutHintButton.visibility = View.VISIBLE
    }

    /**
     * Image layout: the text slot stays visible next to the image.
     */
    fun showTextAndImageHint() {
        hintText.visibility = View.VISIBLE
        hintImage.visibility = View.VISIBLE
        layoutHintMaterial.visibility = View.GONE

        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE

        layoutHintButton.visibility = View.GONE
    }

    /**
     * Ends with every group hidden except the material wrapper and the video container.
     */
    fun showVideoHint() {
        hintText.visibility = View.GONE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.GONE

        layoutHintMaterial.visibility = View.VISIBLE
        hintVdo.visibility = View.VISIBLE
        hintAudio.visibility = View.GONE

        layoutHintButton.visibility = View.GONE
    }
}
