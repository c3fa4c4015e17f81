package links;

/**
 * Receives the URL of a link tapped in a text view that uses LinkClickMovement.
 */
public interface LinkClickListener {
	/**
	 * Called on the touch's UP event with the URL of the first link under it.
	 */
	void onUrlClick(String url);
}
