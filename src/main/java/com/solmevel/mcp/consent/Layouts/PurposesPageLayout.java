/*
 * Shows the consent settings rows in an expandable list, keeps every switch in the tree in line
 * with the adapter's consent state, and drives an optional master switch and its label. A switch
 * change is written to the state, and then syncSwitches walks the whole view tree and corrects any
 * switch that disagrees with it. Info buttons show either a row's text with its examples in the
 * overlay's info panel or the overlay's partners dialog. The link action swaps the overlay to
 * another page and records that page in the overlay's history.
 */
package com.solmevel.mcp.consent.Layouts;

import app.consent.ConsentState;

import app.consent.ui.ConsentHelper;

import widget.ExpandableLayout;

import consent.list.ConsentListAdapter;
import consent.list.ConsentActionListener;
import consent.list.SettingsRow;
import consent.list.PurposesPageHost;

import time.Clock;

import com.solmevel.mcp.consent.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public class PurposesPageLayout extends ExpandableLayout implements ConsentActionListener, PurposesPageHost {
	
	/**
	 * This master switch and its label are optional; onToggleAll and updateStatusText do nothing
	 * unless both are set.
	 */
	public SwitchCompat toggleSwitch = null;
	public TextView statusText = null;
	
	
	public PurposesPageLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * The overlay and its consentData must be set first. This layout is passed in as the page host
	 * as well as the listener, and the list is built from the settings rows and tags.
	 */
	public final void initAdapter() {
		this.setAdapter(this.adapter = new ConsentListAdapter(
			this.getContext(),
			this, this, this,
			this.overlay.consentData,
			this.overlay.consentData.settingRows,
			this.overlay.consentData.settingTags
		));
		
		if (this.adapter != null && this.style != null) {
			this.adapter.linkMovement = this.style;
		}
	}
	
	@Override
	public final void onGroupToggle(final View src) {
		if (src.getTag() != null) {
			final int groupPosition = ((Integer)src.getTag());
			
			if (this.isGroupExpanded(groupPosition)) {
				this.collapseGroup(groupPosition);
			}
			else {
				this.expandGroup(groupPosition);
			}
		}
	}
	
	@Override
	public final void onToggleAll() {
		if (this.toggleSwitch != null && this.statusText != null) {
			// The master switch flips, and its label is refreshed to match.
			this.toggleSwitch.setChecked(!this.toggleSwitch.isChecked());
			this.updateStatusText();
		}
	}
	
	@Override
	public final void onLinkClick(final View src) {
		if (this.overlay != null) {
			// The current view leaves with one fade animation while page 5 enters with another,
			// and the same page number is then added to the overlay history.
			this.overlay.removeCurrentView(AnimationUtils.loadAnimation(this.overlay.getContext(), R.anim.cons_fadeout_right_1));
			this.overlay.showPage(5, AnimationUtils.loadAnimation(this.overlay.getContext(), R.anim.cons_fadeout_left_1));
			this.overlay.history.add(5);
		}
	}
	
	@Override
	public final void onSwitchChanged(final CompoundButton src, final boolean toggle) {
		// Null tags are ignored. A value that already matches the stored state returns early, so
		// writing back the same value triggers no sync.
		if (src.getTag() == null) {
			return;
		}
		
		final long tag = (long)src.getTag();
		
		// Switches tagged with 0 are not stored in the consent state.
		if (tag == 0L) {
			return;
		}
		
		final ConsentState consent = this.adapter.toggleState;
		
		if (consent.isAllowed(tag) == toggle) {
			return;
		}
		
		consent.update(tag, toggle);
		
		// The walk starts at this layout, so every switch under it is checked against the updated
		// state.
		syncSwitches(this);
	}
	
	@Override
	public final void onInfoClick(final View src) {
		final Object tag = src.getTag();
		
		if (this.overlay == null || tag == null) {
			return;
		}
		
		// A settings row shows its text followed by each example, and a row without examples opens
		// nothing. Any other tag must be an Integer, which is passed to the partners dialog.
		if (tag instanceof SettingsRow) {
			final SettingsRow s = (SettingsRow)tag;
			if (s.examples.length == 0) {
				return;
			}
			
			final Resources res = this.getResources();
			final String title = res.getString(ConsentHelper.instance().R_string_desc_purpose);
			final String d1 = s.text;
			final String[] d2 = s.examples;
			
			final SpannableStringBuilder builder = new SpannableStringBuilder();
			Clock.appendSpacing(builder, 0.25f);
			builder.append(d1);
			// Bold and 1.1x size cover offset 2 to the current end of the row text. Because the
			// spans exclude their end, the examples appended afterwards stay plain.
			builder.setSpan(new StyleSpan(Typeface.BOLD), 2, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			builder.setSpan(new RelativeSizeSpan(1.1f), 2, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			for (final String example : d2) {
				Clock.appendSpacing(builder, 1.0f);
				builder.append(example);
			}
			this.overlay.showInfoPanel(builder, title);
		}
		else {
			this.overlay.showAdPartnersDialog((Integer)tag);
		}
	}
	
	
	/**
	 * Walks the tree depth first. Each tagged SwitchCompat is set to its stored value, and any
	 * other ViewGroup is searched in turn. Only a switch whose checked state differs is changed,
	 * and only the switch tagged ConsentState.encode(3, 2) refreshes the label. If setChecked
	 * calls back into onSwitchChanged, the value already matches the state, so that call returns
	 * early.
	 */
	public final void syncSwitches(final ViewGroup parentView) {
		
		final ConsentState consent = this.adapter.toggleState;
		
		final long selectedTag = ConsentState.encode(3, 2);
		
		for (int i = 0; i < parentView.getChildCount(); i++) {
			final View c = parentView.getChildAt(i);
			
			if (c instanceof SwitchCompat) {
				final SwitchCompat switchView = (SwitchCompat)c;
				
				if (switchView.getTag() != null) {
					final long tag = (long)switchView.getTag();
					final boolean isAllowed = consent.isAllowed(tag);
					
					if (isAllowed != switchView.isChecked()) {
						switchView.setChecked(isAllowed);
						
						if (tag == selectedTag) {
							this.updateStatusText();
						}
					}
				}
			}
			else if (c instanceof ViewGroup) {
				this.syncSwitches((ViewGroup)c);
			}
		}
	}
	
	public final void updateStatusText() {
		if (this.toggleSwitch != null && this.statusText != null) {
			final ConsentHelper consentHelper = ConsentHelper.instance();
			// The label text is a string resource chosen by whether the master switch is checked.
			this.statusText.setText((this.toggleSwitch.isChecked() ? consentHelper.R_string_allow_all :consentHelper.R_string_reject_all));
		}
	}
}
