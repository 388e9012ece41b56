/*
 * Backs a login form and a paged profile view. onSubmit and onPageSelected launch use cases in
 * viewModelScope and push each emitted value into LiveData. onSave validates credentials
 * synchronously and publishes an InputValidateType. saveToken stores the token in Preferences. The
 * view model is its own ActionListener, so UI callbacks land directly on these overrides.
 */
package com.talsazo.example.viewmodel

import androidx.core.util.PatternsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.config2.Preferences
import domain.ContentEntity
import domain.Login
import request.LoginRequest2
import request.ProfileRequest
import usecase.ExampleFetchLoginUseCase
import usecase.ExampleFetchProfileUseCase
import com.talsazo.example.model.InputValidateType
import java.util.regex.Pattern

class ExampleViewModelImpl(
    private val exampleFetchLoginUseCase: ExampleFetchLoginUseCase,
    private val exampleFetchProfileUseCase: ExampleFetchProfileUseCase,
    private val preferences: Preferences
) : ExampleViewModel(), ExampleViewModel.ActionListener {

    /**
     * Exposed read-only through getUiStateLiveData, so each new login result replaces the last one
     * observers see.
     */
    private val mutableLoginResult = MutableLiveData<Login>()
    override fun getUiStateLiveData(): LiveData<Login> = mutableLoginResult

    private val mutableProfileResult = MutableLiveData<ContentEntity>()
    override fun getEventLiveData(): LiveData<ContentEntity> = mutableProfileResult

    private val mutableValidationState = MutableLiveData<InputValidateType>()
    override fun getResultLiveData(): LiveData<InputValidateType> = mutableValidationState

    override fun getCallbacks(): ExampleViewModel.ActionListener =
        this

    override fun onSubmit(user: String, pass: String) {
        // Each call starts a new coroutine and never cancels earlier ones, so overlapping submits
        // can each post results; all are cancelled when the view model is cleared.
        viewModelScope.launch {
            exampleFetchLoginUseCase.execute(LoginRequest2(user, pass)).collectFlow {
                // setValue must run on the main thread, and viewModelScope dispatches there by
                // default.
                mutableLoginResult.value = it
            }
        }
    }

    override fun onSave(user: String, pass: String) {
        // The first matching branch wins, so emptiness is checked before length. For example, user
        // "" with pass "ab" gives USER_EMPTY, not MINIMUM_PASS. User "abc" with pass "abcdef"
        // gives MINIMUM_USER, and exactly 4 characters passes.
        when {
            user.isEmpty() && pass.isEmpty() -> {
                mutableValidationState.value = InputValidateType.EMPTY
            }
            user.isEmpty() -> {
                mutableValidationState.value = InputValidateType.USER_EMPTY
            }
            pass.isEmpty() -> {
                mutableValidationState.value = InputValidateType.PASS_EMPTY
            }
            user.length < 4 && pass.length < 4 -> {
                mutableValidationState.value = InputValidateType.MINIMUM
            }
            user.length < 4 -> {
                mutableValidationState.value = InputValidateType.MINIMUM_USER
            }
            pass.length < 4 -> {
                mutableValidationState.value = InputValidateType.MINIMUM_PASS
            }
            PatternsCompat.EMAIL_ADDRESS.matcher(user).matches() -> {
                mutableValidationState.value = InputValidateType.SUCCESS
            }
            // matches() must cover the whole string: "john.doe" succeeds, but "john_doe" has an
            // underscore outside the set and falls through to FORMAT_VALIDATE.
            Pattern.compile("[a-zA-Z0-9@&,.-]*").matcher(user).matches() -> {
                mutableValidationState.value = InputValidateType.SUCCESS
            }
            else -> {
                mutableValidationState.value = InputValidateType.FORMAT_VALIDATE
            }
        }
    }

    override fun onPageSelected(id: Int) {
        viewModelScope.launch {
            // The page id becomes the request, and each emitted profile overwrites the previous
            // value in mutableProfileResult.
            exampleFetchProfileUseCase.execute(ProfileRequest(id)).collectFlow {
                mutableProfileResult.value = it
            }
        }

    }

    /** Keeps the signed-in user's token where the app's network layer reads it. */
    override fun saveToken(token: String) {
        preferences.setAccessToken(token)
    }
}
