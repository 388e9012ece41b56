/*
 * Loads the avatar image list and submits profile edits for the my-profile screen, running each
 * request on the io scheduler and handling the result on the main thread. Both flows show the
 * profile loading state first and hide it in their response and error handlers before telling the
 * view anything else. Each subscription is registered through addDisposable. Before an edit is
 * sent, the count_experience answer is rewritten into separate month and year fields.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Avatar
import com.talsazo.hrd.data.model.response.success.account.CountExperience
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.ErrorResponseParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.math.roundToInt
import org.json.JSONObject
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.net.HttpURLConnection

class MyProfilePresenter(private val mDataManager: DataManager) : BasePresenter<MyProfileView>() {

  fun loadAvatar(callSuccess: (imageList: ArrayList<Avatar.Image>) -> Unit) {
    view?.showProfileLoading()
    checkViewAttached()
    addDisposable(mDataManager.callAvatar()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ response ->
        handleAvatarResponse(callSuccess, response)
      }, { e ->
        handleAvatarError(e)
      }))
  }

  fun editProfile(formAnswer: HashMap<String, Any>, callSuccess: () -> Unit) {
    view?.showProfileLoading()
    checkViewAttached()
    // Accepts either a plain month total or an object that Gson can map onto CountExperience, such
    // as a map holding the month and year fields.
    if (formAnswer["count_experience"] != null) {
      var objData = formAnswer["count_experience"]
      // A plain number is a total in months; split it into years and months
      if (objData is String || objData is Double) {
        val convertWorkExp = objData.toString().toDouble()
        // Example: 14 months gives 14/12 = 1.17, rounded down to 1 year, and 14%12 = 2 months.
        val year = (convertWorkExp / 12).toInt()
        // Month is rounded rather than cut off, so a total of 13.6 gives year 1 and month 2.
        val month = (convertWorkExp % 12).roundToInt()
        objData = CountExperience(month, year)
      }

      val type = object : TypeToken<CountExperience>() {}.type
      // Serialising and parsing again turns whatever object came in, a map included, into a
      // CountExperience; a value that does not serialise to a JSON object makes the JSONObject
      // constructor throw.
      val json = JSONObject(Gson().toJson(objData))
      val countExperience = Gson().fromJson<CountExperience>(json.toString(), type)
      formAnswer["count_experience_month"] =
        countExperience.count_experience_month
      formAnswer["count_experience_year"] =
        countExperience.count_experience_year
    }
    // The combined key is removed in every case, so the request only carries the split fields;
    // this changes the caller's map in place.
    formAnswer.remove("count_experience")
    for ((k,v) in formAnswer) {
      Timber.d("$k $v")
    }

    // Sends the rewritten map together with the stored CSRF token and user id.
    addDisposable(
      mDataManager.callEditProfile(
        mDataManager.getCSRFToken(), mDataManager.getUserId(), formAnswer
      )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          handleEditProfileResponse(callSuccess, response)
        }, { e ->
          handleEditProfileError(e)
        })
    )
  }

  fun dismiss() {
    view?.onProfileDismissed()
  }

  private fun handleAvatarResponse(
      callSuccess: (imageList: ArrayList<Avatar.Image>) -> Unit,
      response: Response<Avatar>
  ) {
    view?.hideProfileLoading()
    // A code outside both the success and error ranges only hides the loading state.
    when (response.code()) {
      in ServiceResult.success -> {
        // A success response is expected to have a body; if it is null the !! throws.
        callSuccess(response.body()!!.image_list)
      }

      in ServiceResult.error -> {
        view?.showProgress(response.code())
      }
    }
  }

  /**
   * Failures raised by the stream itself, rather than an HTTP error code, arrive here.
   */
  private fun handleAvatarError(e: Throwable) {
    view?.hideProfileLoading()
    view?.showError(e)
  }

  private fun handleEditProfileResponse(
      callSuccess: () -> Unit,
      response: Response<*>
  ) {
    view?.hideProfileLoading()
    when (response.code()) {
      in ServiceResult.success -> {
        callSuccess()
      }

      in ServiceResult.error -> {
        // Error codes other than 500 are parsed into a detail message for the view; a 500 goes to
        // showProgress with the code instead.
        if (response.code() != HttpURLConnection.HTTP_INTERNAL_ERROR) {
          view?.showErrorDetail(ErrorResponseParser.parseErrorDetail(response))
        } else {
          view?.showProgress(response.code())
        }
      }
    }
  }

  private fun handleEditProfileError(e: Throwable) {
    view?.hideProfileLoading()
    view?.showError(e)
  }
}
