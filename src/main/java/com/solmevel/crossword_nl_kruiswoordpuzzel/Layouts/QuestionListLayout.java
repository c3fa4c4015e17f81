/*
 * Places a single content view below a header strip whose height comes from the shared
 * ScreenMetrics. onMeasure refreshes those metrics with the current size, then gives the content
 * view the remaining height. onLayout reuses the same headerHeight. The content view is looked up
 * by id on first use.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.Layouts;

import display.ScreenMetrics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class QuestionListLayout extends ViewGroup
{
	public ScreenMetrics metrics = null;
	public View contentView = null;

	public QuestionListLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		metrics = ScreenMetrics.get(getContext());
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		if(contentView == null)
		{
			contentView = findViewById(R.id.questions_list_cell_container);
		}

		// The content view spans the full width and runs from the bottom of the header to the
		// bottom edge, using the headerHeight set during the last measure.
		contentView.layout(0, metrics.headerHeight, right, bottom);
	}

	@Override
	public final void onMeasure(int wms, int hms)
	{
		if(contentView == null)
		{
			contentView = findViewById(R.id.questions_list_cell_container);
		}

		final int width = MeasureSpec.getSize(wms);
		final int height = MeasureSpec.getSize(hms);

		// The metrics update must come before headerHeight is read on the next line.
		metrics.update(getContext(), width, height);

		contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height - metrics.headerHeight, MeasureSpec.EXACTLY));

		setMeasuredDimension(width, height);
	}
}
