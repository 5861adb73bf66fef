/*
 * Thin wrapper that loads the fragment's interstitial using its mContext.
 */
package com.webapp.myvpn.fragment.testmain

fun loadInterstitialTask(testmainfragment: TestmainFragment){
    testmainfragment.loadInterstitial(testmainfragment.mContext)
}
