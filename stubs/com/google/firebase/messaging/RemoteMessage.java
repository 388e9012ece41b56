// Stand-in for firebase-messaging's RemoteMessage (Google's push service is not rebuilt here): the
// data map and the notification part the app reads.
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.Map;

/**
 * getData returns the map it was built with, even null, whereas Firebase builds a non-null map
 * from the message's Bundle.
 */
public final class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final Uri imageUrl;
        private final String tag;

        public Notification(String title, String body, Uri imageUrl, String tag) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl;
        }

        public String getTag() {
            return tag;
        }
    }
}
