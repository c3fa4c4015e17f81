package com.solmevel.crossword_nl_kruiswoordpuzzel.Layouts;

import ui.PromoView;
import display.ScreenMetrics;
import ui.AppFonts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tasks.AppRunnable;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

/**
 * Hosts the end-of-game screen in three arrangements chosen by layoutType: 1 is the default
 * (portrait or landscape), 2 is rating and 3 is promo. Children come from the inflated XML and are
 * looked up lazily by id, and some fields point at the same view.
 */
public class GameEndLayout extends ViewGroup implements PromoView {
    // Layout types
    public int layoutType = 1; // 1 = default, 2 = rating, 3 = promo
    public final ScreenMetrics dimens;
    public boolean isLandscape = false;
    /**
     * A size of -1 never matches a real measure size, so the first onMeasure always measures the
     * children.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;

    // UI components
    public ImageView topLeftImage = null;
    public ImageView topRightImage = null;
    public ImageView centerImage = null;
    public TextView titleText = null;
    public Button primaryButton = null;
    public Button secondaryButton = null;
    public TextView skipText = null;
    public ImageView ratingImage = null;
    public TextView messageText = null;
    public ImageView iconImage = null;
    public ImageView bottomImage = null;
    public TextView subtitleText = null;
    public TextView footerText = null;

    public GameEndLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimens = ScreenMetrics.get(context);
    }

    @Override
    public final void setLayoutType(int type) {
        layoutType = type;
    }

    @Override
    public final void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    @Override
    public final View asView() {
        return this;
    }

    @Override
    public final void setDismissCallback(AppRunnable dismissCallback) {
        // Not needed by this layout
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Views are resolved on first use, so the layout works without an explicit init call once
        // its children are inflated.
        if (topLeftImage == null) {
            findViews();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Scaling is refreshed on every pass, even when the size has not changed, so dimens always
        // matches the latest spec.
        dimens.update(getContext(), width, height); // Update responsive scaling
        // Only update if size actually changed
        if (width != lastWidth || height != lastHeight) {
            lastWidth = width;
            lastHeight = height;
            if (layoutType == 2) {
                // Rating layout: top images, headline, icon, message, buttons
                measureTopImages();
                measureTitle(width);
                measureSkipText(width);
                // The title, icon, message and their gaps are fitted into the top 55% of the
                // height; the rest is left for the button and the skip text.
                int containerHeight = (int)(height * 0.55f);
                int messageWidth = (int)(width * 0.8f);
                // Use 80% of the width for message, but constrain height
                messageText.measure(
                        MeasureSpec.makeMeasureSpec(messageWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
                // Calculate equal spacing for rating icon and message
                int availableHeight = containerHeight - topLeftImage.getMeasuredHeight() - titleText.getMeasuredHeight() - messageText.getMeasuredHeight();
                // Leftover height, or none when the content overflows, is split in two, and one
                // half bounds the rating icon. Example: height 2000 gives a 1100 container. With a
                // 100 corner image, a 150 title and a 250 message, 600 is left, so the spacing is 300.
                float spacing = Math.max(0, availableHeight) / 2.0f; // Equal space for top and bottom
                // The icon is three units wide and two tall. It is bounded by a third of the
                // message width and by the spacing. Example: width 1000 gives an 800 message
                // width, so the unit is min(266.6, 300) = 266.6 and the icon is 800 x 533.
                float iconUnit = Math.min(messageWidth / 3.0f, spacing); // Scale down rating icon to fit space
                int iconWidth = (int)(iconUnit * 3); // Maintain aspect ratio (stars layout)
                int iconHeight = (int)(iconUnit * 2);
                // Apply calculated sizes
                ratingImage.measure(
                        MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY));
                // Primary button (Beoordeel ons)
                primaryButton.measure(
                        MeasureSpec.makeMeasureSpec((int)(width * 0.9f), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int)(56 * dimens.density), MeasureSpec.EXACTLY));
            } else if (layoutType == 3) {
                // Promo layout: top corners, title, subtitle, icon, footer, bottom image
                measureTopImages();
                // Title
                measureTitle(width);
                // Skip text
                measureSkipText(width);
                // Subtitle
                subtitleText.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int)(128 * dimens.density), MeasureSpec.AT_MOST)); // subtitle height
                // Footer
                footerText.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int)(128 * dimens.density), MeasureSpec.AT_MOST)); // footer height
                // Button
                primaryButton.measure(
                        MeasureSpec.makeMeasureSpec((int)(width * 0.9f), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int)(56 * dimens.density), MeasureSpec.EXACTLY));
                // Space left in the upper two thirds for the icon and the bottom image
                int topImageHeight = topLeftImage.getMeasuredHeight();
                int titleHeight = titleText.getMeasuredHeight();
                int footerHeight = footerText.getMeasuredHeight();
                int subtitleHeight = subtitleText.getMeasuredHeight();
                // The upper 66% of the height, minus the corner image, title, footer, subtitle and
                // a 52dp allowance, is shared by the square icon and the bottom image.
                int availableHeight = (int)(height * 0.66 - topImageHeight - titleHeight - footerHeight - subtitleHeight - 52 * dimens.density);
                int imageHeight = (int)(96 * dimens.density);
                // The bottom image shrinks from 96dp to 80dp when less than 120dp would remain for
                // the icon.
                if (availableHeight - imageHeight < 120 * dimens.density) {
                    imageHeight = (int)(80 * dimens.density); // Smaller bottom image for tiny screens
                }
                // Icon gets the rest, up to a maximum, and no size when nothing is left
                int maxIconHeight = Math.max(0, Math.min(availableHeight - imageHeight, (int)(288 * dimens.density)));
                iconImage.measure(
                        MeasureSpec.makeMeasureSpec(maxIconHeight, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(maxIconHeight, MeasureSpec.EXACTLY));
                bottomImage.measure(
                        MeasureSpec.makeMeasureSpec((int)(imageHeight * 2.584), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
            } else {
                if(isLandscape) {
                    // Landscape layout
                    measureTopImages();
                    // Title (top area)
                    measureTitle(width);
                    // Skip text
                    measureSkipText(width);
                    // Icon limited by the height left for it, and no size when nothing is left
                    int maxAllowedHeight = (int)(height - (200 * dimens.density) - dimens.headerHeight - (dimens.titleTextSize * 1.5f));
                    int iconSize = Math.max(0, Math.min(dimens.iconSize, maxAllowedHeight));
                    centerImage.measure(
                            MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY));
                    // Primary button
                    primaryButton.measure(
                            MeasureSpec.makeMeasureSpec((int)(width * 0.9f), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int)(56 * dimens.density), MeasureSpec.EXACTLY));
                    // Secondary button
                    secondaryButton.measure(
                            MeasureSpec.makeMeasureSpec((int)(width * 0.9f), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int)(56 * dimens.density), MeasureSpec.EXACTLY));
                }
                else
                {
                    // Portrait layout
                    measureTopImages();
                    // Title
                    measureTitle(width);
                    // Skip text
                    measureSkipText(width);
                    // Icon
                    centerImage.measure(
                            MeasureSpec.makeMeasureSpec(dimens.iconSize, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(dimens.iconSize, MeasureSpec.EXACTLY));
                    // Primary button
                    primaryButton.measure(
                            MeasureSpec.makeMeasureSpec((int)(width * 0.9f), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int)(56 * dimens.density), MeasureSpec.EXACTLY));
                }
            }
        }
        // The view always takes the full size offered, whatever the mode.
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (topLeftImage == null) {
            findViews();
        }
        if (layoutType == 2) {
            int width = r - l;
            layoutTopImages(width);
            // y adds up the content heights only to estimate the free space below. It is
            // recalculated after the message is placed.
            int y = dimens.cornerMargin + dimens.cornerImageSize;
            // Title
            y += titleText.getMeasuredHeight();
            y += (int)(16 * dimens.density);
            y += ratingImage.getMeasuredHeight();
            y += messageText.getMeasuredHeight();
            int btnWidth = primaryButton.getMeasuredWidth();
            int btnHeight = primaryButton.getMeasuredHeight();
            // Parameterized spacing calculation
            int skipWidth = skipText.getMeasuredWidth();
            int skipHeight = skipText.getMeasuredHeight();
            // Step 1: Gap between content and skip text
            float fixedGap = 52 * dimens.density;
            // Step 2: Calculate bottom spacing and take the dominant part (35%)
            float availableForBottom = Math.max(0.0f, b - t - y - fixedGap - skipHeight - btnHeight);
            // 35% of the free space goes between the content and the button. Example: 1000px free
            // gives 350.
            int bottomSpacing = (int)(availableForBottom * 0.35f);
            // Place title
            int titleWidth = titleText.getMeasuredWidth();
            int titleHeight = titleText.getMeasuredHeight();
            // The title sits below the corner images, pushed down by 1/2.5 of the estimated
            // spacing. Example: a spacing of 350 gives 140.
            int titleY = dimens.cornerMargin + dimens.cornerImageSize + (int)(bottomSpacing / 2.5f); 
            int titleX = (width - titleWidth) / 2;
            titleText.layout(titleX, titleY, titleX + titleWidth, titleY + titleHeight);
            // Place rating image
            int iconWidth = ratingImage.getMeasuredWidth();
            int iconHeight = ratingImage.getMeasuredHeight();
            int iconY = titleText.getBottom() + (int)(16 * dimens.density); // 16dp gap between title and rating
            int iconX = (width - iconWidth) / 2;
            ratingImage.layout(iconX, iconY, iconX + iconWidth, iconY + iconHeight);
            // Place message
            int msgWidth = messageText.getMeasuredWidth();
            int msgHeight = messageText.getMeasuredHeight();
            // The message starts right at the bottom of the rating image, with no gap.
            int msgY = ratingImage.getBottom();
            int msgX = (width - msgWidth) / 2;
            messageText.layout(msgX, msgY, msgX + msgWidth, msgY + msgHeight);
            // Recalculate bottom spacing based on actual message position
            availableForBottom = Math.max(0.0f, b - t - messageText.getBottom() - fixedGap - skipHeight - btnHeight);
            bottomSpacing = (int)(availableForBottom * 0.35f);
            // Place button below message
            int btnX = (width - btnWidth) / 2;
            // The button sits below the message after the recomputed spacing plus a fixed 32dp.
            int btnY = messageText.getBottom() + bottomSpacing + (int)(32 * dimens.density);
            primaryButton.layout(btnX, btnY, btnX + btnWidth, btnY + btnHeight);
            // Place skip text below primary button (closer)
            skipWidth = skipText.getMeasuredWidth();
            int skipX = (width - skipWidth) / 2;
            int skipY = primaryButton.getBottom() + (int)(20 * dimens.density);
            skipText.layout(skipX, skipY, skipX + skipWidth, skipY + skipText.getMeasuredHeight());
        } else if (layoutType == 3) {
            int width = r - l;
            layoutTopImages(width);
            int y = dimens.cornerMargin + dimens.cornerImageSize;
            // Title
            y += titleText.getMeasuredHeight();
            // Gap between title and subtitle, leaving space for icon
            y += (int)(60 * dimens.density); // Bigger gap for icon space
            // Subtitle
            y += subtitleText.getMeasuredHeight();
            // Icon
            y += iconImage.getMeasuredHeight();
            // Footer
            y += footerText.getMeasuredHeight();
            // Bottom image
            y += bottomImage.getMeasuredHeight();
            // Button position (will be recalculated below)
            int btnWidth = primaryButton.getMeasuredWidth();
            int btnHeight = primaryButton.getMeasuredHeight();
            // Parameterized spacing calculation
            int skipWidth = skipText.getMeasuredWidth();
            int skipHeight = skipText.getMeasuredHeight();
            // Step 1: Gap between content and skip text (scales with screen)
            float contentToSkipGap = 20 * dimens.density;
            // Step 2: Calculate bottom spacing and take 50%
            float availableForBottom = Math.max(0.0f, b - t - y - contentToSkipGap - skipHeight - btnHeight);
            // In promo mode half of the free space goes above the button.
            int bottomSpacing = (int)(availableForBottom * 0.5f);
            // Place title
            int titleWidth = titleText.getMeasuredWidth();
            int titleHeight = titleText.getMeasuredHeight();
            // Position title with smart spacing below corner images
            int titleY = topLeftImage.getBottom() + (int)(bottomSpacing / 4); // Small gap after header but using bottom spacing
            int titleX = (width - titleWidth) / 2;
            titleText.layout(titleX, titleY, titleX + titleWidth, titleY + titleHeight);
            // Place subtitle
            int subtitleWidth = subtitleText.getMeasuredWidth();
            int subtitleHeight = subtitleText.getMeasuredHeight();
            int subtitleY = titleText.getBottom() + (int)(24 * dimens.density); //bigger gap for icon
            int subtitleX = (width - subtitleWidth) / 2;
            subtitleText.layout(subtitleX, subtitleY, subtitleX + subtitleWidth, subtitleY + subtitleHeight);
            // Place icon below subtitle
            int iconWidth = iconImage.getMeasuredWidth();
            int iconHeight = iconImage.getMeasuredWidth(); // Same as width (square)
            int iconY = subtitleText.getBottom() + (int)(20 * dimens.density);
            int iconX = (width - iconWidth) / 2;
            iconImage.layout(iconX, iconY, iconX + iconWidth, iconY + iconHeight);
            // Place footer below icon
            int footerWidth = footerText.getMeasuredWidth();
            int footerHeight = footerText.getMeasuredHeight();
            int footerY = iconImage.getBottom() + (int)(dimens.density * 8); // Small gap
            int footerX = (width - footerWidth) / 2;
            footerText.layout(footerX, footerY, footerX + footerWidth, footerY + footerHeight);
            // Place bottom image below footer
            int bottomImageWidth = bottomImage.getMeasuredWidth();
            int bottomImageHeight = bottomImage.getMeasuredHeight();
            int bottomImageY = footerText.getBottom() + (int)(dimens.density * 8); // Small gap
            int bottomImageX = (width - bottomImageWidth) / 2; // Centered
            bottomImage.layout(bottomImageX, bottomImageY, bottomImageX + bottomImageWidth, bottomImageY + bottomImageHeight);
            // Recalculate bottom spacing based on actual bottom image position
            availableForBottom = Math.max(0.0f, b - t - bottomImage.getBottom() - contentToSkipGap - skipHeight - btnHeight);
            bottomSpacing = (int)(availableForBottom * 0.5f);
            // Place button below bottom image
            btnWidth = primaryButton.getMeasuredWidth();
            btnHeight = primaryButton.getMeasuredHeight();
            int btnX = (width - btnWidth) / 2;
            int btnY = bottomImage.getBottom() + bottomSpacing;
            primaryButton.layout(btnX, btnY, btnX + btnWidth, btnY + btnHeight);
            // Place skip text
            skipWidth = skipText.getMeasuredWidth();
            int skipX = (width - skipWidth) / 2;
            int skipY = primaryButton.getBottom() + (int)(dimens.density * 20);
            skipText.layout(skipX, skipY, skipX + skipWidth, skipY + skipText.getMeasuredHeight());
        } else {
            if(isLandscape) {
                // Landscape layout: icon and title above two buttons
                int width = r - l;
                layoutTopImages(width);
                // Calculate button positions first
                int buttonHeight = primaryButton.getMeasuredHeight();
                int secondaryButtonHeight = secondaryButton.getMeasuredHeight();
                int totalButtonsHeight = secondaryButtonHeight + buttonHeight;
                // Calculate skip text height
                int skipHeight = skipText.getMeasuredHeight();
                float gapBetweenButtons = 16 * dimens.density;
                // Step 2: Calculate the height of the bottom block
                float baseBottomMargin = 20 * dimens.density;
                // This is the height of the bottom block: both buttons, the 16dp gap between them,
                // the skip text and a 20dp margin.
                int availableSpace = (int)(gapBetweenButtons + (baseBottomMargin + (skipHeight + totalButtonsHeight)));
                // The bottom area is at least 35% of the height, and never less than the block
                // plus 24dp. Example at density 2 with a height of 1000: 112px buttons and a 60px
                // skip text give a block of 32+40+60+224 = 356, so the bottom area is max(350,
                // 404) = 404.
                int bottomSpacing = (int)Math.max((b - t) * 0.35f, 24 * dimens.density + availableSpace); 
                // Place center icon with smarter vertical positioning
                int iconHeight = centerImage.getMeasuredHeight();
                int titleHeight = titleText.getMeasuredHeight();
                int iconSize = iconHeight;
                // Step 1: Calculate balanced spacing above and below content (title overlaps the icon by 10%)
                int totalContentHeight = (int)(iconHeight * 0.9f + titleHeight);
                int headerBottom = topLeftImage.getBottom();
                int screenBottom = b - t;
                int availableSpaceTotal = Math.max(0, screenBottom - headerBottom - bottomSpacing - totalContentHeight);
                // Half of the free space between the header and the bottom area goes above the
                // content, which centers it. The result is clamped so it is never negative.
                int topPadding = availableSpaceTotal / 2;
                // Place icon with calculated top padding
                int iconTop = headerBottom + Math.max(0, topPadding - (int)(iconSize * 0.1f));
                int iconX = (width - iconSize) / 2;
                centerImage.layout(iconX, iconTop, iconX + iconSize, iconTop + iconHeight);
                // Place title tightly under icon
                int titleWidth = titleText.getMeasuredWidth();
                int titleX = (width - titleWidth) / 2;
                // The title's top starts 10% above the icon's bottom, which produces the overlap
                // counted above.
                int titleTop = (int)(centerImage.getBottom() - (iconHeight * 0.1f)); // Smaller gap
                titleText.layout(titleX, titleTop, titleX + titleWidth, titleTop + titleHeight);
                // Place buttons with reduced spacing from content
                int btnWidth = primaryButton.getMeasuredWidth();
                int btnHeight = primaryButton.getMeasuredHeight();
                int btnX = (width - btnWidth) / 2;
                int btnStartY = screenBottom - bottomSpacing;
                // The buttons start a third of the way into the slack of the bottom area. Example:
                // (404 - 356) x 0.33 gives 15, so btnStartY = 1000 - 404 + 15 = 611.
                btnStartY += (int) ((bottomSpacing - availableSpace) * 0.33f); 
                // Place secondary button above main button
                int gap = (int)(16 * dimens.density);
                int secondaryTop = btnStartY;
                // The secondary button is placed first, and the primary one goes 16dp below it.
                // Both use the primary button's measured size.
                secondaryButton.layout(btnX, secondaryTop,
                        btnX + btnWidth, secondaryTop + btnHeight);
                // Main button below secondary
                int mainBtnTop = secondaryButton.getBottom() + gap;
                primaryButton.layout(btnX, mainBtnTop,
                        btnX + btnWidth, mainBtnTop + btnHeight);
                // Place skip text below buttons
                layoutSkipText(width);
            }
            else
            {
                // Portrait layout: improved design with balanced spacing
                int width = r - l;
                layoutTopImages(width);
                // Calculate button positions first
                int buttonHeight = primaryButton.getMeasuredHeight();
                // Calculate skip text height
                int skipHeight = skipText.getMeasuredHeight();
                // Step 2: Calculate the height of the bottom block
                float baseBottomMargin = 20 * dimens.density;
                // In portrait there is only one button, so there is no inter-button gap in the
                // bottom block.
                int availableSpace = (int)(baseBottomMargin + (skipHeight + buttonHeight));
                int bottomSpacing = (int)Math.max((b - t) * 0.35f, 24 * dimens.density + availableSpace); 
                // Place center icon with smarter vertical positioning
                int iconHeight = centerImage.getMeasuredHeight();
                int titleHeight = titleText.getMeasuredHeight();
                int iconSize = dimens.iconSize;
                // Step 1: Calculate balanced spacing above and below content (title overlaps the icon by 10%)
                int totalContentHeight = (int)(iconHeight * 0.9f + titleHeight);
                int headerBottom = topLeftImage.getBottom();
                int screenBottom = b - t;
                int availableSpaceTotal = Math.max(0, screenBottom - headerBottom - bottomSpacing - totalContentHeight);
                int topPadding = availableSpaceTotal / 2;
                // Place icon with calculated top padding
                int iconTop = headerBottom + Math.max(0, topPadding - (int)(iconHeight * 0.1f));
                int iconX = (width - iconSize) / 2;
                // Both position and size use dimens.iconSize, the same value the icon was measured
                // with in portrait.
                centerImage.layout(iconX, iconTop, iconX + iconSize, iconTop + iconSize);
                // Place title tightly under icon
                int titleWidth = titleText.getMeasuredWidth();
                int titleX = (width - titleWidth) / 2;
                int titleTop = (int)(centerImage.getBottom() - (iconHeight * 0.1f)); // Smaller gap
                titleText.layout(titleX, titleTop, titleX + titleWidth, titleTop + titleHeight);
                // Place buttons with reduced spacing from content
                int btnWidth = primaryButton.getMeasuredWidth();
                int btnHeight = primaryButton.getMeasuredHeight();
                int btnX = (width - btnWidth) / 2;
                int btnStartY = screenBottom - bottomSpacing;
                btnStartY += (int) ((bottomSpacing - availableSpace) * 0.33f); 
                // Place main button
                primaryButton.layout(btnX, btnStartY,
                        btnX + btnWidth, btnStartY + btnHeight);
                // Place skip text below buttons
                layoutSkipText(width);
            }
        }
    }

    public final void findViews() {
        topLeftImage = findViewById(R.id.top_left_image);
        topRightImage = findViewById(R.id.top_right_image);
        centerImage = findViewById(R.id.center_image);
        titleText = findViewById(R.id.title_text);
        primaryButton = findViewById(R.id.primary_button);
        secondaryButton = findViewById(R.id.secondary_button);
        skipText = findViewById(R.id.skip_text);
        // ratingImage and iconImage are the same view as centerImage, and subtitleText is
        // messageText. Measuring or laying out any alias moves the shared view.
        ratingImage = centerImage; // Use centerImage for rating stars in rating layout
        messageText = findViewById(R.id.message_text);
        iconImage = centerImage; // Use centerImage for icon in promo layout
        subtitleText = messageText; // Use messageText for subtitle in promo layout
        footerText = findViewById(R.id.footer_text);
        bottomImage = findViewById(R.id.bottom_image);

        // Apply fonts
        AppFonts fonts = AppFonts.get(getContext());
        Typeface fontTitle = fonts.boldTypeface;
        Typeface fontRegular = fonts.regularTypeface;
        // Each view is checked before its typeface is set, so a layout without one of these ids
        // can still run this part.
        if (titleText != null) titleText.setTypeface(fontRegular);
        if (messageText != null) messageText.setTypeface(fontTitle);
        if (primaryButton != null) primaryButton.setTypeface(fontRegular);
        if (secondaryButton != null) secondaryButton.setTypeface(fontRegular);
        if (skipText != null) {
            skipText.setTypeface(fontTitle);
            skipText.setPaintFlags(skipText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        // Set layout type specific texts
        if (layoutType == 2) {
            ratingImage.setImageResource(R.drawable.rating_stars_3);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            primaryButton.setText("Beoordeel ons");
            skipText.setText("Overslaan");
        } else if (layoutType == 3) {
            // Promo layout text setup with scaling
            iconImage.setImageResource(R.drawable.app_icon);
            // Because subtitleText is messageText, this overwrites the message view's size and
            // text in promo mode.
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            subtitleText.setText("Ons andere spel:");
            footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
            footerText.setText("Kruiswoordpuzzel");
            footerText.setTypeface(fontRegular);
            bottomImage.setImageResource(R.drawable.promo_image);
        }
    }

    /**
     * Centers the skip text 20dp below the primary button. It must run after primaryButton.layout.
     */
    public final void layoutSkipText(int width) {
        int skipWidth = skipText.getMeasuredWidth();
        int skipX = (width - skipWidth) / 2;
        int skipY = primaryButton.getBottom() + (int)(20 * dimens.density);
        skipText.layout(skipX, skipY, skipX + skipWidth, skipY + skipText.getMeasuredHeight());
    }

    public final void layoutTopImages(int width) {
        // Top corner images
        int m = dimens.cornerMargin;
        topLeftImage.layout(m, m, m + dimens.cornerImageSize, m + dimens.cornerImageSize);
        int rightX = width - dimens.cornerImageSize - m;
        topRightImage.layout(rightX, m, rightX + dimens.cornerImageSize, m + dimens.cornerImageSize);
    }

    public final void measureSkipText(int width) {
        // Skip text - responsive sizing
        skipText.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec((int)(52 * dimens.density), MeasureSpec.AT_MOST));
    }

    /**
     * The font size is always recomputed from dimens.titleTextSize rather than from the current
     * size, so repeated passes do not keep shrinking the title.
     */
    public final void measureTitle(int width) {
        // Title only - responsive sizing with enforced scaling
        // Estimate text width based on character count and average character width
        float baseTitleSize = dimens.titleTextSize;
        int textLength = titleText.getText().length();
        // Width is estimated as 0.49 x font size per character. Example: 20 characters at 60px
        // gives 588px.
        float estimatedTextWidth = textLength * 0.49f * baseTitleSize; // Rough estimate: 49% of font size per character
        float maxAllowedWidth = width * 0.78f; // 78% of container width for more breathing room
        // Calculate scale factor directly based on width constraint
        float finalTextSize;
        if (estimatedTextWidth > maxAllowedWidth) {
            // Text too long for container, enforce scaling
            float scaleRatio = maxAllowedWidth / estimatedTextWidth;
            finalTextSize = baseTitleSize * scaleRatio;
        } else {
            // Use normal responsive size
            finalTextSize = baseTitleSize;
        }
        // The size is set in pixels, because titleTextSize is already scaled.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
        titleText.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(128 * dimens.density), MeasureSpec.AT_MOST)); // title height
    }

    public final void measureTopImages() {
        topLeftImage.measure(
                MeasureSpec.makeMeasureSpec(dimens.cornerImageSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dimens.cornerImageSize, MeasureSpec.EXACTLY));
        topRightImage.measure(
                MeasureSpec.makeMeasureSpec(dimens.cornerImageSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dimens.cornerImageSize, MeasureSpec.EXACTLY));
    }
}
