/*
 * Shows the consent data's vendor rows in an expandable list and handles the actions the list
 * reports. initAdapter builds the list from the overlay's consent data. Group headers expand or
 * collapse their group, links start a viewing activity, and switches write to the adapter's
 * consent state. Info buttons build a retention summary that the overlay shows in its info panel.
 */
package com.solmevel.mcp.consent.Layouts;

import app.consent.ui.ConsentHelper;

import widget.ExpandableLayout;

import app.consent.ConsentState;

import app.consent.PurposeEntry;
import app.consent.VendorRetention;

import consent.list.ConsentListAdapter;
import consent.list.ConsentActionListener;

import time.Clock;
import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

public class PartnersPageLayout extends ExpandableLayout implements ConsentActionListener {
	
	
	public PartnersPageLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * The overlay and its consentData must be set before this is called, because vendorRows and
	 * vendorTags are read from them. The inherited link style, if one is set, is copied into the
	 * new adapter.
	 */
	public final void initAdapter() {
		this.setAdapter(this.adapter = new ConsentListAdapter(
			this.getContext(),
			this, this,
			null,
			this.overlay.consentData,
			this.overlay.consentData.vendorRows,
			this.overlay.consentData.vendorTags
		));
		
		if (this.adapter != null && this.style != null) {
			this.adapter.linkMovement = this.style;
		}
	}
	
	@Override
	public final void onGroupToggle(final View src) {
		// The tag holds the group position as an Integer; views without a tag are ignored.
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
		
	}
	
	@Override
	public final void onLinkClick(final View src) {
		if (src.getTag() != null) {
			final Context context = src.getContext();
			final String url = (String)src.getTag();
			
			final PackageManager pm = context.getPackageManager();
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			
			// The activity is started only when some app can handle the URL, so a link nothing can
			// open does nothing instead of throwing.
			if (intent.resolveActivity(pm) != null) {
				context.startActivity(intent);
			}
		}
	}
	
	@Override
	public final void onSwitchChanged(final CompoundButton src, final boolean toggle) {
		// Each switch must carry a Long tag. The state is written and the list redrawn only when
		// the new value differs from the stored one, so repeating a value causes no update.
		final long tag = (long)src.getTag();
		final ConsentState consent = this.adapter.toggleState;
		
		if (toggle != consent.isAllowed(tag)) {
			consent.update(tag, toggle);
			this.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public final void onInfoClick(final View src) {
		final Object tag = src.getTag();
		
		if (this.overlay == null || tag == null) {
			return;
		}
		
		if (this.overlay.consentData == null) {
			return;
		}
		
		final Resources res = src.getResources();
		
		// The tag must be a VendorRetention. The day, week and month format strings are built once
		// and reused for every count below.
		final VendorRetention retention = (VendorRetention)tag;
		
		final ConsentHelper consentHelper = ConsentHelper.instance();
		final String daysFmt = StringUtils.wrap("%d ", res.getString(consentHelper.R_string_day), " ");
		final String weeksFmt = StringUtils.wrap("%d ", res.getString(consentHelper.R_string_week), " ");
		final String monthsFmt = StringUtils.wrap("%d ", res.getString(consentHelper.R_string_month), " ");
		
		final SpannableStringBuilder builder = new SpannableStringBuilder();
		
		builder.append("\n");
		
		// A negative standard retention leaves its whole section out.
		if (retention.stdRetention >= 0) {
			Clock.appendSpan(builder, res.getString(consentHelper.R_string_sec), 1.0f);
			builder.append("\n");
			Clock.appendCounts(builder, retention.stdRetention, daysFmt, weeksFmt, monthsFmt);
			builder.append("\n\n");
		}
		
		for (int i = 0; i < retention.purposeRetentions.length; i++) {
			// Each pair holds a purpose index and a retention count. For example, (3, 30) with ten
			// purposes appends purposes[3].name, a line break and the 30 as rendered by
			// appendCounts. Index 0, indexes past the array and null entries add nothing.
			final int idx = retention.purposeRetentions[i].first;
			
			if (idx <= 0 || idx >= this.overlay.consentData.purposes.length) {
				continue;
			}
			
			final PurposeEntry e = this.overlay.consentData.purposes[idx];
			
			if (e != null) {
				builder.append(e.name);
				builder.append("\n");
				Clock.appendCounts(builder, retention.purposeRetentions[i].second, daysFmt, weeksFmt, monthsFmt);
				builder.append("\n\n");
			}
		}
		
		// Special purposes follow the same index rules, checked against their own array.
		for (int i = 0; i < retention.specialPurposeRetentions.length; i++) {
			final int idx = retention.specialPurposeRetentions[i].first;
			
			if (idx <= 0 || idx >= this.overlay.consentData.specialPurposes.length) {
				continue;
			}
			
			final PurposeEntry e = this.overlay.consentData.specialPurposes[idx];
			
			if (e != null) {
				builder.append(e.name);
				builder.append("\n");
				Clock.appendCounts(builder, retention.specialPurposeRetentions[i].second, daysFmt, weeksFmt, monthsFmt);
				builder.append("\n\n");
			}
		}
		
		this.overlay.showInfoPanel(builder, this.getResources().getString(consentHelper.R_string_desc_vendor));
	}
}
