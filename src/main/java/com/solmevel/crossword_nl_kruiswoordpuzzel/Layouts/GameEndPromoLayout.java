/*
 * Measures and positions a game-end screen made of two corner icons, a square center image, a
 * title, an info banner (subtitle, arrow, caption, two thumbnails, extra text), one or two buttons
 * and an underlined link. onMeasure binds the children on first use and refreshes the shared
 * ScreenMetrics. Only when the size changed, or setLandscape reset the cache, does it measure
 * icons, title, link, banner content and buttons, then size the image from the height left over.
 * onLayout places everything from those measured sizes, so it needs a prior measure pass; the
 * spacing field set in measureContent is read by layoutInfoBlock. When showPromo is true a second
 * button is stacked above the first; otherwise that button is neither measured nor laid out.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.Layouts;

import ui.PromoClickListener;
import ui.PromoView;
import display.ScreenMetrics;

import ui.AppFonts;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tasks.AppRunnable;

public class GameEndPromoLayout extends ViewGroup implements PromoView {

    // ── Fields ──────────────────────────────────────────────────

    public static final int INITIAL_STATE = 0;

    /**
     * Selects the two-button arrangement (true) or the single-button one, in both onMeasure and
     * onLayout; set through setLandscape.
     */
    public boolean showPromo = false;
    /**
     * Holds the runnable passed to setDismissCallback; this class only stores it.
     */
    public Runnable promoAction = null;
    /**
     * Shared screen metrics; onMeasure refreshes them with the current size through update before
     * any child is sized from them.
     */
    public final ScreenMetrics dimens;
    /**
     * Size seen by the last measure pass; children are re-measured only when either value differs,
     * so -1 forces the next pass to measure.
     */
    public int lastWidth = -1, lastHeight = -1;

    // ── Icons, image and title ──────────────────────────────────

    public ImageView leftIcon = null;
    public ImageView rightIcon = null;
    public ImageView centerImage = null;
    public TextView titleText = null;

    // ── Button + Link ───────────────────────────────────────────

    public Button primaryButton = null;
    public Button secondaryButton = null;
    public TextView linkText = null;

    // ── Info block (promo app banner) ───────────────────────────

    public View bannerView = null;
    public TextView subtitleText = null;
    public TextView captionText = null;
    public TextView extraText = null;
    public ImageView prevArrow = null;
    public ImageView thumbnailA = null;
    public ImageView thumbnailB = null;

    // ── Spacing ─────────────────────────────────────────────────

    public int spacing = 0;

    // ── Constructor ─────────────────────────────────────────────

    public GameEndPromoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimens = ScreenMetrics.get(getContext());
    }

    // ── PromoView interface ─────────────────────────────────────

    @Override
    public final void setDismissCallback(AppRunnable action) {
        // Stored as a plain field; nothing in this class invokes it.
        promoAction = action;
    }

    /**
     * Turns the two-button promo arrangement on or off; the new value takes effect at the measure
     * and layout pass requested here.
     */
    @Override
    public final void setLandscape(boolean enabled) {
        showPromo = enabled;
        // The children are measured again for the new mode, even at the same size.
        lastWidth = -1;
        requestLayout();
    }

    @Override
    public final View asView() {
        return this;
    }

    @Override
    public final void setLayoutType(int variant) {
        // Not used by this layout
    }

    // ── View binding ────────────────────────────────────────────

    public final void bindViews() {
        // The fields stay null until this runs, which onMeasure and onLayout trigger the first
        // time they find leftIcon null.
        leftIcon = findViewById(R.id.promo_icon_left);
        rightIcon = findViewById(R.id.promo_icon_right);
        centerImage = findViewById(R.id.promo_center_image);
        titleText = findViewById(R.id.promo_title);
        primaryButton = findViewById(R.id.btn_more_apps);
        secondaryButton = findViewById(R.id.btn_share_app);
        linkText = findViewById(R.id.txt_promo_link);
        bannerView = findViewById(R.id.options_info_block);
        subtitleText = findViewById(R.id.txt_promo_subtitle);
        captionText = findViewById(R.id.txt_promo_caption);
        extraText = findViewById(R.id.txt_promo_extra);
        prevArrow = findViewById(R.id.btn_promo_prev);
        thumbnailA = findViewById(R.id.option_img_thumb_a);
        thumbnailB = findViewById(R.id.option_img_thumb_b);

        AppFonts fonts = AppFonts.get(getContext());
        Typeface title = fonts.regularTypeface;
        Typeface body = fonts.boldTypeface;

        if (titleText != null) titleText.setTypeface(title);
        if (primaryButton != null) primaryButton.setTypeface(title);
        if (secondaryButton != null) secondaryButton.setTypeface(title);

        if (linkText != null) {
            linkText.setTypeface(body);
            // OR-ing the flag keeps any paint flags already set and adds an underline.
            linkText.setPaintFlags(linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        // Unlike the views above, the banner children are used without null checks, so the
        // inflated layout must contain them; the extra text starts empty.
        extraText.setText(new SpannableString(""));
        extraText.setTypeface(body);
        subtitleText.setTypeface(body);
        captionText.setTypeface(body);

        // Both listeners receive this layout, with 0 for the arrow and 1 for the banner to tell
        // the two sources apart.
        prevArrow.setOnClickListener(new PromoClickListener(0, this));
        bannerView.setOnClickListener(new PromoClickListener(1, this));
    }

    // ── Shared layout/measure helpers ───────────────────────────

    /** Lays out the link text below the primary button, horizontally centered. */
    public final void layoutLinkText(int width) {
        int linkW = linkText.getMeasuredWidth();
        int linkX = (width - linkW) / 2;
        // primaryButton.getBottom() is only valid after that button has been laid out, so callers
        // place it first; the link then sits 20dp lower.
        int linkY = (int) (primaryButton.getBottom() + 20 * dimens.density);
        linkText.layout(linkX, linkY, linkX + linkW, linkY + linkText.getMeasuredHeight());
    }

    /** Places the left and right icons at the top-left / top-right corners. */
    public final void layoutSideIcons(int width) {
        // One margin insets both icons from the top and from their side edge; e.g. width 1080,
        // margin 32, icon 96 puts the right icon at x 952..1048.
        int margin = dimens.listSideMargin;

        leftIcon.layout(margin, margin, margin + dimens.iconSize, margin + dimens.iconSize);

        int rightX = width - dimens.iconSize - margin;
        rightIcon.layout(rightX, margin, rightX + dimens.iconSize, margin + dimens.iconSize);
    }

    /** Lays out the banner background and all info-block children (subtitle, arrow, thumbnails). */
    public final void layoutInfoBlock(int width, int top) {
        // Relies on measureContent having measured all of these views and set spacing.
        int blockW = bannerView.getMeasuredWidth();
        int blockH = bannerView.getMeasuredHeight();
        int blockX = (width - blockW) / 2;
        // Because the block is centered, width - blockX is the block's right edge, so blockRight
        // is that edge moved in by spacing; e.g. width 1080 and block 869 give blockX 105 and
        // blockRight 975 - spacing.
        int blockRight = width - blockX - spacing;

        bannerView.layout(blockX, top, blockX + blockW, top + blockH);

        // Subtitle
        int subtitleX = blockX + spacing;
        subtitleText.layout(subtitleX, top, subtitleX + subtitleText.getMeasuredWidth(), top + subtitleText.getMeasuredHeight());

        // Main thumbnail below subtitle
        int thumbATop = top + subtitleText.getMeasuredHeight();
        // Laid out as a square from its measured width.
        int thumbASize = thumbnailA.getMeasuredWidth();
        thumbnailA.layout(subtitleX, thumbATop, subtitleX + thumbASize, thumbATop + thumbASize);

        // Arrow button at the right side of the subtitle row
        int arrowSize = prevArrow.getMeasuredWidth();
        // The arrow's right 20% reaches past blockRight into the spacing margin; vertically it is
        // centered on the subtitle row, then raised by 5% of its size.
        int arrowX = (int) (blockRight - arrowSize * 0.8f);
        int arrowY = top + (subtitleText.getMeasuredHeight() - arrowSize) / 2 - (int) (arrowSize * 0.05f);
        prevArrow.layout(arrowX, arrowY, arrowX + arrowSize, arrowY + arrowSize);

        // Caption at the right side of the lower row
        int captionW = thumbnailB.getMeasuredWidth();
        int captionTextW = captionText.getMeasuredWidth();
        int captionTextH = captionText.getMeasuredHeight();
        // subtitleText.getBottom() is valid here because the subtitle was laid out earlier in this
        // method.
        int captionTop = subtitleText.getBottom();
        int captionCenterOffset = (captionW - captionTextW) / 2;
        // Thumbnail B's left edge is blockRight minus its width plus 10% of the arrow size, and
        // the caption shifts right by half the width difference to center over it; e.g. blockRight
        // 951, thumbnail 289, arrow 60, caption 150 give edge 668 and caption x 737.
        int captionX = (int) (arrowSize * 0.1f + (blockRight - captionW)) + captionCenterOffset;
        captionText.layout(captionX, captionTop, captionX + captionTextW, captionTop + captionTextH);

        // Sub thumbnail under caption, centered with it
        int subThumbTop = captionTop + captionTextH;
        // Subtracting the offset recovers the thumbnail's left edge, so caption and thumbnail
        // share a center line.
        int subThumbX = captionX - captionCenterOffset;
        thumbnailB.layout(subThumbX, subThumbTop, subThumbX + captionW, subThumbTop + thumbnailB.getMeasuredHeight());

        // Extra text right of the main thumbnail
        int extraTextW = extraText.getMeasuredWidth();
        int extraTextH = extraText.getMeasuredHeight();
        int extraTop = subtitleText.getBottom();
        // Reads thumbnail A's right edge from its layout above, so that call must stay earlier.
        int extraX = thumbnailA.getRight() + spacing;
        extraText.layout(extraX, extraTop, extraX + extraTextW, extraTop + extraTextH);
    }

    /** Measures the title text and scales it down if its estimated width overflows the container. */
    public final void sizeTitle(int width) {
        float textSize = dimens.titleTextSize;
        // Width is estimated at 0.49 of the text size per character, not measured; e.g. 20
        // characters at 60px give 588px, and a 600px view allows 468, so the size becomes 60 ×
        // 468/588 ≈ 47.8px.
        float estimatedTextWidth = titleText.getText().length() * 0.49f * textSize;
        float maxTextWidth = width * 0.78f;

        if (estimatedTextWidth > maxTextWidth) {
            textSize *= (maxTextWidth / estimatedTextWidth);
        }

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Full width exactly, height capped at 128dp.
        titleText.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (128 * dimens.density), MeasureSpec.AT_MOST)
        );
    }

    /** Measures the left and right corner icons. */
    public final void measureIcons() {
        leftIcon.measure(
                MeasureSpec.makeMeasureSpec(dimens.iconSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dimens.iconSize, MeasureSpec.EXACTLY)
        );
        rightIcon.measure(
                MeasureSpec.makeMeasureSpec(dimens.iconSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dimens.iconSize, MeasureSpec.EXACTLY)
        );
    }

    /** Measures the info banner and its children, returns the total content height. */
    public final int measureContent(int width) {
        // Width up to 450dp counts at 90%, anything beyond at only 33%; at density 2, width 1080
        // gives 810 + 59.4 = 869 and width 720 gives 648.
        float contentLimit = 450 * dimens.density;
        int contentWidth = (int) (Math.max(0f, width - contentLimit) * 0.33f + Math.min(contentLimit, width) * 0.9f);
        float defaultMarginSize = 12 * dimens.density;
        // Stored in the field so layoutInfoBlock can reuse it.
        spacing = (int) defaultMarginSize;

        int measuredContentWidthMSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
        int measuredContentHeightMSpec = MeasureSpec.makeMeasureSpec((int) (200 * dimens.density), MeasureSpec.AT_MOST);

        // A first pass at base sizes 18dp and 12dp gives natural widths; the block below rescales
        // from them.
        extraText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        captionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        extraText.measure(measuredContentWidthMSpec, measuredContentHeightMSpec);
        // Thumbnail A is a square 1.1 times the extra text's height.
        thumbnailA.measure(
                MeasureSpec.makeMeasureSpec((int) (extraText.getMeasuredHeight() * 1.1f), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (extraText.getMeasuredHeight() * 1.1f), MeasureSpec.EXACTLY)
        );
        // Thumbnail B takes a third of the content width but at least 124dp, with height 0.387 of
        // that width; e.g. content 648 at density 2 gives 248 by 95.
        thumbnailB.measure(
                MeasureSpec.makeMeasureSpec((int) Math.max((contentWidth / 3f), 124 * dimens.density), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (0.387f * Math.max((contentWidth / 3f), 124 * dimens.density)), MeasureSpec.EXACTLY)
        );
        captionText.measure(measuredContentWidthMSpec, measuredContentHeightMSpec);

        // thumbAT holds thumbnail A's side, thumbAB and thumbAH thumbnail B's width and height;
        // these and both text sizes share one scale factor below.
        float thumbAT = thumbnailA.getMeasuredWidth();
        float thumbAB = thumbnailB.getMeasuredWidth();
        float thumbAH = thumbnailB.getMeasuredHeight();
        float extraTextSizeT = 18f;
        float captionTextSizeB = 12f;

        // Row width needed: three spacings, 5% of the content width, both thumbnails and the extra
        // text.
        float targetWidth = spacing * 3 + contentWidth * 0.05f + thumbAT + thumbAB + extraText.getMeasuredWidth();
        float scaleFactor = 1f;
        // Too wide: thumbnail A gives up to 12% of its side, then a factor of at most 1 shrinks
        // the rest to fit. Below 95% of the width: thumbnail A grows up to 10%, then all scale up
        // by at most 1.25. Between 95% and 100% nothing changes.
        if (targetWidth > contentWidth) {
            float excess = targetWidth - contentWidth;
            float salvageable = thumbAT * 0.12f;
            thumbAT -= Math.min(excess, salvageable);
            // Math.max(1, …) keeps the divisor at least 1; e.g. content 648 and a trimmed sum of
            // 720 give factor 0.9, so the texts become 16.2dp and 10.8dp.
            scaleFactor = Math.min(1f, contentWidth / Math.max(1, spacing * 3 + contentWidth * 0.05f + thumbAT + thumbAB + extraText.getMeasuredWidth()));
        } else if (targetWidth < contentWidth * 0.95f) {
            float deficit = contentWidth - targetWidth;
            float expandable = thumbAT * 0.10f;
            thumbAT += Math.min(deficit, expandable);
            scaleFactor = Math.max(1f, Math.min(1.25f, contentWidth / Math.max(1, spacing * 3 + contentWidth * 0.05f + thumbAT + thumbAB + extraText.getMeasuredWidth())));
        }

        // The factor applies after the trim or growth above.
        thumbAT *= scaleFactor;
        thumbAB *= scaleFactor;
        thumbAH *= scaleFactor;
        extraTextSizeT *= scaleFactor;
        captionTextSizeB *= scaleFactor;

        extraText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, extraTextSizeT);
        captionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, captionTextSizeB);
        // Texts are measured again at their scaled sizes, and the thumbnails get their final exact
        // sizes.
        extraText.measure(measuredContentWidthMSpec, measuredContentHeightMSpec);
        captionText.measure(measuredContentWidthMSpec, measuredContentHeightMSpec);
        thumbnailA.measure(
                MeasureSpec.makeMeasureSpec((int) thumbAT, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) thumbAT, MeasureSpec.EXACTLY)
        );
        thumbnailB.measure(
                MeasureSpec.makeMeasureSpec((int) thumbAB, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) thumbAH, MeasureSpec.EXACTLY)
        );

        // The subtitle uses the same scaled size as the extra text.
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, extraTextSizeT);
        subtitleText.measure(measuredContentWidthMSpec, measuredContentHeightMSpec);

        // The arrow is a square 85% of the subtitle height; layoutInfoBlock positions it from this
        // size.
        int arrowPrevSize = (int) (subtitleText.getMeasuredHeight() * 0.85f);
        prevArrow.measure(
                MeasureSpec.makeMeasureSpec(arrowPrevSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(arrowPrevSize, MeasureSpec.EXACTLY)
        );

        // 14dp plus the subtitle row plus the taller of the left column (thumbnail A or extra
        // text, whichever is higher) and the right column (caption above thumbnail B).
        int contentHeight = (int) (14 * dimens.density)
                + subtitleText.getMeasuredHeight()
                + Math.max(Math.max(thumbnailA.getMeasuredHeight(), extraText.getMeasuredHeight()),
                        captionText.getMeasuredHeight() + thumbnailB.getMeasuredHeight());

        // The banner background gets the full content width and this height exactly; onMeasure
        // sizes the image from the returned height.
        bannerView.measure(
                MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
        );

        return contentHeight;
    }

    // ── Layout and Measurement ──────────────────────────────────

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Lazy binding also covers a layout pass that arrives before any measure.
        if (leftIcon == null) bindViews();

        if (showPromo) {
            int width = (right - left);
            int height = (bottom - top);

            // Corner icons
            layoutSideIcons(width);

            // Buttons + link text (positioned from the bottom up)
            int measuredControlsHeight = primaryButton.getMeasuredHeight() + secondaryButton.getMeasuredHeight() + linkText.getMeasuredHeight();
            // Height the controls need: 16dp between the buttons, 20dp above the link, and the
            // three measured heights.
            int controlsTop = (int) (16 * dimens.density + (20 * dimens.density + measuredControlsHeight));
            // Distance from the bottom reserved for controls, at least 35% of the height; e.g.
            // height 2000, density 2, heights 112+112+40 give controlsTop 336 and a reserve of
            // max(700, 384) = 700.
            int controlsStartingTop = (int) Math.max(height * 0.35f, 24 * dimens.density + controlsTop);

            // Centered image
            float centerImageImpactRadius = centerImage.getMeasuredHeight() * 0.9f;
            int contentHeight = (int) (centerImageImpactRadius + bannerView.getMeasuredHeight() + titleText.getMeasuredHeight());
            // Room between the icons and the reserve; a third of what image, banner and title
            // leave unused becomes the gap above the image.
            int space = (height - leftIcon.getBottom() - controlsStartingTop);
            int gap = (int) (Math.max(0, space - contentHeight) * 0.33f);

            int titleX = (width - (centerImage.getMeasuredWidth())) / 2;
            // The image moves up by 10% of its width within the gap, but never above the icons'
            // bottom.
            int titleY = leftIcon.getBottom() + Math.max(0, gap - (int) (centerImage.getMeasuredWidth() * 0.1f));
            int titleRight = centerImage.getMeasuredWidth();
            centerImage.layout(titleX, titleY, titleX + titleRight, titleY + titleRight);

            // Centered title
            int centerTextW = titleText.getMeasuredWidth();
            int centerTextH = titleText.getMeasuredHeight();
            int headTextX = (width - centerTextW) / 2;
            // The title overlaps the image's bottom 10%.
            int headTextY = (int) (centerImage.getBottom() - centerImage.getMeasuredHeight() * 0.1f);
            titleText.layout(headTextX, headTextY, headTextX + centerTextW, headTextY + centerTextH);

            // App banner block (subtitle, arrow, caption, thumbnails)
            int contentRoomMin = 8;
            // Recomputed as the room between the title and the controls reserve; after removing
            // the banner, at least 8dp remains.
            gap = (height - titleText.getBottom() - controlsStartingTop);
            space = Math.max((int) (contentRoomMin * dimens.density), (gap - bannerView.getMeasuredHeight()));

            // When the free room is less than the title height, a larger share (75% instead of
            // 45%) goes above the banner.
            float bannerCoefficient = space < centerTextH ? 0.75f : 0.45f;
            // The offset is at least 12% of the image width but at most the room minus 4dp; e.g.
            // room 300, title 120, image 400, density 2 give min(max(135, 48), 292) = 135.
            int bannerOffsetY = (int) Math.min(Math.max(space * bannerCoefficient, centerImage.getMeasuredWidth() * 0.12f), (space - 4 * dimens.density));
            layoutInfoBlock(width, titleText.getBottom() + bannerOffsetY);

            // Buttons + link text
            int buttonW = primaryButton.getMeasuredWidth();
            int buttonH = primaryButton.getMeasuredHeight();
            int buttonX = (width - buttonW) / 2;
            // Buttons start a third of the way into the reserve's slack; with the numbers above,
            // 2000 - 700 + 0.33 × 364 = 1420.
            int buttonY = height - controlsStartingTop + (int) ((controlsStartingTop - controlsTop) * 0.33f);
            // The second button takes the top slot, and the first button goes 16dp below it.
            secondaryButton.layout(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH);

            int linkY = (int) (secondaryButton.getBottom() + 16 * dimens.density);
            primaryButton.layout(buttonX, linkY, buttonX + buttonW, linkY + buttonH);

            // Must follow primaryButton.layout because the link position reads that button's
            // bottom.
            layoutLinkText(width);

        } else {
            // ── NON-PROMO MODE ──────────────────────────────────
            int width = (right - left);
            // Same arithmetic as the promo branch, but the controls area holds only the first
            // button and the link.
            int height = (bottom - top);

            // Corner icons
            layoutSideIcons(width);

            // Buttons + link text (positioned from the bottom up)
            int measuredControlsHeight = primaryButton.getMeasuredHeight() + linkText.getMeasuredHeight();
            int controlsTop = (int) (20 * dimens.density + measuredControlsHeight);
            int controlsStartingTop = (int) Math.max(height * 0.35f, 24 * dimens.density + controlsTop);

            // Centered image
            float centerImageImpactRadius = centerImage.getMeasuredHeight() * 0.9f;
            int contentHeight = (int) (centerImageImpactRadius + bannerView.getMeasuredHeight() + titleText.getMeasuredHeight());
            int space = (height - leftIcon.getBottom() - controlsStartingTop);
            int gap = (int) (Math.max(0, space - contentHeight) * 0.33f);

            int titleX = (width - (centerImage.getMeasuredWidth())) / 2;
            int titleY = leftIcon.getBottom() + Math.max(0, gap - (int) (centerImage.getMeasuredWidth() * 0.1f));
            int titleRight = centerImage.getMeasuredWidth();
            centerImage.layout(titleX, titleY, titleX + titleRight, titleY + titleRight);

            // Centered title
            int centerTextW = titleText.getMeasuredWidth();
            int centerTextH = titleText.getMeasuredHeight();
            int headTextX = (width - centerTextW) / 2;
            int headTextY = (int) (centerImage.getBottom() - centerImage.getMeasuredHeight() * 0.1f);
            titleText.layout(headTextX, headTextY, headTextX + centerTextW, headTextY + centerTextH);

            // App banner block (subtitle, arrow, caption, thumbnails)
            int contentRoomMin = 8;
            gap = (height - titleText.getBottom() - controlsStartingTop);
            space = Math.max((int) (contentRoomMin * dimens.density), (gap - bannerView.getMeasuredHeight()));

            float bannerCoefficient = space < centerTextH ? 0.75f : 0.45f;
            int bannerOffsetY = (int) Math.min(Math.max(space * bannerCoefficient, centerImage.getMeasuredWidth() * 0.12f), (space - 4 * dimens.density));
            layoutInfoBlock(width, titleText.getBottom() + bannerOffsetY);

            int buttonW = primaryButton.getMeasuredWidth();
            int buttonH = primaryButton.getMeasuredHeight();
            int buttonX = (width - buttonW) / 2;
            int buttonY = height - controlsStartingTop + (int) ((controlsStartingTop - controlsTop) * 0.33f);

            // The single button takes the slot the second button uses in promo mode.
            primaryButton.layout(buttonX, buttonY, buttonX + buttonW, buttonY + buttonH);

            layoutLinkText(width);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same lazy binding as in onLayout, needed because measuring reads the children directly.
        if (leftIcon == null) bindViews();

        int size = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Metrics are refreshed on every pass, even when children are not re-measured.
        dimens.update(getContext(), size, height);

        // Children are re-measured only when the size changes, or after setLandscape changed the
        // mode.
        if (size != lastWidth || height != lastHeight) {
            lastWidth = size;
            lastHeight = height;

            // measureContent and the buttons must be measured before the image, which is sized
            // from their results.
            if (showPromo) {
                measureIcons();
                sizeTitle(size);
                // The link may take the full width and at most 52dp of height.
                linkText.measure(
                        MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec((int) (52 * dimens.density), MeasureSpec.AT_MOST));
                int measuredContentHeight = measureContent(size);

                // Buttons are 90% of the width and 56dp tall.
                primaryButton.measure(
                        MeasureSpec.makeMeasureSpec((int) (size * 0.9f), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) (56 * dimens.density), MeasureSpec.EXACTLY)
                );
                secondaryButton.measure(
                        MeasureSpec.makeMeasureSpec((int) (size * 0.9f), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) (56 * dimens.density), MeasureSpec.EXACTLY)
                );

                // Image sizing, with maximum safe size
                int totalAppImageDynamicSafeHeight = (int) (height - 200 * dimens.density - dimens.headerHeight - dimens.titleTextSize * 1.5f);
                // Extra cap for promo mode: the height minus 200dp, the header height and 1.5
                // title sizes.
                int buttonHeight = (int) (20 * dimens.density + primaryButton.getMeasuredHeight() + secondaryButton.getMeasuredHeight() + linkText.getMeasuredHeight());
                // Reserve for controls at the bottom, at least 35% of the height.
                int defaultControlsPadding = (int) Math.max(height * 0.35f, 24 * dimens.density + buttonHeight);
                int centralYComponent = defaultControlsPadding + measuredContentHeight + titleText.getMeasuredHeight();
                // The image gets whatever height is left below the controls, banner and title,
                // within both caps, and no size on very short screens where nothing is left.
                int imageSize = Math.max(0, Math.min(height - primaryButton.getMeasuredHeight() - centralYComponent, Math.min(totalAppImageDynamicSafeHeight, dimens.maxImageSize)));
                centerImage.measure(
                        MeasureSpec.makeMeasureSpec(imageSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(imageSize, MeasureSpec.EXACTLY)
                );
            } else {
                measureIcons();
                sizeTitle(size);
                linkText.measure(
                        MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec((int) (52 * dimens.density), MeasureSpec.AT_MOST));
                int measuredContentHeight = measureContent(size);

                primaryButton.measure(
                        MeasureSpec.makeMeasureSpec((int) (size * 0.9f), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) (56 * dimens.density), MeasureSpec.EXACTLY)
                );

                // Image sizing, with maximum safe size
                int buttonHeight = (int) (20 * dimens.density + primaryButton.getMeasuredHeight() + linkText.getMeasuredHeight());
                int defaultControlsPadding = (int) Math.max(height * 0.35f, 24 * dimens.density + buttonHeight);
                int centralYComponent = defaultControlsPadding + measuredContentHeight + titleText.getMeasuredHeight();
                // Without promo mode's extra cap, the image is limited by the leftover height and
                // maxImageSize, and is never negative; e.g. height 2000, reserve 700, banner 300,
                // title 120, button 112 give 2000 - 112 - 1120 = 768 before the maxImageSize cap.
                int imageSize = (int) Math.max(0, Math.min(height - primaryButton.getMeasuredHeight() - centralYComponent, dimens.maxImageSize));

                centerImage.measure(
                        MeasureSpec.makeMeasureSpec(imageSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(imageSize, MeasureSpec.EXACTLY)
                );
            }
        }

        // Reports the spec sizes in both dimensions whatever the spec mode.
        setMeasuredDimension(size, height);
    }
}
