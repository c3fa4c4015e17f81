package tasks;

import app.consent.ui.HideAfterDelayListener;

/**
 * Overlay step that waits in ConsentManager.pendingAction until the vendor list is there; kind 1
 * requests the page, animated.
 */
public final class PendingTask implements Runnable {
	public final HideAfterDelayListener owner;
	public final int page;
	public final int kind;

	public PendingTask(HideAfterDelayListener owner, int page, int kind) {
		this.owner = owner;
		this.page = page;
		this.kind = kind;
	}

	@Override
	public final void run() {
		// Any kind other than 1 makes run a no-op.
		switch (kind) {
			case 1:
				owner.host.requestPage(page, true);
				return;
		}
	}
}
