package com.dradevik.mods.maps.worldformcpe.utils

import com.google.android.gms.ads.InterstitialAd

// Admob Interstitial Ads
lateinit var admobInterstitialAd : InterstitialAd

// Admob Interstitial Ads
lateinit var handleAfterAdmobAds : () -> Unit

// Admob Native Ads
lateinit var admobNativeAd : InterstitialAd

// Admob Native Ads
lateinit var handleAfterAdmobNativeAds : () -> Unit
