/*
 * Checks the main screen's start-up calls for a signed-in user stored in the DataManager. signIn
 * writes tokens, user id 7, an empty push token and a fixed ANDROID_ID. openMain serves the menu,
 * push-register and count endpoints, then starts MainActivity through its navigator. One test
 * follows the normal path and reads back the push-register body; the other adds a maintenance flag
 * to the config and expects the dialog in place of the profile request.
 */
package com.talsazo.hrd.ui.main

import android.app.Activity
import android.provider.Settings
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonParser
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The main screen as the login screen opens it (MainActivity.startMain): it registers the device's
 * push token, loads the profile and the notification count (HomePresenter), unless the server is
 * in maintenance, which shows the maintenance dialog instead of loading the profile.
 */
class HomePresenterTest : AppTest() {
    /**
     * extraConfig is pasted into the JSON object right after the colour entry, so it must begin
     * with a comma, as the maintenance test's argument does.
     */
    private fun signIn(extraConfig: String = ""): DataManager = GlobalContext.get().get<DataManager>().apply {
        saveConfigJson("""{"config-primary-color":{"value":"#336699"}$extraConfig}""")
        saveDict("""{"error_server_maintenance_title":"We are improving the service"}""")
        saveAccessAndRefreshToken(JwtDataToken("AT-1", "RT-1", 7))
        saveUserId(7)
        saveAccessLogin(true)
        // Starting from an empty stored token, the first check sees a different token and
        // registers it; the later check then finds them equal.
        saveFCMToken("")
        // This fixed ANDROID_ID is what the register body's android_id is compared to.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    private fun openMain(): MainActivity {
        respond("/home/mobile/v5/menu/", """{"status_code":200,"data":[]}""")
        respond("/notification-service/notification-inbox/fcm/register/", "{}")
        respond("/notification-service/notification-inbox/count/", """{"status_code":200,"data":{"count":3}}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // clearTask = true is passed as the login screen does; the recorded intent is then
        // replayed into a real MainActivity.
        MainActivity.NAVIGATOR.startMain(host, clearTask = true)
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun mainRegistersThePushTokenAndLoadsProfileAndCount() {
        val dataManager = signIn()
        respond("/om/account/detail", """{"status_code":200,"data":{"id":7,"username":"somchai","first_name":"Somchai","last_name":"Jaidee"}}""")
        openMain()

        // Waits until the profile has been stored and the count requested; the register request is
        // then looked up among the recorded requests.
        waitFor { dataManager.getFirstName() == "Somchai" && requests.any { it.path!!.startsWith("/notification-service/notification-inbox/count/") } }
        val register = requests.first { it.requestUrl!!.encodedPath == "/notification-service/notification-inbox/fcm/register/" }
        val body = JsonParser.parseString(register.body.readUtf8()).asJsonObject
        // Read from FirebaseMessaging's task; it must match both the body's registration_id and
        // the token the app stored.
        val token = FirebaseMessaging.getInstance().token.result
        assertEquals(token, body["registration_id"].asString)
        assertEquals("a1b2c3d4e5f60718", body["android_id"].asString)
        // user_id is the 7 that signIn saved.
        assertEquals(7, body["user_id"].asInt)
        assertEquals(token, dataManager.fcmToken)
        // Registered once: the second check (onResume) finds the token unchanged.
        assertEquals(1, requests.count { it.requestUrl!!.encodedPath == "/notification-service/notification-inbox/fcm/register/" })
    }

    @Test
    fun maintenanceShowsItsDialogInsteadOfLoadingTheProfile() {
        signIn(""","config-is-maintenance":{"value":true}""")
        openMain()

        // Polls the shown dialogs until one is showing whose title is the dictionary's
        // error_server_maintenance_title.
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing &&
            it.findViewById<TextView>(ViewIds.tvTitle)?.text?.toString() == "We are improving the service" } }
        // Matched by path prefix, so a profile request with any query string would still count as
        // made.
        assertTrue(requests.none { it.path!!.startsWith("/om/account/detail") })
    }
}
