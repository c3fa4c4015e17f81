/*
 * Routes a switch's checked change by its kind. Kinds 0 to 4 cast target to ConsentActionListener
 * and call onSwitchChanged with the switch. Any other kind treats target as an AboutPageV2Layout
 * and saves the non-personalized ads choice through AdsConfigStore.
 */
package consent.list;

import android.widget.CompoundButton;

import com.solmevel.crossword_nl_kruiswoordpuzzel.AboutSettings.AboutPageV2Layout;

import store.AdsConfigStore;
import ui.AdsConsentState;

public final class ConsentSwitchListener implements CompoundButton.OnCheckedChangeListener
{
  public final int kind;
  /**
   * Its runtime type must match kind, or the cast in onCheckedChanged throws.
   */
  public final Object target;

  public ConsentSwitchListener(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onCheckedChanged(CompoundButton view, boolean isChecked)
  {
    switch (kind)
    {
      case 0:
        ((ConsentActionListener)target).onSwitchChanged(view, isChecked);
        break;

      case 1:
        ((ConsentActionListener)target).onSwitchChanged(view, isChecked);
        break;

      case 2:
        ((ConsentActionListener)target).onSwitchChanged(view, isChecked);
        break;

      case 3:
        ((ConsentActionListener)target).onSwitchChanged(view, isChecked);
        break;

      case 4:
        ((ConsentActionListener)target).onSwitchChanged(view, isChecked);
        break;

      default:
      {
        AboutPageV2Layout layout = (AboutPageV2Layout)target;

        // The stored flag is the inverse of the switch, so only a real change is saved
        if (AdsConsentState.nonPersonalizedAds == isChecked)
        {
          // For example, turning the switch on while the flag is true sets the flag to false and
          // saves "N"; turning it on while the flag is already false saves nothing.
          AdsConfigStore store = AdsConfigStore.get(layout.getContext());
          boolean nonPersonalized = !isChecked;
          AdsConsentState.nonPersonalizedAds = nonPersonalized;
          store.putString("cNPA", nonPersonalized ? "Y" : "N");
        }
        break;
      }
    }
  }
}
