/*
 * Starts the background audio service with the extras that each of two player screens send and
 * checks what it does. The first test starts playback, waits for the media notification with id 1,
 * and checks that the service stays in the foreground and that a tap reopens the audio player
 * screen. It then sends a play/pause broadcast on the service's local channel and waits for the
 * service to report the paused state on the player's channel. The second test checks that the
 * activity extra switches the tap target to the material detail screen, which closes at once when
 * reopened this way; the third checks the notification shown on a start with no extras.
 */
package com.talsazo.hrd.helper

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Background audio as the audio player starts it: the service plays in the foreground under a media
 * notification whose tap reopens the player, and a pause sent by the player screen is reported back.
 */
class PlayerServiceTest : AppTest() {
    @Test
    fun playsInTheForegroundAndReportsAPause() {
        val app = RuntimeEnvironment.getApplication()
        // Collects each isPause value the service broadcasts, in order, so the last entry is its
        // most recent state.
        val states = mutableListOf<Boolean>()
        // Registered before the service starts, so no broadcast sent after start is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                states.add(intent.getBooleanExtra("isPause", false))
            }
        }, IntentFilter("material-vdo-receiver"))
        // The extras MaterialVdoAudioActivity.startPlayerService puts for an audio material.
        val intent = Intent(app, PlayerService::class.java)
            .putExtra("titleName", "Morning talk").putExtra("url", "http://127.0.0.1:8080/media/talk.mp3")
            .putExtra("image", "").putExtra("activity", 0).putExtra("resumePosition", 0).putExtra("totalDuration", 120)
        // create and then startCommand, as the system does: flags 0 and start id 1, and
        // onStartCommand reads the extras.
        val controller = Robolectric.buildService(PlayerService::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()
        // playWhenReady is set at once, before any media has loaded.
        assertTrue(service.player.playWhenReady)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification text is filled in asynchronously, so the test waits until id 1 shows
        // the track title.
        waitFor { shadowOf(manager).getNotification(1)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Morning talk" }
        // isForegroundStopped turns true only after stopForeground, so false here means the
        // service still runs as a foreground service.
        assertTrue(shadowOf(service).isForegroundStopped.not())
        val reopen = shadowOf(shadowOf(manager).getNotification(1).contentIntent).savedIntent
        assertEquals(MaterialVdoAudioActivity::class.java.name, reopen.component!!.className)
        assertTrue(reopen.getBooleanExtra("EXTRAS_FORM_PLAY_BACK", false))

        // The player screen pauses playback; the service reports the paused state back.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            Intent("player-service-receiver").putExtra("type", "playpause").putExtra("isPause", true)
        )
        // The test waits for true as the last reported state; an earlier playing report does not
        // satisfy it.
        waitFor { states.lastOrNull() == true }
        assertFalse(service.player.playWhenReady)
        // Destroying the service ends playback so it does not carry into the next test.
        controller.destroy()
    }

    @Test
    fun notificationReopensTheMaterialDetail() {
        val app = RuntimeEnvironment.getApplication()
        // The extras ObviLinDetailActivity.startAudioService puts for an audio material.
        val intent = Intent(app, PlayerService::class.java)
            .putExtra("titleName", "Morning talk").putExtra("url", "http://127.0.0.1:8080/media/talk.mp3")
            .putExtra("activity", 1).putExtra("contentId", 12)
            .putExtra("materialContentType", BaseContentType(id = 9, code = "audio.audio", code_sub = null))
        val controller = Robolectric.buildService(PlayerService::class.java, intent).create().startCommand(0, 1)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitFor { shadowOf(manager).getNotification(1)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Morning talk" }
        val reopen = shadowOf(shadowOf(manager).getNotification(1).contentIntent).savedIntent
        assertEquals("audio.audio", reopen.getStringExtra("EXTRAS_MATEIAL_TYPE"))
        assertEquals(12, reopen.getIntExtra("EXTRAS_MATEIAL_ID", 0))

        // Reopened from playback, the detail returns to the screen still open under it.
        val detail = Robolectric.buildActivity(ObviLinDetailActivity::class.java, reopen).setup().get()
        // The detail screen finishes during setup when opened from playback, leaving the screen
        // beneath it on top.
        assertTrue(detail.isFinishing)
        controller.destroy()
    }

    @Test
    fun firstForegroundNotificationHasAnIcon() {
        val app = RuntimeEnvironment.getApplication()
        // A first start, before any player notification: the service goes foreground at once.
        val controller = Robolectric.buildService(PlayerService::class.java, Intent(app, PlayerService::class.java)).create().startCommand(0, 1)
        // lastForegroundNotification is the notification passed to startForeground, whatever the
        // manager holds afterwards.
        val shown = shadowOf(controller.get()).lastForegroundNotification
        assertEquals("playback_channel", shown.channelId)
        // A foreground notification needs a small icon, so a null one would mean a broken
        // foreground start.
        assertTrue(shown.smallIcon != null)
        controller.destroy()
    }
}
