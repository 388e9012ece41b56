package com.talsazo.core.model.additional

/**
 * The "progress_filter" block of a paged list response. No field of it is read yet; the value
 * is passed on as a whole.
 */
class BaseProgressFilter
