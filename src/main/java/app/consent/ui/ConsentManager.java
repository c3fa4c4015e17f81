package app.consent.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import ads.AdsCallback;

import app.consent.GlobalVendorList;
import app.consent.McpConfigLoader;
import app.consent.VendorListLoader;
import app.work.AppCore;

import com.solmevel.crossword_nl_kruiswoordpuzzel.GlobalApp;

import prefs.PrefsEditor;

/**
 * The consent state of the app (one instance, made in GlobalApp.onCreate): the status of the
 * user's choice, whether consent applies where the user is, the next prompt check, and the two
 * loaders of the consent config. The state is kept in the default preferences and read back here.
 */
public final class ConsentManager implements AdsCallback {
	public static ConsentManager instance;

	public final GlobalApp app;
	public final PrefsEditor preferences;
	public final VendorListLoader vendorListSource;
	public final McpConfigLoader mcpConfigLoader;

	/**
	 * Low 4 bits: 0 nothing yet, 1 notice seen, 2 choice saved; above them the day (since the
	 * epoch) it was set. Kept under "MCPState".
	 */
	public int consentState;
	/**
	 * Low 4 bits: 0 unknown, 1 consent applies (EEA or unknown), 2 it does not; above them the day
	 * of the answer. Kept under "MCPLoc" by McpConfigLoader.
	 */
	public int mcpLocation;
	/**
	 * Epoch seconds of the next prompt check, -1 for none. Kept under "MCPNext".
	 */
	public long nextCheck;
	/**
	 * Clock seconds until which the about page has just shown the prompt.
	 */
	public long promptSuppressedUntil;
	/**
	 * An overlay step waiting for the vendor list; taken under this object's lock.
	 */
	public Runnable pendingAction;

	public ConsentManager(GlobalApp app) {
		this.app = app;
		// Shares any existing PrefsEditor and also makes it the cache manager, so both write the
		// same preferences.
		if (PrefsEditor.instance == null) {
			PrefsEditor.instance = new PrefsEditor(app);
		}
		preferences = PrefsEditor.instance;
		AppCore.cacheManager = preferences;
		SharedPreferences stored = preferences.sharedPreferences;
		consentState = stored.getInt("MCPState", 0);
		mcpLocation = stored.getInt("MCPLoc", 0);
		// -1 means no check is scheduled when nothing is stored.
		nextCheck = stored.getLong("MCPNext", -1L);
		vendorListSource = new VendorListLoader(app, this);
		mcpConfigLoader = new McpConfigLoader(app, this);
		// The loaders report back through refresh(), which reads instance.
		instance = this;
		// HttpLoader answers in order, so the vendor list's answer (which always calls refresh)
		// comes after the config's.
		mcpConfigLoader.load(false);
		vendorListSource.load(false);
	}

	/**
	 * Sets the status with today's day stamp and stores it; the second value is 0 at every call.
	 */
	public final void updateConsent(int status, int unused) {
		// The day count since the epoch sits above the 4 status bits. For example, status 2 on day
		// 19700 gives 315202.
		consentState = status | (int) (System.currentTimeMillis() / 86400000L) << 4;
		preferences.editor.putInt("MCPState", consentState);
		// apply() writes to disk in the background; the field above is already current.
		preferences.editor.apply();
	}

	/**
	 * time is in epoch seconds, and -1 clears the check.
	 */
	public final void scheduleCheck(long time) {
		nextCheck = time;
		preferences.editor.putLong("MCPNext", time);
		preferences.editor.apply();
	}

	/**
	 * Posts the pending overlay step to the main thread once the vendor list is loaded, or once its
	 * load has ended without one (the step then closes the overlay); while it loads, the step
	 * waits for the next refresh().
	 */
	public final void dispatch() {
		Runnable action;
		synchronized (this) {
			action = pendingAction;
			// With no step waiting, nothing is posted and no load starts.
			if (action == null) return;
			if (vendorListSource.getVendorList() == null) {
				vendorListSource.load(false);
				// An idle loader with no list means the load ended without one, so the step runs
				// anyway.
				if (!vendorListSource.isIdle()) return;
			}
			pendingAction = null;
		}
		// Posted after the lock is released, so the step runs on the main thread without holding
		// this object.
		new Handler(Looper.getMainLooper()).post(action);
	}

	/**
	 * A page has come to the front: a waiting step may run.
	 */
	public final void attach(Activity activity) {
		dispatch();
	}

	/**
	 * After a load and on resume: asks again for what is missing or from an earlier day, tells the
	 * preloader that the config is ready once both loads have ended, and dispatches.
	 */
	public static void refresh() {
		ConsentManager manager = instance;
		if (manager == null) return;
		// A stored value of 0, or a day before today, reloads the config on every refresh.
		if (manager.mcpLocation >>> 4 != (int) (System.currentTimeMillis() / 86400000L)) {
			manager.mcpConfigLoader.load(false);
		}
		if (manager.vendorListSource.getVendorList() == null) {
			manager.vendorListSource.load(false);
		}
		// This can run on every refresh once both loaders are idle.
		if (manager.mcpConfigLoader.isIdle() && manager.vendorListSource.isIdle()) {
			manager.app.settings.markConfigReady();
		}
		manager.dispatch();
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	/**
	 * The last saved choice was accept-all: the loaded list starts with everything allowed.
	 */
	public static void setAcceptAll(boolean acceptAll) {
		ConsentManager manager = instance;
		GlobalVendorList list;
		// Does nothing before the list loads. The choice is not kept for a later load.
		if (acceptAll && manager != null && (list = manager.vendorListSource.getVendorList()) != null) {
			list.idFactory.allowAll();
		}
	}

	/**
	 * Whether consent applies here, i.e. the config has not answered that it does not; the about
	 * page hides its consent views otherwise.
	 */
	public static boolean isConsentGranted() {
		ConsentManager manager = instance;
		// With no manager this gives false, although an unknown location gives true.
		return manager != null && (manager.mcpLocation & 0xF) != 2;
	}
}
