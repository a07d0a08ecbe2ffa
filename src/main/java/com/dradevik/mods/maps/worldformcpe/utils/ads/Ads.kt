/*
 * Holds ad unit IDs for two ad networks and a percentage for AdMob. Gson fills them from
 * snake_case JSON keys. The top-level var gives a mutable default.
 */
package com.dradevik.mods.maps.worldformcpe.utils.ads

import com.google.gson.annotations.SerializedName

data class Ads(
    @SerializedName("admob_app_id")
    var admobAppId: String,
    @SerializedName("admob_banner_id")
    var admobBannerId: String,
    @SerializedName("admob_inter_id")
    var admobInterId: String,
    @SerializedName("admob_native_id")
    var admobNativeId: String,
    @SerializedName("admob_reward_id")
    var admobRewardId: String,
    @SerializedName("fan_app_id")
    var fanAppId: String,
    @SerializedName("fan_banner_id")
    var fanBannerId: String,
    @SerializedName("fan_inter_id")
    var fanInterId: String,
    @SerializedName("fan_native_id")
    var fanNativeId: String,
    @SerializedName("fan_reward_id")
    var fanRewardId: String,
    @SerializedName("percent_admob")
    var percentAdmob: Int
)
/**
 * Starting value with every ID blank and percentAdmob at 100. It is a var so fetched config can
 * replace it.
 */
var adsConstant: Ads = Ads("", "", "", "", "", "", "", "", "", "", 100)
