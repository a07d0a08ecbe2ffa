/*
 * Shows search results in a RecyclerView: an ad row sits at positions 0, 5, 10 and so on, and
 * addon posts fill the four rows after each. getItemViewType picks the row type from the position
 * alone, onCreateViewHolder inflates the matching layout, and onBindViewHolder either binds an
 * Addons item to the data-bound post layout or starts an ad load for that row. Ad loads are
 * asynchronous: each init method creates a new ad request, and its callback renders the result
 * into the holder's native_ad container or, on failure, may hand the same holder to another
 * loader. Tapping a post stores it with setAddonItem and opens DetailActivity.
 */
package com.dradevik.mods.maps.worldformcpe.ui.search

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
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
import com.dradevik.mods.maps.worldformcpe.ui.home.HomeAdapter
import com.dradevik.mods.maps.worldformcpe.utils.getPx
import com.dradevik.mods.maps.worldformcpe.utils.setAddonItem

/**
 * Row count and post indexes come from mPostItems alone, with the ad rows worked in by index
 * arithmetic, so the list must not change size without a matching RecyclerView notify call.
 */
class SearchAdapter(
    private val mPostItems: ArrayList<Addons>,
    private val mNativeAdsManager: NativeAdsManager
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Ads taken from mNativeAdsManager in the AD_TYPE bind path, cached so that a rebound ad row
     * reuses its ad; the ad for position p is read at index p / 5, so position 10 uses index 2.
     */
    private val mAdItems: MutableList<NativeAd> =
        ArrayList()

    companion object {
        // One row in every five is an ad; getItemViewType, the post index in onBindViewHolder and
        // getItemCount all derive from this value, so they change together if it changes.
        private const val AD_DISPLAY_FREQUENCY = 5
        // View type ids returned by getItemViewType and switched on in onCreateViewHolder and
        // onBindViewHolder; any id not matched as an ad type produces a PostHolder.
        private const val POST_TYPE = 0
        private const val AD_TYPE = 1
        private const val ADMOB_AD_TYPE = 2
        private const val FAN_AD_TYPE = 3
        private const val ALL_AD_TYPE = 4
        private const val ALL_FAN_TYPE = 5
    }

    /**
     * AD_TYPE, FAN_AD_TYPE and ALL_FAN_TYPE share native_ad_unit in an AdHolder, ALL_AD_TYPE uses
     * native_ad_item and ADMOB_AD_TYPE uses admob_native_ad_unit; each cast requires the layout's
     * root view to be that class, or inflation throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            AD_TYPE -> return AdHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.native_ad_unit,
                    parent,
                    false
                ) as LinearLayout
            )
            ADMOB_AD_TYPE -> return AdmobAdHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.admob_native_ad_unit,
                    parent,
                    false
                ) as TemplateView
            )
            FAN_AD_TYPE -> return AdHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.native_ad_unit,
                    parent,
                    false
                ) as LinearLayout
            )
            ALL_AD_TYPE -> return AllAdHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.native_ad_item,
                    parent,
                    false
                ) as LinearLayout
            )
            ALL_FAN_TYPE -> return AdHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.native_ad_unit,
                    parent,
                    false
                ) as LinearLayout
            )
            else -> return PostHolder(
                DataBindingUtil.inflate<ItemAddonBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_addon,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Positions 0, 5, 10 and so on give FAN_AD_TYPE and every other position gives POST_TYPE; for
     * example positions 1 to 4 are posts and 5 is an ad.
     */
    override fun getItemViewType(position: Int): Int {
        if (position % AD_DISPLAY_FREQUENCY == 0) {
            return FAN_AD_TYPE
        }
        return POST_TYPE
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder.itemViewType == AD_TYPE) {
            // When the manager has not loaded, the row is left as it was inflated or last bound.
            if (mNativeAdsManager.isLoaded) {
                var ad: NativeAd? = null
                // Reuse the cached ad when this ad row's slot is already filled; position 15 reads
                // index 3 and so needs at least four cached ads.
                if (mAdItems.size > position / AD_DISPLAY_FREQUENCY) {
                    ad = mAdItems[position / AD_DISPLAY_FREQUENCY]
                } else {
                    // Ad is not available so load it.
                    ad = mNativeAdsManager.nextNativeAd()
                    // A null or invalidated ad is not cached, so a later bind of this row asks the
                    // manager again.
                    if (ad != null && !ad.isAdInvalidated) {
                        mAdItems.add(ad)
                    } else {
                        Log.w(HomeAdapter::class.java.simpleName, "Ad is invalidated!")
                    }
                }

                val adView =
                    NativeAdView.render(holder.itemView.context, ad)
                // The container is found by id inside the inflated row, so native_ad_unit must
                // hold a LinearLayout with id native_ad.
                val nativeAdContainer = holder.itemView.findViewById<LinearLayout>(
                    R.id.native_ad
                )
                // Add the AdView (Native Ad) to the feed.
                nativeAdContainer.removeAllViews()
                // The ad is given full width and a height of 300 converted by getPx.
                nativeAdContainer.addView(adView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(300)))
            }
        } else if (holder.itemViewType == ADMOB_AD_TYPE) {
            // Passing false keeps initAdmobAds from falling back to a Facebook load if it fails.
            initAdmobAds(holder, false)
        } else if (holder.itemViewType == FAN_AD_TYPE) {
            // Each bind of a FAN_AD_TYPE row starts a new load with no fallback, and the row fills
            // only when the callback arrives.
            initFanAds(holder, false)
        } else if (holder.itemViewType == ALL_AD_TYPE) {
            // The default isReload is true, so a failed Facebook load is retried once through
            // initAdmobAds, which passes false and ends the chain.
            initFanAds(holder)

        } else if (holder.itemViewType == ALL_FAN_TYPE) {
            // Starts the three-placement chain: fan_native_id, then fan_native_id_2, then
            // fan_native_id_3.
            initFanAds1(holder)
        } else {
            val postHolder = holder as PostHolder
            // Subtract the ad rows at or before this position (position / 5 + 1 of them); position
            // 6 gives 6 - 1 - 1 = 4, the fifth post, and the let clamps an index past the end to
            // the last post.
            val addons = mPostItems[(position - position / AD_DISPLAY_FREQUENCY - 1).let {
                if (it >= mPostItems.size) mPostItems.size - 1 else it
            }]
            postHolder.itemAddonBinding.addon = addons
            postHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The intent carries no extras; setAddonItem, run before the activity starts,
                    // is the only hand-off of the tapped addon here.
                    setAddonItem(addons)
                    val intent = Intent(view!!.context, DetailActivity::class.java)
                    view.context.startActivity(intent)
                }

            })
        }
    }

    /**
     * Worked numbers: 4 posts give 4 + 7 / 4 = 5 rows (an ad, then four posts); 5 posts give 5 + 8
     * / 4 = 7 rows, with an ad at row 5 and the fifth post at row 6.
     */
    override fun getItemCount(): Int {
        // Return the number of items in the list plus the number of ads.
        if (mPostItems.size == 0) {
            // With no posts the formula would also give 0 + 3 / 4 = 0, so this return only makes
            // the empty case explicit.
            return 0
        }
        // Rows are all posts plus the ad slots at 0, 5, 10 ... that they need, so the last row is the last post.
        return mPostItems.size + (mPostItems.size + AD_DISPLAY_FREQUENCY - 2) / (AD_DISPLAY_FREQUENCY - 1)
    }


    /**
     * Wraps the data-bound item_addon layout; onBindViewHolder sets its addon variable and click
     * listener.
     */
    private class PostHolder(val itemAddonBinding: ItemAddonBinding) : ViewHolder(itemAddonBinding.root)

    /**
     * Holds the native_ad_unit root; ad views are added to its native_ad child, not to this view
     * directly.
     */
    private class AdHolder internal constructor(internal var nativeAdLayout: LinearLayout) :
        ViewHolder(nativeAdLayout)

    /**
     * Holds a TemplateView root; initAdmobAds looks up my_template within it when an ad arrives.
     */
    private class AdmobAdHolder internal constructor(internal var nativeAdLayout: TemplateView) :
        ViewHolder(nativeAdLayout)

    /**
     * Holds the native_ad_item root; ad views go into its native_ad child in the same way as in
     * AdHolder.
     */
    private class AllAdHolder internal constructor(internal var nativeAdLayout: LinearLayout) :
        ViewHolder(nativeAdLayout)


    /**
     * Loads one AdMob unified native ad for the admob_native_id unit and shows it in the holder's
     * my_template view with a default style. On failure with isReload true it falls back to
     * initFanAds with false, so the two loaders hand off to each other at most once per row.
     */
    private fun initAdmobAds(holder: ViewHolder, isReload: Boolean = true) {
        val adLoader = AdLoader.Builder(
            holder.itemView.context,
            holder.itemView.context.getString(R.string.admob_native_id)
        ).forUnifiedNativeAd { unifiedNativeAd ->
            val styles = NativeTemplateStyle.Builder().build()

            // The view is looked up when the ad arrives, not when the load starts, so the ad goes
            // into whatever row the holder is bound to at that moment.
            val template: TemplateView = holder.itemView.findViewById(R.id.my_template)
            template.setStyles(styles)
            template.setNativeAd(unifiedNativeAd)

        }.withAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.e("withAdListener", "ad loaded")

            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("withAdListener", "ad fail")
                if (isReload) {
                    initFanAds(holder, false)
                }
            }
        }).build()

        /**
         * The request is sent only here; the builder above only registers the callbacks.
         */
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Loads a Facebook NativeAd for fan_native_id, renders it full width into the native_ad
     * container, and on error with isReload true hands the holder to initAdmobAds with false.
     */
    private fun initFanAds(holder: ViewHolder, isReload: Boolean = true) {
        val nativeAd =
            NativeAd(
                holder.itemView.context,
                holder.itemView.context.getString(R.string.fan_native_id)
            )
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("withAdListener", "fan ad fail")

                if (isReload) {
                    initAdmobAds(holder, false)
                }
            }

            override fun onAdLoaded(ad: Ad) {
                if (holder.itemView.context != null) {
                    // Exceptions from rendering or from a missing native_ad container are caught
                    // and dropped, leaving the row unchanged.
                    try {
                        val adView =
                            NativeAdView.render(holder.itemView.context, nativeAd)
                        val nativeAdContainer = holder.itemView.findViewById<LinearLayout>(
                            R.id.native_ad
                        )
                        // Add the AdView (Native Ad) to the feed.
                        nativeAdContainer.removeAllViews()
                        nativeAdContainer.addView(
                            adView,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(300))
                        )
                    } catch (e: Exception) {
                    }
                }

            }


            // Click, impression and media callbacks are part of NativeAdListener and do nothing
            // here.
            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }

            override fun onMediaDownloaded(ad: Ad) {
            }

        })
        // The listener is attached before loadAd so the result of this load reaches it.
        nativeAd.loadAd()
    }

    /**
     * First of three chained Facebook loads: on error it calls initFanAds2 with true, that one
     * calls initFanAds3 on error, and initFanAds3 only logs, so a row tries at most three
     * placements.
     */
    private fun initFanAds1(holder: ViewHolder, isReload: Boolean = true) {
        val nativeAd =
            NativeAd(
                holder.itemView.context,
                holder.itemView.context.getString(R.string.fan_native_id)
            )
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("withAdListener", "fan ad fail")

                if (isReload) {
                    initFanAds2(holder, true)
                }
            }

            override fun onAdLoaded(ad: Ad) {
                if (holder.itemView.context != null) {
                    val adView =
                        NativeAdView.render(holder.itemView.context, nativeAd)
                    val nativeAdContainer = holder.itemView.findViewById<LinearLayout>(
                        R.id.native_ad
                    )
                    // Add the AdView (Native Ad) to the feed.
                    nativeAdContainer.removeAllViews()
                    nativeAdContainer.addView(
                        adView,
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(300))
                    )
                }
            }
            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }

            override fun onMediaDownloaded(ad: Ad) {
            }

        })
        nativeAd.loadAd()
    }

    /**
     * Second link of the chain, rendering in the same way with fan_native_id_2; its isReload
     * decides whether initFanAds3 runs, and initFanAds1 passes true.
     */
    private fun initFanAds2(holder: ViewHolder, isReload: Boolean = true) {
        val nativeAd =
            NativeAd(
                holder.itemView.context,
                holder.itemView.context.getString(R.string.fan_native_id_2)
            )
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("withAdListener", "fan ad fail")

                if (isReload) {
                    initFanAds3(holder, false)
                }
            }

            override fun onAdLoaded(ad: Ad) {
                if (holder.itemView.context != null) {
                    val adView =
                        NativeAdView.render(holder.itemView.context, nativeAd)
                    val nativeAdContainer = holder.itemView.findViewById<LinearLayout>(
                        R.id.native_ad
                    )
                    // Add the AdView (Native Ad) to the feed.
                    nativeAdContainer.removeAllViews()
                    nativeAdContainer.addView(
                        adView,
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(300))
                    )
                }
            }
            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }

            override fun onMediaDownloaded(ad: Ad) {
            }

        })
        nativeAd.loadAd()
    }

    /**
     * Last link, using fan_native_id_3; its onError only logs, so a failure here leaves the row as
     * it was inflated.
     */
    private fun initFanAds3(holder: ViewHolder, isReload: Boolean = true) {
        val nativeAd =
            NativeAd(
                holder.itemView.context,
                holder.itemView.context.getString(R.string.fan_native_id_3)
            )
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("withAdListener", "fan ad fail")


            }

            override fun onAdLoaded(ad: Ad) {
                if (holder.itemView.context != null) {
                    val adView =
                        NativeAdView.render(holder.itemView.context, nativeAd)
                    val nativeAdContainer = holder.itemView.findViewById<LinearLayout>(
                        R.id.native_ad
                    )
                    // Add the AdView (Native Ad) to the feed.
                    nativeAdContainer.removeAllViews()
                    nativeAdContainer.addView(
                        adView,
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(300))
                    )
                }
            }
            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }

            override fun onMediaDownloaded(ad: Ad) {
            }

        })
        nativeAd.loadAd()
    }
}
