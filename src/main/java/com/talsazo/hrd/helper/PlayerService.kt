/*
 * Runs an ExoPlayer in a foreground service that plays one audio or video URL and shows a media
 * notification for it. onCreate registers a local receiver on "player-service-receiver" and builds
 * the player. Each onStartCommand posts a placeholder foreground notification, builds a
 * PlayerNotificationManager and copies playback details from the intent into fields;
 * preparePlayback then picks a media source, seeks to a resume point and starts playing. The app
 * sends play/pause, speed, seek and forced-pause commands as local broadcasts, and play-state
 * changes go back on "material-vdo-receiver". Cancelling the notification stops the service, and
 * onDestroy releases the player and unregisters the receiver.
 */
package com.talsazo.hrd.helper

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivity
import com.talsazo.kha.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.exoplayer2.util.Util
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import timber.log.Timber

class PlayerService : Service() {

    /**
     * Built in onCreate and released in onDestroy.
     */
    lateinit var player: ExoPlayer

    /**
     * Set on each onStartCommand; the receiver toggles its next action and onDestroy detaches the
     * player from it.
     */
    private var notificationManager: PlayerNotificationManager? = null
    private var mediaUrl: String? = null
    /**
     * Both values are in seconds, as preparePlayback multiplies them by 1000 to get milliseconds.
     */
    private var resumePosition: Int = 0
    private var totalDuration: Int = 0
    private var contentId: Int = 0
    /**
     * Its code is put into the notification's content intent only when activity is 1.
     */
    private var contentType: BaseContentType? = null
    /**
     * Only 1 opens ObviLinDetailActivity from the notification; 99 and every other value
     * open MaterialVdoAudioActivity.
     */
    private var activity: Int = 99

    /**
     * titleName is shown as the notification's content text and description as its title.
     */
    private var titleName: String = ""
    private var description: String = ""
    private var imageUrl: String = ""

    /**
     * Refers to the service from inside the anonymous objects below, where this would mean the
     * object itself.
     */
    private val self = this
    private val channelId = "playback_channel"
    private val notificationId = 1

    /**
     * Keys for the extras put into the intent that the notification opens; the activity that
     * receives it must read the same strings.
     */
    val materialIdExtra = "EXTRAS_MATEIAL_ID"
    val materialTypeExtra = "EXTRAS_MATEIAL_TYPE"
    val fromPlaybackExtra = "EXTRAS_FORM_PLAY_BACK"

    /**
     * isForcePause takes priority over type: it pauses and hides the next action. Otherwise the
     * next action is shown and type selects the command; a missing or unknown type changes nothing
     * else.
     */
    private val playerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val type = intent.getStringExtra("type")
            val isSeek = intent.getBooleanExtra("isSeek", false)
            val isPause = intent.getBooleanExtra("isPause", false)
            val isForcePause = intent.getBooleanExtra("isForcePause", false)
            val speed = intent.getFloatExtra("speed", 1f)

            if(isForcePause){
                Timber.d("-------------------------- isForcePause ")
                notificationManager?.setUseNextAction(false)
                player.setPlayWhenReady(false)
                player.getPlaybackState()
            }else{
                notificationManager?.setUseNextAction(true)
                when (type) {
                    "playpause" -> {
                        if (isPause) {
                            player.setPlayWhenReady(false)
                            player.getPlaybackState()
                        } else {
                            player.setPlayWhenReady(true)
                            player.getPlaybackState()
                        }
                    }
                    "speed" -> {
                        // Speed defaults to 1f when the extra is missing, and this command also
                        // resumes playback.
                        player.setPlaybackParameters(PlaybackParameters(speed))
                        player.setPlayWhenReady(true)
                    }
                    "seek" -> {
                        // The seek is applied only when isSeek is true; duration is a position in
                        // seconds, e.g. 75 seeks to 75000 ms. Playback resumes unless isPause is
                        // set.
                        if (isSeek) {
                            val duration = intent.getIntExtra("duration", 0)
                            player.seekTo(duration * 1000L)
                            if(!isPause){
                                player.setPlayWhenReady(true)
                                player.getPlaybackState()
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Glide loads the artwork asynchronously and hands the bitmap to the notification through the
     * callback. BitmapTarget only handles success, so if the load fails the callback is never
     * called and no large icon is shown.
     */
    private fun fetchBitmap(imageUrl: String, callback: PlayerNotificationManager.BitmapCallback?) {
        GlideApp.with(this)
            .asBitmap()
            .load(imageUrl)
            .into(BitmapTarget(callback))
    }

    /**
     * A nested class, not an inner one, so it holds the callback but no reference to the service.
     */
    class BitmapTarget(private val callback: PlayerNotificationManager.BitmapCallback?) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback?.onBitmap(resource)
        }
    }

    private fun preparePlayback() {
        // With no URL, or one that is blank, the player is left untouched.
        if (mediaUrl.isNullOrBlank()) return
        val url = mediaUrl
        url?.let {
            val builder = ConcatenatingMediaSource()
            val mediaVdoUrl = Uri.parse(url)
            val mediaDatSource = createMediaSource(mediaVdoUrl)
            builder.addMediaSource(mediaDatSource)

            var playbackPosition = 0L

            /**
             * for seek saving current content progress
             */
            val limitResume = 10
            // A saved position is resumed only if more than 10 seconds remain, starting one second
            // early. E.g. totalDuration 300 and resumePosition 120 give a difference of 180 and a
            // start at 119000 ms; resumePosition 295 gives a difference of 5 and a start at 0.
            val difference = totalDuration - resumePosition
            if (difference > limitResume) {
                if (resumePosition != 0) playbackPosition = (resumePosition - 1) * 1000L
            }

            // With a resume point, prepare resets neither position nor state; seekTo below sets
            // the start in both cases.
            if (playbackPosition != 0L) {
                player.prepare(mediaDatSource, false, false)
            } else {
                player.prepare(mediaDatSource)
            }
            player.seekTo(playbackPosition)
            player.setPlayWhenReady(true)
            // Each playWhenReady change is sent back to the app as isPause, which is the inverse
            // of playWhenReady.
            player.addListener(object: Player.Listener{
                override fun onPlayerStateChanged(playWhenReady: Boolean, reason: Int) {
                    val actionIntent = Intent()
                    if (playWhenReady) {
                        actionIntent.putExtra("isPause", false)
                    } else {
                        actionIntent.putExtra("isPause", true)
                    }
                    actionIntent.action = "material-vdo-receiver"
                    LocalBroadcastManager.getInstance(applicationContext)
                        .sendBroadcast(actionIntent)
                }

            })
        }
    }

    /**
     * Chooses the source type from how the last path segment ends: .mp3 or .mp4 is progressive
     * over HTTP, .m3u8 is HLS, and anything else is DASH. E.g. .../track.mp3 is progressive and
     * .../stream/manifest is DASH. A query string is not part of the path segment, so it doesn't
     * affect the choice. The URI needs at least one path segment, because !! throws otherwise.
     */
    fun createMediaSource(contentUri: Uri): MediaSource {
        val type = contentUri.lastPathSegment!!
        return when {
            type.endsWith(".mp3") || type.endsWith(".mp4") -> {
                val mediaSource = ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(contentUri))
                mediaSource
            }
            type.endsWith(".m3u8") -> {
                // HLS loads through a data source whose user agent is built from the app name; the
                // other types use the HTTP factory's defaults.
                val dataSourceFactory = DefaultDataSourceFactory(
                    self,
                    Util.getUserAgent(
                        self,
                        getString(R.string.app_name)
                    )
                )
                HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(contentUri))
            }
            else -> {
                DashMediaSource.Factory(DefaultHttpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(contentUri))
            }
        }
    }

    /**
     * Binding is not offered; the service is driven only by start intents and local broadcasts.
     */
    override fun onBind(intent: Intent?): IBinder? {
        Timber.d("onBind")
        Timber.e("------ PlayerService ------ onBind")
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Timber.e("------ PlayerService ------ onCreate")
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(playerReceiver, IntentFilter("player-service-receiver"))
        player = ExoPlayer.Builder(self).build()
    }

    override fun onDestroy() {
        Timber.e("------ PlayerService ------ onDestroy")
        // The notification is detached from the player before the player is released, so the
        // manager does not keep using a released player.
        notificationManager?.setPlayer(null)
        player.release()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerReceiver)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.e("------ PlayerService ------ onStartCommand")

        // A bare notification goes up before the player notification exists. Both use
        // notificationId 1, so the later one replaces it. Its channel must exist first, as the
        // player notification's builder creates it only afterwards.
        NotificationUtil.createNotificationChannel(self, channelId, R.string.app_name, 0, NotificationUtil.IMPORTANCE_LOW)
        val notification = NotificationCompat.Builder(self, channelId)
            .setSmallIcon(R.drawable.ic_v3_content_audio)
            .build()
        // This puts the service in the foreground from the first command on, before the player
        // notification is ready.
        startForeground(notificationId, notification)

        // The adapter reads the service fields when the notification is drawn, so it shows
        // whatever the latest start intent set.
        val manager = PlayerNotificationManager.Builder(self, notificationId, channelId)
            .setChannelNameResourceId(R.string.app_name)
            .setMediaDescriptionAdapter(object: PlayerNotificationManager.MediaDescriptionAdapter {
                override fun createCurrentContentIntent(player: Player): PendingIntent {
                    val intent =  if(activity == 1){
                        Intent(self, ObviLinDetailActivity::class.java)
                    } else {
                        Intent(self, MaterialVdoAudioActivity::class.java)
                    }
                    intent.putExtra(fromPlaybackExtra, true)

                    // The detail activity also receives the content type code and id; the other
                    // activity receives only fromPlaybackExtra.
                    if(activity == 1){
                        intent.putExtra(materialTypeExtra, contentType?.code)
                        intent.putExtra(materialIdExtra, contentId)
                    }
                    // Because request code 0 is reused with FLAG_UPDATE_CURRENT, each new intent
                    // replaces the extras of the earlier pending intent.
                    return PendingIntent.getActivity(self, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }

                override fun getCurrentContentText(player: Player): CharSequence {
                    return titleName
                }

                override fun getCurrentContentTitle(player: Player): CharSequence {
                    return description
                }

                override fun getCurrentLargeIcon(
                    player: Player,
                    callback: PlayerNotificationManager.BitmapCallback
                ): Bitmap? {
                    // The icon comes later through the callback, so null is returned for now and
                    // the notification is drawn without it until then.
                    fetchBitmap(imageUrl, callback)
                    return null
                }

                override fun getCurrentSubText(player: Player): CharSequence? {
                    return super.getCurrentSubText(player)
                }

            })
            .setNotificationListener(object: PlayerNotificationManager.NotificationListener{
                override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
                    super.onNotificationPosted(notificationId, notification, ongoing)
                    // The foreground notification becomes the player notification, which has the
                    // same id as the placeholder.
                    startForeground(notificationId, notification)
                    val actions = notification.actions
                }

                override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                    super.onNotificationCancelled(notificationId, dismissedByUser)
                    // Dismissing or cancelling the notification ends the service, which leads to
                    // onDestroy.
                    stopSelf()
                } // internally stop foreground service


            })
            .build()

        manager.setPlayer(player)
        manager.setSmallIcon(R.drawable.ic_v3_content_audio)
        // Stop, fast-forward, previous, rewind, play/pause and the chronometer are hidden; the
        // next action is left to the receiver to toggle.
        manager.setUseStopAction(false)
        manager.setUseFastForwardAction(false)
        manager.setUsePreviousAction(false)
        manager.setUseRewindAction(false)
        manager.setUsePlayPauseActions(false)
        manager.setUseChronometer(false)

        notificationManager = manager

        // A null intent, as after a START_STICKY restart, leaves the fields as they are; with no
        // URL, preparePlayback then does nothing.
        intent?.let {
            contentId = intent.getIntExtra("contentId", 0)
            contentType = intent.getParcelableExtra("materialContentType")
            titleName = intent.getStringExtra("titleName") ?: ""
            description = intent.getStringExtra("description") ?: ""
            imageUrl = intent.getStringExtra("image") ?: ""
            // A missing URL becomes "", which preparePlayback treats as blank.
            mediaUrl = intent.getStringExtra("url") ?: ""
            activity = intent.getIntExtra("activity", 99)
            resumePosition = intent.getIntExtra("resumePosition", 0)
            totalDuration = intent.getIntExtra("totalDuration", 0)
        }

        Timber.d("-------------------------------------- 8888888 mContent.progress?.duration_resume $resumePosition")

        // This has to run after the fields are read from the intent, since it uses mediaUrl,
        // resumePosition and totalDuration.
        preparePlayback()

        // If the system kills the service it recreates it later and calls this again with a null
        // intent.
        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Timber.d("onUnbind")
        Timber.e("------ PlayerService ------ onUnbind")
        return super.onUnbind(intent)
    }

}
