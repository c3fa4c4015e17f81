/*
 * Runs the about page: onCreate inflates the layout, gives the layout view this activity and
 * registers its two back callbacks, and onResume and onPause each resync the shared ad-consent
 * state.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.AboutSettings;

import ui.AdsConsentState;

import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;

import base.AppActivity;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

/**
 *
 * AboutPage2 activity
 *
 **/

public class AboutPageV2 extends AppActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_page_layout);

        AboutPageV2Layout layout = findViewById(R.id.about_page_2);
        layout.activity = this;

        OnBackPressedDispatcher ocd = getOnBackPressedDispatcher();
        ocd.addCallback(this, layout.visibilityController);
        // Added after the visibility callback, so when both are enabled the dispatcher runs this
        // one first.
        ocd.addCallback(this, layout.adPromptController);
    }

    @Override
    public final void onResume() {
        super.onResume();

        AdsConsentState.sync();
    }

    @Override
    public final void onPause() {
        super.onPause();

        AdsConsentState.sync();
    }
}
