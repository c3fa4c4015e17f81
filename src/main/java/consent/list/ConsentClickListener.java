/*
 * Turns a view click into one ConsentActionListener callback, chosen by an action code fixed at
 * construction: 0 calls onToggleAll, 1 calls onGroupToggle, and 2, 4, 6 and 7 call onLinkClick.
 */
package consent.list;

import android.view.View;

public final class ConsentClickListener implements View.OnClickListener
{
  public final ConsentActionListener listener;
  /**
   * Picks the callback; the clicked view is forwarded so the handler can read the tag set on it.
   */
  public final int action;

  public ConsentClickListener(ConsentActionListener l, int action)
  {
    this.action = action;
    this.listener = l;
  }

  @Override
  public final void onClick(View view)
  {
    // Actions 3, 5 and 8, and any value not listed, fall through to onInfoClick.
    switch (this.action)
    {
      case 0:
        listener.onToggleAll();
        break;

      case 1:
        listener.onGroupToggle(view);
        break;

      case 2:
      case 4:
      case 6:
      case 7:
        listener.onLinkClick(view);
        break;

      default:
        listener.onInfoClick(view);
        break;
    }
  }
}
