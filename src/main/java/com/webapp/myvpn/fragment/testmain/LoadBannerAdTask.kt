/*
 * Thin wrapper that asks the fragment to load its banner ad.
 */
package com.webapp.myvpn.fragment.testmain

fun loadBannerAdTask(testmainfragment: TestmainFragment){
    testmainfragment.loadBannerAd()
}
