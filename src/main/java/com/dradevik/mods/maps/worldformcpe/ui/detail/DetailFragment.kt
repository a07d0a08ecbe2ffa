/*
 * Shows one addon's detail screen. onCreate fetches the addon, then onCreateView inflates a
 * data-bound layout and fills a download-button list, a version summary, the description text and
 * an image list, then starts two native ad loads. The ad loaders build Audience Network or AdMob
 * ads and place them into containers found by id in the root view. Every Audience Network ad is
 * added to nativeAds so onDestroyView can destroy them all. When isReload is true, the loaders
 * hand over to each other on failure, forming a fallback chain.
 */
package com.dradevik.mods.maps.worldformcpe.ui.detail

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.dradevik.mods.maps.worldformcpe.R
import com.dradevik.mods.maps.worldformcpe.data.models.Addons
import com.dradevik.mods.maps.worldformcpe.databinding.FragmentDetailBinding
import com.dradevik.mods.maps.worldformcpe.utils.getAddonItem
import com.dradevik.mods.maps.worldformcpe.utils.getPx

class DetailFragment : Fragment() {

    private val TAG="NATIVE_AD"



    /**
     * Set once in onCreate. When it is null, onCreateView skips every detail section but still
     * binds null to the layout and loads the ads.
     */
    private var addon: Addons? = null
    /**
     * Holds every Audience Network NativeAd the loaders create, so onDestroyView can destroy them;
     * it grows by one per load attempt, fallback attempts included.
     */
    private val nativeAds = mutableListOf<NativeAd>()

    companion object {
        const val ARG_ITEM_ID = "item_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before any view exists so onCreateView can bind and use it; a null result leaves
        // the screen's detail sections empty.
        addon = getAddonItem()
    }
    /**
     * Builds the detail view; the lint suppression covers the concatenated version text set on
     * tv_version.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val addonViewBinding =
            DataBindingUtil.inflate<FragmentDetailBinding>(inflater, R.layout.fragment_detail, container, false)
        val rootView = addonViewBinding.root
        // Setting the binding variable lets the layout's own expressions read the addon, while the
        // views below are filled by hand through findViewById.
        addonViewBinding.addon = addon
        addon?.let { addon ->

            // download list
            val downloadList: RecyclerView? = rootView.findViewById(R.id.rv_download_list)
            // Each list is configured only when findViewById finds it in the inflated layout.
            downloadList?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                // The adapter stays null, leaving the list empty, when the addon or its downloads
                // are null; inside downloads?.run, this is the downloads list.
                adapter = this@DetailFragment.addon?.run {
                    downloads?.run {
                        // The function handed to the adapter runs onPermissionGranted from inside
                        // runWithPermissions, which gates it on the WRITE_EXTERNAL_STORAGE
                        // permission.
                        DetailButtonAdapter(this@DetailFragment.addon!!, this,  fun(onPermissionGranted: () -> Unit) {
                            runWithPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                                onPermissionGranted()
                            }
                        })
                    }
                }
            }

            // version info
            val appVersion: String = try {
                (rootView.context.packageManager.getPackageInfo("com.mojang.minecraftpe", 0)).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                "Not installed"
            }
            // appVersion is the installed versionName of the package named in the lookup, or "Not
            // installed" on NameNotFoundException. trimMargin("#") strips the indentation and each
            // leading '#' and drops the blank first and last lines, giving e.g. "App Version:
            // 1.2\nRequired Version: 1.1\nTested Version: 1.3".
            rootView.findViewById<TextView>(R.id.tv_version).apply {
                text = """
                    #App Version: $appVersion
                    #Required Version: ${addon.mcversion.required}
                    #Tested Version: ${addon.mcversion.tested}
                    """.trimMargin("#")
            }
            rootView.findViewById<TextView>(R.id.tv_detail_text).apply {
                text = addon.text
            }

            // image list
            val imageList: RecyclerView? = rootView.findViewById(R.id.rv_image_list)
            imageList?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                // As with downloads, a null images list leaves the adapter null and the list
                // empty.
                adapter = this@DetailFragment.addon?.run {
                    images?.let { DetailImageAdapter(it) }
                }
            }
        }

     // Both slots load Audience Network ads with isReload false, so a failed load starts no
     // fallback and the slot stays as laid out.
     loadFanNativeAd(rootView,R.id.admob_native_one,R.id.fan_native_one,false)
     loadFanNativeAd(rootView,R.id.admob_native_two,R.id.fan_native_two,false)



        return rootView
    }

    override fun onDestroyView() {
        // Destroys each tracked native ad while the views still exist, then clears the list so a
        // later onCreateView starts from empty.
        nativeAds.forEach { it.destroy() }
        nativeAds.clear()
        super.onDestroyView()
    }



    /**
     * Creates an Audience Network native ad from fan_native_id, tracks it, and on load renders it
     * into the idLayoutFan container at full width with height getPx(300). With isReload true, an
     * error hands over to loadAdmobNativeAd with isReload true; that loader's failure calls back
     * here with false, so the chain stops after one round.
     */
    private fun loadFanNativeAd(rootView: View,idLayoutAdmob:Int,idLayoutFan:Int,isReload:Boolean=true) {
        val nativeAd=NativeAd(requireContext(),getString(R.string.fan_native_id))
        nativeAds.add(nativeAd)

        nativeAd.setAdListener(object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                if (isReload)
                    loadAdmobNativeAd(rootView,idLayoutAdmob,idLayoutAdmob,true)
            }


            override fun onAdLoaded(ad: Ad) {
                // context is null once the fragment is detached, so a late callback does nothing;
                // any exception while rendering or attaching is caught and ignored, leaving the
                // container unchanged.
                if (context!=null){
                    try {

                        val adView = NativeAdView.render(context, nativeAd)
                        val nativeContainer = rootView.findViewById<LinearLayout>(idLayoutFan)
                        // Clearing first keeps a single ad in the container, replacing whatever it
                        // held.
                        nativeContainer.removeAllViews()
                        nativeContainer.addView(adView, LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,getPx(300)))
                    } catch (e: Exception) {
                    }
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
     * Follows the same flow as loadFanNativeAd with the fan_native_id_2 placement, but rendering
     * is not wrapped in try/catch; with isReload, its error falls back to loadFanNativeAd3 with
     * isReload false.
     */
    private fun loadFanNativeAd2(rootView: View,idLayoutAdmob:Int,idLayoutFan:Int,isReload:Boolean=true) {
        val nativeAd=NativeAd(requireContext(),getString(R.string.fan_native_id_2))
        nativeAds.add(nativeAd)

        nativeAd.setAdListener(object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                if (isReload)
                    loadFanNativeAd3(rootView,idLayoutAdmob,idLayoutAdmob,false)
            }


            override fun onAdLoaded(ad: Ad) {
                if (context!=null){
                    val adView = NativeAdView.render(context, nativeAd)
                    val nativeContainer = rootView.findViewById<LinearLayout>(idLayoutFan)
                    nativeContainer.removeAllViews()
                    nativeContainer.addView(adView, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,getPx(300)))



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
     * Third Audience Network placement, fan_native_id_3; with isReload, an error falls back to
     * loadAdmobNativeAd with isReload false, which ends the chain there.
     */
    private fun loadFanNativeAd3(rootView: View,idLayoutAdmob:Int,idLayoutFan:Int,isReload:Boolean=true) {
        val nativeAd=NativeAd(requireContext(),getString(R.string.fan_native_id_3))
        nativeAds.add(nativeAd)

        nativeAd.setAdListener(object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                if (isReload)
                    loadAdmobNativeAd(rootView,idLayoutAdmob,idLayoutAdmob,false)
            }


            override fun onAdLoaded(ad: Ad) {
                if (context!=null){

                    val adView = NativeAdView.render(context, nativeAd)
                    val nativeContainer = rootView.findViewById<LinearLayout>(idLayoutFan)
                    nativeContainer.removeAllViews()
                    nativeContainer.addView(adView, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,getPx(300)))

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
     * Loads an AdMob native ad through AdLoader and shows it in the TemplateView at idLayoutAdmob
     * with default template styling; these ads are not added to nativeAds.
     */
    private fun loadAdmobNativeAd(rootView: View,idLayoutAdmob:Int,idLayoutFan:Int,isReload:Boolean=true) {
        val admobId=getString(R.string.admob_native_id)

        val adLoader=AdLoader.Builder(rootView.context, admobId)
                .forUnifiedNativeAd { unifiedNativeAd ->

                    val style=NativeTemplateStyle.Builder().build()
                    rootView.findViewById<TemplateView>(idLayoutAdmob).apply {
                        setStyles(style)
                        setNativeAd(unifiedNativeAd)
                    }


                }
                .withAdListener(object :AdListener(){
                    // With isReload true, a failure falls back to loadFanNativeAd with isReload
                    // false, so the two loaders call each other at most once per chain.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        if (isReload)
                            loadFanNativeAd(rootView,idLayoutAdmob,idLayoutFan,false)
                    }
                })
                .build()


        val adRequest=AdRequest.Builder().build()

        adLoader.loadAd(adRequest)

    }
}
