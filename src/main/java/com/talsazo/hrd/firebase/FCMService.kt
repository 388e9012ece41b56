/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications.
 * onMessageReceived sends a message with content_type_name to showContentNotification, which picks
 * a detail activity from that type and passes content_id as an Int extra. A message whose code is
 * commo.message goes to showChatNotification instead, which opens ChatActivity for the message
 * group. Both paths use PendingIntent request code 0 and notification id 0, so content
 * notifications replace one another and chat notifications replace those with the same tag. While
 * the companion's chatGroupId is set, chat notifications for that group are suppressed, and image
 * loading in both paths blocks the calling thread.
 */
package com.talsazo.hrd.firebase

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import coil.ImageLoader
import coil.executeBlocking
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.TorvaNixActivity
import com.talsazo.kha.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.theme.ContentTypeGroups
import java.io.IOException
import java.net.URL

/**
 * NewApi is suppressed because NotificationChannel is only used behind the SDK_INT check in
 * showContentNotification.
 */
@SuppressLint("NewApi")
class FCMService : FirebaseMessagingService() {
    /**
     * Builds and posts a notification for a content message. An unrecognised content_type_name
     * leaves intent null, so nothing is posted. For every matched type, content_id must be present
     * and a decimal integer, otherwise !! or toInt throws.
     */
    private fun showContentNotification(map: Map<String, String>) {
        var intent: Intent? = null
        val contenttypegroup = map["content_type_name"]
        if (contenttypegroup == "news_update.newsupdate") {
            intent = Intent(this, TorvaNixActivity::class.java)
            intent.putExtra(TorvaNixActivity.EXTRA_NEWS_UPDATE_ID, map["content_id"]!!.toInt())
        } else if (contenttypegroup == "event.event") {
            intent = Intent(this, ClassesDetailActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES_ID", map["content_id"]!!.toInt())
        } else if (contenttypegroup == "survey.survey") {
            intent = Intent(this, SurveyDetailActivity::class.java)
            intent.putExtra("EXTRAS_SURVEY_ID", map["content_id"]!!.toInt())
            intent.putExtra("EXTRAS_CONTENT_TYPE", contenttypegroup)
        } else if (contenttypegroup == "course.course") {
            intent = Intent(this, CourseDetailActivity::class.java)
            intent.putExtra("EXTRAS_COURSE_ID", map["content_id"]!!.toInt())
        } else if (contenttypegroup == "exam.exam") {
            intent = Intent(this, ExamDetailActivity::class.java)
            intent.putExtra("EXTRAS_EXAM_ID", map["content_id"]!!.toInt())
            intent.putExtra("EXTRAS_CONTENT_TYPE", contenttypegroup)
        } else if (contenttypegroup == "learning_path.learningpath") {
            intent = Intent(this, LearningPathScheduleDetailActivity::class.java)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", map["content_id"]!!.toInt())
        } else if (contenttypegroup == "public_learning.solvofen") {
            intent = Intent(this, SolvoFenActivity::class.java)
            intent.putExtra("EXTRAS_PUBLIC_LEARNING_ID", map["content_id"]!!.toInt())
        } else if (contenttypegroup == "live.live") {
            intent = Intent(this, LiveDetailActivity::class.java)
            intent.putExtra("EXTRAS_LIVE_ID", map["content_id"]!!.toInt())
        } else if (ContentTypeGroups.documentContentTypeNames.contains(contenttypegroup)) {
            intent = Intent(this, ObviLinDetailActivity::class.java)
            intent.putExtra("EXTRAS_MATEIAL_ID", map["content_id"]!!.toInt())
            intent.putExtra("EXTRAS_MATEIAL_TYPE", map["content_type_name"]!!)
        } else if (contenttypegroup == "material.article") {
            intent = Intent(this, ObviLinArticleDetailActivity::class.java)
            intent.putExtra("EXTRAS_MATERIAL_ID", map["content_id"]!!.toInt())
        } else if (contenttypegroup == "activity.activity") {
            intent =  Intent(this, ActivityDetailActivity::class.java)
            intent.putExtra("EXTRAS_ACTIVITY_ID", map["content_id"]!!.toInt())
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Extras are not part of a PendingIntent's identity, so with request code 0 and
            // FLAG_UPDATE_CURRENT a later notification for the same activity rewrites the extras
            // of the existing PendingIntent. FLAG_IMMUTABLE is required from Android 12.
            val pendingIntent = PendingIntent.getActivity(
                this, 0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // On Android 8 and later this must match the channel that is created below before
            // notify is called.
            val channelId = "channel_id"
            val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
                .setContentTitle(map["title"])
                .setContentText(map["content_name"])
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setContentInfo(map["content_name"])
                .setPriority(2)
                .setSmallIcon(R.drawable.ic_fcm_notification)
            try {
                // The picture is fetched synchronously on the calling thread, and a missing or
                // empty image value skips it.
                val image = map["image"]
                if (!image.isNullOrEmpty()) {
                    val url = URL(image)
                    val image: Bitmap? =
                        url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                    // decodeStream returns null for data it cannot decode, which leaves the
                    // notification without the big-picture style.
                    if (image != null) {
                        notificationBuilder.setStyle(
                            NotificationCompat.BigPictureStyle().bigPicture(image)
                                .setSummaryText(map["content_name"])
                        )
                    }
                }
            } catch (e: IOException) {
                // A malformed URL or a failed download is an IOException here, so the notification
                // is still posted, just without the picture.
                e.printStackTrace()
            }
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists does not change its importance, lights or
            // vibration settings, so later edits to these values have no effect on devices where
            // the channel is already present.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelName = getString(R.string.app_name)
                val importance = 3
                val channel = NotificationChannel(channelId, channelName, importance)
                channel.description = "channel description"
                channel.setShowBadge(true)
                channel.canShowBadge()
                channel.enableLights(true)
                channel.lightColor = Color.RED
                channel.enableVibration(true)
                channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)
                notificationManager.createNotificationChannel(channel)
            }
            // A fixed id 0 with no tag means that a chat notification whose tag is null also lands
            // in this slot.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    /**
     * Posts a chat notification unless its message group matches chatGroupId. For example, with
     * chatGroupId 42, group "42" is skipped and "43" is shown. A non-numeric group id becomes
     * null, so it is skipped whenever chatGroupId is also null.
     */
    private fun showChatNotification(message: RemoteMessage) {
        val map = message.data
        if (map.containsKey("message_group_id")) {
            val groupId = map["message_group_id"]
            if (groupId?.toIntOrNull() != chatGroupId) {
                // chat notification
                val notification = message.notification
                // A null or failing image URL yields a non-success result, which leaves bitmap
                // null and the notification without a large icon.
                val imageRequest: ImageRequest =
                    ImageRequest.Builder(this@FCMService).data(notification?.getImageUrl())
                        .allowHardware(false) // Disable hardware bitmaps.
                        .build()
                // executeBlocking waits for the download on the current thread, so the
                // notification is delayed until the image finishes loading or fails.
                val result: ImageResult =
                    ImageLoader(this).executeBlocking(imageRequest)
                val drawable = (result as? SuccessResult)?.drawable
                val bitmap = (drawable as BitmapDrawable?)?.bitmap
                val intent = Intent(this, ChatActivity::class.java)
                // A missing or non-numeric group type defaults to room type 1.
                intent.putExtra("ROOM_TYPE", map["message_group_type"]?.toIntOrNull() ?: 1)
                // ChatActivity reads the group id with getIntExtra, so it is passed as an Int.
                intent.putExtra("MESSAGE_GROUP_ID", map["message_group_id"]?.toIntOrNull())
                intent.putExtra("CAN_BACK", false)
                intent.putExtra("IS_NOTIFICATION", true)
                // NEW_TASK allows the launch from outside an activity, and CLEAR_TOP removes any
                // activities above an existing ChatActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                val pendingIntent = PendingIntent.getActivity(
                    this, 0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val channelId = "chat_notification_h"
                val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
                    .setContentTitle(notification?.getTitle())
                    .setContentText(notification?.getBody())
                    .setAutoCancel(true)
                    .setShowWhen(true)
                    .setWhen(System.currentTimeMillis())
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent)
                    .setPriority(2)
                    .setSmallIcon(R.drawable.ic_fcm_notification)
                if (bitmap != null) {
                    notificationBuilder.setLargeIcon(bitmap)
                }
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(notification?.getTag(), 0, notificationBuilder.build())
            }
        }
    }

    /**
     * Content messages take precedence, so a payload holding content_type_name is never treated as
     * chat, and one matching neither key posts nothing.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val map = remoteMessage.data
        if (map.containsKey("content_type_name")) {
            showContentNotification(map)
        } else if (map.containsKey("code") && map["code"] == "commo.message") {
            showChatNotification(remoteMessage)
        }
    }

    /**
     * Only the superclass runs here, so the new token is neither stored nor sent anywhere.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
    }

    companion object {
        @Volatile
        private var chatGroupId: Int? = null

        fun setChatGroupId(groupId: Int?) {
            chatGroupId = groupId
        }
    }


}
