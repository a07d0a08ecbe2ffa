/*
 * Shows a star-rating dialog and routes the answer. A rating at or above upperBound opens the
 * app's store page; a lower one goes to a negative-review listener or to a prefilled support
 * email. Chainable setters store the settings, and build reads them. build makes a fresh dialog on
 * each showOnly or showAfter call, so a setter takes effect on the next show. Whether the dialog
 * appears depends on package-named SharedPreferences: a disabled flag, a rated flag and an access
 * counter.
 */
package com.dradevik.mods.maps.worldformcpe.utils.rate

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import com.dradevik.mods.maps.worldformcpe.R
import com.dradevik.mods.maps.worldformcpe.utils.getRandomPercent

/**
 * 5 Stars Dialog.
 * Use this library you want to get feedback for your app.
 */
class FiveStarsDialog (
    private val context: Context,
    private var supportEmail: String
) : DialogInterface.OnClickListener {
    /**
     * When true, reaching upperBound on the bar opens the store at once, without waiting for the
     * positive button.
     */
    private var isForceMode: Boolean = false
    /**
     * Ratings below this count as negative. With the default 4, a 3.5-star rating is negative and
     * 4.0 is not.
     */
    private var upperBound: Int = 4
    private var title: String? = null
    private var rateText: String? = null
    private var starColor: Int = 0
    private var positiveButtonText: String? = "Ok"
    private var negativeButtonText: String? = "Not Now"
    private var neutralButtonText: String? = "Never"
    private var negativeReviewListener: NegativeReviewListener? = null
    private var reviewListener: ReviewListener? = null
    private var ratingBar: RatingBar? = null
    private var contentTextView: TextView? = null
    private var alertDialog: AlertDialog? = null
    private var dialogView: View? = null
    /**
     * Private preference file named after the app package; it holds the disabled, rated and
     * access-count keys.
     */
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    private fun build() {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        // Each call inflates a new view and replaces the ratingBar, text view and dialog
        // references.
        dialogView = inflater.inflate(R.layout.stars, null)

        val title = title ?: DEFAULT_TITLE

        val rateText = rateText ?: DEFAULT_TEXT

        contentTextView = dialogView?.findViewById(R.id.text_content)
        contentTextView!!.text = rateText

        ratingBar = dialogView?.findViewById(R.id.ratingBar)
        ratingBar!!.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
            Log.d(
                TAG,
                "Rating changed : $rating"
            )
            // Runs on every rating change. In force mode the review listener can be notified here
            // and again when the positive button is pressed.
            if (isForceMode && rating >= upperBound) {
                openMarket()
                if (reviewListener != null) {
                    reviewListener!!.onReview(ratingBar.rating.toInt())
                }
            }
        }

        // setting color
        if (starColor != -1) {
            // Layers 1 and 2 of a RatingBar's progress drawable are the secondary progress and
            // progress stars, so the filled stars get the tint and background layer 0 keeps its
            // color.
            val stars = ratingBar!!.progressDrawable as LayerDrawable
            stars.getDrawable(1).setColorFilter(starColor, PorterDuff.Mode.SRC_ATOP)
            stars.getDrawable(2).setColorFilter(starColor, PorterDuff.Mode.SRC_ATOP)
        }
        builder.setTitle(title).setView(dialogView)

        if (negativeButtonText != null && negativeButtonText!!.isNotEmpty()) {
            builder.setNegativeButton(negativeButtonText, this)
        }

        if (positiveButtonText != null && positiveButtonText!!.isNotEmpty()) {
            builder.setPositiveButton(positiveButtonText, this)
        }

        if (neutralButtonText != null && neutralButtonText!!.isNotEmpty()) {
            builder.setNeutralButton(neutralButtonText, this)
        }

        alertDialog = builder.create()
    }

    /**
     * Once set, show() does nothing; showOnly does not read this flag.
     */
    private fun disable() {
        val editor = sharedPrefs.edit()
        editor.putBoolean(SP_DISABLED, true)
        editor.apply()
    }

    /**
     * Open market on the app to be rated.
     */
    private fun openMarket() {
        val appPackage = context.packageName
        try {
            // Tries the market scheme first. If no activity handles it, the catch opens the same
            // listing as a web URL.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage")))
        } catch (activityNotFoundException: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackage")
                )
            )
        }
    }

    /**
     * Open mail app for user to contact the developer.
     */
    private fun sendEmail() {
        // Prefills the recipient and a subject with the package name and leaves the body empty;
        // the chooser lets the user pick a mail app.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/email"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
        intent.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + context.packageName + ")")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        context.startActivity(Intent.createChooser(intent, "Send mail..."))
    }

    /**
     * Show StarsDialog,
     * check SharedPreference if dialog has not been disabled
     */
    private fun show() {
        if (!sharedPrefs.getBoolean(SP_DISABLED, false)) {
            build()
            if (alertDialog != null) {
                alertDialog!!.show()
            }
        }
    }

    fun showOnly() {
        // Shown unless the rated flag is set, whatever the disabled flag or access counter say.
        build()
        if (!sharedPrefs.getBoolean(SP_RATED, false)) {
            if (alertDialog != null) {
                alertDialog!!.show()
            }
        }
        // When getRandomPercent(15) returns true, the rated flag is cleared, so a later showOnly
        // shows the dialog again even after a rating.
        if (getRandomPercent(15)) {
            val editor = sharedPrefs.edit()
            editor.putBoolean(SP_RATED, false)
            editor.apply()
        }
    }

    /**
     * Build dialog and show it after certain number of access.
     *
     * @param numberOfAccess intended access number of access
     */
    fun showAfter(numberOfAccess: Int) {
        build()
        val editor = sharedPrefs.edit()

        // Every call is counted. With numberOfAccess 3, the first two calls store 1 and 2. The
        // third stores 3 and calls show, which builds again and checks the disabled flag.
        val numOfAccess = sharedPrefs.getInt(SP_NUM_OF_ACCESS, 0) + 1

        editor.putInt(SP_NUM_OF_ACCESS, numOfAccess)
        editor.apply()

        // The count keeps rising past the threshold, so each later call tries to show until the
        // negative button resets it.
        if (numOfAccess >= numberOfAccess) {
            show()
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // A rating below upperBound goes to the negative-review listener if one is set, and
            // otherwise to the support email.
            if (ratingBar!!.rating < upperBound) {
                if (negativeReviewListener == null) {
                    sendEmail()
                } else {
                    negativeReviewListener!!.onNegativeReview(ratingBar!!.rating.toInt())
                }
            } else if (!isForceMode) {
                // Runs only outside force mode, because force mode already opened the store from
                // the rating listener. The rated flag then stops showOnly from showing again.
                openMarket()

                // set rated
                val editor = sharedPrefs.edit()
                editor.putBoolean(SP_RATED, true)
                editor.apply()
            }
            // Every positive press disables show(), whatever the rating.
            disable()
            if (reviewListener != null) {
                reviewListener!!.onReview(ratingBar!!.rating.toInt())
            }
        }

        if (which == DialogInterface.BUTTON_NEUTRAL) {
            disable()
        }

        if (which == DialogInterface.BUTTON_NEGATIVE) {
            val editor = sharedPrefs.edit()
            // "Not now" resets the counter, so showAfter needs the full number of calls again
            // before it shows.
            editor.putInt(SP_NUM_OF_ACCESS, 0)
            editor.apply()
        }

        if (alertDialog != null) {
            alertDialog!!.hide()
        }
    }

    fun setTitle(title: String?): FiveStarsDialog {
        this.title = title
        return this
    }

    fun setSupportEmail(supportEmail: String): FiveStarsDialog {
        this.supportEmail = supportEmail
        return this
    }

    fun setRateText(rateText: String?): FiveStarsDialog {
        this.rateText = rateText
        return this
    }

    fun setStarColor(@ColorInt color: Int): FiveStarsDialog {
        this.starColor = color
        return this
    }

    fun setPositiveButtonText(positiveButtonText: String?): FiveStarsDialog {
        this.positiveButtonText = positiveButtonText
        return this
    }

    fun setNegativeButtonText(negativeButtonText: String?): FiveStarsDialog {
        this.negativeButtonText = negativeButtonText
        return this
    }

    fun setNeutralButton(neutralButtonText: String?): FiveStarsDialog {
        this.neutralButtonText = neutralButtonText
        return this
    }

    /**
     * This also changes onClick: with force mode on, a positive press with a high rating neither
     * opens the store nor sets the rated flag.
     */
    fun setForceMode(forceMode: Boolean): FiveStarsDialog {
        isForceMode = forceMode
        return this
    }

    fun setUpperBound(bound: Int): FiveStarsDialog {
        upperBound = bound
        return this
    }

    fun setNegativeReviewListener(listener: NegativeReviewListener?): FiveStarsDialog {
        negativeReviewListener = listener
        return this
    }

    fun setReviewListener(listener: ReviewListener?): FiveStarsDialog {
        reviewListener = listener
        return this
    }

    companion object {
        private val TAG = FiveStarsDialog::class.java.simpleName

        private const val SP_DISABLED = "disabled"
        private const val SP_NUM_OF_ACCESS = "numOfAccess"
        private const val SP_RATED = "rated"

        private const val DEFAULT_TITLE: String = "Rate this app"
        private const val DEFAULT_TEXT: String = "How much do you love our app?"
    }
}
