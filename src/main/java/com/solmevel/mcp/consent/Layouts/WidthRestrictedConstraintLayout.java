/*
 * Limits the width of a constraint layout's content and sizes its header pieces on every measure
 * pass. It first stores the measured size in the shared ScreenMetrics, then works out a content
 * width. It moves the left and right guidelines to centre that width and sizes the footer and text
 * views and the two images before the normal constraint measurement runs.
 */
package com.solmevel.mcp.consent.Layouts;

import display.ScreenMetrics;

import com.solmevel.mcp.consent.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;


public class WidthRestrictedConstraintLayout extends ConstraintLayout {
	
	
	/**
	 * These views are sized from the metrics; any id not found in this layout is skipped.
	 */
	public static final int[] MARGIN_VIEW_IDS = {R.id.layout_settings_footer, R.id.layout_firstpage_text, R.id.layout_partners_footer};
	
	
	public WidthRestrictedConstraintLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		
		final Context context = this.getContext();
		final ScreenMetrics metrics = ScreenMetrics.get(context);
		metrics.update(context, width, height);
		
		final float density = ScreenMetrics.get(this.getContext()).density;
		int s;
		
		// In a tall enough landscape view the content is as wide as the view is high.
		if (width > height) {
			if (height > 590.0f * density) {
				s = height;
			}
			else {
				// Otherwise the content takes 80% of the width, raised toward the full width but
				// no further than 700dp. At density 2, a 2400x1080 view gives max(1920, 1400) =
				// 1920, and a portrait view 1080 wide gives max(864, 1080) = 1080.
				s = Math.max((int)(width * 0.8f), Math.min(width, (int)(700.0f * density)));
			}
		}
		else {
			s = Math.max((int)(width * 0.8f), Math.min(width, (int)(700.0f * density)));
		}
		
		// Guidelines move on every pass (the content is never wider than the view), so content as
		// wide as the view drops the side spacing of an earlier, wider pass.
		if (s <= width) {
			final Guideline leftGuide = findViewById(R.id.layout_content_guideline_left);
			final Guideline rightGuide = findViewById(R.id.layout_content_guideline_right);
			
			if (leftGuide != null && rightGuide != null) {
				// For example, a width of 2400 with content 1920 leaves 240 px on each side.
				final int sideSpacing = (width - s) / 2;
				
				leftGuide.setGuidelineBegin(sideSpacing);
				rightGuide.setGuidelineEnd(sideSpacing);
			}
		}
		
		final ImageView logoImage = findViewById(R.id.layout_settings_logo);
		final ImageView topImage = findViewById(R.id.layout_settings_header);
		
		// Sizing runs only when both images exist.
		if (logoImage != null && topImage != null) {
			
			for (int i = 0; i < MARGIN_VIEW_IDS.length; i++) {
				final View v = findViewById(MARGIN_VIEW_IDS[i]);
				
				if (v != null) {
					final LayoutParams layout = (LayoutParams)v.getLayoutParams();
					layout.width = width;
					// Each margin view spans the full width and takes metrics.contentWidth as its
					// height.
					layout.height = metrics.contentWidth;
				}
			}
			
			final LayoutParams layout1 = (LayoutParams)logoImage.getLayoutParams();
			layout1.width = metrics.iconSize;
			layout1.height = metrics.iconSize;
			// The icon is centred across contentWidth: a contentWidth of 300 and an icon of 100
			// give a left margin of 100.
			final int margin = (metrics.contentWidth - metrics.iconSize) / 2;
			layout1.setMargins(margin, 0, 0, 0);
			
			final LayoutParams layout2 = (LayoutParams)topImage.getLayoutParams();
			layout2.width = metrics.logoWidth;
			layout2.height = metrics.logoHeight;
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
