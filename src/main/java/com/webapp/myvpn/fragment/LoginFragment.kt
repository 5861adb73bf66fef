/*
 * Runs a sign-in screen that takes either an email and password or a Google account, posts the
 * credentials to the same "login" endpoint with Volley, and turns a good reply into a stored
 * session. onCreateView either sends an already signed-in user straight to AccountActivity or
 * builds the form, the Google client and the listeners. Both sign-in paths end in postFromServer,
 * which reads the JWT from the reply and decodes its payload with decodeTokenParts. It then fills
 * UserSessionManager, Data and Application before opening the next activity. Buttons are disabled
 * and the progress bar shown when a request starts, and the reply handlers restore them.
 */
package com.webapp.myvpn.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.webapp.myvpn.Application
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.Message
import com.webapp.myvpn.R
import com.webapp.myvpn.UserSessionManager
import com.webapp.myvpn.activity.AccountActivity
import com.webapp.myvpn.activity.CompleteRegisterActivity
import com.webapp.myvpn.databinding.MyAccountActivityBinding
import com.webapp.myvpn.databinding.SuccessRegistertionDialogBinding
import com.webapp.myvpn.model.ObservableTunnel

import java.nio.charset.StandardCharsets
import java.util.Base64

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class LoginFragment : BaseFragment() {

    private lateinit var binding: MyAccountActivityBinding
    private var session: UserSessionManager? = null
    private var welcomeText: ImageView? = null
    private var userName: EditText? = null
    private var password: EditText? = null
    /**
     * True while the password is shown as plain text; togglePasswordVisibility flips it and
     * resetPasswordVisibility forces it back to false, so both must change it together with the
     * transformation and icon.
     */
    private var isPasswordVisible = false
    /**
     * Resources of a context set to Data.current_lang; every visible string, snackbar and dialog
     * reads from it, so it must be assigned in onCreateView before any of them run.
     */
    private lateinit var resourcesLoginSet: Resources
    private var signUpButton: Button? = null
    private var googleSignInButton: Button? = null
    private var signInButton: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    private var message :Message= Message()
    /**
     * One instance of each sheet is reused; callers check isAdded before showNow so a second tap
     * cannot add the same fragment twice.
     */
    private var registerSheet = RegisterBottomSheet()
    private var resetPassSheet = ResetPasswordSheet()
    private var mGoogleSignInClient: GoogleSignInClient? = null

    companion object {
        /**
         * Request code passed to startActivityForResult in googleSignIn and matched again in
         * onActivityResult.
         */
        private var RC_SIGN_IN = 1
    }

    private fun isEmailValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Flips the flag first, then chooses by its new value: visible shows plain text with the clear
     * icon, hidden masks the text with the eye icon; the icon goes in the end slot (index 2) that
     * the touch listener measures.
     */
    private fun togglePasswordVisibility(editText: EditText) {
        isPasswordVisible = !isPasswordVisible
        if (isPasswordVisible) {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.baseline_clear_24_white,
                0
            )
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_baseline_remove_red_eye_24,
                0
            )
        }
    }

    /**
     * Sets the hidden state whatever the flag was, so the next toggle always starts from hidden
     * and shows the text.
     */
    private fun resetPasswordVisibility(editText: EditText) {
        isPasswordVisible = false
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_baseline_remove_red_eye_24,
            0
        )
    }

    /**
     * The custom layout is wrapped in a themed context so the dialog takes the AlertDialogCustom
     * style; all three texts come from the localized resources.
     */
    private fun successRegisterationDialog() {
        val binding = SuccessRegistertionDialogBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogCustom))
            .setView(binding.root)
            .create()
        binding.successRegTextTitle.text = resourcesLoginSet.getString(R.string.success_reg_text_title)
        binding.successRegTextContanet.text = resourcesLoginSet.getString(R.string.success_reg_contanet_text)
        binding.closeBtn.setOnClickListener {
            dialog.dismiss()
        }
        binding.closeBtn.text = resourcesLoginSet.getString(R.string.close_button_text)
        // Attributes are copied from the created dialog's window so only width and height change,
        // and they are applied before show() so the dialog opens full width.
        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog.window!!.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = params
        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
         super.onCreateView(inflater, container, savedInstanceState)
        session = UserSessionManager(requireContext())
        super.onCreate(savedInstanceState)
        val lang = ChangeLangBase()
        // setLocale returns a context for Data.current_lang; only its Resources are kept, and the
        // !! means a null return throws here.
        resourcesLoginSet =   lang.setLocale(requireContext(), Data.current_lang)!!.resources
        binding = MyAccountActivityBinding.inflate(inflater, container, false)
        // When checkLogin returns false the stored session is copied into Data and the host is
        // replaced by AccountActivity; the form below is then never wired, though the inflated
        // root is still returned. "type" and "profile" must hold decimal integers or parseInt
        // throws.
        if (!session!!.checkLogin()){
            Data.JWT =  session!!.userDetails["jtiToken"].toString()
            Data.userID = Integer.parseInt(session!!.userDetails["type"] as String)
            Data.fileUsername = session!!.userDetails["email"].toString()
            Data.userLeavelID =  Integer.parseInt(session!!.userDetails["profile"] as String)
            Data.isLogedin = true
            startActivity(Intent(requireActivity(), AccountActivity::class.java)
                .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.AccountActivity"))
            requireActivity().finish()
        }else{
         // google login
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.server_client_id))
            .requestEmail()
            .build()
          // The ID token requested above is what updateUI later sends to the server; without
          // requestIdToken the account's idToken would be null.
          mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
        // init view
        binding.loginTitle.text = resourcesLoginSet.getString(R.string.login)
        binding.forgetPassTxt.text= resourcesLoginSet.getText(R.string.reset_pass_text)
        binding.forgetPassTxt.setOnClickListener {
            // Opens the password reset sheet as a child fragment unless it is already shown.
            if (!resetPassSheet.isAdded) resetPassSheet.showNow(childFragmentManager, "Bottom Sheet")
        }
        welcomeText = binding.appNameTextWelcome
        userName = binding.textInputLayoutUsername
        password = binding.textInputLayoutpass
        userName!!.hint = resourcesLoginSet.getString(R.string.user_email_hint_text)
        password!!.hint = resourcesLoginSet.getString(R.string.user_password_text)
        // The end drawable is read once from the layout; its bounds width sets the tap zone even
        // after toggling swaps the icon. If the layout sets no end drawable this is null and the
        // !! below throws on the first tap.
        val drawable1 = password!!.compoundDrawablesRelative[2]
        password!!.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // For "ar" the end drawable sits on the left, so a release within the icon width
                // from the left edge toggles; otherwise it must fall within that width of the
                // right edge, e.g. width 600 and icon 48 need x of at least 552.
                if (Data.current_lang == "ar"){
                    if (event.x <= drawable1!!.bounds.width()) {
                        togglePasswordVisibility(password!!)
                        return@setOnTouchListener true
                    }
                }else {
                    if (event.x >= password!!.width - drawable1!!.bounds.width()) {
                        togglePasswordVisibility(password!!)
                        return@setOnTouchListener true
                    }
                }
            }
            // Returning false outside the icon lets the EditText handle the touch normally,
            // placing the cursor and taking focus.
            false
        }
        binding.llLoginGoBack.setOnClickListener {
            requireActivity().finish()
        }
        // Losing focus masks the password again and resets the flag.
        password!!.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                resetPasswordVisibility(password!!)
            }
        }
        try {
            startAnimation(requireContext(), welcomeText!!, R.anim.fade_in_1000, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.orText.text = resourcesLoginSet.getString(R.string.or_text)
            progressBar =  binding.progressBar
            signInButton =  binding.buttonLogin
            binding.loginText.text =resourcesLoginSet.getString(R.string.sign_in_btn_text)
            signUpButton =  binding.buttonRegister
            signUpButton!!.text = resourcesLoginSet.getString(R.string.sign_up_btn_text)
            signUpButton!!.setOnClickListener {
                // A listener is registered on each click under the same key with the view
                // lifecycle; a newer registration replaces the older one. Only the result
                // "request_register" opens the success dialog, other values are ignored.
                childFragmentManager.setFragmentResultListener("request_new_edit_options", viewLifecycleOwner) { _, bundle ->
                    val result = bundle.getString("request_method_edit")
                        when (result) {
                            "request_register" -> successRegisterationDialog()
                        }
                }
                if (!registerSheet.isAdded) registerSheet.showNow(childFragmentManager, "Bottom Sheet")
            }
            googleSignInButton =  binding.buttonGoogle
            googleSignInButton!!.text = resourcesLoginSet.getString(R.string.sign_in_by_google_btn_text)
           googleSignInButton!!.setOnClickListener {
               googleSignIn()
            }
        // welcom page animation
        try {
            startAnimation(requireContext(), welcomeText!!, R.anim.fade_in_1000, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Empty fields do nothing at all; a valid email shows progress and disables the button
        // before the request, and either the error listener or postFromServer enables it again.
        signInButton!!.setOnClickListener {
            val userNameTXT: String = userName!!.text.toString()
            val passTXT: String = password!!.text.toString()
            if (userNameTXT != "" &&  passTXT != "") {
                if (isEmailValid(userNameTXT)) {
                    progressBar!!.visibility = View.VISIBLE
                    signInButton!!.isEnabled = false
                    loginAction(userNameTXT, passTXT)
                }else{
                    message.messageSnackBar(requireContext()
                        ,resourcesLoginSet.getString(R.string.not_valid_email_text)
                        ,binding.root)
                }
             }
        }
        }
        return binding.root
    }


    /**
     * Visibility is set before the animation starts so a fade-in is seen; show false uses
     * INVISIBLE, which keeps the view's layout space.
     */
    private fun startAnimation(ctx: Context, view: View, animation: Int, show: Boolean) {
        if (show) view.visibility = View.VISIBLE else view.visibility = View.INVISIBLE
        view.startAnimation(AnimationUtils.loadAnimation(ctx, animation))
    }

    private fun googleSignIn() {
        // The picker's result comes back through onActivityResult with RC_SIGN_IN.
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Back closes the whole host activity instead of returning to an earlier fragment.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    override fun onSelectedTunnelChanged(oldTunnel: ObservableTunnel?, newTunnel: ObservableTunnel?) {
        // Do nothing
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are left to the superclass call above.
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed sign-in as ApiException; it is only logged, and the
            // progress bar is not shown because updateUI is never reached.
            val account = completedTask.getResult(ApiException::class.java)
            updateUI(account)
        } catch (e: ApiException) {
            Timber.tag("ContentValues").w("signInResult:failed code=%s", e.statusCode)
        }
    }

    private fun updateUI(account: GoogleSignInAccount) {
        val idToken = account.idToken
        progressBar!!.visibility = View.VISIBLE
        // idToken is present because the options requested it; the !! throws if it is null.
        loginByGoogleAction(idToken!!)
    }

    private fun postFromServer(result: String) {
        // Both buttons are enabled before parsing so every outcome, success or error, leaves them
        // usable.
        signInButton!!.isEnabled = true
        googleSignInButton!!.isEnabled = true
        try {
            val jsonObject = JSONObject(result)
            val jtiToken = jsonObject.getString("JWT")
            // The token must begin with this fixed prefix; any other value shows the
            // wrong-credentials message and nothing is stored.
            if (jtiToken.startsWith("eyJ0eXAiOiJKV1QiLCJhbGciOiJIUzUxMiJ9")) {
                val decodedToken = decodeTokenParts(jtiToken)
                val decodedJson = JSONObject(decodedToken)
                val userId = decodedJson.getJSONObject("security").getString("userid")
                val username = decodedJson.getJSONObject("security").getString("username")
                val userLevelID = decodedJson.getJSONObject("security").getString("userlevelid")
                val profile = decodedJson.getJSONObject("security").getString("google_photo_url")
                // promo_status and user_balance are optional and default to false and 0; every
                // other "security" field is required, and a missing one throws JSONException,
                // shown as wrong credentials.
                var promoStatus = false
                try {
                   promoStatus =  decodedJson.getJSONObject("security").getBoolean("promo_status")
                }catch (e: JSONException){

                }
                val userPlan =  decodedJson.getJSONObject("security").getString("user_plan")
                val subsDetails =  decodedJson.getJSONObject("security").getInt("user_plan_type")
                val setPass =  decodedJson.getJSONObject("security").getBoolean("is_set_password")
                var userBalance = 0
                try {
                    userBalance =  decodedJson.getJSONObject("security").getInt("user_balance")
                }catch (e: JSONException){

                }

                // subsDetails is reset to 0 and only set from a non-zero plan type; promoSet is
                // set only when the plan type is 0 and promoStatus is true. Plan type 2 with promo
                // true gives subsDetails 2 and leaves promoSet untouched.
                Application.user_win_ref  = 0
                Application.subsDetails   = 0
                if (subsDetails != 0 ){
                    Application.subsDetails   = subsDetails
                } else if (promoStatus){
                    Application.promoSet = true
                }

                session!!.createUserLoginSession(jtiToken,userId,username,"", profile, userLevelID,promoStatus,userPlan,userBalance.toString(),setPass)
                Data.isLogedin = true
                Application.accepted = true
                message.messageSnackBar(requireContext(), resourcesLoginSet.getString(R.string.login_successful)  , binding.root)
                // finish() only schedules the close, so requireActivity() still returns the host
                // for the startActivity calls below.
                requireActivity().finish()
                // Accounts whose is_set_password is true go to CompleteRegisterActivity; all
                // others go to AccountActivity.
                if (setPass){
                    startActivity(Intent(requireActivity(), CompleteRegisterActivity::class.java)
                        .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.CompleteRegisterActivity"))
                }else{
                    startActivity(Intent(requireActivity(), AccountActivity::class.java)
                        .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.AccountActivity"))
                }
            } else {
                message.messageSnackBar(requireContext(), resourcesLoginSet.getString(R.string.wrong_user_name_or_password_text)  , binding.root)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            message.messageSnackBar(requireContext(), resourcesLoginSet.getString(R.string.wrong_user_name_or_password_text)  , binding.root)
        } catch (e: Exception) {
            e.printStackTrace()
            message.messageSnackBar(requireContext(), resourcesLoginSet.getString(R.string.check_internet_connection_text)  , binding.root)
        }
    }

    /**
     * Posts the Google ID token as form field "id_token" to the same "login" endpoint as password
     * sign-in; only the Google button is disabled here.
     */
    private fun loginByGoogleAction(token: String) {
        googleSignInButton!!.isEnabled = false
        val _urlString = getString(R.string.app_api_url) + "login"
        val _responseListener = Response.Listener { arg0: String? ->
            if (activity != null) {
                progressBar!!.visibility = View.GONE
                postFromServer(arg0!!)
            }
        }
        val _errorListener = Response.ErrorListener { arg0: VolleyError? ->
            if (activity != null) {
                googleSignInButton!!.isEnabled = true
                progressBar!!.visibility = View.GONE
                message.messageSnackBar(requireContext(), resourcesLoginSet.getString(R.string.account_not_found_text)  , binding.root)
             }
        }
        val _request: StringRequest = object : StringRequest(Method.POST, _urlString, _responseListener, _errorListener) {
            // getParams gives the form-encoded body Volley sends with a POST.
            override fun getParams(): MutableMap<String, String> {
                val _params = HashMap<String, String>()
                _params["id_token"] = token
                return _params
            }
        }
        // A new queue is made per request and its cache cleared; the listener stops the queue once
        // its request finishes so its threads do not linger.
        val _requestQueue = Volley.newRequestQueue(requireContext())
        _requestQueue.cache.clear()
        // 30000 ms per attempt, with Volley's default retry count and backoff multiplier.
        val socketTimeout = 30000
        val policy: RetryPolicy = DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        _request.setRetryPolicy(policy)
        _requestQueue.add(_request)
        _requestQueue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) _requestQueue.stop() }
    }

    /**
     * Same flow as loginByGoogleAction but sends "username" and "password" form fields; the caller
     * has already disabled the sign-in button, and only that button is enabled again on error.
     */
    private fun loginAction(username: String, password: String) {
        val _urlString = getString(R.string.app_api_url) + "login"
        val _responseListener = Response.Listener { arg0: String? ->
            if (activity != null) {
                progressBar!!.visibility = View.GONE
                postFromServer(arg0!!)
            }
        }
        val _errorListener = Response.ErrorListener { arg0: VolleyError? ->
            if (activity != null) {
                signInButton!!.isEnabled = true
                progressBar!!.visibility = View.GONE
                // Any network or HTTP error, including timeouts, shows the wrong-credentials
                // message here.
                message.messageSnackBar(requireContext(), resourcesLoginSet.getString(R.string.wrong_user_name_or_password_text)  , binding.root)
            }
        }
        val _request: StringRequest = object : StringRequest(Method.POST, _urlString, _responseListener, _errorListener) {
            override fun getParams(): MutableMap<String, String>? {
                val _params = HashMap<String, String>()
                _params["username"] = username
                _params["password"] = password
                return _params
            }
        }
        val _requestQueue = Volley.newRequestQueue(requireContext())
        _requestQueue.cache.clear()
        val socketTimeout = 30000
        val policy: RetryPolicy = DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        _request.setRetryPolicy(policy)
        _requestQueue.add(_request)
        _requestQueue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) _requestQueue.stop() }
    }

    /**
     * Returns the middle part of a JWT decoded from base64url into UTF-8 text; for "a.b.c" the
     * parts are a, b, c and "b" is decoded. Fewer than two parts makes chunks[1] throw.
     */
    private fun decodeTokenParts(token: String): String {
        val parts = token.split(".")
        val chunks = parts.dropLastWhile {   it.isEmpty() }.toTypedArray()
        // java.util.Base64 exists only from API 26; older devices use android.util.Base64 with
        // URL_SAFE for the same alphabet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return String(Base64.getUrlDecoder().decode(chunks[1]), StandardCharsets.UTF_8)
        }
        // JWT parts are base64url-encoded
        return String(android.util.Base64.decode(chunks[1], android.util.Base64.URL_SAFE), StandardCharsets.UTF_8)
    }

}
