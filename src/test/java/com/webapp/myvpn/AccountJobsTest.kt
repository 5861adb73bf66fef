package com.webapp.myvpn

import com.webapp.myvpn.ConnectSteps.freshProcess
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.webapp.myvpn.activity.AccountActivity
import com.webapp.myvpn.activity.CheckoutActivity_v2
import com.webapp.myvpn.activity.CompleteRegisterActivity
import com.webapp.myvpn.activity.LoginActivity
import com.webapp.myvpn.activity.ServerActivity
import com.webapp.myvpn.fragment.ChangePasswordBottomSheet
import com.webapp.myvpn.fragment.DisplayTunnelModel
import com.webapp.myvpn.fragment.RechargeBottomSheet
import com.webapp.myvpn.fragment.SeccessPromoAddDialog
import com.webapp.myvpn.server.ApiServer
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Base64
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @Before
    fun setUp() = freshProcess()

    /** An account of this test's own on the stand-in server. */
    private fun account(email: String, password: String, balance: Int = 0, setPassword: Boolean = false,
                        planType: Int = 0, plan: String = "Free", photo: String = "") {
        val accounts = ApiServer.data.getJSONArray("accounts")
        val id = (0 until accounts.length()).maxOf { accounts.getJSONObject(it).getString("userid").toInt() } + 1
        accounts.put(JSONObject().put("userid", id.toString()).put("email", email)
            .put("password", password).put("userlevelid", "1").put("google_photo_url", photo).put("plan", plan)
            .put("plan_type", planType).put("balance", balance).put("promo", false).put("is_set_password", setPassword))
    }

    private fun serverAccount(email: String) =
        (0 until ApiServer.data.getJSONArray("accounts").length()).map { ApiServer.data.getJSONArray("accounts").getJSONObject(it) }
            .first { it.getString("email") == email }

    private fun openLogin(): FragmentActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The next screen the activity starts, once the server's answer has come. */
    private fun started(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Types into the login screen and taps "sign in"; returns the screen the app goes on to. */
    private fun logIn(email: String, password: String): Intent {
        val login = openLogin()
        login.findViewById<EditText>(R.id.textInputLayoutUsername).setText(email)
        login.findViewById<EditText>(R.id.textInputLayoutpass).setText(password)
        login.findViewById<View>(R.id.button_login).performClick()
        return started(login)
    }

    private fun shows(activity: Activity, text: String): Boolean {
        fun find(view: View): Boolean = (view is TextView && view.text.toString() == text) ||
            (view is ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) })
        return find(activity.window.decorView)
    }

    /** The bottom sheet the screen shows: its views are found in its own dialog. */
    private fun sheet(activity: FragmentActivity): DialogFragment {
        idle()
        val host = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
        return host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
    }

    private fun DialogFragment.type(id: Int, text: String) = dialog!!.findViewById<EditText>(id).setText(text)
    private fun DialogFragment.tap(id: Int) = dialog!!.findViewById<View>(id).performClick()

    @Test
    fun logInWithEmailAndPassword() {
        val next = logIn("free@vpn.example", "free-pass-1")
        assertEquals(AccountActivity::class.java.name, next.component!!.className)
        val session = UserSessionManager(Application.get()).userDetails
        assertEquals("free@vpn.example", session["email"])
        assertEquals("1", session["type"])
        assertEquals("Free", session["sub_plan"])
        assertEquals("12 EUR", session["user_balance"])
        assertTrue(session["jtiToken"]!!.startsWith("eyJ0eXAiOiJKV1QiLCJhbGciOiJIUzUxMiJ9"))
        assertTrue(Application.accepted)
    }

    @Test
    fun wrongPasswordAndMalformedEmailAreRefused() {
        val login = openLogin()
        login.findViewById<EditText>(R.id.textInputLayoutUsername).setText("free@vpn.example")
        login.findViewById<EditText>(R.id.textInputLayoutpass).setText("not-the-password")
        login.findViewById<View>(R.id.button_login).performClick()
        waitUntil { shows(login, "Wrong email or password") }
        login.findViewById<EditText>(R.id.textInputLayoutUsername).setText("free.vpn.example")
        login.findViewById<View>(R.id.button_login).performClick()
        idle()
        assertTrue(shows(login, "Not a valid email address"))
        login.findViewById<EditText>(R.id.textInputLayoutUsername).setText("")
        login.findViewById<View>(R.id.button_login).performClick()
        // No request went out: the button is disabled only while one is pending.
        assertTrue(login.findViewById<View>(R.id.button_login).isEnabled)
        assertNull(shadowOf(login).nextStartedActivity)
        assertTrue(UserSessionManager(login).checkLogin())
    }

    @Test
    fun loggedInUserOpeningLoginGoesToTheAccount() {
        UserSessionManager(Application.get()).createUserLoginSession("jwt", "1", "free@vpn.example", "", "", "1",
            false, "Free", "12", false)
        val login = openLogin()
        assertEquals(AccountActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
    }

    /** Google's sign-in result: a signed-in account with an ID token whose payload holds the e-mail. */
    private fun googleResult(email: String): Intent {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val idToken = encoder.encodeToString("""{"alg":"RS256","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString("""{"iss":"https://accounts.google.com","email":"$email","sub":"4711"}""".toByteArray()) + ".c2ln"
        // The account travels in the intent as a SafeParcelable: written here as the library writes it.
        val parcel = Parcel.obtain()
        val header = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 1, 3)
        SafeParcelWriter.writeString(parcel, 2, "4711", false)
        SafeParcelWriter.writeString(parcel, 3, idToken, false)
        SafeParcelWriter.writeString(parcel, 4, email, false)
        SafeParcelWriter.writeLong(parcel, 8, System.currentTimeMillis() / 1000 + 3600)
        SafeParcelWriter.writeString(parcel, 9, "4711", false)
        SafeParcelWriter.writeTypedList(parcel, 10, emptyList<com.google.android.gms.common.api.Scope>(), false)
        SafeParcelWriter.finishObjectHeader(parcel, header)
        parcel.setDataPosition(0)
        val account = GoogleSignInAccount.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        return Intent().putExtra("googleSignInAccount", account)
    }

    @Test
    fun logInWithGoogle() {
        val login = openLogin()
        login.findViewById<View>(R.id.button_google).performClick()
        val signIn = shadowOf(login).nextStartedActivity
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.component!!.className)
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, googleResult("new.google@vpn.example"))
        // A new Google account has no password yet: the app asks for one.
        assertEquals(CompleteRegisterActivity::class.java.name, started(login).component!!.className)
        assertEquals("new.google@vpn.example", UserSessionManager(login).userDetails["email"])
        assertTrue(Application.accepted)
    }

    @Test
    fun registerANewAccount() {
        val login = openLogin()
        login.findViewById<View>(R.id.button_register).performClick()
        val register = sheet(login)
        register.type(R.id.text_username, "New User")
        register.type(R.id.textpass, "new-pass-3")
        register.type(R.id.textpass_confarm, "new-pass-3")
        register.type(R.id.text_user_email, "new.user@vpn.example")
        register.tap(R.id.register_btn)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Registration successful" }
        idle()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.success_reg_text_title).isShown)
        assertEquals(AccountActivity::class.java.name, logIn("new.user@vpn.example", "new-pass-3").component!!.className)
    }

    @Test
    fun registeringATakenEmailIsRefused() {
        val login = openLogin()
        login.findViewById<View>(R.id.button_register).performClick()
        val register = sheet(login)
        register.type(R.id.text_username, "Someone")
        register.type(R.id.textpass, "pass-4")
        register.type(R.id.textpass_confarm, "pass-4")
        register.type(R.id.text_user_email, "free@vpn.example")
        register.tap(R.id.register_btn)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Registration failed This e-mail is already registered", ShadowToast.getTextOfLatestToast())
        assertEquals("free-pass-1", serverAccount("free@vpn.example").getString("password"))
    }

    @Test
    fun resetAForgottenPassword() {
        account("forgot@vpn.example", "old-pass-5")
        val login = openLogin()
        login.findViewById<View>(R.id.forget_pass_txt).performClick()
        val reset = sheet(login)
        reset.type(R.id.email_text, "nobody@vpn.example")
        reset.tap(R.id.send_pass_btn)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Could not send the reset email No account uses this e-mail", ShadowToast.getTextOfLatestToast())
        reset.type(R.id.email_text, "forgot@vpn.example")
        reset.tap(R.id.send_pass_btn)
        waitUntil { ShadowToast.getTextOfLatestToast() == "A reset email has been sent" }
        val mail = ApiServer.data.getJSONArray("outbox").let { it.getJSONObject(it.length() - 1) }
        assertEquals("forgot@vpn.example", mail.getString("to"))
        assertFalse(serverAccount("forgot@vpn.example").getString("password") == "old-pass-5")
    }

    /** Logs in through the login screen and opens the screen the app went on to. */
    private fun loggedIn(email: String, password: String): FragmentActivity {
        val next = logIn(email, password)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(next.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    @Test
    fun setTheFirstPasswordAfterAGoogleSignUp() {
        val login = openLogin()
        login.findViewById<View>(R.id.button_google).performClick()
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivity, Activity.RESULT_OK,
            googleResult("first.pass@vpn.example"))
        val complete = Robolectric.buildActivity(CompleteRegisterActivity::class.java, started(login)).setup().get()
        complete.findViewById<EditText>(R.id.textpass).setText("first-pass-6")
        complete.findViewById<EditText>(R.id.textpass_confarm).setText("first-pass-6")
        complete.findViewById<View>(R.id.complete_register_btn).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Password set", ShadowToast.getTextOfLatestToast())
        assertEquals(AccountActivity::class.java.name, shadowOf(complete).nextStartedActivity.component!!.className)
        assertEquals("false", UserSessionManager(complete).userDetails["is_set_new_pass"])
        UserSessionManager(complete).logoutUser()
        assertEquals(AccountActivity::class.java.name, logIn("first.pass@vpn.example", "first-pass-6").component!!.className)
    }

    @Test
    fun skippingTheFirstPasswordGoesToTheAccount() {
        account("skip@vpn.example", "", setPassword = true)
        UserSessionManager(Application.get()).createUserLoginSession("jwt", "1", "skip@vpn.example", "", "", "1",
            false, "Free", "0", true)
        val complete = Robolectric.buildActivity(CompleteRegisterActivity::class.java).setup().get()
        complete.findViewById<View>(R.id.skip_btn).performClick()
        assertEquals(AccountActivity::class.java.name, shadowOf(complete).nextStartedActivity.component!!.className)
        assertTrue(complete.isFinishing)
    }

    @Test
    fun leavingTheFirstPasswordScreenBeforeTheAnswerComesIsSafe() {
        UserSessionManager(Application.get()).createUserLoginSession("jwt", "1", "skip@vpn.example", "", "", "1",
            false, "Free", "0", true)
        val complete = Robolectric.buildActivity(CompleteRegisterActivity::class.java).setup()
        // The stand-in answers only once the user has left the screen.
        synchronized(ApiServer) {
            complete.get().findViewById<EditText>(R.id.textpass).setText("first-pass-11")
            complete.get().findViewById<EditText>(R.id.textpass_confarm).setText("first-pass-11")
            complete.get().findViewById<View>(R.id.complete_register_btn).performClick()
            complete.pause().stop().destroy()
        }
        val end = System.currentTimeMillis() + 3000
        waitUntil { System.currentTimeMillis() > end }
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aQuickDoubleTapOpensOneSheet() {
        val account = loggedIn("free@vpn.example", "free-pass-1")
        for (button in listOf(R.id.recharge_button, R.id.edit_account_button)) {
            account.findViewById<View>(button).performClick()
            account.findViewById<View>(button).performClick()
        }
        sheet(account)
        val sheets = account.supportFragmentManager.findFragmentById(android.R.id.content)!!.childFragmentManager.fragments
        assertEquals(listOf(RechargeBottomSheet::class.java, ChangePasswordBottomSheet::class.java),
            sheets.filterIsInstance<DialogFragment>().map { it.javaClass })
    }

    @Test
    fun accountScreenShowsTheAccountAndLogsOut() {
        account("pro.photo@vpn.example", "pro-pass-7", balance = 30, planType = 2, plan = "3 Months",
            photo = "https://vpn.example/myvpn/files/no-such-photo.png")
        val account = loggedIn("pro.photo@vpn.example", "pro-pass-7")
        assertEquals("pro.photo@vpn.example", account.findViewById<TextView>(R.id.account_email_text_set).text.toString())
        assertEquals("30 EUR", account.findViewById<TextView>(R.id.account_balance_text_set).text.toString())
        assertEquals("3 Months", account.findViewById<TextView>(R.id.subscribe_type_text_set).text.toString())
        assertEquals(View.VISIBLE, account.findViewById<View>(R.id.pro_budge).visibility)
        val photo = account.findViewById<android.widget.ImageView>(R.id.user_photo)
        waitUntil { photo.drawable != null }
        assertEquals(R.drawable.baseline_account_circle_24, shadowOf(photo.drawable).createdFromResId)

        account.findViewById<View>(R.id.logout_button).performClick()
        assertTrue(account.isFinishing)
        assertTrue(UserSessionManager(account).checkLogin())
        assertEquals(0, Application.subsDetails)
    }

    @Test
    fun logoutWhileConnectedDisconnectsFirst() {
        val account = loggedIn("free@vpn.example", "free-pass-1")
        // The state the connect flow leaves: the session running, its service started.
        Application.isStart = true
        Application.isAppConnected = true
        account.startService(Intent(account, BroadcastService::class.java))

        account.findViewById<View>(R.id.logout_button).performClick()
        idle()
        assertFalse(account.isFinishing)
        val confirm = account.supportFragmentManager.fragments.filterIsInstance<DisplayTunnelModel>().single()
        confirm.dialog!!.findViewById<View>(R.id.button2_disconnect).performClick()
        idle()
        assertFalse(Application.isStart)
        assertEquals(BroadcastService::class.java.name, shadowOf(account).nextStoppedService.component!!.className)
        assertTrue(account.isFinishing)
        assertTrue(UserSessionManager(account).checkLogin())
    }

    @Test
    fun changeThePassword() {
        account("change@vpn.example", "old-pass-8")
        val account = loggedIn("change@vpn.example", "old-pass-8")
        account.findViewById<View>(R.id.edit_account_button).performClick()
        val change = sheet(account)
        change.type(R.id.textcurrentpass, "old-pass-8")
        change.type(R.id.textpass, "new-pass-8")
        change.type(R.id.textpass_confarm, "new-pass-8")
        change.tap(R.id.change_pass_btn)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast())
        UserSessionManager(account).logoutUser()
        assertEquals(AccountActivity::class.java.name, logIn("change@vpn.example", "new-pass-8").component!!.className)
    }

    @Test
    fun changingThePasswordWithAWrongOldOneIsRefused() {
        account("wrong.old@vpn.example", "old-pass-9")
        val account = loggedIn("wrong.old@vpn.example", "old-pass-9")
        account.findViewById<View>(R.id.edit_account_button).performClick()
        val change = sheet(account)
        change.type(R.id.textcurrentpass, "not-old-pass")
        change.type(R.id.textpass, "new-pass-9")
        change.type(R.id.textpass_confarm, "new-pass-9")
        change.tap(R.id.change_pass_btn)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The current password is wrong", ShadowToast.getTextOfLatestToast())
        assertEquals("old-pass-9", serverAccount("wrong.old@vpn.example").getString("password"))
    }

    @Test
    fun switchingTheProtocolWhileConnectedDisconnectsFirst() {
        Application.isStart = true
        val servers = Robolectric.buildActivity(ServerActivity::class.java).setup().get()
        servers.findViewById<View>(R.id.wireguard_protocols).performClick()
        idle()
        assertEquals("Shadowsocks", UserSessionManager(servers).userDetails["app_protocol"])
        val confirm = servers.supportFragmentManager.fragments.filterIsInstance<DisplayTunnelModel>().single()
        confirm.dialog!!.findViewById<View>(R.id.button2_disconnect).performClick()
        idle()
        assertFalse(Application.isStart)
        assertEquals("Wireguard", UserSessionManager(servers).userDetails["app_protocol"])
    }

    @Test
    fun topUpTheWallet() {
        val account = loggedIn("free@vpn.example", "free-pass-1")
        account.findViewById<View>(R.id.recharge_button).performClick()
        val recharge = sheet(account)
        val payments = ApiServer.data.getJSONArray("payments").length()
        recharge.type(R.id.balance_input_text, "3")
        recharge.tap(R.id.pay_balance_btn)
        assertEquals("Enter a valid amount", ShadowToast.getTextOfLatestToast())
        recharge.type(R.id.balance_input_text, "10")
        recharge.tap(R.id.pay_balance_btn)
        val opened = started(account)
        // Only the second amount reached the server.
        assertEquals(payments + 1, ApiServer.data.getJSONArray("payments").length())
        val payment = ApiServer.data.getJSONArray("payments").getJSONObject(payments)
        assertEquals(10, payment.getInt("amount"))
        assertEquals("1", payment.getString("userid"))
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://vpn.example/myvpn/pay/" + payment.getString("id"), opened.dataString)
    }

    /** The account screen's "subscribe" opens the checkout. */
    private fun checkout(email: String, password: String): FragmentActivity {
        val account = loggedIn(email, password)
        account.findViewById<View>(R.id.subscribe_button).performClick()
        val checkout = Robolectric.buildActivity(CheckoutActivity_v2::class.java, started(account)).setup().get()
        assertEquals("Not subscribed", checkout.findViewById<TextView>(R.id.txt_subscribed).text.toString())
        return checkout
    }

    /** The checkout's "balance" opens the price list, filled from the server. */
    private fun priceList(checkout: FragmentActivity): DialogFragment {
        checkout.findViewById<View>(R.id.btn_balance).performClick()
        val prices = sheet(checkout)
        val list = prices.dialog!!.findViewById<RecyclerView>(R.id.prices_list_cates_recyclerView)
        waitUntil { list.isShown && list.childCount == ApiServer.data.getJSONArray("plans").length() }
        return prices
    }

    private fun DialogFragment.choosePlan(name: String) {
        val list = dialog!!.findViewById<RecyclerView>(R.id.prices_list_cates_recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.plan_name).text.toString() == name }.performClick()
    }

    @Test
    fun buyAPlanWithTheWalletBalance() {
        account("buyer@vpn.example", "buy-pass-10", balance = 15)
        val checkout = checkout("buyer@vpn.example", "buy-pass-10")
        val prices = priceList(checkout)
        prices.choosePlan("3 Months")
        prices.tap(R.id.subscribe_btn)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your plan was changed successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(3, serverAccount("buyer@vpn.example").getInt("balance"))
        assertEquals("3 Months", serverAccount("buyer@vpn.example").getString("plan"))
        val session = UserSessionManager(checkout).userDetails
        assertEquals("3 EUR", session["user_balance"])
        assertEquals("3 Months", session["sub_plan"])
        assertEquals(2, Application.subsDetails)
        idle()
        assertEquals("Subscribed", checkout.findViewById<TextView>(R.id.txt_subscribed).text.toString())
    }

    @Test
    fun buyingAPlanAboveTheBalanceIsStopped() {
        val checkout = checkout("free@vpn.example", "free-pass-1")
        val prices = priceList(checkout)
        prices.choosePlan("1 Year")
        prices.tap(R.id.subscribe_btn)
        assertEquals("Not enough balance", ShadowToast.getTextOfLatestToast())
        assertEquals(12, serverAccount("free@vpn.example").getInt("balance"))
        assertEquals("Free", UserSessionManager(checkout).userDetails["sub_plan"])
    }

    /** The checkout's "promo code" sheet, with a code typed and sent. */
    private fun sendPromo(checkout: FragmentActivity, code: String): DialogFragment {
        checkout.findViewById<View>(R.id.btn_promo).performClick()
        val promo = sheet(checkout)
        promo.type(R.id.promo_name_text, code)
        promo.tap(R.id.send_promo_btn)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return promo
    }

    @Test
    fun redeemAPromoCode() {
        ApiServer.data.getJSONArray("promo_codes").put(JSONObject().put("code", "Promo-AUTUMN").put("used_by", ""))
        val checkout = checkout("free@vpn.example", "free-pass-1")
        sendPromo(checkout, "Promo-AUTUMN")
        assertEquals("Promo code applied", ShadowToast.getTextOfLatestToast())
        idle()
        val host = checkout.supportFragmentManager.findFragmentById(android.R.id.content)!!
        assertTrue(host.childFragmentManager.fragments.filterIsInstance<SeccessPromoAddDialog>().single().dialog!!.isShowing)
        assertTrue(Application.promoSet)
        assertEquals(5, Application.subsDetails)
        assertEquals("Promo", UserSessionManager(checkout).userDetails["sub_plan"])
        assertEquals("Subscribed", checkout.findViewById<TextView>(R.id.txt_subscribed).text.toString())
        val code = (0 until ApiServer.data.getJSONArray("promo_codes").length())
            .map { ApiServer.data.getJSONArray("promo_codes").getJSONObject(it) }.first { it.getString("code") == "Promo-AUTUMN" }
        assertEquals(Application.device_id, code.getString("used_by"))
    }

    @Test
    fun aUsedOrMalformedPromoCodeIsRefused() {
        ApiServer.data.getJSONArray("promo_codes").put(JSONObject().put("code", "Promo-USED").put("used_by", "someone"))
        val checkout = checkout("free@vpn.example", "free-pass-1")
        val promo = sendPromo(checkout, "Spring-2")
        assertEquals("Please Enter Valid Promo Code", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        promo.type(R.id.promo_name_text, "Promo-USED")
        promo.tap(R.id.send_promo_btn)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Promo code not accepted ---> This promo code is already used", ShadowToast.getTextOfLatestToast())
        assertFalse(Application.promoSet)
        assertEquals("Not subscribed", checkout.findViewById<TextView>(R.id.txt_subscribed).text.toString())
    }

    @Test
    fun aTopUpAmountTooLargeIsRefused() {
        val account = loggedIn("free@vpn.example", "free-pass-1")
        account.findViewById<View>(R.id.recharge_button).performClick()
        val recharge = sheet(account)
        recharge.type(R.id.balance_input_text, "99999999999")
        recharge.tap(R.id.pay_balance_btn)
        assertEquals("Enter a valid amount", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theScreenAnswersWhileAPromoCodeIsSent() {
        ApiServer.data.getJSONArray("promo_codes").put(JSONObject().put("code", "Promo-WINTER").put("used_by", ""))
        val checkout = checkout("free@vpn.example", "free-pass-1")
        checkout.findViewById<View>(R.id.btn_promo).performClick()
        val promo = sheet(checkout)
        promo.type(R.id.promo_name_text, "Promo-WINTER")
        // The server takes three seconds to answer.
        val busy = CountDownLatch(1)
        thread { synchronized(ApiServer) { busy.countDown(); Thread.sleep(3000) } }
        busy.await()
        promo.tap(R.id.send_promo_btn)
        idle()
        assertNull(ShadowToast.getTextOfLatestToast())
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Promo code applied", ShadowToast.getTextOfLatestToast())
    }
}
