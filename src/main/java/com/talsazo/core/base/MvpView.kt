package com.talsazo.core.base

/** A screen's error source, as listed by getErrorSources: its view model. */
typealias MvpView = BaseViewModel
