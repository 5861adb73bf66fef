/*
 * Starts loading an interstitial ad through GetUserData with the fragment's context.
 */
package com.webapp.myvpn.fragment

import com.webapp.myvpn.util.GetUserData

internal suspend fun ConnectFragment.reloadInterstitialAd() {
    GetUserData(requireContext()).startLoadInterstitialAd()
}
