/*
 * Arranges the start page: a header banner with a background, a left icon, a logo and a right
 * icon, and below it a list inset by side and top margins. Every size comes from the shared
 * ScreenMetrics. onMeasure updates those metrics on each pass but re-measures the children only
 * when the size differs from the cached last size. onLayout then places the children from the same
 * metrics and the measured width of the right icon. The children are looked up by id on first use.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.Layouts;

import display.ScreenMetrics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class StartPageLayout extends ViewGroup
{
	/**
	 * Size seen by the last measure pass; the initial -1 forces the first pass to measure the
	 * children.
	 */
	public int lastWidth = -1, lastHeight = -1;
	public View backgroundView = null;
	public ImageView leftIcon = null, centerIcon = null, rightIcon = null;
	public RecyclerView recyclerList = null;
	public final ScreenMetrics metrics = ScreenMetrics.get(getContext());

	public StartPageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final void findViews()
	{
		backgroundView = findViewById(R.id.background);
		leftIcon = findViewById(R.id.toolbar_left_icon);
		centerIcon = findViewById(R.id.toolbar_center_icon);
		rightIcon = findViewById(R.id.toolbar_right_icon);
		recyclerList = findViewById(R.id.startpage_list);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		if(backgroundView == null)
		{
			findViews();
		}

		// Here height is the header height, not the view height; the list below uses bottom - top
		// for its extent.
		final int width = right - left, height = metrics.headerHeight, iconSize = metrics.iconSize;

		// banner background
		backgroundView.layout(0, 0, width, height);

		// toolbar left icon
		int margin = (height - iconSize) / 2;
		// The icon is centred vertically in the header, with the same margin from the left edge: a
		// header of 168 and an icon of 96 give a margin of 36, so the icon spans 36 to 132.
		leftIcon.layout(margin, margin, margin + iconSize, margin + iconSize);

		// toolbar center icon
		margin = (height - metrics.logoHeight) / 2;
		// The logo starts right at the left icon's right edge, so this depends on leftIcon having
		// been laid out just above.
		final int centerLeft = leftIcon.getRight();
		centerIcon.layout(centerLeft, margin, centerLeft + metrics.logoWidth, margin + metrics.logoHeight);

		// toolbar right icon
		final int rightIconWidth = rightIcon.getMeasuredWidth();
		// The right icon sits flush with the right edge and fills the header's height; its width
		// comes from the measure pass.
		rightIcon.layout(width - rightIconWidth, 0, width, height);

		// recycler list below the toolbar
		recyclerList.layout(metrics.listSideMargin, height + metrics.listTopMargin, width - metrics.listSideMargin, bottom - top);
	}

	@Override
	public final void onMeasure(int wms, int hms)
	{
		if(backgroundView == null)
		{
			findViews();
		}

		final int width = MeasureSpec.getSize(wms);
		final int height = MeasureSpec.getSize(hms);

		// The metrics are refreshed on every pass, even when the cached size matches, so onLayout
		// always reads values for the current size.
		metrics.update(getContext(), width, height);

		if(width != lastWidth || height != lastHeight)
		{
			lastWidth = width;
			lastHeight = height;

			backgroundView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(metrics.headerHeight, MeasureSpec.EXACTLY));
			leftIcon.measure(MeasureSpec.makeMeasureSpec(metrics.iconSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(metrics.iconSize, MeasureSpec.EXACTLY));
			// Measured logoWidth by logoHeight, the bounds onLayout gives the logo.
			centerIcon.measure(MeasureSpec.makeMeasureSpec(metrics.logoWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(metrics.logoHeight, MeasureSpec.EXACTLY));
			// The right icon is 9/16 of the header height wide, for example (int)(0.5625 * 160) =
			// 90.
			rightIcon.measure(MeasureSpec.makeMeasureSpec((int)(9f / 16 * metrics.headerHeight), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(metrics.headerHeight, MeasureSpec.EXACTLY));
			// The list's height is the total height minus the header and the top margin, which
			// matches the top edge onLayout gives it.
			recyclerList.measure(MeasureSpec.makeMeasureSpec(width - (2 * metrics.listSideMargin), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height - metrics.headerHeight - metrics.listTopMargin, MeasureSpec.EXACTLY));
		}

		setMeasuredDimension(width, height);
	}
}
