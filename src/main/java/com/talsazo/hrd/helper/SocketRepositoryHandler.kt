/*
 * Socket listener that holds the dictionary and config repositories, the app preferences, and a
 * CompositeDisposable for collecting its Rx subscriptions.
 */
package com.talsazo.hrd.helper

import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.socket.SocketListener
import app.config2.Preferences
import io.reactivex.disposables.CompositeDisposable

class SocketRepositoryHandler (
    private val dictRepository: DictRepository,
    private val configRepository: ConfigRepository,
    private val appPreference: Preferences
) : SocketListener {

    private val disposable = CompositeDisposable()

}
