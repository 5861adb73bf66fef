/*
 * Runs the launch screen: it fades in the brand image, stores the interface language in the shared
 * Data singleton, then waits on a background thread before opening ConnectActivity and closing
 * itself. The language comes from the user session map. A stored value other than the marker is
 * used as it is. The marker defers to ChangeLangBase, with "en" used when that lookup throws a
 * NullPointerException.
 */
package com.webapp.myvpn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.webapp.myvpn.ChangeLangBase;
import com.webapp.myvpn.R;
import com.webapp.myvpn.UserSessionManager;
import com.webapp.myvpn.fragment.Data;

import java.util.HashMap;
import java.util.Objects;

/**
 * Splash screen. Shows the brand image for 2 seconds, then forwards to
 * {@link ConnectActivity}.
 */
public final class WelcomeActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        SharedPreferences settings = getSharedPreferences("settings_data", Context.MODE_PRIVATE);
        settings.getString("dark_mode", "false");
        ImageView wellcomImage=findViewById(R.id.wellcomimage);
        LinearLayout wellcomLyner=findViewById(R.id.wellcomLyner);

        // Passing true as status makes the image VISIBLE before the fade runs, so the isGone
        // argument is never consulted here.
        startAnimation(this,wellcomImage, R.anim.fade_in_1000,true,false);

        Data saveData=Data.INSTANCE;
        UserSessionManager sessionManager= new UserSessionManager(WelcomeActivity.this, null);
        HashMap<String, String> user = sessionManager.getUserDetails();

        // requireNonNull throws if the session map has no selected_language entry, which ends
        // onCreate before a language is stored or the timer thread starts.
        String selected_language = Objects.requireNonNull(user.get("selected_language"));
        // "NON" means no language was chosen yet, so fall back to the device language
        if(selected_language.equals("NON")){
            try {
                saveData.setCurrent_lang(new ChangeLangBase().getCurrentLanguage(WelcomeActivity.this));
            }catch (NullPointerException ex){
                saveData.setCurrent_lang("en");
                ex.printStackTrace();
            }
        }else {
            saveData.setCurrent_lang(selected_language);
        }

            // Sleeping here instead of on the main thread lets the layout and the fade keep
            // drawing during the two-second wait.
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }finally {
                        // Inside finally, so ConnectActivity opens even when the sleep is
                        // interrupted, unless the user has left the splash by then. finish() then
                        // drops the splash from the back stack.
                        if (isFinishing()) return;
                        Intent i =new Intent(WelcomeActivity.this, ConnectActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }.start();



    }
    /**
     * Status takes priority over isGone: (true, any) gives VISIBLE, (false, true) gives GONE and
     * (false, false) gives INVISIBLE. The animation starts in every case, and a null Boolean
     * throws when unboxed.
     */
    void startAnimation(Context c, View v, int anim, Boolean status, Boolean isGone) {
        Animation a = AnimationUtils.loadAnimation(c, anim);
        if (status)  v.setVisibility(View.VISIBLE);
        else if(isGone)  v.setVisibility(View.GONE);
        else  v.setVisibility(View.INVISIBLE);
        v.startAnimation(a);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


}
