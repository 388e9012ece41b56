/*
 * No-op onError handler so a failed document post in the presenter ends silently.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter

internal val DocumentPostErrorIgnorer = { it: Throwable -> }
