/*
 * Builds the startup promotion dialog. Its texts come from resources localized to the app's chosen
 * language. Each of the two buttons writes start_up = "true" into the "settings_data" preferences
 * and then dismisses the dialog. The choseConnectedTypesTxt3 button also opens StoreActivity when
 * the session's checkLogin returns false, and LoginActivity otherwise. newInstance puts a config
 * text into the fragment arguments.
 */
package com.webapp.myvpn.fragment

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.R
import com.webapp.myvpn.UserSessionManager
import com.webapp.myvpn.activity.LoginActivity
import com.webapp.myvpn.activity.StoreActivity
import com.webapp.myvpn.databinding.NewStartUpDialogBinding

import kotlin.jvm.JvmStatic

class NewStartUpDialog() : DialogFragment() {
    private var binding: NewStartUpDialogBinding? = null
    private var coshebtn: LinearLayout? = null
    private var dissbtn: LinearLayout? = null
    private var imm: InputMethodManager? = null
    /**
     * It is lateinit and assigned before any getText call, so every label comes from the localized
     * copy.
     */
    private lateinit var res: Resources
    private var session: UserSessionManager? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireActivity()
        imm = ContextCompat.getSystemService(ctx, InputMethodManager::class.java)
        session = UserSessionManager(requireContext())

        // Texts are loaded from resources localized to the selected app language
        res = ChangeLangBase().setLocale(requireContext(), Data.current_lang)!!.resources

        val builder: AlertDialog.Builder = AlertDialog.Builder(ctx)
        // Inflated with no parent because the AlertDialog builder hosts the view.
        // executePendingBindings flushes any pending binding updates before setView is called.
        binding = NewStartUpDialogBinding.inflate(ctx.layoutInflater, null, false).apply {
            executePendingBindings()
            builder.setView(root)
        }
        // Mode 0 is Context.MODE_PRIVATE. The same editor is captured by both click handlers.
        val sharefe = requireActivity().getSharedPreferences("settings_data", 0)
        val editor = sharefe.edit()
        // If binding is null, the safe calls skip every setText and the labels keep their layout
        // text.
        binding?.proAccountTitle
            .also { it?.setText(res.getText(R.string.pro_account_title))}
        binding?.proAccountDes1
            .also { it?.setText(res.getText(R.string.pro_account_decrip))}
        binding?.proAccountDes2
            .also { it?.setText(res.getText(R.string.pro_account_decrip1))}
        binding?.des1
            .also { it?.setText(res.getText(R.string.fast_server_text))}
        binding?.des2
            .also { it?.setText(res.getText(R.string.no_timer_text))}
        binding?.des3
            .also { it?.setText(res.getText(R.string.no_ads_text))}
        binding?.des4
            .also { it?.setText(res.getText(R.string.servers_anywere_text))}
        binding?.watchAdBtnText
            .also { it?.setText(res.getText(R.string.close_button_text))}
        binding?.tryFreeBtnText
            .also { it?.setText(res.getText(R.string.free_trial_connected))}
        // `also` returns its receiver, so coshebtn holds the button view itself.
        coshebtn = binding?.choseConnectedTypesTxt3
            .also {
                it?.setOnClickListener {
                    // The flag is stored before dismissing. apply writes it to disk
                    // asynchronously.
                    editor.putString("start_up", "true")
                    editor.apply()
                    dismiss()
                    // Because of the equals(false) check, only a false result leads to
                    // StoreActivity. Any other result goes to LoginActivity.
                    if(session!!.checkLogin().equals(false)){
                        // setClassName sets the target component explicitly by package and class
                        // name.
                        startActivity(Intent(requireContext(), StoreActivity::class.java)
                            .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.StoreActivity"))

                    }else{
                        startActivity(Intent(requireContext(), LoginActivity::class.java)
                            .setClassName("com.webapp.myvpn", "com.webapp.myvpn.activity.LoginActivity"))

                    }


                } }
        // This is the plain close path: it writes the same flag and dismisses, with no navigation.
        dissbtn = binding?.choseConnectedTypesTxt1
            .also { it?.setOnClickListener { editor.putString("start_up", "true")
                editor.apply()
                dismiss() } }
        // The dialog is created but not shown. DialogFragment shows it when the fragment is
        // displayed.
        val dialog: AlertDialog = builder.create()

        return dialog
    }

    companion object {
        private const val KEY_CONFIG_TEXT = "config_text"
        @JvmStatic
        fun newInstance(configText: String?): NewStartUpDialog {
            val args = Bundle()
            args.putString(KEY_CONFIG_TEXT, configText)
            return NewStartUpDialog().apply { arguments = args }
        }
    }
}
