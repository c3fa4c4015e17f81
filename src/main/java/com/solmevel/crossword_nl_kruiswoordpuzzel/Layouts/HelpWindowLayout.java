/*
 * Lays out a help dialog with a title band, a body text, three stacked buttons of equal width and
 * a footer pinned near the bottom edge. onMeasure computes every size and stores it in public
 * fields, and onLayout only reads those fields, so a measure pass must run before layout. The
 * sizes are recomputed only when the given width or height differs from the cached lastWidth and
 * lastHeight. Both methods look up the child views by id on first use. The title band gets its
 * height from whatever space is left after the buttons, footer, spacing and padding.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.Layouts;

import display.ScreenMetrics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class HelpWindowLayout extends ViewGroup
{
	/**
	 * Size seen by the last measure pass; the initial -1 makes the first pass always compute the
	 * sizes.
	 */
	public int lastWidth = -1, lastHeight = -1;

	/**
	 * Pixel sizes set in onMeasure and read in onLayout; they stay zero until the first measure.
	 */
	public int titleHeight, spacing, buttonWidth, bottomMargin, textWidth, topPadding;
	public TextView titleText = null, bodyText = null, footerText = null;
	public Button firstButton = null, secondButton = null, thirdButton = null;
	public final ScreenMetrics metrics = ScreenMetrics.get(getContext());

	public HelpWindowLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final void findViews()
	{
		titleText = findViewById(R.id.help_title_label);
		bodyText = findViewById(R.id.help_body_label);
		footerText = findViewById(R.id.help_footer_label);
		firstButton = findViewById(R.id.help_accept_button);
		secondButton = findViewById(R.id.help_show_me_button);
		thirdButton = findViewById(R.id.help_set_again_button);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		if(titleText == null)
		{
			findViews();
		}

		final int width = right - left, height = bottom - top;

		// Gap above the title that centres it in its band: with titleHeight 200 and a measured
		// title of 160, y is 20. Math.max keeps the gap at zero if the title is taller than the
		// band.
		int y = Math.max(0, titleHeight - titleText.getMeasuredHeight()) / 2;
		int sideMargin = (width - textWidth) / 2;
		titleText.layout(left + sideMargin, y, right - sideMargin, y + titleText.getMeasuredHeight());

		// Doubling y puts the same gap below the title as above it, so the body starts at 2 * 20 +
		// 160 = 200 in the example.
		y *= 2;
		y += titleText.getMeasuredHeight();

		bodyText.layout(left + sideMargin, y, right - sideMargin, y + bodyText.getMeasuredHeight());

		// the first button starts at the same top as the body text
		sideMargin = (width - buttonWidth) / 2;
		// Each button is placed by first moving y to its bottom edge and then laying out upward,
		// so y always holds the bottom of the last button placed.
		y += firstButton.getMeasuredHeight();
		firstButton.layout(left + sideMargin, y - firstButton.getMeasuredHeight(), right - sideMargin, y);

		y += spacing;
		y += secondButton.getMeasuredHeight();
		secondButton.layout(left + sideMargin, y - secondButton.getMeasuredHeight(), right - sideMargin, y);

		y += spacing;
		y += thirdButton.getMeasuredHeight();
		thirdButton.layout(left + sideMargin, y - thirdButton.getMeasuredHeight(), right - sideMargin, y);

		int footerHeight = footerText.getMeasuredHeight();
		// The footer is centred by its own measured width and placed bottomMargin above the bottom
		// edge, independent of where the buttons end.
		sideMargin = (width - footerText.getMeasuredWidth()) / 2;
		footerText.layout(left + sideMargin, height - bottomMargin - footerHeight, right - sideMargin, height - bottomMargin);
	}

	@Override
	public final void onMeasure(int wms, int hms)
	{
		if(titleText == null)
		{
			findViews();
		}

		final int width = MeasureSpec.getSize(wms);
		final int height = MeasureSpec.getSize(hms);

		if(width != lastWidth || height != lastHeight)
		{
			lastWidth = width;
			lastHeight = height;

			final int buttonMargin = (int)getResources().getDimension(R.dimen.button_margin);
			spacing = (int)getResources().getDimension(R.dimen.button_spacing);
			// Buttons fill the width minus a margin on each side.
			buttonWidth = width - (2 * buttonMargin);
			bottomMargin = (int)(20 * metrics.density);
			// The text width is the dialog width minus its margins, capped at 450dp: at density 3
			// on a 1080px width with a 48px margin, this is min(984, 1350) = 984.
			textWidth = Math.min(width - (2 * (int)getResources().getDimension(R.dimen.dialog_margin)), (int)(450 * metrics.density));
			topPadding = (int)(5 * getResources().getDimension(R.dimen.help_top_padding));

			bodyText.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			firstButton.measure(MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			secondButton.measure(MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			thirdButton.measure(MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			footerText.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));

			// Height taken by everything other than the title band and the body.
			int preTitleHeight = bottomMargin + footerText.getMeasuredHeight() + topPadding + 2 * spacing + firstButton.getMeasuredHeight() + secondButton.getMeasuredHeight() + thirdButton.getMeasuredHeight();
			// The title band gets topPadding plus 67% of the leftover height: with a height of
			// 2000, a preTitleHeight of 1100 and a topPadding of 50, this is 50 + (int)(900 *
			// 0.67) = 653.
			titleHeight = topPadding + (int)(Math.max(0, height - preTitleHeight) * 0.67f);
			// The title is measured last because its exact height depends on the other children's
			// measured heights.
			titleText.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY));
		}

		// Always reports the full spec sizes, including on cached passes, whatever the spec mode.
		setMeasuredDimension(width, height);
	}
}
