/*
 * No-op onError handler so a failed detail fetch in the presenter ends silently.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter

internal val DocumentDetailErrorIgnorer = { it: Throwable -> }
