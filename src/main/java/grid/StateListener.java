package grid;

/**
 * Lets a holder change the state of its bound item without a full rebind.
 */
public interface StateListener {

	/**
	 * Stelt de toestand in voortgang voor de weergave.
	 */
	void setState(int state);
}
