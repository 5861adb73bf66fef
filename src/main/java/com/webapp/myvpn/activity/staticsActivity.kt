package com.webapp.myvpn.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit

import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.R
import com.webapp.myvpn.databinding.StaticsFragmentBinding
import com.webapp.myvpn.fragment.Data

/**
 * Rating screen, opened after a connection while settings_data "rate" is not yet "true". Opening
 * it sets "rate", so it is offered once; submit leads to the app's store page.
 */
class staticsActivity : AppCompatActivity() {
    private lateinit var binding: StaticsFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StaticsFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getSharedPreferences("settings_data", Context.MODE_PRIVATE).edit { putString("rate", "true") }

        val res = ChangeLangBase().setLocale(this, Data.current_lang)!!.resources
        binding.tvReviewTitle.text = res.getText(R.string.static_review_text_1)
        binding.tvReviewSub.text = res.getText(R.string.static_review_text_2)
        binding.btnReviewSubmit.text = res.getText(R.string.supmit_review_buttun)

        binding.llAboutBack.setOnClickListener { finish() }
        binding.ivReviewBackward.setOnClickListener { finish() }
        binding.btnReviewSubmit.setOnClickListener {
            // The store app when there is one, else the store's web page.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.webapp.myvpn")))
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.webapp.myvpn")
                    )
                )
            }
            finish()
        }
    }
}
