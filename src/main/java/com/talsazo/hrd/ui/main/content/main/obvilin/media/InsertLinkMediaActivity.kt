/*
 * Runs a screen that collects one of three insertions (an image, an embedded media link or a plain
 * link) and hands it back to the caller through setResult. The TYPE extra set in Launcher.launch
 * picks which one. For images it opens the system picker, reads the picked bitmap's size and keeps
 * the width and height inputs tied to that aspect ratio within 640 to 2048 pixels. Submitting
 * passes contentId and the MIME type to the view model's listener, and the screen finishes once
 * the observed uploading value turns true. For links and embeds, each keystroke goes to the view
 * model's listener, and the LiveData values wired in observeErrors show or hide error text and
 * enable or disable the submit button.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.media

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setBackgroundColorRes
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.main.content.main.obvilin.media.viewmodel.MaterialMediaViewModel
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.UriPathResolver
import com.talsazo.kha.R
import com.talsazo.storage.model.response.UploadUrlResponse
import app.config2.Preferences
import app.ui.binding.InsertLinkMediaBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary
import java.io.File

class InsertLinkMediaActivity : BaseActivity<InsertLinkMediaBinding>() {

    private val preferences: Preferences by inject()
    private val dictionary: Dictionary by inject()
    private val viewModel: MaterialMediaViewModel by viewModel()

    /**
     * Aspect ratios of the picked image, both 0 until setRatios runs; the size watchers multiply
     * the typed side by one of them to get the other side.
     */
    private var heightPerWidth: Float = 0F
    private var widthPerHeight: Float = 0F

    /**
     * Set from the picker result in onActivityResult and later read with !! by the submit click
     * and by handleUploadUrlResponse.
     */
    private var imageUri: Uri? = null
    /**
     * Taken from the CONTENT extra (0 if absent) and sent with the MIME type when the image is
     * submitted.
     */
    private var contentId: Int = 0
    /**
     * Set in setupToolbar before setupLinkSubmit runs, because setupLinkSubmit only wires its
     * click handler when this is "LINK".
     */
    private var linkType: String = ""

    /**
     * Built by handleUploadUrlResponse from the upload target and key, then returned as the IMAGE
     * extra by handleUploadImage.
     */
    private var imageUrl: String = ""
    /**
     * Inclusive pixel bounds that both sides must fall within; setSizeInputs also uses them to
     * pick the starting size.
     */
    private val maxSize = 2048
    private val minSize = 640

    companion object Launcher {
        /**
         * Chooses the request code from the type (7 for IMAGE, 880 for EMBED, 999 for anything
         * else), so the caller can tell which kind of result came back.
         */
        fun launch(
            activity: Activity,
            type: String,
            nameLink: String = "",
            content: Int
        ) {
            val intent =
                Intent(activity, InsertLinkMediaActivity::class.java)
            val bundle = Bundle()
            bundle.putString("TYPE", type)
            bundle.putString("NAME_LINK", nameLink)
            bundle.putInt("CONTENT", content)
            intent.putExtras(bundle)
            if (type == "IMAGE") {
                activity.startActivityForResult(intent, 7)
            } else if (type == "EMBED") {
                activity.startActivityForResult(intent, 880)
            } else {
                activity.startActivityForResult(intent, 999)
            }
        }
    }

    override fun createBinding(): InsertLinkMediaBinding =
        InsertLinkMediaBinding.inflate(layoutInflater)

    override fun getObservables(): List<BaseViewModel> = listOf()

    /**
     * Toolbar setup runs first and installs the text watchers, so the NAME_LINK text set in
     * readIntentExtras goes through the content watcher and re-runs validateLinkSubmit.
     */
    override fun initDialogProgress() {
        super.initDialogProgress()
        setupToolbar()
        readIntentExtras()
    }

    /**
     * Each view model value is routed to one handler: uploadSuccess drives the URL error,
     * uploadProgress the embed error and the embed result, uploadUrl the upload target, uploading
     * the final image result, and isLoading the loading state.
     */
    override fun observeErrors() {
        super.observeErrors()
        observe(viewModel.uploadSuccess, ::handleIsValidateLink)
        observe(viewModel.uploadProgress, ::handleIsValidateEmbed)
        observe(viewModel.uploadUrl, ::handleUploadUrlResponse)
        observe(viewModel.uploading, ::handleUploadImage)
        observe(viewModel.uploadFile, ::handleResizeImage)
        observe(viewModel.isLoading, ::handleLoading)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Code 5 is the one pickImage uses for its storage request. If permission is granted the
        // picker opens under code 7; if it is denied or the result is empty, the screen closes
        // because there is nothing to insert.
        if (requestCode == 5) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                startActivityForResult(Intent.createChooser(intent, "Select image"), 7)
            } else {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 7 is only the image picker started here or in onRequestPermissionsResult;
        // cancelling the picker closes the screen.
        if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                imageUri = data?.data
                // The full bitmap is decoded only to read its pixel width and height.
                val originalBitmap =
                    MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                // Ratios must be stored before setSizeInputs, because the setText calls there fire
                // the size watchers, and those convert using the ratios.
                setRatios(
                    originalBitmap.width.toFloat(),
                    originalBitmap.height.toFloat()
                )
                setSizeInputs(
                    originalBitmap.width.toFloat(),
                    originalBitmap.height.toFloat()
                )
                Glide.with(this).load(data?.data!!).into(binding.imgSelect)
                binding.imgSelect.isVisible = true
                binding.edtHeight.isVisible = true
                binding.tvHeight.isVisible = true
                binding.tvWidth.isVisible = true
                binding.edtWidth.isVisible = true
                binding.layoutbtnSubmit.isVisible = true
                binding.btnUplpad.isVisible = false
                // Submit does not finish the screen. It reports contentId and the image's MIME
                // type to the listener, and the result is returned later from handleUploadImage.
                binding.btnSubmit.setOnDelayClickListener {
                    viewModel.listener.onStatusChanged(
                        contentId,
                        UriPathResolver.getMimeType(this, imageUri!!)
                    )
                }
            } else {
                finish()
            }
        }
    }

    private fun setupToolbar() {
        binding.layoutBar.btnLeft.run {
            isVisible = true
            setImageResource(R.drawable.ic_chevron_left)
            setColorFilter(
                ContextCompat.getColor(
                    this@InsertLinkMediaActivity,
                    R.color.white
                ), PorterDuff.Mode.SRC_IN
            )
            setOnDelayClickListener {
                finish()
            }
        }
        setTextColorHex(
            binding.layoutBar.tvTitle,
            preferences.textColor
        )
        binding.layoutBar.tvTitle.gravity = Gravity.CENTER
        // Branches on the TYPE extra: it shows one of the three panels, sets the title from the
        // dictionary and wires that panel's inputs. Any value other than IMAGE or EMBED falls
        // through to the link panel.
        if (intent.extras?.getString("TYPE") == "IMAGE") {
            linkType = "IMAGE"
            binding.layoutBar.tvTitle.text = dictionary.get("insert_image")
            binding.viewImage.isVisible = true
            binding.viewLink.isVisible = false
            binding.viewEmbed.isVisible = false
            pickImage()
            setupSizeInputs()
        } else if (intent.extras?.getString("TYPE") == "EMBED") {
            linkType = "EMBED"
            binding.layoutBar.tvTitle.text = dictionary.get("insert_media")
            binding.viewImage.isVisible = false
            binding.viewLink.isVisible = false
            binding.viewEmbed.isVisible = true
            // Runs once at setup so the button starts disabled while the embed field is empty. The
            // embed click handler itself is attached in handleIsValidateEmbed.
            validateEmbedSubmit()
            setupEmbedInput()
            setupLinkSubmit()
        } else {
            binding.viewImage.isVisible = false
            binding.viewEmbed.isVisible = false
            binding.viewLink.isVisible = true
            linkType = "LINK"
            binding.layoutBar.tvTitle.text = dictionary.get("insert_url")
            setupUrlInput()
            validateLinkSubmit()
            setupLinkSubmit()
        }
        setToolBar(binding.layoutBar.layoutContent)
    }

    private fun setupEmbedInput() {
        binding.edtEmbed.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Every change to the embed text, including clearing it, is passed to the
                    // listener; the answer comes back through uploadProgress into
                    // handleIsValidateEmbed.
                    viewModel.listener.onError(s.toString())
                }
            }
        )
    }

    /**
     * Links the width and height fields so editing one rewrites the other from the stored ratio.
     */
    private fun setupSizeInputs() {
        // Flags keep the two watchers from updating each other in a loop.
        var isWidthChanged = false
        var isHeightChanged = false
        binding.edtWidth.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Example: the user types in width, so this sets isWidthChanged and writes
                    // height. The height watcher then sees isWidthChanged, resets it to false and
                    // skips writing width back. Both watchers still re-run validateImageSubmit.
                    if (!isHeightChanged) {
                        isWidthChanged = true
                        if (!s.isNullOrEmpty()) {
                            // The converted value is truncated, not rounded: with heightPerWidth
                            // 0.6667, a width of 2048 gives 1365.33 and the height shows 1365.
                            binding.edtHeight.setText(
                                convertWidthToHeight(s.toString()).toInt().toString()
                            )
                        } else {
                            binding.edtHeight.setText("")
                        }
                    } else {
                        isHeightChanged = false
                    }
                    // Runs on every change, including the programmatic one from the other watcher,
                    // so the button and error reflect both fields.
                    validateImageSubmit()
                }
            }
        )
        binding.edtHeight.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    if (!isWidthChanged) {
                        isHeightChanged = true
                        if (!s.isNullOrEmpty()) {
                            binding.edtWidth.setText(
                                convertHeightToWidth(s.toString()).toInt().toString()
                            )
                        } else {
                            binding.edtWidth.setText("")
                        }
                    } else {
                        isWidthChanged = false
                    }
                    validateImageSubmit()
                }
            }
        )
    }

    private fun setupUrlInput() {
        binding.edtUrl.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Each URL change goes to the listener; the answer arrives through
                    // uploadSuccess in handleIsValidateLink, which shows or hides tvErrorURL.
                    viewModel.listener.onProgress(s.toString())
                }
            }
        )
        binding.edtContent.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // The content field has no remote check; only its emptiness matters, so it
                    // just re-runs the button check.
                    validateLinkSubmit()
                }
            }
        )
    }

    /**
     * For LINK, the typed URL and content text go straight back as the result with no view model
     * round trip.
     */
    private fun setupLinkSubmit() {
        if (linkType == "LINK") {
            binding.btnSubmit.setOnClickListener {
                val url = binding.edtUrl.text.toString()
                val intent = Intent()
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    intent.putExtra("LINK", url)
                } else {
                    intent.putExtra("LINK", "https://$url")
                }
                // CONTENT and TITLE both carry the same content field text.
                intent.putExtra(
                    "CONTENT",
                    binding.edtContent.text.toString()
                )
                intent.putExtra(
                    "TITLE",
                    binding.edtContent.text.toString()
                )
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * NAME_LINK only pre-fills the content field for the LINK type; CONTENT is read for every
     * type.
     */
    private fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            if (intent.extras?.getString("TYPE") == "LINK") {
                binding.edtContent.setText(extras.getString("NAME_LINK") ?: "")
            }
            contentId = extras.getInt("CONTENT")
        }
    }

    /**
     * Submit is enabled only when the embed text is non-empty and no embed error is showing;
     * otherwise the button is greyed out with neutral colors.
     */
    private fun validateEmbedSubmit() {
        if (binding.edtEmbed.text?.isNotEmpty() == true && !binding.tvErrorEmbed.isVisible) {
            binding.btnSubmit.isEnabled = true
            setBackgroundColorHex(
                binding.imgBtnCreate,
                preferences.primaryColor
            )
            setTextColorRes(binding.tvSubmit, R.color.white)
        } else {
            binding.btnSubmit.isEnabled = false
            setBackgroundColorRes(binding.imgBtnCreate, R.color.text_10)
            setTextColorRes(binding.tvSubmit, R.color.global_color_neutral_grey_500)
        }
    }

    /**
     * Both sides must be non-empty and within minSize..maxSize; since 0 is outside that range, the
     * non-zero checks add no extra cases. Failing either side disables submit and shows the range
     * message.
     */
    private fun validateImageSubmit() {
        val isWidthSuitable =
            binding.edtWidth.text?.isNotEmpty() == true && binding.edtWidth.text.toString()
                .toInt() in minSize..maxSize
        val isHeightSuitable =
            binding.edtHeight.text?.isNotEmpty() == true && binding.edtHeight.text.toString()
                .toInt() in minSize..maxSize
        if (binding.edtWidth.text?.isNotEmpty() == true && binding.edtWidth.text.toString()
                .toInt() != 0 && binding.edtHeight.text?.isNotEmpty() == true && binding.edtHeight.text.toString()
                .toInt() != 0 && isWidthSuitable && isHeightSuitable) {
            binding.btnSubmit.isEnabled = true
            binding.tvErrorImage.isVisible = false
            setBackgroundColorHex(
                binding.imgBtnCreate,
                preferences.primaryColor
            )
            setTextColorRes(binding.tvSubmit, R.color.white)
        } else {
            binding.btnSubmit.isEnabled = false
            binding.tvErrorImage.isVisible = true
            // The message is the dictionary text for "image_size_between", then "640 - 2048", then
            // the "pixels" text.
            binding.tvErrorImage.text =
                dictionary.get("image_size_between") + " " + minSize + " - " + maxSize + " " + dictionary.get(
                    "pixels"
                )
            setBackgroundColorRes(binding.imgBtnCreate, R.color.text_10)
            setTextColorRes(binding.tvSubmit, R.color.global_color_neutral_grey_500)
        }
    }

    /**
     * Needs a non-empty URL, no visible URL error and non-empty content. It reads tvErrorURL
     * visibility, so handleIsValidateLink must set that visibility before calling this.
     */
    private fun validateLinkSubmit() {
        if (binding.edtUrl.text?.isNotEmpty() == true && !binding.tvErrorURL.isVisible && binding.edtContent.text?.isNotEmpty() == true) {
            binding.btnSubmit.isEnabled = true
            setBackgroundColorHex(
                binding.imgBtnCreate,
                preferences.primaryColor
            )
            setTextColorRes(binding.tvSubmit, R.color.white)
        } else {
            binding.btnSubmit.isEnabled = false
            setBackgroundColorRes(binding.imgBtnCreate, R.color.text_10)
            setTextColorRes(binding.tvSubmit, R.color.global_color_neutral_grey_500)
        }
    }

    /**
     * Only an explicit false shows the error; true and null both hide it. If the dictionary has no
     * "invalid_url" entry, the key itself is shown.
     */
    private fun handleIsValidateLink(status: Boolean?) {
        if (status == false) {
            binding.tvErrorURL.text = dictionary.get("invalid_url").ifEmpty { "invalid_url" }
            binding.tvErrorURL.isVisible = true
            validateLinkSubmit()
        } else {
            binding.tvErrorURL.isVisible = false
            validateLinkSubmit()
        }
    }

    /**
     * A null status shows the error only while the field has text, so clearing the field hides it.
     * Any non-null status is taken as the embed to return.
     */
    private fun handleIsValidateEmbed(status: String?) {
        if (status == null && binding.edtEmbed.text.toString().isNotEmpty()) {
            binding.tvErrorEmbed.text =
                dictionary.get("invalid_video_link").ifEmpty { "invalid_video_link" }
            binding.tvErrorEmbed.isVisible = true
            validateEmbedSubmit()
        } else {
            binding.tvErrorEmbed.isVisible = false
            validateEmbedSubmit()
            // The submit handler is replaced on each non-null or empty-field update, so it returns
            // the latest status string; a null status returns "".
            binding.btnSubmit.setOnClickListener {
                val intent = Intent()
                intent.putExtra("EMBED", status ?: "")
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * A null response is ignored. Otherwise the picked image is copied to a file and handed to the
     * listener with the response, and the public image URL is stored for handleUploadImage.
     */
    private fun handleUploadUrlResponse(response: UploadUrlResponse?) {
        if (response != null) {
            viewModel.listener.onUploaded(imageUri!!.copyUriToFile(this)!!, response)
            // Joins with exactly one slash: base "b/" and key "k" give "b/k", and base "b" gives
            // "b/k" too.
            if (response.url.last() == '/') {
                imageUrl = "${response.url}${response.fields.key}"
            } else {
                imageUrl = "${response.url}/${response.fields.key}"
            }
        }
    }

    /**
     * Only true finishes the screen. It returns imageUrl plus the width and height exactly as
     * typed, as strings.
     */
    private fun handleUploadImage(status: Boolean?) {
        if (status == true) {
            val intent = Intent()
            intent.putExtra("IMAGE", imageUrl)
            intent.putExtra("WIDTH", binding.edtWidth.text.toString())
            intent.putExtra("HEIGHT", binding.edtHeight.text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun handleResizeImage(file: File?) {
    }

    /**
     * For a 3000x2000 image, heightPerWidth is about 0.6667 and widthPerHeight is 1.5.
     */
    private fun setRatios(width: Float, height: Float) {
        heightPerWidth = height / width
        widthPerHeight = width / height
    }

    /**
     * Writes one field and lets the watchers fill the other from the ratios. When width equals
     * height, each branch picks the height side for the large and in-range cases and the width
     * side for the small case.
     */
    private fun setSizeInputs(width: Float, height: Float) {
        // This local holds the longer side and shadows the field, which is why the bounds are read
        // as this.maxSize and this.minSize.
        val maxSize = if (width > height) width else height
        val isValidWidth = width.toInt() in minSize..this.maxSize
        val isValidHeight = height.toInt() in minSize..this.maxSize
        when {
            // Longer side at or above 2048: that side is capped at 2048. For 3000x2000, width
            // becomes 2048 and height 1365.
            maxSize >= this.maxSize -> {
                if (width > height) {
                    binding.edtWidth.setText(
                        this.maxSize.toString()
                    )
                } else {
                    binding.edtHeight.setText(
                        this.maxSize.toString()
                    )
                }
            }

            // Longer side below 640: the shorter side is raised to 640, so the longer side ends up
            // above it. For 500x300, height becomes 640 and width 1066.
            maxSize < this.minSize -> {
                if (width > height) {
                    binding.edtHeight.setText(
                        this.minSize.toString()
                    )
                } else {
                    binding.edtWidth.setText(
                        this.minSize.toString()
                    )
                }
            }

            // Both sides already in range: the longer side is written unchanged, so the other side
            // comes out near its original value. For 1000x800, width 1000 and height 800.
            isValidWidth && isValidHeight -> {
                if (width > height) {
                    binding.edtWidth.setText(
                        maxSize.toInt().toString()
                    )
                } else {
                    binding.edtHeight.setText(
                        maxSize.toInt().toString()
                    )
                }
            }

            // Reached when the longer side is in range but the width is not. For 600x1000, width
            // is set to 640 and height becomes about 1066.
            !isValidWidth -> {
                binding.edtWidth.setText(
                    this.minSize.toString()
                )
            }

            else -> {
                // Reached when the longer side and width are in range but the height is below 640.
                // For 1000x600, height becomes 640 and width 1066.
                binding.edtHeight.setText(
                    this.minSize.toString()
                )
            }
        }
    }

    /**
     * Returns a raw float; the watcher truncates it with toInt before showing it.
     */
    private fun convertHeightToWidth(height: String): Float {
        return height.toFloat() * widthPerHeight
    }

    private fun convertWidthToHeight(width: String): Float {
        return width.toFloat() * heightPerWidth
    }

    /**
     * If storage access is granted, the picker opens at once under code 7. Otherwise, on API 23
     * and up, permission is requested under code 5, and onRequestPermissionsResult resumes from
     * there.
     */
    private fun pickImage() {
        if (PermissionHelper.isStorageGranted(this)) {
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            startActivityForResult(Intent.createChooser(intent, "Select image"), 7)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(PermissionHelper.getStoragePermissions(), 5)
    }
}
