package com.webapp.myvpn.fragment

import android.os.Bundle

 suspend fun ReviewFragment.saveTunnelConfig(bundle:Bundle) {

    // If saving the config fails, onConfigSaved reports the error and the function returns
    // before the bundle is filled.
    try {

        val config = set?.getConfig()
        if(config != null){
            set!!.setConfigAsync(config);
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        set?.let { onConfigSaved(it, e) }
        return;
    }

    try {

        ss?.let {
            bundle.putParcelable("local_config",it)
        };
        // original_name is null whenever ss is null.
        bundle.putString ("original_name", if(ss == null) null else set!!.getName())

        onConfigSaved(set!!,null)


    }catch (e:Throwable){
        e.printStackTrace();
    }




}
