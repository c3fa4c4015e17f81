/*
 * Full-screen consent layer that shows one page at a time, numbered 1 to 5, on top of a base
 * layout. The history list records the page numbers shown. requestPage loads vendor data and posts
 * PageShowTask, or posts a dismiss. navigateTo pushes pages, and goBack pops them, possibly asking
 * first through UnsavedDialog. Links inside page texts come back through onUrlClick, which opens
 * the partners dialog, an external page or a slide-in info panel. currentPage and infoPanel each
 * hold at most one view that this class replaces or clears.
 */
package app.consent.ui;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import base.AppActivity;

import actions.PersonalButtonClick;
import actions.SettingsButtonClick;

import anim.AnimatorEndListener;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import app.consent.ConsentState;
import app.consent.GlobalVendorList;
import app.consent.PurposeEntry;
import app.consent.VendorEntry;
import app.dialog.AdPartnersDialog;
import app.dialog.UnsavedDialog;
import app.work.AppCore;

import com.solmevel.mcp.consent.Layouts.AdPersonalLayout;
import com.solmevel.mcp.consent.Layouts.PartnersPageLayout;
import com.solmevel.mcp.consent.Layouts.PurposesPageLayout;

import app.consent.DataCategory;

import links.LinkClickListener;
import links.LinkClickMovement;

import time.Clock;

import theme.ColorResolver;

import util.SystemUtils;

import java.util.ArrayList;

public final class ConsentOverlay extends FrameLayout implements LinkClickListener {
	/**
	 * Page texts are given this movement method so that taps on their links reach onUrlClick on
	 * this overlay.
	 */
	public final LinkClickMovement linkMovement = new LinkClickMovement(getContext(), this);
	public OnBackPressedCallback backCallback = null;
	public View infoPanel = null;
	/**
	 * The page view on screen. showPage sets it, and removeCurrentView clears it.
	 */
	public View currentPage = null;
	/**
	 * Integer page numbers in the order shown, with the current page last. navigateTo appends,
	 * goBack removes, and the intro accept button resets the list to just page 4.
	 */
	public final ArrayList history = new ArrayList();
	/**
	 * Vendor list used by every page and dialog. requestPage keeps the earlier value when the
	 * manager returns null.
	 */
	public GlobalVendorList consentData = null;

	/**
	 * Walks the ContextWrapper chain until it finds an AppActivity, and returns null if the chain
	 * ends first.
	 */
	private AppActivity getActivity() {
		Context context = getContext();
		while (context instanceof ContextWrapper) {
			if (context instanceof AppActivity) {
				return (AppActivity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	/**
	 * Does nothing for a null button. A null typeface keeps the button's own font.
	 */
	public static void setupButton(AppCompatButton appCompatButton, int textRes, Typeface typeface, View.OnClickListener onClickListener) {
		if (appCompatButton != null) {
			appCompatButton.setText(textRes);
			if (typeface != null) {
				appCompatButton.setTypeface(typeface);
			}
			appCompatButton.setOnClickListener(onClickListener);
		}
	}

	/**
	 * A null movement leaves the text's links unclickable. Titles are set up this way.
	 */
	public static void setupTextView(TextView textView, int textRes, Typeface typeface, LinkClickMovement movement) {
		if (textView != null) {
			textView.setText(textRes);
			if (typeface != null) {
				textView.setTypeface(typeface);
			}
			if (movement != null) {
				textView.setLinksClickable(true);
				textView.setMovementMethod(movement);
			}
		}
	}

	@Override // LinkClickListener
	public final void onUrlClick(String str) {
		// The checks below are separate if statements, not else-if, so every test whose condition
		// holds runs for the same string.
		boolean equals = str.equals("https://provider.example/mcp_ad_partners");
		int index = 0;
		if (equals) {
			showAdPartnersDialog(0);
		}
		if (str.equals("https://provider.example/mcp_tos_privacy")) {
			SystemUtils.openUrl(getContext(), "https://provider.example/privacy_policy?hl=nl");
		}
		if (str.equals("https://provider.example/mcp_legitimate_interest")) {
			ConsentHelper consentHelper = ConsentHelper.getInstance();
			Resources resources = getResources();
			consentHelper.getClass();
			String string = resources.getString(R.string.mcp_more_info);
			// Reshapes the explanation text so that each colon ends a line, a space after a
			// newline is dropped, and asterisks become bullets. For example, "Use: * ads" becomes
			// "Use:\n• ads", which splits into the heading "Use:" and the line "• ads".
			String replace = resources.getString(R.string.mcp_li_explanation).replace(":", ":\n").replace("\n ", "\n").replace("*", "\u2022");
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			for (String str2 : replace.split("\n")) {
				// Empty pieces from repeated newlines are skipped so they add no blank lines.
				if (!str2.isEmpty()) {
					// A line ending in a colon is treated as a heading. It gets an extra newline
					// before it, a StyleSpan, and a 1.2 times RelativeSizeSpan over exactly its
					// own characters.
					if (str2.endsWith(":")) {
						spannableStringBuilder.append("\n");
						int length = spannableStringBuilder.length();
						spannableStringBuilder.append(str2);
						spannableStringBuilder.setSpan(new StyleSpan(1), length, spannableStringBuilder.length(), 17);
						spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), length, spannableStringBuilder.length(), 17);
					}
					else {
						spannableStringBuilder.append(str2);
					}
					spannableStringBuilder.append("\n");
				}
			}
			showInfoPanel(spannableStringBuilder, string);
		}
		if (str.startsWith("https://provider.example/mcp/")) {
			GlobalVendorList globalVendorList = this.consentData;
			SpannableStringBuilder spannableStringBuilder2 = null;
			if (globalVendorList != null) {
				// The last path segment is the index into vendors. dataIds is a bitmask in which
				// bit i selects dataCategories[i]. For example, dataIds 5 (binary 101) lists
				// categories 0 and 2, each as a name followed by its description.
				int parseInt = Integer.parseInt(str.substring(str.lastIndexOf("/") + 1));
				int dataIds = ((VendorEntry) globalVendorList.vendors.get(parseInt)).dataIds;
				spannableStringBuilder2 = new SpannableStringBuilder();
				spannableStringBuilder2.append("\n\n");
				while (true) {
					DataCategory[] dataCategoryArr = globalVendorList.dataCategories;
					if (index >= dataCategoryArr.length) {
						break;
					}
					if ((dataIds & (1 << index)) != 0) {
						Clock.appendSpan(spannableStringBuilder2, (String) dataCategoryArr[index].name, 1.0f);
						spannableStringBuilder2.append("\n");
						spannableStringBuilder2.append((String) globalVendorList.dataCategories[index].description);
						spannableStringBuilder2.append("\n\n");
					}
					index++;
				}
			}
			// Without consentData the builder stays null, so no panel opens.
			if (spannableStringBuilder2 != null) {
				Resources resources2 = getResources();
				ConsentHelper.getInstance().getClass();
				showInfoPanel(spannableStringBuilder2, resources2.getString(R.string.mcp_more_info));
			}
		}
	}

	/**
	 * Starts the given animation on the page, then detaches it and clears currentPage. Nothing
	 * happens when no page is shown.
	 */
	public final void removeCurrentView(Animation animation) {
		View view = this.currentPage;
		if (view != null) {
			if (animation != null) {
				view.startAnimation(animation);
			}
			removeView(this.currentPage);
			this.currentPage = null;
		}
	}

	/**
	 * backCallback is disabled first. The overlay is removed only when it has a parent, after its
	 * fade-out has started.
	 */
	public final void dismiss() {
		OnBackPressedCallback callback = this.backCallback;
		if (callback != null) {
			callback.setEnabled(false);
		}
		ViewGroup viewGroup = (ViewGroup) getParent();
		if (viewGroup != null) {
			startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.mcp_fade_out));
			viewGroup.removeView(this);
		}
	}

	/**
	 * Slides the info panel left by the overlay's width over 250 ms. This mirrors showInfoPanel,
	 * and what happens at the end is left to AnimatorEndListener with code 1.
	 */
	public final void hidePartners() {
		View view = this.infoPanel;
		if (view != null) {
			view.animate().setDuration(250L).x(-getWidth()).setListener(new AnimatorEndListener(this, 1));
		}
	}

	public final View inflateLayout(int layoutRes) {
		return LayoutInflater.from(getContext()).inflate(layoutRes, (ViewGroup) this, false);
	}

	/**
	 * The old page is captured before showPage replaces currentPage. RemoveViewListener can then
	 * detach it once the new page's enter animation ends. The page is pushed to history only after
	 * it is shown.
	 */
	public final void navigateTo(int page) {
		View view = this.currentPage;
		Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.mcp_next_enter);
		loadAnimation.setAnimationListener(new RemoveViewListener(this, view));
		showPage(page, loadAnimation);
		this.history.add(Integer.valueOf(page));
	}

	/**
	 * A page is shown only when vendor data is available and the low four bits of mcpLocation are
	 * not 2. Otherwise a ModeTask with code 0 dismisses the overlay. Both paths are posted rather
	 * than run directly. The main-looper Handler is used when getHandler returns null, as it does
	 * for a view that is not attached.
	 */
	public final void requestPage(int page, boolean animate) {
		ConsentManager consentManager = ConsentManager.instance;
		if (consentManager != null) {
			GlobalVendorList vendorList = consentManager.vendorListSource.getVendorList();
			if (vendorList != null) {
				this.consentData = vendorList;
			}
			if (this.consentData != null && (consentManager.mcpLocation & 0xf) != 2) {
				Context context = getContext();
				Handler handler = getHandler();
				if (handler == null) {
					handler = new Handler(Looper.getMainLooper());
				}
				handler.post(new PageShowTask(this, page, animate, context));
				return;
			}
		}
		Handler handler2 = getHandler();
		if (handler2 == null) {
			handler2 = new Handler(Looper.getMainLooper());
		}
		handler2.post(new ModeTask(this, 0));
	}

	public final void showAdPartnersDialog(int filterFlags) {
		AdPartnersDialog adPartnersDialog = new AdPartnersDialog();
		// The dialog receives the whole vendor list. filterFlags is passed both as-is and as the
		// mode derived below. onUrlClick passes 0, which gives mode 1.
		adPartnersDialog.partners = this.consentData;
		adPartnersDialog.filterFlags = filterFlags;
		// Mode 1 for 0, mode 2 for 1 and 3 to 6, mode 3 otherwise
		int mode = 1;
		if (filterFlags != 0) {
			if (filterFlags == 1) {
				mode = 2;
			}
			else if (filterFlags == 3 || filterFlags == 4 || filterFlags == 5 || filterFlags == 6) {
				mode = 2;
			}
			else {
				mode = 3;
			}
		}
		adPartnersDialog.mode = mode;
		// getActivity must find an AppActivity here, since its fragment manager hosts the dialog.
		adPartnersDialog.show(getActivity().getSupportFragmentManager(), "AdPartnersDialog");
	}

	public final void showInfoPanel(SpannableStringBuilder spannableStringBuilder, String str) {
		// Only one info panel exists at a time. A second request is ignored until the panel is
		// cleared.
		if (this.infoPanel != null) {
			return;
		}
		this.infoPanel = inflateLayout(R.layout.mcp_info_panel);
		TextView textView = (TextView) this.infoPanel.findViewById(R.id.mcp_info_title);
		textView.setText(str);
		Typeface typeface = AppCore.boldTypeface;
		if (typeface != null) {
			textView.setTypeface(typeface);
		}
		TextView textView2 = (TextView) this.infoPanel.findViewById(R.id.mcp_info_text);
		textView2.setText(spannableStringBuilder);
		Typeface typeface2 = AppCore.regularTypeface;
		if (typeface2 != null) {
			textView2.setTypeface(typeface2);
		}
		this.infoPanel.findViewById(R.id.mcp_info_close).setOnClickListener(new ClickAction(this, 0));
		// The panel starts one overlay width off the left edge and slides to x = 0 over 250 ms.
		// Its close button uses ClickAction code 0, which runs hidePartners to reverse the slide.
		this.infoPanel.setX(-getWidth());
		this.infoPanel.animate().setDuration(250L).x(0.0f);
		addView(this.infoPanel);
	}

	public final void goBack(boolean force) {
		ArrayList history = this.history;
		// Going back to page 4 asks through UnsavedDialog unless the stored consent state allows leaving
		confirm: {
			// The confirmation check runs only when the page below the current one is 4 and force
			// is false. With force true, or any other previous page, the code goes straight to
			// popping.
			if (!force && history.size() >= 2 && ((Integer) history.get(history.size() - 2)).intValue() == 4) {
				GlobalVendorList globalVendorList = this.consentData;
				if (globalVendorList != null) {
					ConsentState consentState = globalVendorList.idFactory;
					consentState.getClass();
					if (!consentState.isAllowed(ConsentState.encode(1, 1L))) {
						PurposeEntry[] entries = (PurposeEntry[]) consentState.config.stack.purposes;
						int length = entries.length;
						int index = 0;
						while (true) {
							if (index >= length) {
								// When no purpose was changed, the dialog is shown only when
								// overrides exist or all partners are granted in the current version.
								if (!consentState.overrides.isEmpty() || consentState.lastGrantedVersion == consentState.version) {
									break;
								}
								break confirm;
							}
							int id = entries[index].id;
							// A purpose that already has a consent key, or lacks a type-2 key,
							// ends the check and shows the dialog.
							if (consentState.isAllowed(consentState.addCustomId(id)) || !consentState.isAllowed(ConsentState.encode(2, id))) {
								break;
							}
							index++;
						}
					}
				}
				// Reached unless the purpose loop leaves through break confirm. A null
				// consentData, or an allowed encode(1, 1) key, also lands here and shows the
				// dialog. The dialog gets this overlay as its controller.
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				UnsavedDialog unsavedDialog = new UnsavedDialog();
				unsavedDialog.controller = this;
				unsavedDialog.show(fragmentManager, "UnsavedDialog");
				return;
			}
		}
		// Drops the current page and shows the one beneath it. For example, history [4, 2, 5]
		// becomes [4, 2] and page 2 enters with the back-enter animation. Returning to page 4 uses
		// the personal-exit animation and no enter animation.
		if (history.size() > 1) {
			history.remove(history.size() - 1);
			int previous = (Integer) history.get(history.size() - 1);
			Animation exitAnimation = previous == 4 ? AnimationUtils.loadAnimation(getContext(), R.anim.mcp_back_to_personal_exit)
					: AnimationUtils.loadAnimation(getContext(), R.anim.mcp_back_exit);
			Animation enterAnimation = previous == 4 ? null : AnimationUtils.loadAnimation(getContext(), R.anim.mcp_back_enter);
			removeCurrentView(exitAnimation);
			showPage(previous, enterAnimation);
		}
		else if (history.size() == 1 && ((Integer) history.get(0)).intValue() == 3) {
			dismiss();
		}
	}

	/**
	 * Builds the view for a page number: 1 is the intro, 2 and 3 are purposes, 4 is the personal
	 * page and 5 is partners. It adds that view above the others as currentPage. It neither
	 * removes the previous page nor touches history, so callers do both.
	 */
	public final void showPage(int page, Animation animation) {
		View view;
		TextView textView;
		PartnersPageLayout partnersPageLayout;
		LinkClickMovement handler = this.linkMovement;
		if (page != 1) {
			if (page == 2 || page == 3) {
				ConsentHelper instance = ConsentHelper.getInstance();
				view = inflateLayout(R.layout.mcp_page_purposes);
				PurposesPageLayout purposesPageLayout = (PurposesPageLayout) view.findViewById(R.id.mcp_purposes_list);
				purposesPageLayout.overlay = this;
				purposesPageLayout.style = handler;
				purposesPageLayout.initAdapter();
				TextView textView2 = (TextView) view.findViewById(R.id.mcp_purposes_title);
				instance.getClass();
				setupTextView(textView2, R.string.mcp_settings_title, AppCore.boldTypeface, null);
				getContext().getTheme();
				// PageButtonClick receives the page number as its position. Action 0 is the
				// accept-all button and action 1 is the save button.
				setupButton((AppCompatButton) view.findViewById(R.id.mcp_purposes_accept_all), R.string.mcp_accept_all, AppCore.regularTypeface, new PageButtonClick(this, page, 0));
				ImageView imageView2 = (ImageView) view.findViewById(R.id.mcp_purposes_back);
				if (imageView2 != null) {
					// ClickAction code 2 runs goBack(false), so leaving this page can trigger the
					// unsaved-changes check.
					imageView2.setOnClickListener(new ClickAction(this, 2));
				}
				setupButton((AppCompatButton) view.findViewById(R.id.mcp_purposes_save), R.string.mcp_save_choice, AppCore.boldTypeface, new PageButtonClick(this, page, 1));
			}
			else if (page == 4) {
				// The personal page needs consentData, which requestPage sets before posting.
				AdPersonalLayout customView = (AdPersonalLayout) inflateLayout(R.layout.mcp_page_personal);
				customView.consentHost = this;
				customView.bindViews();
				ConsentHelper instance2 = ConsentHelper.getInstance();
				TextView textView3 = customView.descriptionView;
				ConsentOverlay consentOverlay = customView.consentHost;
				Resources resources = consentOverlay.getResources();
				GlobalVendorList globalVendorList = consentOverlay.consentData;
				ConsentHelper consentHelper = ConsentHelper.getInstance();
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
				consentHelper.getClass();
				spannableStringBuilder.append(resources.getString(R.string.mcp_personal_text_start));
				spannableStringBuilder.append(" ");
				// The partners link is routed back through linkMovement to onUrlClick, which opens
				// the partners dialog.
				Clock.appendLink(spannableStringBuilder, resources.getString(R.string.mcp_personal_partners_link), "https://provider.example/mcp_ad_partners", consentOverlay.getContext(), true);
				spannableStringBuilder.append(" ");
				spannableStringBuilder.append((CharSequence) resources.getString(R.string.mcp_personal_text_purposes));
				spannableStringBuilder.append(" " + ((String) globalVendorList.stack.name) + "; ");
				spannableStringBuilder.append((CharSequence) (globalVendorList.purposes[1].name + ". "));
				spannableStringBuilder.append((CharSequence) resources.getString(R.string.mcp_personal_text_count));
				// Shows the partner count as the sum of both vendor lists. For example, 300
				// vendors plus 20 googleVendors prints "320".
				spannableStringBuilder.append((CharSequence) ("" + (globalVendorList.vendors.size() + globalVendorList.googleVendors.size())));
				textView3.setText(spannableStringBuilder);
				Typeface typeface = AppCore.regularTypeface;
				if (typeface != null) {
					textView3.setTypeface(typeface);
				}
				if (handler != null) {
					textView3.setLinksClickable(true);
					textView3.setMovementMethod(handler);
				}
				TextView textView4 = customView.titleView;
				instance2.getClass();
				setupTextView(textView4, R.string.mcp_personal_title, AppCore.boldTypeface, null);
				setupButton(customView.acceptButton, R.string.mcp_accept, AppCore.regularTypeface, new PersonalButtonClick(customView, 0));
				setupButton(customView.rejectButton, R.string.mcp_reject, AppCore.regularTypeface, new PersonalButtonClick(customView, 1));
				setupButton(customView.settingsButton, R.string.mcp_settings, AppCore.regularTypeface, new SettingsButtonClick());
				view = customView;
			}
			else {
				if (page != 5) {
					view = null;
					this.currentPage = view;
					addView(view);
					if (animation != null) {
						this.currentPage.startAnimation(animation);
						return;
					}
					return;
				}
				ConsentHelper instance3 = ConsentHelper.getInstance();
				view = inflateLayout(R.layout.mcp_page_partners);
				partnersPageLayout = (PartnersPageLayout) view.findViewById(R.id.mcp_partners_list);
				partnersPageLayout.overlay = this;
				partnersPageLayout.style = handler;
				partnersPageLayout.initAdapter();
				TextView textView5 = (TextView) view.findViewById(R.id.mcp_partners_title);
				instance3.getClass();
				setupTextView(textView5, R.string.mcp_settings_title, AppCore.boldTypeface, null);
				ImageView imageView3 = (ImageView) view.findViewById(R.id.mcp_partners_back);
				if (imageView3 != null) {
					imageView3.setOnClickListener(new ClickAction(this, 2));
				}
			}
		}
		else {
			ConsentHelper instance4 = ConsentHelper.getInstance();
			view = inflateLayout(R.layout.mcp_page_intro);
			textView = (TextView) view.findViewById(R.id.mcp_intro_title);
			instance4.getClass();
			setupTextView(textView, R.string.mcp_intro_title_text, AppCore.boldTypeface, null);
			TextView textView6 = (TextView) view.findViewById(R.id.mcp_intro_text);
			// The intro body keeps linkMovement, so its links are handled by onUrlClick, unlike
			// the title, which is set up with no movement.
			setupTextView(textView6, R.string.mcp_intro_text_html, AppCore.regularTypeface, handler);
			Clock.enableLinks(textView6);
			// The continue button uses ClickAction code 1, which records consent and leaves the
			// intro page.
			setupButton((AppCompatButton) view.findViewById(R.id.mcp_intro_continue), R.string.mcp_accept, AppCore.regularTypeface, new ClickAction(this, 1));
		}
		this.currentPage = view;
		addView(view);
		if (animation != null) {
			this.currentPage.startAnimation(animation);
		}
	}

	public ConsentOverlay(Context context) {
		super(context);
		// The theme attribute supplies the background. Being clickable makes the overlay consume
		// touches, so they do not reach views underneath.
		setBackgroundColor(ColorResolver.resolve(R.attr.mcpOverlayBackground, context.getTheme()));
		setClickable(true);
		// The base layout stays as the first child, and pages are added above it.
		addView(inflateLayout(R.layout.mcp_overlay_base));
	}
}
