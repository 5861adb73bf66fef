/*
 * Keeps the signed-in user's session in a private SharedPreferences file. createUserLoginSession
 * writes every field at once, and the change and update methods overwrite single keys. userDetails
 * reads the keys back as strings, and logoutUser wipes the file. All writers share one Editor and
 * call commit right away. Some of them also copy the new value into global fields of Data.
 */
package com.webapp.myvpn

import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.webapp.myvpn.fragment.Data

class UserSessionManager(private val _context: Context, private var activity:AppCompatActivity? = null) {
    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    private val pref: SharedPreferences = _context.getSharedPreferences(PREFER_NAME, 0)
    /**
     * One Editor serves every method; each method stages its edits here and saves them
     * synchronously with the commit that follows.
     */
    private val editor: SharedPreferences.Editor = pref.edit()

    fun createUserLoginSession(
        jti: String?, userid: String?, username: String?, profileName: String?,
        profilePhoto: String?, profile: String?,  promoStatus: Boolean, subPlan: String, userBalance: String, isNewPass: Boolean
    ) {
        editor.putBoolean(IS_USER_LOGIN, true)
        editor.putString(KEY_JTI, jti)
        editor.putString(KEY_type, userid)
        editor.putString(KEY_EMAIL, username)
        editor.putString(KEY_profile_name, profileName)
        editor.putString(KEY_profile_photo, profilePhoto)
        editor.putString(KEY_profile, profile)
        editor.putBoolean(PROMO_STATUS, promoStatus)
        editor.putString(SUB_PLAN, subPlan)
        // The balance is stored twice, as display text and as a number: userBalance "20" stores
        // "20 EUR" and 20.
        editor.putString(USER_BALANCE, "$userBalance EUR")
        // parseInt throws NumberFormatException for text such as "12.5" or "", and it throws
        // before commit runs.
        editor.putInt(USER_BALANCE_INT, Integer.parseInt(userBalance))
        editor.putBoolean(IS_SET_NEW_PASS, isNewPass)

        // commit changes
        editor.commit()
    }

    fun changeAppProtocol(appProtocol:String) {
        editor.putString(APP_PROTOCOL, appProtocol)
        editor.commit()
    }
    fun changeUserName(profileName: String) {
        editor.putString(KEY_profile_name, profileName)
        editor.commit()
    }
    fun changeUserLang(currentLang: String) {
        editor.putString(SELECTED_LANGUAGE, currentLang)
        editor.commit()
        // Also sets the in-memory language in Data, so code that reads it sees the change without
        // rereading preferences.
        Data.current_lang = currentLang
    }
    fun changeNewPassStatus(newPass: Boolean) {
        editor.putBoolean(IS_SET_NEW_PASS, newPass)
        editor.commit()
    }

    fun updatePromoStatus(promoStatusSet: Boolean) {
        editor.putBoolean(PROMO_STATUS, promoStatusSet)
        editor.commit()
        Data.promoStatus=promoStatusSet
    }
    fun updateSubscribePlan(planStat: String) {
        editor.putString(SUB_PLAN, planStat)
        editor.commit()
    }
    /**
     * Takes an Int so both balance keys stay in step; for example, 5 becomes "5 EUR" and 5.
     */
    fun updateBalance(balance: Int) {
        editor.putString(USER_BALANCE, "$balance EUR")
        editor.putInt(USER_BALANCE_INT,balance)
        editor.commit()
    }
    /**
     * IS_USER_LOGIN defaults to false, so after a fresh install or a cleared file this returns
     * true.
     */
    fun checkLogin(): Boolean {
        // true when the user is not logged in
        return !this.isUserLoggedIn
    }
    /**
     * Builds a new map on each read and turns booleans and the int balance into strings, so
     * PROMO_STATUS reads "true" or "false".
     */
    val userDetails: HashMap<String, String?>
        get() {
            val user: HashMap<String, String?> =
                HashMap()
            user[KEY_JTI] = pref.getString(KEY_JTI, null)
            user[KEY_type] = pref.getString(KEY_type, null)
            //  email address
            user[KEY_EMAIL] = pref.getString(KEY_EMAIL, null)
            user[KEY_profile_name] = pref.getString(KEY_profile_name, null)
            user[KEY_profile_photo] = pref.getString(KEY_profile_photo, null)
            user[KEY_profile] = pref.getString(KEY_profile, null)
            user[PROMO_STATUS] = pref.getBoolean(PROMO_STATUS, false).toString()
            user[SUB_PLAN] = pref.getString(SUB_PLAN, null)
            user[USER_BALANCE] = pref.getString(USER_BALANCE, null)
            user[USER_BALANCE_INT] = pref.getInt(USER_BALANCE_INT, 0).toString()
            user[IS_SET_NEW_PASS] = pref.getBoolean(IS_SET_NEW_PASS, false).toString()
            // A missing language or protocol falls back to "NON" or "Shadowsocks", which is what
            // callers see after logoutUser.
            user[SELECTED_LANGUAGE] = pref.getString(SELECTED_LANGUAGE, "NON")
            user[APP_PROTOCOL] = pref.getString(APP_PROTOCOL, "Shadowsocks")

            // return user
            return user
        }

    /**
     * Clear session details
     * */
    fun logoutUser() {
        // clear removes every key in this file, including language and protocol, not just the
        // login fields.
        editor.clear()
        editor.commit()

        if (activity != null) {
            activity!!.finish()
        }

        // Signs out of Google only when an account is cached, using default sign-in options; the
        // task that signOut returns is not awaited.
        if (GoogleSignIn.getLastSignedInAccount(_context) != null) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
            val mGoogleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(_context,gso)
            mGoogleSignInClient.signOut()
        }

        // Resets the global session state held outside preferences, so these in-memory values do
        // not outlive the cleared file.
        Data.JWT = "NULL"
        Application.user_win_ref = 0
        Application.subsDetails = 0
        Application.promoSet = false
    }
    private val isUserLoggedIn: Boolean
        get() = pref.getBoolean(IS_USER_LOGIN, false)

    companion object {
        // Sharedpref file name
        private const val PREFER_NAME = "AndroidExamplePref"

        // All Shared Preferences Keys
        private const val IS_USER_LOGIN = "IsUserLoggedIn"

        const val KEY_JTI = "jtiToken"

        // Stores the userid argument of createUserLoginSession.
        const val KEY_type = "type"

        // Email address (make variable public to access from outside)
        const val KEY_EMAIL = "email"

        const val KEY_profile_name = "KEY_profile_name"

        const val KEY_profile_photo = "KEY_profile_photo"

        const val KEY_profile = "profile"

        const val PROMO_STATUS = "promo_status"

        const val SUB_PLAN = "sub_plan"

        const val USER_BALANCE = "user_balance"

        const val USER_BALANCE_INT = "user_balance_int"

        const val IS_SET_NEW_PASS = "is_set_new_pass"

        const val SELECTED_LANGUAGE = "selected_language"

        const val APP_PROTOCOL = "app_protocol"
    }
}
