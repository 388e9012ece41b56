/*
 * Opens a calendar screen: start launches it with an explicit intent, createBinding inflates its
 * layout, and the calendar view model is resolved by Koin on first access, though no view models
 * are returned for observing.
 */
package com.talsazo.hrd.ui.main.calendar5

import android.app.Activity
import android.content.Intent
import app.ui.binding.CalendarBinding2
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.ui.main.calendar5.viewmodel.CalendarViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class Calendar5Activity : BaseActivity<CalendarBinding2>() {
  companion object Launcher {
    fun start(activity: Activity) {
      activity.startActivity(Intent(activity, Calendar5Activity::class.java))
    }
  }

  private val viewModel: CalendarViewModel by viewModel()
  override fun getObservables(): List<BaseViewModel> = listOf()
  override fun createBinding(): CalendarBinding2 = CalendarBinding2.inflate(layoutInflater)
}
