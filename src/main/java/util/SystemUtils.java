package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import app.consent.TcfConsentWriter;
import app.consent.ui.ConsentManager;
import app.consent.GlobalVendorList;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

/**
 * Small system helpers shared by the pages: opening links and the store page, the contact and
 * privacy-request pages, saving a consent choice, and the SDK level check.
 */
public abstract class SystemUtils {

    /**
     * Opens the url in a browser. A value without a scheme is taken as a package name, and its
     * store page is opened.
     */
    public static void openUrl(Context context, String url) {
        // Any colon counts as a scheme, so only values with no colon become store links.
        if (!url.contains(":")) {
            url = "https://play.google.com/store/apps/details?id=" + url;
        }
        // With no app to handle the link, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // Store page of this app, for a rating
    public static void rateApp(Context context) {
        // A package name has no colon, so this opens the store page of this app.
        openUrl(context, context.getPackageName());
    }

    // Contact page of the publisher
    public static void contactUs(Context context) {
        openUrl(context, "https://publisher.example/contact");
    }

    // Privacy policy (the privacy link of the about page)
    public static void launch(Context context) {
        openUrl(context, "https://publisher.example/privacy_policy?hl=nl");
    }

    // Page for the other privacy requests
    public static void openOtherRequest(Context context) {
        openUrl(context, "https://publisher.example/privacy_request?hl=nl");
    }

    // Tells the user that the stored data was deleted
    public static void onDataDeleted(Context context) {
        Toast.makeText(context, R.string.about_data_deleted, Toast.LENGTH_SHORT).show();
    }

    // Keeps the screen of the page on
    public static void apply(Context context) {
        // The flag needs a window, so any other context is left unchanged.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 33 is the SDK level of Android 13 (TIRAMISU).
     */
    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /**
     * Saves the consent choice made on the given screen: accept-all first allows everything, the
     * consent manager records the choice, then the TCF strings are written off the main thread.
     */
    public static void setAllowed(GlobalVendorList consentData, int screen, boolean acceptAll) {
        // Allow-all runs before the writer thread starts, so the written strings include it.
        if (acceptAll) {
            consentData.idFactory.allowAll();
        }
        // With no manager the update is skipped, but the strings are still written.
        if (ConsentManager.instance != null) {
            ConsentManager.instance.updateConsent(2, 0);
        }
        // The strings are written on their own thread, so they may not be in the preferences when
        // this returns.
        new Thread(new TcfConsentWriter(consentData, screen, acceptAll)).start();
    }
}
