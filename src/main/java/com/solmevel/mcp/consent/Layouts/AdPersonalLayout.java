/*
 * Sizes a consent screen with a title, a scrolling description and accept, reject and settings
 * buttons so that the description fits the height it is given. On each measure pass it binds its
 * child views, measures the title and description at full width, and gives the scroll view the
 * smaller of the description's height and the space left over. The parent class then applies its
 * width limits and finishes measuring.
 */
package com.solmevel.mcp.consent.Layouts;

import app.consent.ui.ConsentOverlay;

import display.ScreenMetrics;

import com.solmevel.mcp.consent.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

public class AdPersonalLayout extends WidthRestrictedConstraintLayout {
	
	
	public static final int INITIAL_STATE = 0;
	
	public ConsentOverlay consentHost = null;
	
	public ScrollView scrollView = null;
	
	public TextView titleView = null;
	public TextView descriptionView = null;
	
	public AppCompatButton acceptButton = null;
	public AppCompatButton rejectButton = null;
	
	public AppCompatButton settingsButton = null;
	
	
	public AdPersonalLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * Looks up the child views by id. Once the accept button has been found, later calls return at
	 * once; if it is not found, every call looks up all the views again.
	 */
	public final void bindViews() {
		if (this.acceptButton != null) {
			return;
		}
		
		this.acceptButton = findViewById(R.id.layout_adpersonal_accept);
		this.rejectButton = findViewById(R.id.layout_adpersonal_reject);
		
		this.settingsButton = findViewById(R.id.layout_adpersonal_settings);
		
		this.scrollView = findViewById(R.id.layout_adpersonal_scrollview);
		
		this.titleView = findViewById(R.id.layout_adpersonal_title);
		this.descriptionView = findViewById(R.id.layout_adpersonal_text);
	}
	
	
	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		
		this.bindViews();
		
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		final ScreenMetrics metrics = ScreenMetrics.get(this.getContext());
		final float dp = metrics.density;
		
		// Both texts are measured at the exact width but may grow to twice the given height, so
		// their natural heights are known before the scroll view is capped.
		final int dynWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
		final int dynHeightSpec = MeasureSpec.makeMeasureSpec(heightSize * 2, MeasureSpec.AT_MOST);
		
		this.titleView.measure(dynWidthSpec, dynHeightSpec);
		this.descriptionView.measure(dynWidthSpec, dynHeightSpec);
		
		// The scroll area gets what is left below the title, but never less than 100dp.
		final int margins = this.titleView.getMeasuredHeight();
		// With density 2, height 1600 and a 100 px title: max(200, 1600 - 100 - 740) = 760. A 500
		// px description then gets 500, and a 900 px one is capped at 760 and scrolls.
		final int maxHeight = (int)Math.max((100.0f * dp), (heightSize - margins - (370 * dp)));
		final int maxScroll = Math.min(maxHeight, this.descriptionView.getMeasuredHeight());
		
		// The height is set before the parent measures, so this same pass already uses it.
		this.scrollView.getLayoutParams().height = maxScroll;
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
