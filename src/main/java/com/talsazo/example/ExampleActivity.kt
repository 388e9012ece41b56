/*
 * Shows a themed sign-in form and drives a two-step login through ExampleViewModel. Setup runs
 * once from initDialogProgress: it loads the logo, applies colours from Preferences, sets text
 * from Dictionary, masks the password and attaches listeners. Tapping submit sends the trimmed
 * fields to callbacks.onSave. The validation result comes back on resultLiveData to
 * handleValidate, which either shows field errors or sends the fields again through
 * callbacks.onSubmit. The login result arrives on uiStateLiveData, which saves the token, and
 * profile data arrives on eventLiveData; both show a toast.
 */
package com.talsazo.example

import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.applyGradientStroke
import com.talsazo.core.utils.extension.applyGradientStrokeHex
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.example.model.InputValidateType
import domain.ContentEntity
import domain.Login
import com.talsazo.example.viewmodel.ExampleViewModel
import app.config2.Preferences
import ui.binding.ScrollContentBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class ExampleActivity : BaseActivity<ScrollContentBinding>() {

	private val viewModel by viewModel<ExampleViewModel>()
	private val config2 by inject<Preferences>()
	private val strings by inject<Dictionary>()
	/**
	 * True means the password is currently shown in plain text. It starts true so that the first
	 * passwordVisibility call during setup masks the field.
	 */
	private var passwordVisible = true

	override fun createBinding() = ScrollContentBinding.inflate(layoutInflater)

	override fun getObservables(): List<BaseViewModel?> = listOf(viewModel)

	/**
	 * Registers the three view-model observers after the base observers. Each handler receives a
	 * nullable value and must cope with null.
	 */
	override fun observeErrors() {
		super.observeErrors()
		observeLiveData(viewModel.resultLiveData, ::handleValidate)
		observeLiveData(viewModel.uiStateLiveData, ::handleLogin)
		observeLiveData(viewModel.eventLiveData, ::handleProfile)
	}

	/**
	 * The base handling runs first. A toast appears only when both the throwable and its message
	 * are non-null.
	 */
	override fun handleError(throwable: Throwable?) {
		super.handleError(throwable)
		throwable?.message?.let {
			Toast.makeText(this, it, Toast.LENGTH_LONG).show()
		}
	}

	/**
	 * The order matters. applyTheme runs before bindStrings, which sets titleView's accent colour
	 * again. passwordVisibility is called directly before the icon's click listener exists, so the
	 * form opens masked.
	 */
	override fun initDialogProgress() {
		super.initDialogProgress()
		loadImage()
		applyTheme()
		bindStrings()
		passwordVisibility()
		bindListeners()
	}

	private fun bindListeners() {
		// Any edit in either field clears both error labels and restores the field text colours.
		// The error stroke on the containers is redrawn only by the focus listeners in applyTheme.
		binding.inputField.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(s: Editable) {
				hideErrors()
			}
		})

		binding.confirmInputField.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(s: Editable) {
				hideErrors()
			}
		})

		binding.iconImage.setOnClickListener { passwordVisibility() }
		// The username comes from confirmInputField and the password from inputField. Both are
		// trimmed, so "  bob " is sent as "bob". The outcome returns asynchronously through
		// resultLiveData.
		binding.submitButton.setOnClickListener {
			val username = binding.confirmInputField.text.toString().trim()
			val password = binding.inputField.text.toString().trim()
			viewModel.callbacks.onSave(username, password)
		}
	}

	private fun bindStrings() {
		// The banner is made visible only when the configured text is non-empty. Otherwise
		// labelSixth keeps the visibility set in the layout.
		if (config2.bannerText.isNotEmpty()) {
			binding.labelSixth.visibility = View.VISIBLE
			binding.labelSixth.text = config2.bannerText
		}

		binding.labelSecond.text = strings.translate("username")
		binding.confirmInputField.hint = strings.translate("username")

		binding.labelFirst.text = strings.translate("password")
		binding.inputField.hint = strings.translate("password")

		binding.titleView.apply {
			text = strings.translate("forgot_password")
			// The OR adds the underline bit and keeps any paint flags already set.
			paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
			setTextColorHex(config2.accentColorHex)
		}
		binding.submitButton.text = strings.translate("sign_in")
	}

	/**
	 * Loads the logo URL into imageSecond, caching both source and transformed data on disk. If
	 * the load fails, ExampleResIdsB.thirdId is shown instead. A cross-fade is used when the image
	 * appears.
	 */
	private fun loadImage() {
		Glide.with(this)
			.load(config2.logoUrl)
			.apply(
				RequestOptions()
					.fitCenter()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.error(ExampleResIdsB.thirdId)
			)
			.transition(DrawableTransitionOptions.withCrossFade())
			.into(binding.imageSecond)
	}

	/**
	 * Toggles on each tap. If passwordVisible is true, the field is masked, the icon is set to
	 * secondId and the flag becomes false. The next tap reverses this, using firstId and clearing
	 * the transformation.
	 */
	private fun passwordVisibility() {
		if (passwordVisible) {
			binding.inputField.transformationMethod = PasswordTransformationMethod()
			binding.iconImage.setImageResource(ExampleResIdsB.secondId)
			passwordVisible = false
		} else {
			binding.iconImage.setImageResource(ExampleResIdsB.firstId)
			binding.inputField.transformationMethod = null
			passwordVisible = true
		}
	}

	private fun applyTheme() {

		val textColor = config2.textColorHex
		binding.labelSecond.setTextColorHex(textColor)
		binding.labelFirst.setTextColorHex(textColor)
		binding.confirmInputField.setTextColorHex(textColor)
		binding.inputField.setTextColorHex(textColor)
		binding.confirmInputField.setTextColorHex(textColor)
		binding.confirmInputField.setBackgroundTintHex(textColor)
		binding.inputField.setTextColorHex(textColor)
		binding.inputField.setBackgroundTintHex(textColor)
		// While a field has focus, its container gets a 2-width stroke from
		// ExampleResIdsA.firstId. Otherwise it gets a 1-width stroke from secondId. This replaces
		// any error stroke drawn by showFieldErrors.
		binding.confirmInputField.setOnFocusChangeListener { _, hasFocus ->
			if (hasFocus) {
				binding.containerSecond.applyGradientStroke(2, ExampleResIdsA.firstId)
			} else {
				binding.containerSecond.applyGradientStroke(1, ExampleResIdsA.secondId)
			}
		}

		binding.inputField.setOnFocusChangeListener { _, hasFocus ->
			if (hasFocus) {
				binding.containerFirst.applyGradientStroke(2, ExampleResIdsA.firstId)
			} else {
				binding.containerFirst.applyGradientStroke(1, ExampleResIdsA.secondId)
			}
		}
		binding.labelSeventh.setTextColorHex(textColor)
		binding.labelThird.setTextColorHex(textColor)
		binding.imageFirst.setImageTintHex(textColor)
		binding.labelSixth.setTextColorHex(textColor)

		binding.iconImage.setBackgroundTintRes(ExampleResIdsA.secondId)

		val accentColor = config2.accentColorHex
		binding.titleView.setTextColorHex(accentColor)
		binding.submitButton.setBackgroundTintHex(accentColor)
		binding.submitButton.setTextColorHex(config2.buttonTextColorHex)

		// Both alpha values come straight from Preferences and are applied as given.
		binding.labelThird.alpha = config2.creditAlpha
		binding.imageFirst.alpha = config2.imageAlpha

		binding.root.setBackgroundColorHex(config2.backgroundColorHex)
	}

	/**
	 * Makes both error labels GONE and resets both fields to the configured text colour.
	 */
	private fun hideErrors() {
		binding.labelFifth.visibility = View.GONE
		binding.labelFourth.visibility = View.GONE
		binding.confirmInputField.setTextColorHex(config2.textColorHex)
		binding.inputField.setTextColorHex(config2.textColorHex)
	}

	/**
	 * A null message becomes empty text. Both containers get the fill-colour stroke whichever
	 * arguments are null. Callers set label visibility themselves before calling this.
	 */
	private fun showFieldErrors(usernameError: String?, passwordError: String?) {
		binding.labelFifth.text = usernameError ?: ""
		binding.labelFourth.text = passwordError ?: ""

		binding.labelFifth.setTextColorHex(config2.fillColorHex)
		binding.labelFourth.setTextColorHex(config2.fillColorHex)

		binding.containerSecond.applyGradientStrokeHex(2, config2.fillColorHex)
		binding.containerFirst.applyGradientStrokeHex(2, config2.fillColorHex)
	}

	/**
	 * If profile is null, the string template prints "null" for lastActive.
	 */
	private fun handleProfile(profile: ContentEntity?) {
		Toast.makeText(
			this,
			"Fetch profile success : last active is ${profile?.lastActive}",
			Toast.LENGTH_LONG
		).show()
	}

	/**
	 * The toast is shown even for a null model, in which case the names print as "null". The token
	 * is saved only when model is non-null.
	 */
	private fun handleLogin(model: Login?) {
		Toast.makeText(
			this,
			"Login success : welcome ${model?.firstName} ${model?.lastName}",
			Toast.LENGTH_LONG
		).show()
		if (model != null) {
			viewModel.callbacks.saveToken(model.token)
		}
	}

	/**
	 * labelFifth holds the username error and labelFourth the password error. Each branch sets
	 * their visibility, then their text and stroke. The minimum-length and format messages are
	 * fixed English strings and are not looked up in Dictionary.
	 */
	private fun handleValidate(type: InputValidateType?) {
		when (type) {
			InputValidateType.EMPTY -> {
				binding.labelFifth.visibility = View.VISIBLE
				binding.labelFourth.visibility = View.VISIBLE
				showFieldErrors(
					strings.translate("required_username_or_email"),
					strings.translate("required_password")
				)
			}

			// Only the username is reported. The password label is hidden, but showFieldErrors
			// still strokes its container.
			InputValidateType.USER_EMPTY -> {
				binding.labelFourth.visibility = View.GONE
				binding.labelFifth.visibility = View.VISIBLE
				showFieldErrors(
					strings.translate("required_username_or_email"),
					null
				)
			}

			InputValidateType.PASS_EMPTY -> {
				binding.labelFifth.visibility = View.GONE
				binding.labelFourth.visibility = View.VISIBLE
				showFieldErrors(
					null,
					strings.translate("required_password")
				)
			}

			// Both fields failed the minimum-length check, so both labels are shown.
			InputValidateType.MINIMUM -> {
				binding.labelFifth.visibility = View.VISIBLE
				binding.labelFourth.visibility = View.VISIBLE
				showFieldErrors(
					"Username minimum 4 characters allowed",
					"Password Minimum 4 character allowed"
				)
			}

			InputValidateType.MINIMUM_USER -> {
				binding.labelFourth.visibility = View.GONE
				binding.labelFifth.visibility = View.VISIBLE
				showFieldErrors(
					"Username minimum 4 characters allowed",
					null
				)
			}

			InputValidateType.MINIMUM_PASS -> {
				binding.labelFifth.visibility = View.GONE
				binding.labelFourth.visibility = View.VISIBLE
				showFieldErrors(
					null,
					"Password Minimum 4 character allowed"
				)
			}

			// Only the username gets the format error. The password label is hidden.
			InputValidateType.FORMAT_VALIDATE -> {
				binding.labelFourth.visibility = View.GONE
				binding.labelFifth.visibility = View.VISIBLE
				showFieldErrors(
					"Please input valid format",
					null
				)
			}

			// Input passed validation (or no result): submit it
			else -> {
				// The fields are read again when the result arrives, not taken from the values
				// given to onSave. Any edit made in between is what onSubmit receives.
				val username = binding.confirmInputField.text.toString().trim()
				val password = binding.inputField.text.toString().trim()
				viewModel.callbacks.onSubmit(username, password)
			}
		}
	}
}
