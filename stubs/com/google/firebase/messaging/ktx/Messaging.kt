// Stand-in for firebase-messaging-ktx (not served here; firebase-messaging has a stand-in beside it): the
// Firebase.messaging extension property, which gives the default FirebaseMessaging instance.
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
