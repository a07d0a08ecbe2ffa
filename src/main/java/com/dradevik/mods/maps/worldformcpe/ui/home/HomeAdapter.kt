/*
 * Fills a RecyclerView with addon posts and places a native ad slot at every position divisible by
 * AD_DISPLAY_FREQUENCY. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder either binds an Addons item through data binding or starts
 * an asynchronous ad load that renders into the holder's view when its callback fires. The ad
 * loaders call each other on failure, and an isReload flag makes each chain stop after a fixed
 * number of attempts. getItemCount and the post index arithmetic in onBindViewHolder must agree on
 * the same spacing of ad slots.
 */
package com.dradevik.mods.maps.worldformcpe.ui.home

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView
import com.facebook.ads.NativeAdsManager
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.dradevik.mods.maps.worldformcpe.R
import com.dradevik.mods.maps.worldformcpe.activity.DetailActivity
import com.dradevik.mods.maps.worldformcpe.data.models.Addons
import com.dradevik.mods.maps.worldformcpe.databinding.ItemAddonBinding
import com.dradevik.mods.maps.worldformcpe.utils.ads.AdCloseListener
import com.dradevik.mods.maps.worldformcpe.utils.ads.AdsHelp
import com.dradevik.mods.maps.worldformcpe.utils.getPx
import com.dradevik.mods.maps.worldformcpe.utils.setAddonItem

/**
 * mPostItems is only read by index here, never changed; mNativeAdsManager is consulted only for
 * AD_TYPE slots.
 */
class HomeAdapter(
    private val mPostItems: ArrayList<Addons>,
    private val mNativeAdsManager: NativeAdsManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Ads taken from mNativeAdsManager, indexed by slot number position / AD_DISPLAY_FREQUENCY;
     * only non-null, non-invalidated ads are appended and nothing is ever removed, so an ad
     * already taken for a slot is reused when that slot is bound again.
     */
    private val mAdItems: MutableList<NativeAd> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // These three types share one layout, which must contain the LinearLayout with id
            // native_ad that the Facebook render code fills.
            AD_TYPE, (FAN_AD_TYPE), (ALL_FAN_TYPE) -> return AdHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.native_ad_unit, parent, false) as LinearLayout
            )
            // The root of this layout must be a TemplateView or the cast throws; initAdmobAds
            // later looks up my_template inside it.
            ADMOB_AD_TYPE -> return AdmobAdHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.admob_native_ad_unit, parent, false) as TemplateView
            )
            ALL_AD_TYPE -> return AllAdHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.native_ad_item, parent, false) as LinearLayout
            )
            else -> {
                // POST_TYPE and any other unmatched type get the addon row.
                val binding: ItemAddonBinding =
                    DataBindingUtil.inflate<ItemAddonBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_addon,
                        parent,
                        false
                    )
                return PostHolder(binding)
            }
        }
    }

    /**
     * Positions 0, 5, 10 ... are ad slots and everything else is a post; this spacing must match
     * getItemCount and the post index computed in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (position % AD_DISPLAY_FREQUENCY == 0) {
            return FAN_AD_TYPE
        }
        return POST_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == AD_TYPE) {
            // If the manager has not finished loading, the slot keeps its inflated layout with
            // nothing rendered into it.
            if (mNativeAdsManager.isLoaded) {
                var ad: NativeAd?
                if (mAdItems.size > position / AD_DISPLAY_FREQUENCY) {
                    // Slot k sits at position 5k and reuses the k-th cached ad, e.g. position 10
                    // reads mAdItems[2] once three ads are cached.
                    ad = mAdItems[position / AD_DISPLAY_FREQUENCY]
                } else {
                    // Otherwise a fresh ad is pulled from the manager and cached only if it is
                    // non-null and not invalidated.
                    ad = mNativeAdsManager.nextNativeAd()
                    if (ad != null && !ad.isAdInvalidated) {
                        mAdItems.add(ad)
                    } else {
                        Log.w(HomeAdapter::class.java.simpleName, "Ad is invalidated!")
                    }
                }
                val adView: View = NativeAdView.render(holder.itemView.context, ad)
                val nativeAdContainer: LinearLayout =
                    holder.itemView.findViewById(R.id.native_ad)
                // Clearing first stops a recycled holder from keeping the old ad view beside the
                // new one.
                nativeAdContainer.removeAllViews()
                nativeAdContainer.addView(
                    adView,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        getPx(300)
                    )
                )
            }
        } else if (holder.itemViewType == ADMOB_AD_TYPE) {
            // isReload is false, so an AdMob failure here is only logged.
            initAdmobAds(holder, false)
        } else if (holder.itemViewType == FAN_AD_TYPE) {
            // FAN_AD_TYPE is what getItemViewType returns for ad slots; with isReload false a
            // Facebook failure is only logged.
            initFanAds(holder, false)
        } else if (holder.itemViewType == ALL_AD_TYPE) {
            // isReload defaults to true here, so a Facebook failure falls back once to AdMob.
            initFanAds(holder)
        } else if (holder.itemViewType == ALL_FAN_TYPE) {
            // Tries the Facebook placements fan_native_id, fan_native_id_2 and fan_native_id_3 in
            // turn until one loads.
            initFanAds1(holder)
        } else {
            val postHolder: PostHolder = holder as PostHolder
            // Subtracts the ad slots at or before this row: position 1 gives 0, position 4 gives
            // 3, position 6 gives 6 - 1 - 1 = 4, position 11 gives 11 - 2 - 1 = 8.
            var real: Int = position - position / AD_DISPLAY_FREQUENCY - 1
            // An index past the list is pulled back to the last post instead of throwing.
            if (real >= mPostItems.size) {
                real = mPostItems.size - 1
            }
            val addons: Addons = mPostItems[real]
            postHolder.itemAddonBinding.setAddon(addons)
            // The listener captures this row's addons, so a recycled holder gets a new listener
            // for its new item on every bind.
            holder.itemView.setOnClickListener {
                // The addon is handed to setAddonItem before the interstitial; the Intent below
                // carries no extras.
                setAddonItem(addons)
                // If AdsHelp.getInstance() returns null the ?. call does nothing, so no detail
                // screen opens.
                AdsHelp.getInstance()?.showInterstitialAd(object : AdCloseListener {
                    override fun onAdClosed() {
                        // DetailActivity is started only from onAdClosed, so opening it depends on
                        // AdsHelp invoking that callback.
                        it.context.startActivity(Intent(it.context, DetailActivity::class.java))
                    }
                })
            }
        }
    }

    /**
     * Requests one AdMob native ad with the admob_native_id string resource and shows it in the
     * my_template TemplateView of the holder's view. On failure with isReload true it calls
     * initFanAds with false, so the two loaders alternate at most once.
     */
    private fun initAdmobAds(holder: RecyclerView.ViewHolder, isReload: Boolean = true) {
        val builder: AdLoader.Builder =
            AdLoader.Builder(holder.itemView.context, holder.itemView.context.getString(R.string.admob_native_id))
        builder.forUnifiedNativeAd { unifiedNativeAd ->
            val styles: NativeTemplateStyle =
                NativeTemplateStyle.Builder()
                    .build()
            val template: TemplateView = holder.itemView.findViewById(R.id.my_template)
            // A default NativeTemplateStyle is built, so no colours or fonts are overridden.
            template.setStyles(styles)
            template.setNativeAd(unifiedNativeAd)
        }
        val adLoader: AdLoader = builder.withAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.e("withAdListener", "ad loaded")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("withAdListener", "ad fail")
                // The fallback passes false so initFanAds cannot call back into this method.
                if (isReload) {
                    initFanAds(holder, false)
                }
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Loads one Facebook native ad for fan_native_id and, on success, replaces the contents of the
     * holder's native_ad container with the rendered view at MATCH_PARENT width and a getPx(300)
     * height. On error with isReload true it tries AdMob once.
     */
    private fun initFanAds(holder: RecyclerView.ViewHolder, isReload: Boolean = true) {
        val nativeAd =
            NativeAd(
                holder.itemView.context,
                holder.itemView.context.getString(R.string.fan_native_id)
            )
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("withAdListener", "fan ad fail")
                if (isReload) {
                    initAdmobAds(holder, false)
                }
            }

            override fun onAdLoaded(ad: Ad) {
                if (holder.itemView.context != null) {
                    // Any exception from rendering or the view lookup is caught and the slot is
                    // left as it was.
                    try {
                        val adView: View =
                            NativeAdView.render(holder.itemView.context, nativeAd)
                        val nativeAdContainer: LinearLayout =
                            holder.itemView.findViewById(R.id.native_ad)
                        nativeAdContainer.removeAllViews()
                        nativeAdContainer.addView(
                            adView,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                getPx(300)
                            )
                        )
                    } catch (ex: java.lang.Exception) {

                    }
                }
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
            override fun onMediaDownloaded(ad: Ad) {}
        }
        nativeAd.setAdListener(nativeAdListener)
        nativeAd.loadAd()
    }


    /**
     * First step of a three-step Facebook chain: an error calls initFanAds2 with true, which on
     * error calls initFanAds3, which only logs.
     */
    private fun initFanAds1(holder: RecyclerView.ViewHolder, isReload: Boolean = true) {
        val nativeAd =
            NativeAd(
                holder.itemView.context,
                holder.itemView.context.getString(R.string.fan_native_id)
            )
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("withAdListener", "fan ad fail")
                if (isReload) {
                    initFanAds2(holder, true)
                }
            }

            override fun onAdLoaded(ad: Ad) {
                if (holder.itemView.context != null) {
                    val adView: View =
                        NativeAdView.render(holder.itemView.context, nativeAd)
                    val nativeAdContainer: LinearLayout =
                        holder.itemView.findViewById(R.id.native_ad)
                    nativeAdContainer.removeAllViews()
                    nativeAdContainer.addView(
                        adView,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            getPx(300)
                        )
                    )
                }
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
            override fun onMediaDownloaded(ad: Ad) {}
        }
        nativeAd.setAdListener(nativeAdListener)
        nativeAd.loadAd()
    }


    /**
     * Second step, using fan_native_id_2; on error it hands over to initFanAds3.
     */
    private fun initFanAds2(holder: RecyclerView.ViewHolder, isReload: Boolean = true) {
        val nativeAd =
            NativeAd(
                holder.itemView.context,
                holder.itemView.context.getString(R.string.fan_native_id_2)
            )
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("withAdListener", "fan ad fail")
                if (isReload) {
                    initFanAds3(holder, false)
                }
            }

            override fun onAdLoaded(ad: Ad) {
                if (holder.itemView.context != null) {
                    val adView: View =
                        NativeAdView.render(holder.itemView.context, nativeAd)
                    val nativeAdContainer: LinearLayout =
                        holder.itemView.findViewById(R.id.native_ad)
                    nativeAdContainer.removeAllViews()
                    nativeAdContainer.addView(
                        adView,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            getPx(300)
                        )
                    )
                }
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
            override fun onMediaDownloaded(ad: Ad) {}
        }
        nativeAd.setAdListener(nativeAdListener)
        nativeAd.loadAd()
    }

    /**
     * Last step, using fan_native_id_3; an error is only logged, so the slot keeps its empty
     * layout.
     */
    private fun initFanAds3(holder: RecyclerView.ViewHolder, isReload: Boolean = true) {
        val nativeAd =
            NativeAd(
                holder.itemView.context,
                holder.itemView.context.getString(R.string.fan_native_id_3)
            )
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("withAdListener", "fan ad fail")
            }

            override fun onAdLoaded(ad: Ad) {
                if (holder.itemView.context != null) {
                    val adView: View =
                        NativeAdView.render(holder.itemView.context, nativeAd)
                    val nativeAdContainer: LinearLayout =
                        holder.itemView.findViewById(R.id.native_ad)
                    nativeAdContainer.removeAllViews()
                    nativeAdContainer.addView(
                        adView,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            getPx(300)
                        )
                    )
                }
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
            override fun onMediaDownloaded(ad: Ad) {}
        }
        nativeAd.setAdListener(nativeAdListener)
        nativeAd.loadAd()
    }

    /**
     * An empty post list shows no rows at all, not even ad slots. Otherwise the count is the posts
     * plus the ad slots at 0, 5, 10 ... that they need, so the last row is the last post.
     */
    override fun getItemCount(): Int {
        if (mPostItems.size == 0) {
            return 0
        }
        // Adds one slot for every four posts, rounded up: 4 posts give 4 + 7 / 4 = 5 rows, 5 posts
        // give 5 + 8 / 4 = 7 rows, with ads at 0 and 5 and the fifth post at 6.
        return mPostItems.size + (mPostItems.size + AD_DISPLAY_FREQUENCY - 2) / (AD_DISPLAY_FREQUENCY - 1)
    }

    /**
     * Keeps the generated binding so onBindViewHolder can set the addon without looking up child
     * views.
     */
    private class PostHolder(val itemAddonBinding: ItemAddonBinding) :
        RecyclerView.ViewHolder(itemAddonBinding.root)

    /**
     * The bind code works through itemView, which is this same layout.
     */
    private class AdHolder(internal var nativeAdLayout: LinearLayout) :
        RecyclerView.ViewHolder(nativeAdLayout)

    private class AdmobAdHolder(internal var nativeAdLayout: TemplateView) :
        RecyclerView.ViewHolder(nativeAdLayout)

    private class AllAdHolder(internal var nativeAdLayout: LinearLayout) :
        RecyclerView.ViewHolder(nativeAdLayout)

    companion object {
        // Every this many positions one ad slot is shown.
        private const val AD_DISPLAY_FREQUENCY = 5

        // View types.
        private const val POST_TYPE = 0
        /**
         * The values must stay distinct, since onCreateViewHolder and onBindViewHolder choose
         * their branch by comparing them.
         */
        private const val AD_TYPE = 1
        private const val ADMOB_AD_TYPE = 2
        private const val FAN_AD_TYPE = 3
        private const val ALL_AD_TYPE = 4
        private const val ALL_FAN_TYPE = 5
    }
}
