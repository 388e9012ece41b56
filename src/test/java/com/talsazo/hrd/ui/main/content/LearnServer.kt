package com.talsazo.hrd.ui.main.content

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** What the learning screens' tests share: the server's answer shape, and opening a screen the way its caller does. */
object LearnServer {
    /** The server's answer around [data] (the shape the repositories unwrap). */
    fun ok(data: String) = """{"status_code":200,"message":"success","data":$data}"""

    /** Runs [open] from a plain host activity (the caller) and starts the activity it asked for. */
    fun <T : AppCompatActivity> startFrom(cls: Class<T>, open: (Activity) -> Unit): T {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        open(host)
        return started(host, cls)
    }

    /** Starts the activity [from] asked for last, which must be a [cls]. */
    fun <T : AppCompatActivity> started(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == cls.name) { "started ${intent?.component?.className}, not ${cls.name}" }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** A tap on [view]; the clock moves on first, as the screens ignore taps that come too soon after another. */
    fun tap(view: View?) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        checkNotNull(view) { "nothing to tap" }.performClick()
    }
}
