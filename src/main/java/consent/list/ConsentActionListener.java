/*
 * Callbacks the consent list raises for switch changes and for clicks on info, link, group and
 * toggle-all views.
 */
package consent.list;

import android.view.View;
import android.widget.CompoundButton;

public interface ConsentActionListener
{
  void onSwitchChanged(CompoundButton buttonView, boolean isChecked);

  void onInfoClick(View view);

  void onToggleAll();

  void onLinkClick(View view);

  void onGroupToggle(View view);
}
