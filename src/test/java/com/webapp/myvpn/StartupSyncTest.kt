package com.webapp.myvpn

import com.webapp.myvpn.ConnectSteps.freshProcess
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.webapp.myvpn.activity.ConnectActivity
import com.webapp.myvpn.activity.LoginActivity
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.fragment.EncryptData
import com.webapp.myvpn.server.ApiServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.util.concurrent.ExecutorService
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection

/** Start-up jobs that talk to the API server: the account check (3) and the install-referrer report (2). */
@RunWith(RobolectricTestRunner::class)
class StartupSyncTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshStart() = freshProcess()

    /** The session a past login left: the server's JWT for the account. */
    private fun loggedInAs(email: String, password: String, jwt: String? = null) {
        val token = jwt ?: (URL("https://vpn-api.example/myvpn/api/login").openConnection() as HttpsURLConnection).run {
            doOutput = true
            outputStream.use { it.write("username=${URLEncoder.encode(email, "UTF-8")}&password=$password".toByteArray()) }
            JSONObject(inputStream.readBytes().decodeToString()).getString("JWT")
        }
        UserSessionManager(app).createUserLoginSession(token, "1", email, "", "", "1", false, "Free", "0", false)
    }

    private fun account(email: String) = ApiServer.data.getJSONArray("accounts").let { a ->
        (0 until a.length()).map { a.getJSONObject(it) }.first { it.getString("email") == email }
    }

    @Test
    fun loggedInUserGetsPlanAndBalanceFromTheServer() {
        loggedInAs("pro@vpn.example", "pro-pass-2")
        account("pro@vpn.example").put("balance", 42)
        Robolectric.buildActivity(ConnectActivity::class.java).setup()
        val session = app.getSharedPreferences("AndroidExamplePref", Context.MODE_PRIVATE)
        waitUntil { session.getString("user_balance", null) == "42 EUR" }
        assertEquals("1 Month", session.getString("sub_plan", null))
        assertEquals(1, Application.subsDetails)
        waitUntil { Data.isConnectionDetails }
        assertEquals(true, Application.accepted)
    }

    @Test
    fun refusedTokenLogsOutAndOpensLogin() {
        loggedInAs("free@vpn.example", "", jwt = "eyJ0eXAiOiJKV1QiLCJhbGciOiJIUzUxMiJ9.e30.forged")
        val main = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        // The main screen may first ask for the notification permission; the login screen follows the refusal.
        waitUntil { generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == LoginActivity::class.java.name } }
        assertEquals(true, UserSessionManager(app).checkLogin())
    }

    /** The Play Store's part: the installed store and its referrer service answering with [referrer]. */
    private fun playStoreWithReferrer(referrer: String) {
        // The first start (Robolectric's, before the test) asks on a background thread while no Play Store is
        // installed; let that ask finish first, so the store appears only for the next start.
        val asks = Application::class.java.getDeclaredField("backgroundExecutor").apply { isAccessible = true }
        (asks.get(app) as ExecutorService).submit {}.get()
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = store.packageName; longVersionCode = 83_000_000 })
        packages.addServiceIfNotPresent(store)
        packages.addIntentFilterForService(store, IntentFilter(BIND_REFERRER))
        val service = object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(BIND_REFERRER).setComponent(store), store, service)
    }

    private val BIND_REFERRER = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"

    private fun referrerRefusals() = ApiServer.data.getJSONArray("refusals").let { a ->
        (0 until a.length()).map { a.getString(it) }.filter { it.startsWith("/myvpn/api/setupReferrer") }
    }

    private fun acceptedReferrers() = ApiServer.data.getJSONArray("accepted_referrers").length()

    /** The process starts again, as after a relaunch; Robolectric made the first start before the test. */
    private fun restart() = (app as Application).onCreate()

    @Test
    fun installReferrerIsReportedOncePerInstall() {
        val before = acceptedReferrers()
        playStoreWithReferrer("utm_source=google-play&utm_medium=organic")
        restart()
        waitUntil { acceptedReferrers() == before + 1 }
        val recorded = ApiServer.data.getJSONArray("accepted_referrers").getJSONObject(before)
        assertEquals("utm_source=google-play&utm_medium=organic", recorded.getString("code"))
        assertEquals(Application.device_id, recorded.getString("device"))

        val refusals = referrerRefusals()
        restart()
        repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(before + 1, acceptedReferrers())
        assertEquals(refusals, referrerRefusals())
    }

    @Test
    fun serverRefusesAReportSignedWithAnotherKey() {
        val before = acceptedReferrers()
        playStoreWithReferrer("utm_source=google-play")
        restart()
        // The app signs with the key it stored at start-up; another key makes a signature the server must refuse.
        app.getSharedPreferences("checkedSecretKeys", Context.MODE_PRIVATE).edit()
            .putString("signPassword", EncryptData().encrypt("not-the-sign-password")).commit()
        val refused = referrerRefusals()
        waitUntil { referrerRefusals().size > refused.size }
        assertEquals("/myvpn/api/setupReferrer: bad signature", referrerRefusals().last())
        assertEquals(before, acceptedReferrers())
    }
}
