/*
 * Shows one colored button for each download entry of an addon and runs a download-and-install
 * flow when a button is tapped. A tap looks up the game package by name, builds a confirmation
 * dialog and hands its display to the caller through methodWithPermissions. Confirming downloads
 * the file with PRDownloader into the external Downloads directory while a progress dialog tracks
 * bytes. On completion an interstitial ad is shown, then an install prompt (with a version check
 * against the addon's required version), and finally a rating dialog. The gameInstalled flag and
 * appInfo captured at tap time are read again inside the download callbacks.
 */
package com.dradevik.mods.maps.worldformcpe.ui.detail

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.google.android.material.button.MaterialButton
import com.dradevik.mods.maps.worldformcpe.MainApplication
import com.dradevik.mods.maps.worldformcpe.R
import com.dradevik.mods.maps.worldformcpe.activity.NativeAdsActivity
import com.dradevik.mods.maps.worldformcpe.data.models.Addons
import com.dradevik.mods.maps.worldformcpe.databinding.ItemDetailButtonBinding
import com.dradevik.mods.maps.worldformcpe.utils.ads.AdCloseListener
import com.dradevik.mods.maps.worldformcpe.utils.ads.AdsHelp
import com.dradevik.mods.maps.worldformcpe.utils.getFormatByte
import com.dradevik.mods.maps.worldformcpe.utils.rate.FiveStarsDialog
import com.dradevik.mods.maps.worldformcpe.utils.handleAfterFanNativeAds
import java.io.File

/**
 * methodWithPermissions receives a block and decides whether and when to run it; the adapter
 * passes only the block that shows the first confirmation dialog.
 */
class DetailButtonAdapter(
    private val addon: Addons,
    private val downloads: List<Addons.Download>,
    private val methodWithPermissions: (() -> Unit) -> Unit
) :
    RecyclerView.Adapter<DetailButtonAdapter.AddonDownloadViewHolder>() {
    companion object {
        /**
         * Button colors are cycled by list position, so position 4 gets index 4 % 3 = 1, the
         * second color.
         */
        private val colors = listOf(
            "#2E7D32",
            "#1565C0",
            "#6A1B9A"
        )
    }

    /**
     * Keeps the data binding so onBindViewHolder can set the download variable on the inflated
     * layout.
     */
    inner class AddonDownloadViewHolder(val itemDownloadButtonBinding: ItemDetailButtonBinding) :
        RecyclerView.ViewHolder(itemDownloadButtonBinding.root)

    /**
     * attachToParent is false because the RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddonDownloadViewHolder {
        return AddonDownloadViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_detail_button, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return downloads.size
    }

    override fun onBindViewHolder(holder: AddonDownloadViewHolder, position: Int) {
        val download = downloads[position]
        // The fallback title is the last path segment of originUrl, so ".../maps/castle.mcworld"
        // becomes "castle.mcworld". It is written back into the shared download object, so later
        // binds see it as already set.
        if (download.title == null) {
            download.title = downloads[position].originUrl.split('/').last()
        }
        holder.itemDownloadButtonBinding.download = download
        with(holder.itemView) {
            this.findViewById<MaterialButton>(R.id.button).setBackgroundColor(
                Color.parseColor(
                    colors[position % colors.size]
                )
            )
            // The label combines title and formatted size, overriding any text the binding set on
            // the same button.
            this.findViewById<MaterialButton>(R.id.button).text =
                "${download.title} (${getFormatByte(download.length)})"
            // The listener captures this bind's position and download index, and a rebind of a
            // recycled holder replaces it with a new listener.
            this.findViewById<MaterialButton>(R.id.button).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View) {
                    val builder = AlertDialog.Builder(view.context)
                    var dialogMessage = "Do you want to download it?"
                    var gameInstalled = false
                    // appInfo is only assigned when the package lookup succeeds, so every later
                    // read must be guarded by gameInstalled or it throws an uninitialized-property
                    // exception.
                    lateinit var appInfo: PackageInfo
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent;
                        // the empty catch leaves gameInstalled false.
                        appInfo = view.context.packageManager.getPackageInfo(
                            "com.mojang.minecraftpe",
                            0
                        )
                        gameInstalled = true
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    if (!gameInstalled)
                        dialogMessage = "Minecraft PE not installed.\n\nDo you want to download it?"

                    // Not cancelable, so the dialog closes only through its Yes or Cancel buttons.
                    builder.setMessage(dialogMessage).setCancelable(false)
                        .setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, id: Int) {

                                //download
                                val progressDialog = ProgressDialog(view.context)
                                progressDialog.setTitle(downloads[position].title)
                                progressDialog.setMessage("Please wait to downloading... 0%")
                                progressDialog.setCancelable(false)
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                                // A max of 100 matches the percentage computed in onProgress.
                                progressDialog.max = (100)
                                progressDialog.show()
                                val path =
                                    Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS
                                // Uses the same last-segment rule as the fallback title, so a
                                // download of ".../castle.mcworld" is saved as "castle.mcworld" in
                                // the Downloads directory.
                                val fileName =
                                    downloads[position].originUrl.split('/').last()
                                PRDownloader.download(
                                    downloads[position].originUrl, path, fileName
                                ).build().setOnProgressListener(object : OnProgressListener {
                                    override fun onProgress(progress: Progress?) {
                                        progressDialog.setMessage("Please wait to downloading... ")
                                        // Multiplies before dividing in Long arithmetic so partial
                                        // progress is not truncated; 512000 of 2048000 bytes gives
                                        // 25.
                                        progressDialog.progress =
                                            (progress!!.currentBytes * 100 / progress.totalBytes).toInt()
                                        // Replaces the default "n/max" text with formatted byte
                                        // counts of the current and total size.
                                        progressDialog.setProgressNumberFormat("${getFormatByte(progress.currentBytes)}/${getFormatByte(progress.totalBytes)}")
                                    }

                                }).start(object : OnDownloadListener {
                                    override fun onDownloadComplete() {
                                        val builder = AlertDialog.Builder(view.context)
                                        // Reassigns the dialogMessage variable captured from the
                                        // tap, reusing it for the install prompt.
                                        dialogMessage =
                                            "It downloaded in path: $path${File.separator}${fileName}\n\nDo you want to install it?"
                                        // The && short-circuit keeps appInfo from being read when
                                        // the game is absent. A negative result means the
                                        // installed version is lower, e.g. "1.16.201" against
                                        // "1.17.0" gives -1.
                                        if (gameInstalled && compareVersion(
                                                appInfo.versionName,
                                                addon.mcversion.required
                                            ) < 0
                                        )
                                            dialogMessage =
                                                "Application version smaller than required version:\n(${appInfo.versionName} < ${addon.mcversion.required})\n\nDo you want to install it?"

                                        builder.setMessage(dialogMessage).setCancelable(false)
                                            .setPositiveButton("Install", object :
                                                DialogInterface.OnClickListener {
                                                override fun onClick(
                                                    dialog: DialogInterface?,
                                                    id: Int
                                                ) {
                                                    installMod(
                                                        view.context,
                                                        path + File.separator + fileName
                                                    )
                                                    // Handler() binds to the current thread's looper;
                                                    // the rating dialog appears 500 ms after the install
                                                    // intent is started.
                                                    Handler().postDelayed({
                                                        ratingApp(view.context)
                                                    }, 500)
                                                }
                                            }).setNegativeButton("Cancel", object :
                                                DialogInterface.OnClickListener {
                                                override fun onClick(
                                                    dialog: DialogInterface,
                                                    i: Int
                                                ) {
                                                    dialog.cancel()
                                                    Handler().postDelayed({
                                                        ratingApp(view.context)
                                                    }, 500)
                                                }

                                            })
                                        // The install dialog is built here but only shown after
                                        // the ad closes.
                                        val alert = builder.create()
                                        alert.setTitle(downloads[position].title)

                                        // The progress dialog is closed before the ad so it does
                                        // not stay behind it.
                                        progressDialog.cancel()
                                        // If getInstance() returns null, the safe call skips the
                                        // whole listener, so neither the toast nor the install
                                        // prompt nor the rating dialog appears.
                                        AdsHelp.getInstance()
                                            ?.showInterstitialAd(object : AdCloseListener {
                                                override fun onAdClosed() {
                                                    Toast.makeText(
                                                        view.context,
                                                        "It downloaded in path: " + path + File.separator + fileName,
                                                        Toast.LENGTH_LONG
                                                    ).show()


                                                    // Without the game installed the install prompt is
                                                    // skipped and the rating dialog is shown directly.
                                                    if (gameInstalled)
                                                        alert.show()
                                                    else ratingApp(view.context)
                                                }
                                            })
                                    }

                                    // Both error fields are nullable, so string interpolation
                                    // prints "null" for whichever is missing.
                                    override fun onError(error: Error?) {
                                        progressDialog.cancel()
                                        Toast.makeText(
                                            view.context,
                                            "Download error. ${error?.serverErrorMessage} ${error?.connectionException?.message}",
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }

                                })
                            }
                        }).setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, i: Int) {
                                dialog.cancel()
                            }
                        })

                    val alert = builder.create()
                    alert.setTitle(downloads[position].title)
                    // The dialog is shown only if methodWithPermissions invokes the block; if it
                    // never does, the tap has no visible effect.
                    methodWithPermissions {
                        alert.show()
                    }
                }

            })

        }

    }

    /**
     * When NativeAdsActivity.checkAds() is true, the handler is stored in the top-level
     * handleAfterFanNativeAds and that activity is started; otherwise the handler and 100 go to
     * MainApplication.showFanInterAds.
     */
    fun handleRunAds(handler: () -> Unit, context: Context) {
        if (NativeAdsActivity.checkAds()) {
            handleAfterFanNativeAds = handler
            context.startActivity(Intent(context, NativeAdsActivity::class.java))
        } else
            MainApplication.showFanInterAds(
                handler,
                100
            )
    }

    private fun openAs(context: Context, path: String) {
        try {
            // The authority packageName + ".provider" must match a FileProvider declared for this
            // path, or getUriForFile throws IllegalArgumentException.
            val fileUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                File(path)
            )
            // The MIME type comes from the content resolver and may be null, in which case the
            // intent carries no type.
            val mime = context.contentResolver?.getType(fileUri)

            // Open file with user selected app
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // The read grant lets the chosen app open the content URI without its own storage
            // access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(fileUri, mime)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("ERROR", e.message)
        }

    }

    /**
     * Compares dot-separated versions segment by segment, numerically where both segments parse.
     * "1.16.201" vs "1.16.40" returns 1, and "1.16" vs "1.16.0" returns -1 because v2 has more
     * segments.
     */
    fun compareVersion(v1: String, v2: String): Int {
        var v1s = v1.split('.')
        var v2s = v2.split('.')

        var n: Int = 0
        for (i in v1s) {
            // v2 ran out of segments while v1 still has some, so v1 counts as greater: "1.16.1" vs
            // "1.16" returns 1.
            if (v2s.size <= n) return 1
            try {
                var v1i: Int = i.toInt()
                var v2i: Int = v2s[n].toInt()
                if (v1i < v2i) return -1
                if (v1i > v2i) return 1
                n++
            } catch (e: Exception) {
                // If either segment is not a number, a lexicographic String comparison decides, so
                // the result can be any negative or positive int, e.g. "2b" vs "3" is negative.
                return i.compareTo(v2s[n])
            }
        }
        if (v2s.size > v1s.size) return -1
        return 0
    }

    /**
     * Opens the downloaded file with ACTION_VIEW so another app can import it, choosing the URI
     * form by API level.
     */
    fun installMod(context: Context, path: String) {
        val file = File(path)
        val fileUri: Uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            file
        )
        // Takes the text after the last dot, e.g. "castle.mcworld" gives "mcworld". Without a dot,
        // lastIndexOf returns -1 and the whole path is used.
        val extension = path.substring(path.lastIndexOf(".") + 1)
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = Intent(Intent.ACTION_VIEW, fileUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.fromFile(file), "application/$extension")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try {
            // When no installed app handles the intent, the exception message is shown as a long
            // toast instead of crashing.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(context, e.localizedMessage, Toast.LENGTH_LONG).show()
        }
    }

    private fun ratingApp(context: Context) {
        // Configures the rating dialog with the developer mail string, white stars, no neutral
        // button and an upper bound of 4, then shows it through showOnly.
        FiveStarsDialog(context, context.getString(R.string.devloper_mail))
            .setForceMode(false)
            .setStarColor(Color.WHITE)
            .setNeutralButton(null)
            .setUpperBound(4)
            .showOnly()

    }
}
