/*
 * Splits the screen into a fixed-height header strip across the top, holding a square logo and a
 * badge, and a footer filling the rest below. onMeasure binds the four children on first use,
 * refreshes the shared ScreenMetrics and re-measures children only when the size changed. onLayout
 * then places them from the metric values and the footer's measured height.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.Layouts;

import display.ScreenMetrics;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class HeaderAndContentLayout extends ViewGroup {

    public View headerView = null;
    public ImageView logoView = null;
    public ImageView badgeView = null;
    public View footerView = null;

    public final ScreenMetrics dimens;
    /**
     * Size seen by the last measure pass; children keep their earlier measurements while both
     * match.
     */
    public int lastWidth = -1, lastHeight = -1;

    public HeaderAndContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimens = ScreenMetrics.get(getContext());
    }

    public final void bindViews() {
        headerView = findViewById(R.id.fragment_header);
        logoView = findViewById(R.id.promo_icon);
        badgeView = findViewById(R.id.promo_badge);
        footerView = findViewById(R.id.footer_container);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ═══ VIEW BINDING ════
        if (headerView == null) {
            bindViews();
        }

        // ═══ METRICS UPDATE ════
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Refreshed on each pass before the children are sized from its header, icon and logo
        // dimensions.
        dimens.update(getContext(), size, height);

        // ═══ CACHE INVALIDATION ════
        if (size != lastWidth || height != lastHeight) {
            lastWidth = size;
            lastHeight = height;

            // ═══ CHILD MEASUREMENT ════
            headerView.measure(
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(dimens.headerHeight, MeasureSpec.EXACTLY)
            );
            logoView.measure(
                    MeasureSpec.makeMeasureSpec(dimens.iconSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(dimens.iconSize, MeasureSpec.EXACTLY)
            );
            badgeView.measure(
                    MeasureSpec.makeMeasureSpec(dimens.logoWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(dimens.logoHeight, MeasureSpec.EXACTLY)
            );
            // The footer takes all height below the header.
            footerView.measure(
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - dimens.headerHeight, MeasureSpec.EXACTLY)
            );
        }

        setMeasuredDimension(size, height);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // ═══ VIEW BINDING ════
        if (headerView == null) {
            bindViews();
        }

        // ═══ LAYOUT ASSIGNMENTS ════
        headerView.layout(l, 0, r, dimens.headerHeight);

        // The same inset on the left and top centers the logo vertically in the header; e.g.
        // header 160 and icon 96 give 32.
        int logoX = (dimens.headerHeight - dimens.iconSize) / 2;
        logoView.layout(logoX, logoX, logoX + dimens.iconSize, logoX + dimens.iconSize);

        int badgeY = (dimens.headerHeight - dimens.logoHeight) / 2;
        // The badge starts at the logo's right edge, which is set only by the logo's layout call
        // above.
        int badgeX = logoView.getRight();
        badgeView.layout(badgeX, badgeY, badgeX + dimens.logoWidth, badgeY + dimens.logoHeight);

        // Aligned to the bottom; since the footer's measured height is the height minus the
        // header, its top lands at the header's bottom.
        footerView.layout(l, b - t - footerView.getMeasuredHeight(), r, b - t);
    }
}
