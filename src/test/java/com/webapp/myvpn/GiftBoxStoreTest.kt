/*
 * These Robolectric tests cover the gift box, the store screen and the start-up Play check, all
 * against ApiServer's stored data. Before each test the server is stopped, so its data starts with
 * no gifts, and freshProcess resets the app's statics. giftBox adds one gift for this device, runs
 * GetUserData's start-up sync and opens the gift box from the settings screen; the tests then tap
 * the row's activate button and read back what the server stored. The store tests rely on the
 * Billing library logging that billing is unavailable on the device, and they check that nothing
 * is granted or sent.
 */
package com.webapp.myvpn

import com.webapp.myvpn.ConnectSteps.freshProcess
import com.webapp.myvpn.ConnectSteps.logIn
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.webapp.myvpn.activity.ReviewActivity
import com.webapp.myvpn.activity.StoreActivity
import com.webapp.myvpn.activity.WiningBoxActivity
import com.webapp.myvpn.fragment.Data
import com.webapp.myvpn.server.ApiServer
import com.webapp.myvpn.util.GetUserData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GiftBoxStoreTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freeUserBeforeTheStartUpSync() {
        ApiServer.stop() // data.json afresh: no gifts yet
        freshProcess()
    }

    /** The main screen's start-up sync, then the gift box opened from the settings screen. */
    private fun giftBox(code: String): Activity {
        // Every field is a string; device_id ties the gift to this device, and is_token "false" is
        // expected to turn into "true" on activation.
        ApiServer.data.getJSONArray("gifts").put(JSONObject().put("id", "1").put("code", code).put("start_date", "2025-01-01")
            .put("exp_days", "30").put("device_id", Application.device_id).put("is_token", "false"))
        GetUserData(app).startLooper()
        // The gift box is opened only once both sync flags are set.
        waitUntil { Data.isAppDetails && Data.isConnectionDetails }
        val settings = Robolectric.buildActivity(ReviewActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.linearLayoutWinBox).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(WiningBoxActivity::class.java.name, intent.component!!.className)
        val box = Robolectric.buildActivity(WiningBoxActivity::class.java, intent).setup().get()
        // Waits until the list shows exactly one row, the gift added above.
        waitUntil { box.findViewById<ListView>(R.id.ls_servers_list_light).childCount == 1 }
        return box
    }

    private fun Activity.activateButton(): View =
        findViewById<ListView>(R.id.ls_servers_list_light).getChildAt(0).findViewById(R.id.iv_active_button)

    /**
     * The last gift in the array is the one giftBox added.
     */
    private fun gift() = ApiServer.data.getJSONArray("gifts").let { it.getJSONObject(it.length() - 1) }

    @Test
    fun wonCodeIsActivatedAndShared() {
        val box = giftBox("GIFT-JOB36A")
        val points = ApiServer.data.getJSONObject("app").getString("total_points")
        // The points label reads "0/" followed by the server's total_points.
        assertEquals("0/$points", box.findViewById<TextView>(R.id.points_to_win).text.toString())
        val row = box.findViewById<ListView>(R.id.ls_servers_list_light).getChildAt(0)
        // The row text is exp_days, a space, then month_pro_ref_text.
        assertEquals("30 " + box.getString(R.string.month_pro_ref_text), row.findViewById<TextView>(R.id.wining_text).text.toString())

        box.activateButton().performClick()
        waitUntil { Application.promoSet }
        // Activating this gift sets subsDetails to 5 and marks the stored gift as used.
        assertEquals(5, Application.subsDetails)
        assertEquals("true", gift().getString("is_token"))
        waitUntil { !box.activateButton().hasOnClickListeners() } // redrawn: no further code can be activated

        box.findViewById<View>(R.id.share_linerLayout).performClick()
        var share: Intent? = null
        // Waits until the share intent has been started, then keeps it.
        waitUntil { shadowOf(box).nextStartedActivity?.also { share = it } != null }
        val referrals = ApiServer.data.getJSONArray("referrals")
        val code = (0 until referrals.length()).map { referrals.getJSONObject(it) }
            .first { it.getString("device") == Application.device_id }.getString("code")
        // The shared text must end with the referral code that the server stored for this device.
        assertTrue(share!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("&referrer=$code"))
    }

    @Test
    fun unknownGiftCodeIsRefused() {
        val box = giftBox("GIFT-JOB36B")
        gift().put("code", "GIFT-OTHER") // the listed code is no longer known to the server
        box.activateButton().performClick()
        // The refusal shows only as this toast text; no pro state is set.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Code Not Accepted" }
        assertFalse(Application.promoSet)
        assertEquals(0, Application.subsDetails)
    }

    /** The Play Billing library's own answer (its log, made visible as the host's log settings allow). */
    private fun billingUnavailable() =
        ShadowLog.getLogsForTag("BillingClient").any { it.msg == "Billing service unavailable on device." }

    @Test
    fun storeShowsItsTilesWithoutPricesAndGrantsNothing() {
        // Keeps the BillingClient's verbose logs so that billingUnavailable can find them.
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE)
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        // Lets the billing setup callbacks run before the labels are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(billingUnavailable())
        assertEquals(store.getString(R.string.sups_dec1) + " N/A", store.findViewById<TextView>(R.id.sup_dec2).text.toString())
        // Without billing, none of the five price tiles starts anything, and subsDetails stays 0.
        for (tile in listOf(R.id.txt_price, R.id.txt_price_2, R.id.txt_price_3, R.id.txt_price_4, R.id.txt_price_5)) {
            store.findViewById<View>(tile).performClick()
            assertNull(shadowOf(store).nextStartedActivity)
        }
        assertEquals(0, Application.subsDetails)
        store.findViewById<View>(R.id.pro_how_to).performClick()
        val help = shadowOf(store).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals("https://support.google.com/googleplay/answer/7018481", help.dataString)
    }

    @Test
    fun startUpPlayCheckSendsNothingWithoutBilling() {
        logIn("free@vpn.example", "free-pass-1")
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE)
        // Runs the start-up sync directly, without opening the main screen.
        GetUserData(app).startLooper()
        waitUntil { billingUnavailable() }
        shadowOf(Looper.getMainLooper()).idle()
        // The product status request is sent, but the subscription check is not.
        assertTrue(ApiServer.calls.any { it.endsWith("/ProdectStatus_en_v3") })
        assertFalse(ApiServer.calls.any { it.endsWith("/GoogleSup_check") })
        assertEquals(0, Application.subsDetails)
    }

    @Test
    fun leavingTheGiftBoxWithinASecond() {
        // Built without an intent and destroyed at once; the test passes if idling the looper
        // afterwards throws nothing.
        val box = Robolectric.buildActivity(WiningBoxActivity::class.java).setup()
        box.pause().stop().destroy()
        // The list request, due a second after opening, finds the screen gone and is not sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
