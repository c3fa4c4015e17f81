/*
 * Lays out the about screen by hand: a header across the full width, a centred card with a logo
 * and right-aligned text, two stacked button columns over footer panels, a settings panel drawn on
 * top and a privacy link at the bottom. onMeasure, onLayout and onClick all call bindViews first,
 * which looks up and styles every child once and attaches the listeners. onMeasure sizes the
 * children from the screen metrics and stores the column width and margins in fields, and onLayout
 * positions the children from those fields. Button taps and link taps in text open pages or the
 * settings panel, and tryShowAd shows the consent overlay when a vendor list exists.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.AboutSettings;

import display.ScreenMetrics;

import ui.AppFonts;
import ui.AdsConsentState;

import links.LinkClickListener;
import links.LinkClickMovement;

import consent.list.ConsentSwitchListener;

import util.SystemUtils;

import app.consent.GlobalVendorList;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.consent.ui.ConsentManager;
import app.settings.about.AboutBackCallback;
import app.settings.about.AboutClickListener;
import app.settings.about.SettingsPanelIds;
import app.work.AppCore;

import base.AppActivity;

import time.Clock;

import androidx.core.content.res.ResourcesCompat;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

/**
 *
 * AboutPage2 view group
 *
 **/

public class AboutPageV2Layout extends ViewGroup implements View.OnClickListener, LinkClickListener {
    /**
     * The field initialisers have already run after the super call, so the constructor adds only
     * the screen metrics and a one-time copy of the consent state, which bindViews reads later.
     */
    public AboutPageV2Layout(Context context, AttributeSet attr) {
        super(context, attr);

        dimensions = ScreenMetrics.get(context);

        consentGranted = ConsentManager.isConsentGranted();
    }

    @Override
    public final void onUrlClick(String url) {
        // The branches are tested top to bottom, and each fires when the clicked url is a prefix
        // of the fixed address in its condition. A url that matches no branch does nothing.
        if ("https://publisher.example/contact".startsWith(url)) {
            SystemUtils.contactUs(getContext());
        }
        else if ("https://publisher.example/privacy_policy".startsWith(url)) {
            SystemUtils.openUrl(
                getContext(),
                "https://publisher.example/privacy_policy?hl=nl"
            );
        }
        else if ("https://publisher.example/ad_technology".startsWith(url)) {
            SystemUtils.openUrl(
                getContext(),
                "https://support.google.com/admob/answer/9012903?hl=nl"
            );
        }
        else if ("https://publisher.example/app_info".startsWith(url)) {
            SystemUtils.openUrl(
                getContext(),
                "https://policies.google.com/technologies/partner-sites?hl=nl"
            );
        }
    }

    public final void bindViews() {
        // headerView is set on the first call, so later calls return at once. Every child must
        // exist in the inflated layout, because none of the lookups below are checked for null.
        if (headerView != null) {
            return;
        }

        headerView = findViewById(R.id.header_panel);
        appTitleView = findViewById(R.id.app_title);
        appIconView = findViewById(R.id.app_logo);

        cardView = findViewById(R.id.card_panel_layout_1);
        primaryFooter = findViewById(R.id.primary_footer_panel_layout);
        secondaryFooter = findViewById(R.id.secondary_footer_panel_layout);

        logoImage = findViewById(R.id.logo_image);
        headlineText = findViewById(R.id.headline);
        versionText = findViewById(R.id.version_nr);
        copyrightText = findViewById(R.id.copy_right);

        settingsPanel = findViewById(R.id.settings_panel_layout);

        privacyLink = findViewById(R.id.privacy_link);

        // The loop bounds equal the lengths of the id and view arrays at the end of the class, so
        // changing one means changing the others.
        for (int i = 0; i < 2; ++i) {
            primaryButtons[i] = findViewById(primaryButtonIds[i]);
        }

        for (int i = 0; i < 3; ++i) {
            secondaryButtons[i] = findViewById(secondaryButtonIds[i]);
        }

        primaryDividers[0] = findViewById(primaryDividerIds[0]);

        for (int i = 0; i < 2; ++i) {
            secondaryDividers[i] = findViewById(secondaryDividerIds[i]);
        }

        for (int i = 0; i < 2; ++i) {
            primaryIcons[i] = findViewById(primaryIconIds[i]);
        }

        for (int i = 0; i < 3; ++i) {
            secondaryIcons[i] = findViewById(secondaryIconIds[i]);
        }

        Context context = getContext();
        Resources res = context.getResources();

        // Fills the placeholder in the version string resource with the app version name.
        versionText.setText(String.format(
            res.getString(R.string.version_nr),
            res.getString(R.string.app_version_name)
        ));

        AppFonts fonts = AppFonts.get(context);

        headlineText.setTypeface(fonts.boldTypeface);
        versionText.setTypeface(fonts.boldTypeface);
        copyrightText.setTypeface(fonts.boldTypeface);

        privacyLink.setTypeface(fonts.regularTypeface);
        // OR-ing keeps the existing paint flags and adds only the underline.
        privacyLink.setPaintFlags(privacyLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        for (AppCompatButton button : primaryButtons) {
            button.setTypeface(fonts.boldTypeface);
        }

        for (AppCompatButton button : secondaryButtons) {
            button.setTypeface(fonts.boldTypeface);
        }

        //  Settings panel layout setup
        AppFonts panelFonts = AppFonts.get(settingsPanel.getContext());

        // These texts are looked up inside settingsPanel, and the counts must match the lengths of
        // the SettingsPanelIds arrays.
        for (int i = 0; i < 4; ++i) {
            TextView text = settingsPanel.findViewById(SettingsPanelIds.textIds[i]);
            text.setTypeface(panelFonts.regularTypeface);
        }

        for (int i = 0; i < 4; ++i) {
            TextView text = settingsPanel.findViewById(SettingsPanelIds.titleIds[i]);
            text.setTypeface(panelFonts.boldTypeface);
        }

        for (int i = 0; i < 5; ++i) {
            TextView link = settingsPanel.findViewById(SettingsPanelIds.linkIds[i]);
            link.setTypeface(panelFonts.boldTypeface);
            link.setLinksClickable(true);
            // Taps on links inside these texts go to linkMovementMethod, which was built with this
            // view as its LinkClickListener.
            link.setMovementMethod(linkMovementMethod);
        }

        AppCompatButton firstOption = settingsPanel.findViewById(R.id.settings_option_button_1);
        firstOption.setTypeface(panelFonts.boldTypeface);
        // Buttons 1, 2 and 3 get codes 2, 4 and 3, so a code does not follow the button number.
        // Any change must match how AboutClickListener reads the code.
        firstOption.setOnClickListener(new AboutClickListener(this, 2));

        AppCompatButton thirdOption = settingsPanel.findViewById(R.id.settings_option_button_3);
        thirdOption.setTypeface(panelFonts.boldTypeface);
        thirdOption.setOnClickListener(new AboutClickListener(this, 3));

        AppCompatButton secondOption = settingsPanel.findViewById(R.id.settings_option_button_2);
        secondOption.setTypeface(panelFonts.boldTypeface);
        secondOption.setOnClickListener(new AboutClickListener(this, 4));

        SwitchCompat consentSwitch = settingsPanel.findViewById(R.id.settings_consent_switch);
        // Checked means personalised ads, so the switch shows the inverse of the non-personalised
        // flag.
        consentSwitch.setChecked(!AdsConsentState.nonPersonalizedAds);
        consentSwitch.setOnCheckedChangeListener(switchListener);

        //  Consent related views are hidden when consent does not apply
        if (!consentGranted) {
            for (int i = 0; i < 4; ++i) {
                settingsPanel.findViewById(SettingsPanelIds.consentViewIds[i]).setVisibility(View.GONE);
            }
        }

        appIconView.setOnClickListener(new AboutClickListener(this, 0));

        privacyLink.setOnClickListener(new AboutClickListener(this, 1));

        for (AppCompatButton button : primaryButtons) {
            button.setOnClickListener(this);
        }

        for (AppCompatButton button : secondaryButtons) {
            button.setOnClickListener(this);
        }

        //  Initialize logo
        logoImage.setImageDrawable(ResourcesCompat.getDrawableForDensity(
            getResources(),
            R.mipmap.crossword_charlie_64,
            640,
            null
        ));
    }

    /**
     * Returns true only when a vendor list was obtained. In that case it sets the
     * prompt-suppression time to Clock.now() plus 300 and shows the overlay in the parent, which
     * must be a ConstraintLayout or the cast throws.
     */
    public final boolean tryShowAd() {
        GlobalVendorList gvl = null;

        ConsentManager manager = ConsentManager.instance;
        if (manager != null) {
            gvl = manager.vendorListSource.getVendorList();
        }

        if (gvl != null) {
            ConsentManager manager2 = ConsentManager.instance;
            // The instance is read again here; if it is null, the overlay is still shown, only
            // without the suppression time.
            if (manager2 != null) {
                manager2.promptSuppressedUntil = Clock.now() + 300L;
            }

            AppCore.showOverlay(
                getContext(),
                adPromptController,
                (ConstraintLayout) getParent(),
                3,
                gvl
            );
        }

        return gvl != null;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();

        if (id == R.id.primary_link_1_button) {
            SystemUtils.openUrl(
                getContext(),
                "https://play.google.com/store/apps/dev" +
                "?id=DEVELOPER_ID"
            );
        }
        else if (id == R.id.primary_link_4_button) {
            SystemUtils.openUrl(getContext(), "https://publisher.example");
        }
        else if (id == R.id.secondary_link_1_button) {
            SystemUtils.openUrl(
                getContext(),
                "https://publisher.example/privacy_policy?hl=nl"
            );
        }
        else if (id == R.id.secondary_link_2_button) {
            // Binds the views first so that settingsPanel is set before it is made visible.
            bindViews();

            settingsPanel.setVisibility(View.VISIBLE);

            // Enabling this callback lets a back press be handled by it while the panel is open.
            visibilityController.setEnabled(true);
        }
        else if (id == R.id.secondary_link_5_button) {
            SystemUtils.openUrl(
                    getContext(),
                    "https://publisher.example/license_compliance?hl=nl"
            );
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Reads contentWidth, sideMargin and topMargin from the last full onMeasure. Coordinates
        // are relative to this view, so width is right minus left.
        bindViews();

        int width = right - left;

        //  Header layout
        int headerHeight = headerView.getMeasuredHeight();

        headerView.layout(
            0,
            0,
            headerView.getMeasuredWidth(),
            headerHeight
        );

        // Centres the icon vertically and insets it from the left by the same gap. For example, a
        // header of 56 and an icon of 40 give x = y = 8.
        int x = (headerHeight - dimensions.iconSize) / 2;
        int y = (headerHeight - dimensions.iconSize) / 2;
        appIconView.layout(x, y, x + dimensions.iconSize, y + dimensions.iconSize);

        x = appIconView.getRight();
        // The title starts right after the icon and is centred vertically by its fixed height.
        y = (headerHeight - dimensions.titleHeight) / 2;
        appTitleView.layout(x, y, x + dimensions.titleWidth, y + dimensions.titleHeight);

        x = (width - contentWidth) / 2;
        y = headerHeight;
        // The settings panel sits below the header in the content column, on top of the card and
        // the buttons. Its visibility decides whether it covers them.
        settingsPanel.layout(x, y, x + settingsPanel.getMeasuredWidth(), y + settingsPanel.getMeasuredHeight());

        //  Card layout
        int containerLeft = (width - contentWidth) / 2;
        // The card starts 24 dp below the header, and containerLeft centres the content column.
        int containerTop = headerHeight + (int) (dimensions.density * 24);

        int margin = sideMargin;
        // topMargin also serves as the inner padding; both margins are 16 dp after onMeasure.
        int padding = topMargin;

        int headerStartX = containerLeft + padding + margin;
        int logoWidth = logoImage.getMeasuredWidth();
        int logoHeight = logoImage.getMeasuredHeight();

        cardView.layout(
            containerLeft + margin,
            containerTop,
            containerLeft + margin + cardView.getMeasuredWidth(),
            containerTop + cardView.getMeasuredHeight()
        );

        logoImage.layout(
            headerStartX,
            containerTop + padding,
            headerStartX + logoWidth,
            containerTop + padding + logoHeight
        );

        int textEndX = (containerLeft + contentWidth - padding - margin);
        int headStartY = containerTop + padding;

        int headlineEndY = headStartY + headlineText.getMeasuredHeight();
        headlineText.layout(
            textEndX - headlineText.getMeasuredWidth(),
            headStartY,
            textEndX,
            headlineEndY
        );

        int bodyEndY = headlineEndY + versionText.getMeasuredHeight();
        versionText.layout(
            textEndX - versionText.getMeasuredWidth(),
            headlineEndY,
            textEndX,
            bodyEndY
        );

        int renderingEndY = bodyEndY + copyrightText.getMeasuredHeight();
        copyrightText.layout(
            textEndX - copyrightText.getMeasuredWidth(),
            bodyEndY,
            textEndX,
            renderingEndY
        );

        //  Primary button panel layout
        int offsetY = cardView.getBottom() + (int) (dimensions.density * 16);
        // The primary column starts 16 dp below the card, and the bottom it returns, plus another
        // 16 dp, is where the secondary column starts.
        int measuredHeight = layoutButtonColumn(
            primaryButtons,
            primaryDividers,
            primaryIcons,
            primaryFooter,
            width,
            offsetY
        );

        //  Secondary button panel layout
        offsetY = measuredHeight + (int) (dimensions.density * 16);
        layoutButtonColumn(
            secondaryButtons,
            secondaryDividers,
            secondaryIcons,
            secondaryFooter,
            width,
            offsetY
        );

        //  Privacy link
        y = bottom - top - (int) (dimensions.density * 20) - privacyLink.getMeasuredHeight();
        // The link is centred and placed 20 dp above the bottom of this view, whatever the column
        // heights.
        x = (width - privacyLink.getMeasuredWidth()) / 2;
        privacyLink.layout(x, y, x + privacyLink.getMeasuredWidth(), y + privacyLink.getMeasuredHeight());
    }

    /**
     * Places the footer at offsetY first; measureButtonColumn made it as tall as all buttons and
     * dividers together, so it spans the stack behind them. Each button is followed by its divider
     * while dividers remain, so with 3 buttons and 2 dividers the last button has none. Returns
     * the bottom y of the stack.
     */
    public static int layoutButtonColumn(
        AppCompatButton[] buttons,
        View[] dividers,
        View[] icons,
        View footer,
        int width,
        int offsetY
    ) {
        //  Get measured icon width and height
        int iconWidth = icons[0].getMeasuredWidth();
        // All icons take the size of icons[0], which onMeasure gives to every icon.
        int iconHeight = icons[0].getMeasuredHeight();

        int y = offsetY;

        //  Footer panel lies behind the buttons, so it does not move y
        layoutCentered(footer, width, y);

        //  Buttons
        for (int i = 0; i < buttons.length; ++i) {
            y = layoutCentered(buttons[i], width, y);

            if (i >= dividers.length) {
                continue;
            }

            y = layoutCentered(dividers[i], width, y);
        }

        //  Button icons
        for (int i = 0; i < buttons.length; ++i) {
            int x = buttons[i].getRight();
            // Each icon sits flush with its button's right edge and is centred vertically; a
            // button 120 tall and an icon 114 tall give an offset of 3 from the top.
            int _y = buttons[i].getTop() + (buttons[i].getMeasuredHeight() - iconHeight) / 2;
            icons[i].layout(x - iconWidth, _y, x, _y + iconHeight);
        }

        return y;
    }

    /**
     * Centres the element across width with its top at offsetY and returns its bottom, so calls
     * can be chained. For example, width 1080 and an element 1016 wide and 120 tall at offsetY 500
     * give x 32 and return 620.
     */
    public static int layoutCentered(View element, int width, int offsetY) {
        final int elementWidth = element.getMeasuredWidth();
        final int elementHeight = element.getMeasuredHeight();

        final int elementX = (width - elementWidth) / 2;
        final int offsetY_1 = offsetY + elementHeight;
        element.layout(elementX, offsetY, elementX + elementWidth, offsetY_1);

        return offsetY_1;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        bindViews();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // When the size equals the last one, no child is measured again and each child keeps its
        // earlier measurement.
        if (lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;
        }
        else {
            //  Nothing has changed
            setMeasuredDimension(lastWidth, lastHeight);

            return;
        }

        // Refreshes the shared metrics so that the icon, title and header sizes read below match
        // the new size.
        dimensions.update(
            getContext(),
            width,
            height
        );

        //  Card panel
        sideMargin = (int) (dimensions.density * 16);
        topMargin = sideMargin;

        // In landscape with a height above 590 dp, the height becomes the column width. Otherwise
        // the width is 80% of the view width, raised to min(width, 700 dp). At density 1, 1280x800
        // gives 800; at density 3, 1080x2000 gives max(864, 1080) = 1080.
        contentWidth = (width > height && height > 590 * dimensions.density) ?
            height :
            Math.max(
                (int) (width * 0.8F),
                Math.min(
                    width,
                    (int) (700 * dimensions.density)
                )
            );

        //  Header
        int size = MeasureSpec.makeMeasureSpec(dimensions.iconSize, MeasureSpec.EXACTLY);
        appIconView.measure(size, size);

        appTitleView.measure(
            MeasureSpec.makeMeasureSpec(dimensions.titleWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(dimensions.titleHeight, MeasureSpec.EXACTLY)
        );

        headerView.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(dimensions.headerHeight, MeasureSpec.EXACTLY)
        );

        //  Content panel
        int logoSize = (int) (75 * dimensions.density);
        // When the column is wider than 599 dp, the logo grows from 75 to 92 dp.
        if (contentWidth > 599 * dimensions.density) {
            logoSize = (int) (92 * dimensions.density);
        }

        int textCardPadding = sideMargin + topMargin;

        // The text width leaves out the logo and the padding on both sides of the card. At density
        // 2 with contentWidth 800, a logo of 150 and margins of 32, it is 800 - 150 - 128 = 522.
        int textWidth = contentWidth - logoSize - textCardPadding * 2;
        int textHeight = contentWidth;
        
        int textPanelWidth = MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY);
        // With an AT_MOST bound, the texts wrap at the fixed width and take their natural height.
        int textPanelHeight_1 = MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.AT_MOST);

        headlineText.measure(textPanelWidth, textPanelHeight_1);
        versionText.measure(textPanelWidth, textPanelHeight_1);
        copyrightText.measure(textPanelWidth, textPanelHeight_1);

        int logoPanelSize = MeasureSpec.makeMeasureSpec(logoSize, MeasureSpec.EXACTLY);
        logoImage.measure(logoPanelSize, logoPanelSize);

        int cardHeight = 
        headlineText.getMeasuredHeight() +
        versionText.getMeasuredHeight() +
        copyrightText.getMeasuredHeight();

        // The card takes the taller of the logo and the text stack, plus topMargin above and
        // below.
        cardHeight = Math.max(logoSize, cardHeight);

        cardHeight += topMargin * 2;

        cardView.measure(
            MeasureSpec.makeMeasureSpec(contentWidth - sideMargin * 2, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY)
        );

        //  Button panels
        int buttonPanelWidth = MeasureSpec.makeMeasureSpec(
            contentWidth - sideMargin * 2,
            MeasureSpec.EXACTLY
        );

        // Buttons are 2*topMargin narrower than the footer panels and dividers are one topMargin
        // narrower, so both appear inset on the footer.
        int buttonWidth = MeasureSpec.makeMeasureSpec(
            contentWidth - (sideMargin + topMargin) * 2,
            MeasureSpec.EXACTLY
        );

        int buttonHeight = MeasureSpec.makeMeasureSpec(
            height,
            MeasureSpec.AT_MOST
        );

        int dividerWidth = MeasureSpec.makeMeasureSpec(
            contentWidth - sideMargin * 2 - topMargin,
            MeasureSpec.EXACTLY
        );

        // At least one pixel tall, so densities below 1 still draw a divider.
        int dividerHeight = MeasureSpec.makeMeasureSpec(
            Math.max(
                1,
                (int) dimensions.density
            ),
            MeasureSpec.EXACTLY
        );

        measureButtonColumn(
            primaryButtons,
            buttonWidth,
            buttonHeight,
            primaryDividers,
            dividerWidth,
            dividerHeight,
            primaryFooter,
            buttonPanelWidth
        );

        measureButtonColumn(
            secondaryButtons,
            buttonWidth,
            buttonHeight,
            secondaryDividers,
            dividerWidth,
            dividerHeight,
            secondaryFooter,
            buttonPanelWidth
        );

        //  Button icons are 38 dp tall with a width of 43/128 of that height.
        int iconWidth = (int) ((dimensions.density * 38) * 43 / 128);
        // At density 3 the icon is 114 tall and 114 * 43 / 128 = 38 wide after truncation.
        int iconWidth_1 = MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY);

        int iconHeight = MeasureSpec.makeMeasureSpec((int) (dimensions.density * 38), MeasureSpec.EXACTLY);

        for (View icon : primaryIcons) {
            icon.measure(iconWidth_1, iconHeight);
        }

        for (View icon : secondaryIcons) {
            icon.measure(iconWidth_1, iconHeight);
        }

        //  Settings panel
        int panelHeight = height - headerView.getMeasuredHeight();

        settingsPanel.measure(
            MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(panelHeight, MeasureSpec.EXACTLY)
        );

        //  Privacy link
        privacyLink.measure(
            MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        );

        // Reports the sizes from the parent specs, whatever their modes.
        setMeasuredDimension(lastWidth, lastHeight);
    }

    /**
     * Measures every button and divider and gives the footer exactly their summed height, which
     * layoutButtonColumn needs for the footer to span the stack.
     */
    public static void measureButtonColumn(
        AppCompatButton[] buttons,
        int buttonWidth,
        int buttonHeight,
        View[] dividers,
        int dividerWidth,
        int dividerHeight,
        View footer,
        int footerWidth
    ) {
        int heightSum = 0;

        for (View button : buttons) {
            button.measure(buttonWidth, buttonHeight);
            heightSum += button.getMeasuredHeight();
        }

        for (View divider : dividers) {
            divider.measure(dividerWidth, dividerHeight);
            heightSum += divider.getMeasuredHeight();
        }

        footer.measure(
            footerWidth,
            MeasureSpec.makeMeasureSpec(heightSum, MeasureSpec.EXACTLY)
        );
    }

    //  Callbacks
    public final AboutBackCallback visibilityController = new AboutBackCallback(
        this,
        0
    );

    /**
     * tryShowAd passes this to showOverlay, and the activity registers it after
     * visibilityController, which gives it priority when both are enabled.
     */
    public final AboutBackCallback adPromptController = new AboutBackCallback(
        this,
        1
    );

    /**
     *
     * Settings panel
     *
     **/

    public final ConsentSwitchListener switchListener = new ConsentSwitchListener(
        5,
        this
    );

    /**
     *
     * Static members
     *
     **/

    public static final int[] primaryButtonIds = new int[] {
        R.id.primary_link_1_button,
        R.id.primary_link_4_button
    };

    /**
     * These arrays fix the child order: button i pairs with icon i, and divider i follows button
     * i.
     */
    public static final int[] secondaryButtonIds = new int[] {
        R.id.secondary_link_1_button,
        R.id.secondary_link_2_button,
        R.id.secondary_link_5_button
    };

    public static final int[] primaryDividerIds = new int[] { R.id.primary_link_4_divider };

    public static final int[] secondaryDividerIds = new int[] {
        R.id.secondary_link_1_divider,
        R.id.secondary_link_2_divider
    };

    public static final int[] primaryIconIds = new int[] {
        R.id.primary_link_1_button_icon,
        R.id.primary_link_2_button_icon
    };

    public static final int[] secondaryIconIds = new int[] {
        R.id.secondary_link_1_button_icon,
        R.id.secondary_link_2_button_icon,
        R.id.secondary_link_3_button_icon
    };

    /**
     *
     * Members
     *
     **/

    public AppActivity activity = null;

    /**
     * Updated in onMeasure and read in both passes for the icon, title and header sizes.
     */
    public final ScreenMetrics dimensions;

    public boolean consentGranted = false;

    /**
     * -1 never equals a measured size, so the first onMeasure always runs in full.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;

    /**
     * Set by onMeasure and read by onLayout; zero until the first full measure.
     */
    public int contentWidth = 0;
    public int sideMargin = 0;
    public int topMargin = 0;

    //  Content panel
    public View headerView = null;
    public View appTitleView = null;
    public View appIconView = null;

    public View cardView = null;
    public View primaryFooter = null;
    public View secondaryFooter = null;

    public ImageView logoImage = null;
    public TextView headlineText = null;
    public TextView versionText = null;
    public TextView copyrightText = null;

    //  Settings panel
    public View settingsPanel = null;
    /**
     * Field initialisers run after the super constructor, so getContext() already returns the
     * context here.
     */
    public final LinkClickMovement linkMovementMethod =
        new LinkClickMovement(getContext(), this);

    //  Link panel
    public TextView privacyLink = null;

    /**
     * bindViews fills these; their lengths match the id arrays and the loop counts there.
     */
    public final AppCompatButton[] primaryButtons = new AppCompatButton[2];
    public final AppCompatButton[] secondaryButtons = new AppCompatButton[3];

    public final View[] primaryDividers = new View[1];
    public final View[] secondaryDividers = new View[2];

    public final View[] primaryIcons = new View[2];
    public final View[] secondaryIcons = new View[3];
}
