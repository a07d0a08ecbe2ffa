package com.dradevik.mods.maps.worldformcpe.utils

import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAd

// Facebook Interstitial Ads
lateinit var handleAfterFanAds : () -> Unit

// Facebook Native Ads
var fanNativeAd : NativeAd ?= null

// Facebook Native Ads
lateinit var handleAfterFanNativeAds : () -> Unit

// Facebook Interstitial Ads
lateinit var interstitialAdListener : InterstitialAdListener

// Facebook Interstitial Ads
lateinit var fanInterstitialAd : InterstitialAd
