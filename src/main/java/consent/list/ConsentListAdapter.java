/*
 * Feeds an ExpandableListView of consent settings whose group and child rows are SettingsRow
 * objects, with each row's type picking a layout. bindItemView inflates that layout only for a
 * fresh view and wires its click and switch listeners to the shared ConsentActionListener. On
 * every call it rebinds the row's text, tags, visibility and switch state. Switch states come from
 * the vendor list's ConsentState. Vendor rows build their purpose, feature and data-category text
 * from lookup arrays taken from the same GlobalVendorList. Listeners get row data only through the
 * tags set on the clicked views.
 */
package consent.list;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import app.consent.ConsentState;
import app.consent.GlobalVendorList;
import app.consent.PurposeEntry;
import app.work.AppCore;
import app.work.TextUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import com.solmevel.mcp.consent.Layouts.PurposesPageLayout;
import com.solmevel.mcp.consent.Utils.URLSpanWithoutUnderline;

import time.Clock;
import links.LinkClickMovement;

import app.consent.DataCategory;

import java.util.ArrayList;
import java.util.Locale;

public final class ConsentListAdapter extends BaseExpandableListAdapter
{
  public final ConsentActionListener listener;
  public final PurposesPageHost purposeLayout;

  /**
   * children is indexed by group position and holds one ArrayList of SettingsRow per group, which
   * may be null for a group with no children; groups holds one SettingsRow per group.
   */
  public final ArrayList children;
  public final ArrayList groups;
  public final float density;
  public final ExpandableListView expandableList;
  public final LayoutInflater inflater;
  public final ConsentState toggleState;
  /**
   * Read only when a purpose or vendor row is first inflated, so it must be assigned before those
   * views are created to take effect.
   */
  public LinkClickMovement linkMovement = null;

  /**
   * Lookup arrays from the vendor list that vendor rows use to turn id lists and bit masks into
   * names.
   */
  public final PurposeEntry[] purposes, specialPurposes, features;
  public final DataCategory[] categories;

  /**
   * Row types double as the adapter's view types, so each must lie in 0 to TYPE_COUNT - 1. A
   * recycled view is only handed back for a row of the same type, which lets each case trust the
   * layout it inflated.
   */
  static final int TYPE_HEADER = 2;
  static final int TYPE_CHECK = 1;
  static final int TYPE_TITLE = 3;
  static final int TYPE_FOOTER = 8;
  static final int TYPE_SWITCH = 4;
  static final int TYPE_PURPOSE = 6;
  static final int TYPE_VENDOR = 5;
  static final int TYPE_GROUP = 7;
  static final int TYPE_ITEM = 9;
  static final int TYPE_SPEC_ITEM = 11;
  static final int TYPE_MARGIN = 10;

  /**
   * Twelve covers types 0 through 11, one more than the largest constant.
   */
  static final int TYPE_COUNT = 12;

  /**
   * Ids passed to applyTypeface for each layout; every id must name a TextView in that layout.
   */
  public static final int[] CHECK_ROW_IDS = {R.id.mcp_text_text};
  public static final int[] SWITCH_ROW_IDS = {R.id.mcp_switch_title};
  public static final int[] HEADER_IDS = {R.id.mcp_header_title};
  public static final int[] PURPOSE_IDS = {R.id.mcp_purpose_title, R.id.mcp_purpose_description, R.id.mcp_purpose_count, R.id.mcp_purpose_li_text};
  public static final int[] PURPOSE_CHECK_IDS = {R.id.mcp_group_title, R.id.mcp_group_status};
  public static final int[] FOOTER_IDS = {R.id.mcp_footer_text};
  public static final int[] VENDOR_IDS = {R.id.mcp_info_row_description, R.id.mcp_info_row_details, R.id.mcp_info_row_count};
  public static final int[] BUTTON_IDS = {R.id.mcp_vendor_special, R.id.mcp_vendor_purposes, R.id.mcp_vendor_features, R.id.mcp_vendor_li_text, R.id.mcp_vendor_li_title, R.id.mcp_vendor_li_purposes, R.id.mcp_vendor_data};
  public static final int[] LEGITIMATE_IDS = {R.id.mcp_vendor_li_text, R.id.mcp_vendor_li_title, R.id.mcp_vendor_li_switch, R.id.mcp_vendor_li_purposes};
  /**
   * Every section of the vendor layout that a special-vendor row hides; the privacy policy button
   * is not listed, so it stays visible.
   */
  public static final int[] BUTTON_ROW_IDS = {R.id.mcp_vendor_purposes, R.id.mcp_vendor_special, R.id.mcp_vendor_features, R.id.mcp_vendor_li_text, R.id.mcp_vendor_li_title, R.id.mcp_vendor_li_switch, R.id.mcp_vendor_li_purposes,
    R.id.mcp_vendor_data, R.id.mcp_vendor_retention, R.id.mcp_vendor_li_policy};

  public ConsentListAdapter(Context context,
                            ConsentActionListener listener,
                            ExpandableListView list,
                            PurposesPageHost layout,
                            GlobalVendorList gvl,
                            ArrayList groups,
                            ArrayList children)
  {
    // Pixels per dp, as densityDpi over the 160 dpi baseline; for example, 480 dpi gives 3.0.
    this.density = context.getResources().getDisplayMetrics().densityDpi / 160f;
    this.inflater = LayoutInflater.from(context);
    this.listener = listener;
    this.expandableList = list;
    this.purposeLayout = layout;

    this.purposes = gvl.purposes;
    this.specialPurposes = gvl.specialPurposes;
    this.features = gvl.features;
    this.categories = gvl.dataCategories;
    this.toggleState = gvl.idFactory;

    this.groups = groups;
    this.children = children;
  }

  public static void applyTypeface(View view, int[] ids)
  {
    // Each id must resolve to a TextView in view, since the lookup and cast are unchecked.
    if (AppCore.regularTypeface != null)
    {
      for (int id : ids)
        ((TextView)view.findViewById(id)).setTypeface(AppCore.regularTypeface);
    }
  }

  public final void setItemBackground(View view, SettingsRow item, int group)
  {
    // Uses the checked background only when both the row and the group at index group are
    // expandable; for a group row, group is its own index, so only the row itself is tested.
    boolean isDifferent = item.expandable && ((SettingsRow)groups.get(group)).expandable;

    view.setBackgroundResource(isDifferent ? R.drawable.mcp_row_bg_checked : R.drawable.mcp_row_bg);
  }

  public final void bindSwitch(SwitchCompat toggle, long value)
  {
    // The tag is set before setChecked because changing a recycled switch's checked state fires
    // its OnCheckedChangeListener, which can then read the current row's id from the tag.
    toggle.setTag(Long.valueOf(value));
    toggle.setChecked(toggleState.isAllowed(value));
  }

  public static void setSpannableText(View view, int id, SpannableStringBuilder text)
  {
    TextView item = (TextView)view.findViewById(id);

    // A recycled view may have been hidden for an earlier row, so non-null text must make it
    // visible again; null uses GONE, which takes no space.
    if (text == null)
    {
      item.setVisibility(View.GONE);
    }
    else
    {
      item.setVisibility(View.VISIBLE);
      item.setText(text);
    }
  }

  public static void setTagAndVisibility(TextView item, Object tag, boolean visible)
  {
    // Click handlers get row data back from this tag, so it is set on every bind.
    item.setTag(tag);
    item.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public static void setButton(AppCompatButton button, int id, ConsentClickListener clickListener)
  {
    // Takes a string resource id; called only when a layout is inflated, so the listener is
    // attached once per view.
    button.setText(id);
    button.setOnClickListener(clickListener);

    if (AppCore.regularTypeface != null)
      button.setTypeface(AppCore.regularTypeface);
  }

  /**
   * Action 8 routes to onInfoClick. The tag the bind step sets on this view is what the handler
   * gets through the view.
   */
  public final void setClickableText(TextView item, int id)
  {
    ConsentActionListener consentListener = this.listener;

    item.setOnClickListener(new ConsentClickListener(consentListener, 8));
    item.setText(id);

    if (AppCore.regularTypeface != null)
      item.setTypeface(AppCore.regularTypeface);
  }

  /**
   * view is a recycled view of the same type, or null. The layout is inflated and its listeners
   * attached only when view is null, while all row data is rebound on each call. position is
   * always the group index, even for child rows, because getChildView passes groupPosition.
   */
  public final View bindItemView(View view, SettingsRow row, int position, boolean isExpanded)
  {
    View temp;
    View temp2;
    SwitchCompat switchCompat;

    switch (row.type)
    {
      case TYPE_HEADER:
      {
        if (view == null)
        {
          view = inflater.inflate(R.layout.mcp_row_header, null);
          applyTypeface(view, HEADER_IDS);
        }

        // The checked background marks an expandable row whose group is collapsed; expanding the
        // group switches it back to the plain background.
        boolean hasBackground = row.expandable && !expandableList.isGroupExpanded(position);

        view.setBackgroundResource(hasBackground ? R.drawable.mcp_row_bg_checked : R.drawable.mcp_row_bg);

        ((ImageView)view.findViewById(R.id.mcp_header_arrow)).setImageResource(isExpanded ? R.drawable.mcp_arrow_expanded : R.drawable.mcp_arrow_collapsed);
        ((TextView)view.findViewById(R.id.mcp_header_title)).setText(row.title);
      break;
      }

      case TYPE_TITLE:
      {
        if (view == null)
        {
          view = inflater.inflate(R.layout.mcp_row_title, null);

          // The bold typeface is applied once at inflate, and only if one is loaded.
          if (AppCore.boldTypeface != null)
            ((TextView)view.findViewById(R.id.mcp_title_text)).setTypeface(AppCore.boldTypeface);
        }

        ((TextView)view.findViewById(R.id.mcp_title_text)).setText(row.title);
      break;
      }

      case TYPE_SWITCH:
      {
        if (view == null)
        {
          view = inflater.inflate(R.layout.mcp_row_switch, null);
          applyTypeface(view, SWITCH_ROW_IDS);

          // Action 1 routes to onGroupToggle. The position tag set below is carried on this view.
          view.setOnClickListener(new ConsentClickListener(this.listener, 1));

          SwitchCompat sw = (SwitchCompat)view.findViewById(R.id.mcp_switch_switch);
          // Kind 1 forwards changes to onSwitchChanged; the handler can read the bound id from the
          // switch's tag.
          sw.setOnCheckedChangeListener(new ConsentSwitchListener(1, this.listener));
        }

        // Tagged with the group index on every bind so the onGroupToggle handler can read which
        // group was clicked.
        view.setTag(Integer.valueOf(position));

        boolean hasBG = row.expandable && !expandableList.isGroupExpanded(position);

        view.setBackgroundResource(hasBG ? R.drawable.mcp_row_bg_checked : R.drawable.mcp_row_bg);

        ((ImageView)view.findViewById(R.id.mcp_switch_arrow)).setImageResource(isExpanded ? R.drawable.mcp_arrow_expanded : R.drawable.mcp_arrow_collapsed);
        ((TextView)view.findViewById(R.id.mcp_switch_title)).setText(row.title);

        switchCompat = (SwitchCompat)view.findViewById(R.id.mcp_switch_switch);
        // An id of 0 means no switch is shown; INVISIBLE rather than GONE keeps the space the
        // switch takes.
        switchCompat.setVisibility(row.id != 0 ? View.VISIBLE : View.INVISIBLE);

        if (row.id != 0)
          bindSwitch(switchCompat, row.id);
      break;
      }

      case TYPE_VENDOR:
      {
        if (view == null)
        {
          view = inflater.inflate(R.layout.mcp_row_purpose_info, null);
          temp2 = view.findViewById(R.id.mcp_info_row_details);

          // Action 8 sends clicks on the details link to onInfoClick with this view, which is
          // tagged with the row below.
          setClickableText((TextView)temp2, R.string.mcp_details_link);
          TextView linkItem = (TextView)view.findViewById(R.id.mcp_info_row_count);

          // Action 3 routes to onInfoClick.
          linkItem.setOnClickListener(new ConsentClickListener(this.listener, 3));
          applyTypeface(view, VENDOR_IDS);
        }

        // position is the group index here, so the background depends on both this row and its
        // group being expandable.
        setItemBackground(view, row, position);

        ((TextView)view.findViewById(R.id.mcp_info_row_description)).setText(row.text);

        temp = view.findViewById(R.id.mcp_info_row_details);
        // examples must be non-null here, because its length is read on every bind.
        setTagAndVisibility((TextView)temp, row, row.examples.length != 0);

        temp2 = view.findViewById(R.id.mcp_info_row_count);
        // The count is formatted with Locale.ENGLISH so numbers follow English rules whatever the
        // device locale. The view is tagged with purposeId for the action 3 handler and hidden
        // when purposeId is 0.
        if (row.purposeId != 0 && row.purpose != null)
        {
          String vendorFmt = view.getResources().getString(R.string.mcp_info_row_count_format);

          ((TextView)temp2).setText(String.format(Locale.ENGLISH, vendorFmt, Integer.valueOf(row.purpose.consentFlag)));
        }

        setTagAndVisibility((TextView)temp2, Integer.valueOf(row.purposeId), row.purposeId != 0);
      break;
      }

      // purpose must be non-null for this type, because consentFlag is read without a
      // check.
      case TYPE_PURPOSE:
      {
        if (view == null)
        {
          view = inflater.inflate(R.layout.mcp_row_purpose, null);
          applyTypeface(view, PURPOSE_IDS);

          SwitchCompat switchCompat2 = (SwitchCompat)view.findViewById(R.id.mcp_purpose_switch);

          // Kind 2 serves the consent switch and kind 3 the li switch, and both reach
          // onSwitchChanged; the handler can tell them apart through the switch view and its tag.
          switchCompat2.setOnCheckedChangeListener(new ConsentSwitchListener(2, this.listener));

          SwitchCompat switchCompat3 = (SwitchCompat)view.findViewById(R.id.mcp_purpose_li_switch);

          switchCompat3.setOnCheckedChangeListener(new ConsentSwitchListener(3, this.listener));

          TextView textView3 = (TextView)view.findViewById(R.id.mcp_purpose_details);

          setClickableText(textView3, R.string.mcp_details_link);

          TextView textView4 = (TextView)view.findViewById(R.id.mcp_purpose_partners);

          setClickableText(textView4, R.string.mcp_show_partners);

          TextView li = (TextView)view.findViewById(R.id.mcp_purpose_li_text);
          // Link handling on the li text is set up only if linkMovement was assigned before this
          // view was inflated.
          if (linkMovement != null)
          {
            li.setLinksClickable(true);
            li.setMovementMethod(this.linkMovement);
          }
        }

        view.setBackgroundResource(R.drawable.mcp_row_bg);

        ((TextView)view.findViewById(R.id.mcp_purpose_title)).setText(row.title);
        ((TextView)view.findViewById(R.id.mcp_purpose_description)).setText(row.text);

        temp2 = view.findViewById(R.id.mcp_purpose_count);
        int purposeIconNumber = row.purpose.consentFlag;

        // A layout without the count view is tolerated here, but the consentFlag read above still
        // needs row.purpose.
        if (temp2 != null)
        {
          Resources resources = temp2.getResources();
          String vendorListTemplate = resources.getString(R.string.mcp_purpose_count_format);

          ((TextView)temp2).setText(String.format(Locale.ENGLISH, vendorListTemplate, Integer.valueOf(purposeIconNumber)));
        }

        switchCompat = (SwitchCompat)view.findViewById(R.id.mcp_purpose_switch);
        // The consent switch binds row.id and the li switch binds row.extraId; extraId is bound
        // even when it is 0, in which case the li views are hidden below.
        bindSwitch(switchCompat, row.id);

        SwitchCompat switchCompat2 = (SwitchCompat)view.findViewById(R.id.mcp_purpose_li_switch);
        bindSwitch(switchCompat2, row.extraId);

        temp = view.findViewById(R.id.mcp_purpose_details);
        // Details gets the whole row as its tag and partners gets the purposeId; both click
        // through action 8 to onInfoClick with the tagged view.
        setTagAndVisibility((TextView)temp, row, true);

        temp2 = view.findViewById(R.id.mcp_purpose_partners);
        setTagAndVisibility((TextView)temp2, Integer.valueOf(row.purposeId), true);

        // An extraId of 0 hides the li text and switch; otherwise both are made visible again,
        // because the view may be recycled from a row that hid them.
        if (row.extraId == 0)
        {
          view.findViewById(R.id.mcp_purpose_li_text).setVisibility(View.GONE);
          view.findViewById(R.id.mcp_purpose_li_switch).setVisibility(View.GONE);
        }
        else
        {
          view.findViewById(R.id.mcp_purpose_li_text).setVisibility(View.VISIBLE);
          view.findViewById(R.id.mcp_purpose_li_switch).setVisibility(View.VISIBLE);

          TextView textView3 = (TextView)view.findViewById(R.id.mcp_purpose_li_text);

          Resources resources = view.getResources();

          int ppb = row.purpose.legIntFlag;
          SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
          Locale locale = Locale.ENGLISH;

          String purposeCountTemplate = resources.getString(R.string.mcp_purpose_li_format);

          // The text is the formatted legIntFlag followed by a space and a "(?)" link added by
          // Clock.appendLink; the view is then passed to Clock.enableLinks.
          CharSequence text = String.format(locale, purposeCountTemplate, Integer.valueOf(ppb));

          spannableStringBuilder2.append(text);
          spannableStringBuilder2.append(" ");

          CharSequence text2 = "(?)";

          Clock.appendLink(spannableStringBuilder2, text2, "https://provider.example/mcp_legitimate_interest", null, false);
          textView3.setText(spannableStringBuilder2);
          Clock.enableLinks(textView3);
        }
      break;
      }

      case TYPE_CHECK:
      {
        if (view == null)
        {
          view = inflater.inflate(R.layout.mcp_row_text, null);
          applyTypeface(view, CHECK_ROW_IDS);
        }

        TextView tv = (TextView)view.findViewById(R.id.mcp_text_text);
        tv.setText(row.text);
      break;
      }

      case TYPE_GROUP:
      {
        if (view == null)
        {
          view = inflater.inflate(R.layout.mcp_row_group, null);
          applyTypeface(view, PURPOSE_CHECK_IDS);

          TextView item4 = (TextView)view.findViewById(R.id.mcp_group_status);

          SwitchCompat switchCompat4 = (SwitchCompat)view.findViewById(R.id.mcp_group_switch);

          // Clicking the status text calls onToggleAll through action 0, and the switch uses kind
          // 0.
          item4.setOnClickListener(new ConsentClickListener(this.listener, 0));

          switchCompat4.setOnCheckedChangeListener(new ConsentSwitchListener(0, this.listener));

          // These views are handed to the page layout only when first inflated, so it holds the
          // views of the most recently inflated group row. purposeLayout must be a
          // PurposesPageLayout, or the cast throws.
          if (this.purposeLayout != null)
          {
            ((PurposesPageLayout)this.purposeLayout).toggleSwitch = switchCompat4;
            ((PurposesPageLayout)this.purposeLayout).statusText = item4;
          }
        }

        view.setBackgroundResource(R.drawable.mcp_row_bg);

        SwitchCompat switchCompat5 = (SwitchCompat)view.findViewById(R.id.mcp_group_switch);
        // Bound on every call, including the ONLY case, where the switch is then made invisible.
        bindSwitch(switchCompat5, row.id);

        TextView item5 = (TextView)view.findViewById(R.id.mcp_group_title);
        TextView textView6 = (TextView)view.findViewById(R.id.mcp_group_status);

        // When overlayMode is 3, text must be non-null, because equals is called on it.
        if (AppCore.overlayMode == 3 && row.text.equals("ONLY"))
        {
          // In this mode the row shows only the status text, and the page layout is asked to
          // refresh it.
          item5.setVisibility(View.GONE);
          textView6.setVisibility(View.VISIBLE);
          switchCompat5.setVisibility(View.INVISIBLE);

          if (this.purposeLayout != null)
            ((PurposesPageLayout)this.purposeLayout).updateStatusText();
        }
        else
        {
          // Every visibility is set again in this branch because a recycled view may come from the
          // ONLY case.
          item5.setVisibility(View.VISIBLE);
          textView6.setVisibility(View.GONE);
          switchCompat5.setVisibility(View.VISIBLE);
          item5.setText(row.title);
        }
      break;
      }

      case TYPE_FOOTER:
      {
        if (view == null)
        {
          view = inflater.inflate(R.layout.mcp_row_footer, null);
          applyTypeface(view, FOOTER_IDS);

          // Action 2 routes to onLinkClick.
          view.setOnClickListener(new ConsentClickListener(this.listener, 2));
        }

        view.setBackgroundResource(R.drawable.mcp_row_bg);
        ((TextView)view.findViewById(R.id.mcp_footer_text)).setText(row.title);
      break;
      }

      case TYPE_ITEM:
      {
        if (view == null)
        {
          view = inflater.inflate(R.layout.mcp_row_vendor, null);

          // The button listeners, the kind 4 li switch listener and the link movement for the data
          // text are attached only here, once per inflated view.
          TextView legIntTitle = (TextView)view.findViewById(R.id.mcp_vendor_li_title);
          legIntTitle.setText(R.string.mcp_vendor_li_title_text);

          AppCompatButton retentionBtn = (AppCompatButton)view.findViewById(R.id.mcp_vendor_retention);

          // Action 5 routes to onInfoClick. Actions 6 and 7 route to onLinkClick.
          setButton(retentionBtn, R.string.mcp_retention_button, new ConsentClickListener(this.listener, 5));
          setButton((AppCompatButton)view.findViewById(R.id.mcp_vendor_li_policy), R.string.mcp_li_policy_button, new ConsentClickListener(this.listener, 6));
          setButton((AppCompatButton)view.findViewById(R.id.mcp_vendor_privacy_policy), R.string.mcp_privacy_policy_button, new ConsentClickListener(this.listener, 7));
          ((SwitchCompat)view.findViewById(R.id.mcp_vendor_li_switch)).setOnCheckedChangeListener(new ConsentSwitchListener(4, this.listener));

          TextView dataText = (TextView)view.findViewById(R.id.mcp_vendor_data);
          if (linkMovement != null)
          {
            dataText.setLinksClickable(true);
            dataText.setMovementMethod(this.linkMovement);
          }

          applyTypeface(view, ConsentListAdapter.BUTTON_IDS);
        }

        Resources resources = view.getResources();

        setItemBackground(view, row, position);

        String legMessage = resources.getString(R.string.mcp_vendor_special_label);

        // Special purposes, purposes and features each become a labelled list built from the
        // vendor's ids and the matching lookup array; a null result from Clock.buildPurposeList
        // hides that section.
        SpannableStringBuilder liTextSpan2 = Clock.buildPurposeList(legMessage, row.vendor.specialPurposeIds, this.specialPurposes);

        setSpannableText(view, R.id.mcp_vendor_special, liTextSpan2);
        setSpannableText(view, R.id.mcp_vendor_purposes, Clock.buildPurposeList(resources.getString(R.string.mcp_vendor_purposes_label), row.vendor.purposeIds, this.purposes));
        setSpannableText(view, R.id.mcp_vendor_features, Clock.buildPurposeList(resources.getString(R.string.mcp_vendor_features_label), row.vendor.featureIds, this.features));

        String arg2 = resources.getString(R.string.mcp_vendor_data_label);

        SpannableStringBuilder dataCategorySpan;
        // With no bit set in dataIds, the span stays null and the data section is hidden.
        if (row.vendor.dataIds != 0)
        {
          SpannableStringBuilder s = new SpannableStringBuilder();

          s.append(arg2);
          // Bold covers only the label because the span is set before anything else is appended;
          // with SPAN_INCLUSIVE_EXCLUSIVE, text appended at the end is not covered.
          s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          s.append(": ");

          boolean firstCheck = true;
          int steps = 0;

          // Each set bit of the vendor's mask names one data category
          while (true)
          {
            // Bit n selects categories[n], and bits at or beyond categories.length are ignored.
            // For example, a mask of 5 (binary 101) with three categories lists categories[0],
            // then " | ", then categories[2].
            if (steps >= this.categories.length) break;
            else if ((1 << steps & row.vendor.dataIds) != 0)
            {
              if (!firstCheck) s.append(" | ");
              s.append((String)this.categories[steps].name);
              firstCheck = false;
            }

            steps++;
          }

          s.append("  ");

          // length2 marks where the more-info text starts, so the URL span covers only that text;
          // the link address ends with the vendor's index.
          int length2 = s.length();
          s.append(resources.getString(R.string.mcp_more_info));

          URLSpanWithoutUnderline urlSpan = new URLSpanWithoutUnderline(TextUtil.concat("https://provider.example/mcp/", row.vendor.index));

          s.setSpan(urlSpan, length2, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

          dataCategorySpan = s;
        }
        else
        {
          dataCategorySpan = null;
        }

        setSpannableText(view, R.id.mcp_vendor_data, dataCategorySpan);

        // All li views are shown or hidden together, depending on whether the vendor has any li
        // purpose ids.
        boolean isNotGone = row.vendor.legIntPurposeIds != 0;
        int visibility = isNotGone ? View.VISIBLE : View.GONE;

        for (int id : ConsentListAdapter.LEGITIMATE_IDS)
          view.findViewById(id).setVisibility(visibility);

        if (row.vendor.legIntPurposeIds != 0)
        {
          SpannableStringBuilder liTextSpan = new SpannableStringBuilder();
          // The li text is a heading passed to Clock.appendSpan with 1.1f, then the vendor name
          // between the guillemet characters 0xAB and 0xBB, a space and a fixed sentence.
          Clock.appendSpan(liTextSpan, resources.getString(R.string.mcp_li_heading), 1.1f);
          liTextSpan.append((char)0xAB);
          liTextSpan.append(row.vendor.name);
          liTextSpan.append((char)0xBB);
          liTextSpan.append(' ');
          liTextSpan.append(resources.getString(R.string.mcp_li_sentence));
          setSpannableText(view, R.id.mcp_vendor_li_text, liTextSpan);

          SpannableStringBuilder purposeNamesSpan = new SpannableStringBuilder();
          Clock.appendPurposeNames(purposeNamesSpan, row.vendor.legIntPurposeIds, this.purposes);
          setSpannableText(view, R.id.mcp_vendor_li_purposes, purposeNamesSpan);
          switchCompat = (SwitchCompat)view.findViewById(R.id.mcp_vendor_li_switch);
          // In this case, row.id is used only for the li switch, and the switch is bound only when
          // the li views are visible.
          bindSwitch(switchCompat, row.id);
        }

        // Handlers read the retention value and both policy urls back from these tags.
        view.findViewById(R.id.mcp_vendor_retention).setTag(row.vendor.retention);

        AppCompatButton legIntBtn = (AppCompatButton)view.findViewById(R.id.mcp_vendor_li_policy);
        String legIntPolicy = row.vendor.legIntUrl;
        legIntBtn.setTag(legIntPolicy);
        // legIntUrl and policyUrl must be non-null because isEmpty is called on them; an empty url
        // hides its button.
        legIntBtn.setVisibility(legIntPolicy.isEmpty() ? View.GONE : View.VISIBLE);

        AppCompatButton priBtn = (AppCompatButton)view.findViewById(R.id.mcp_vendor_privacy_policy);
        String priPolicy = row.vendor.policyUrl;
        priBtn.setTag(priPolicy);
        priBtn.setVisibility(priPolicy.isEmpty() ? View.GONE : View.VISIBLE);
      break;
      }

      case TYPE_SPEC_ITEM:
      {
        if (view == null)
        {
          view = inflater.inflate(R.layout.mcp_row_vendor, null);
          AppCompatButton item6 = (AppCompatButton)view.findViewById(R.id.mcp_vendor_privacy_policy);

          ConsentActionListener vendorActionListener = this.listener;

          // Action 4 routes to onLinkClick. The url tag set on each bind is what the handler
          // receives through the view.
          setButton(item6, R.string.mcp_privacy_policy_button, new ConsentClickListener(vendorActionListener, 4));
          applyTypeface(view, BUTTON_IDS);

          // A special-vendor row reuses the vendor layout, but as a separate view type it is never
          // recycled into a TYPE_ITEM row, so hiding these sections once at inflate is enough.
          for (int i = 0; i < BUTTON_ROW_IDS.length; ++i)
            view.findViewById(BUTTON_ROW_IDS[i]).setVisibility(View.GONE);
        }

        setItemBackground(view, row, position);
        // Only the url tag changes per bind; action 4 sends clicks to onLinkClick with this
        // button, so the handler reads the url from its tag.
        view.findViewById(R.id.mcp_vendor_privacy_policy).setTag(row.url);
      break;
      }

      case TYPE_MARGIN:
      {
        if (view == null)
          view = inflater.inflate(R.layout.mcp_row_margin, null);

        ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.mcp_margin_space).getLayoutParams();
        // Here id holds a height in dp. For example, 8 dp at density 3.0 gives 24 px.
        int currentIndex = (int)(row.id * this.density);
        // The cast truncates toward zero; for example, 5 dp at density 1.5 is 7.5 and becomes 7
        // px.
        layoutParams.height = currentIndex;
      break;
      }

      default:
        // A type with no case, including the default 0 of a new SettingsRow, yields null instead
        // of a view.
        return null;
    }

    return view;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition)
  {
    return ((ArrayList)this.children.get(groupPosition)).get(childPosition);
  }

  // Unique across groups: each group owns a block of 50000 child ids
  @Override
  public long getChildId(int groupPosition, int childPosition)
  {
    // For example, group 0 child 0 gives 50001 and group 2 child 4 gives 150005; ids stay distinct
    // while no group has more than 50000 children.
    return ((groupPosition + 1) * 50000L) + (childPosition + 1);
  }

  @Override
  public int getChildType(int groupPosition, int childPosition)
  {
    // The list uses this as the view type, so it must be below TYPE_COUNT.
    SettingsRow item = (SettingsRow)((ArrayList)this.children.get(groupPosition))
      .get(childPosition);

    return item.type;
  }

  @Override
  public int getChildTypeCount()
  {
    return TYPE_COUNT;
  }

  @Override
  public View getChildView(int groupPosition,
                            int childPosition,
                            boolean isLastChild,
                            View view,
                            ViewGroup parent)
  {
    SettingsRow childRow = (SettingsRow)((ArrayList)this.children.get(groupPosition)).get(childPosition);

    // Passes groupPosition, not childPosition, so the child's background and expansion checks use
    // its group; isExpanded is false, so any arrow shows as collapsed.
    return bindItemView(view, childRow, groupPosition, false);
  }

  @Override
  public int getChildrenCount(int groupPosition)
  {
    ArrayList childList = (ArrayList)this.children.get(groupPosition);

    // A null child list counts as an empty group.
    if (childList == null)
      return 0;

    return childList.size();
  }

  @Override
  public Object getGroup(int groupPosition)
  {
    return (SettingsRow)this.groups.get(groupPosition);
  }

  @Override
  public int getGroupCount()
  {
    return this.groups.size();
  }

  @Override
  public long getGroupId(int groupPosition)
  {
    // Group ids start at 1, so group 0 has id 1.
    return groupPosition + 1;
  }

  @Override
  public int getGroupType(int groupPosition)
  {
    SettingsRow groupRow = (SettingsRow)this.groups.get(groupPosition);
    return groupRow.type;
  }

  @Override
  public int getGroupTypeCount()
  {
    return TYPE_COUNT;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    SettingsRow groupRow = (SettingsRow)this.groups.get(groupPosition);
    return bindItemView(convertView, groupRow, groupPosition, isExpanded);
  }

  @Override
  public boolean hasStableIds()
  {
    // Ids are derived from positions, so they are not reported as stable when the data changes.
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return true;
  }
}
