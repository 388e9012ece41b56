/*
 * Opens the forward screen with messages given as a JSON string. start parses the string into
 * message payloads with Gson, falls back to no messages when parsing throws, and passes the list
 * as a parcelable extra.
 */
package com.talsazo.hrd.ui.commo.forward

import android.app.Activity
import android.content.Intent
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.socket.model.message.MessagePayload
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.binding.ForwardBinding

class ForwardActivity : BaseActivity<ForwardBinding>() {
    override fun getObservables(): List<BaseViewModel> {
        return emptyList()
    }

    override fun createBinding(): ForwardBinding {
        return ForwardBinding.inflate(layoutInflater)
    }

    companion object {
        fun start(activity: Activity, messageForward: String?) {
            val messages = try {
                // The TypeToken keeps the generic List<MessagePayload> type, so that Gson builds
                // the items as MessagePayload objects instead of generic maps.
                val listType = object : TypeToken<List<MessagePayload>>() {}.type
                Gson().fromJson<List<MessagePayload>>(messageForward, listType)
            } catch (e: Exception) {
                // Malformed JSON gives null here rather than crashing the caller.
                null
            }
            val intent = Intent(activity, ForwardActivity::class.java)
            // The messages to forward, as ForwardFragment reads them.
            intent.putParcelableArrayListExtra(
                "MESSAGE_PAYLOAD",
                arrayListOf<MessagePayload>().apply {
                    // A null parse result leaves the list empty, so the extra is always present,
                    // even if it holds nothing.
                    messages?.let { addAll(it) }
                }
            )
            activity.startActivity(intent)
        }
    }
}
