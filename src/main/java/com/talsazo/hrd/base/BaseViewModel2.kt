package com.talsazo.hrd.base

/**
 * Data-binding view model of the certificate screens: fields are plain properties, and
 * [notifyAllChanged] refreshes every bound view.
 */
abstract class BaseViewModel2 : ObservableViewModel()
