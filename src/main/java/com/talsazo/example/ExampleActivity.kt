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
import com.talsazo.example.model.ui.LoginModel
import com.talsazo.example.model.ui.ProfileModel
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
	 * Starts true so that the single passwordVisibility() call during setup flips it and the
	 * password field opens masked.
	 */
	private var passwordVisible = true

	override fun createBinding() = ScrollContentBinding.inflate(layoutInflater)

	override fun getObservables(): List<BaseViewModel?> = listOf(viewModel)

	/**
	 * Each stream has its own handler: validation results, login results and profile events.
	 */
	override fun observeErrors() {
		super.observeErrors()
		observeLiveData(viewModel.resultLiveData, ::handleValidate)
		observeLiveData(viewModel.uiStateLiveData, ::handleLogin)
		observeLiveData(viewModel.eventLiveData, ::handleProfile)
	}

	/**
	 * A toast appears only when the throwable and its message are both non-null.
	 */
	override fun handleError(throwable: Throwable?) {
		super.handleError(throwable)
		throwable?.message?.let {
			Toast.makeText(this, it, Toast.LENGTH_LONG).show()
		}
	}

	/**
	 * passwordVisibility() runs once here to apply the initial masked state. Text watchers are
	 * attached last, after all setup work.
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
		binding.edtPassword.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}
			override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}
			// Any edit to either field clears both error labels and resets both text colours, not
			// only the edited field's.
			override fun afterTextChanged(s: Editable) {
				hideErrors()
			}
		})

		binding.edtUsername.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}
			override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}
			override fun afterTextChanged(s: Editable) {
				hideErrors()
			}
		})

		binding.btnShowPassword.setOnClickListener { passwordVisibility() }
		binding.btnLogin.setOnClickListener {
			// Both values are trimmed, so leading or trailing spaces in the password are never
			// sent to login().
			val username = binding.edtUsername.text.toString().trim()
			val password = binding.edtPassword.text.toString().trim()
			viewModel.callbacks.login(username, password)
		}
	}

	private fun bindStrings() {
		// With an empty banner text, the title keeps its layout visibility and text.
		if (config2.bannerText.isNotEmpty()) {
			binding.tvTitle.visibility = View.VISIBLE
			binding.tvTitle.text = config2.bannerText
		}

		binding.tilUsername.text = strings.translate("username")
		binding.edtUsername.hint = strings.translate("username")

		binding.tilPassword.text = strings.translate("password")
		binding.edtPassword.hint = strings.translate("password")

		binding.btnForgotPassword.apply {
			text = strings.translate("forgot_password")
			// The OR adds underlining and keeps any paint flags already set.
			paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
			setTextColorHex(config2.accentColorHex)
		}
		binding.btnLogin.text = strings.translate("sign_in")
	}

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
	 * Each call flips the state. The masked branch installs PasswordTransformationMethod, and the
	 * other branch clears it to show plain text.
	 */
	private fun passwordVisibility() {
		if (passwordVisible) {
			binding.edtPassword.transformationMethod = PasswordTransformationMethod()
			binding.btnShowPassword.setImageResource(ExampleResIdsB.secondId)
			passwordVisible = false
		} else {
			binding.btnShowPassword.setImageResource(ExampleResIdsB.firstId)
			binding.edtPassword.transformationMethod = null
			passwordVisible = true
		}
	}

	private fun applyTheme() {

		val textColor = config2.textColorHex
		binding.tilUsername.setTextColorHex(textColor)
		binding.tilPassword.setTextColorHex(textColor)
		binding.edtUsername.setTextColorHex(textColor)
		binding.edtPassword.setTextColorHex(textColor)
		binding.edtUsername.setTextColorHex(textColor)
		binding.edtUsername.setBackgroundTintHex(textColor)
		binding.edtPassword.setTextColorHex(textColor)
		binding.edtPassword.setBackgroundTintHex(textColor)
		// A focused field gets a stroke of width 2 with one colour resource. Losing focus restores
		// width 1 with the other.
		binding.edtUsername.setOnFocusChangeListener { _, hasFocus ->
			if (hasFocus) {
				binding.frameUser.applyGradientStroke(2, ExampleResIdsA.firstId)
			} else {
				binding.frameUser.applyGradientStroke(1, ExampleResIdsA.secondId)
			}
		}

		binding.edtPassword.setOnFocusChangeListener { _, hasFocus ->
			if (hasFocus) {
				binding.framePassword.applyGradientStroke(2, ExampleResIdsA.firstId)
			} else {
				binding.framePassword.applyGradientStroke(1, ExampleResIdsA.secondId)
			}
		}
		binding.tvVersion.setTextColorHex(textColor)
		binding.tvCredit.setTextColorHex(textColor)
		binding.imgCredit.setImageTintHex(textColor)
		binding.tvTitle.setTextColorHex(textColor)

		// The toggle button is tinted from a resource, while the other views use hex colours from
		// config2.
		binding.btnShowPassword.setBackgroundTintRes(ExampleResIdsA.secondId)

		val accentColor = config2.accentColorHex
		binding.btnForgotPassword.setTextColorHex(accentColor)
		binding.btnLogin.setBackgroundTintHex(accentColor)
		binding.btnLogin.setTextColorHex(config2.buttonTextColorHex)

		binding.tvCredit.alpha = config2.creditAlpha
		binding.imgCredit.alpha = config2.imageAlpha

		binding.root.setBackgroundColorHex(config2.backgroundColorHex)
	}

	private fun hideErrors() {
		binding.tvFillUsername.visibility = View.GONE
		binding.tvFillPassword.visibility = View.GONE
		binding.edtUsername.setTextColorHex(config2.textColorHex)
		binding.edtPassword.setTextColorHex(config2.textColorHex)
	}

	/**
	 * A null message becomes empty text. Visibility is not changed here, so callers set each
	 * label's visibility first.
	 */
	private fun showFieldErrors(usernameError: String?, passwordError: String?) {
		binding.tvFillUsername.text = usernameError ?: ""
		binding.tvFillPassword.text = passwordError ?: ""

		binding.tvFillUsername.setTextColorHex(config2.fillColorHex)
		binding.tvFillPassword.setTextColorHex(config2.fillColorHex)

		// Both frames get the error stroke even when only one field has an error.
		binding.frameUser.applyGradientStrokeHex(2, config2.fillColorHex)
		binding.framePassword.applyGradientStrokeHex(2, config2.fillColorHex)
	}

	private fun handleProfile(profile: ProfileModel?) {
		Toast.makeText(
			this,
			"Fetch profile success : last active is ${profile?.lastActive}",
			Toast.LENGTH_LONG
		).show()
	}

	private fun handleLogin(model: LoginModel?) {
		Toast.makeText(
			this,
			"Login success : welcome ${model?.firstName} ${model?.lastName}",
			Toast.LENGTH_LONG
		).show()
		// The toast always appears, even for a null model. The token is saved only when the model
		// is non-null.
		if (model != null) {
			viewModel.callbacks.saveToken(model.token)
		}
	}

	/**
	 * Each error branch decides which labels are visible, then fills texts and colours through
	 * showFieldErrors().
	 */
	private fun handleValidate(type: InputValidateType?) {
		// A null type matches no listed case and falls through to else.
		when (type) {
			InputValidateType.EMPTY -> {
				binding.tvFillUsername.visibility = View.VISIBLE
				binding.tvFillPassword.visibility = View.VISIBLE
				showFieldErrors(
					strings.translate("required_username_or_email"),
					strings.translate("required_password")
				)
			}

			InputValidateType.USER_EMPTY -> {
				binding.tvFillPassword.visibility = View.GONE
				binding.tvFillUsername.visibility = View.VISIBLE
				showFieldErrors(
					strings.translate("required_username_or_email"),
					null
				)
			}

			InputValidateType.PASS_EMPTY -> {
				binding.tvFillUsername.visibility = View.GONE
				binding.tvFillPassword.visibility = View.VISIBLE
				showFieldErrors(
					null,
					strings.translate("required_password")
				)
			}

			InputValidateType.MINIMUM -> {
				binding.tvFillUsername.visibility = View.VISIBLE
				binding.tvFillPassword.visibility = View.VISIBLE
				showFieldErrors(
					"Username minimum 4 characters allowed",
					"Password Minimum 4 character allowed"
				)
			}

			InputValidateType.MINIMUM_USER -> {
				binding.tvFillPassword.visibility = View.GONE
				binding.tvFillUsername.visibility = View.VISIBLE
				showFieldErrors(
					"Username minimum 4 characters allowed",
					null
				)
			}

			InputValidateType.MINIMUM_PASS -> {
				binding.tvFillUsername.visibility = View.GONE
				binding.tvFillPassword.visibility = View.VISIBLE
				showFieldErrors(
					null,
					"Password Minimum 4 character allowed"
				)
			}

			InputValidateType.FORMAT_VALIDATE -> {
				binding.tvFillPassword.visibility = View.GONE
				binding.tvFillUsername.visibility = View.VISIBLE
				showFieldErrors(
					"Please input valid format",
					null
				)
			}

			// Input passed validation (or no result): submit it
			else -> {
				val username = binding.edtUsername.text.toString().trim()
				val password = binding.edtPassword.text.toString().trim()
				viewModel.callbacks.validate(username, password)
			}
		}
	}
}
