package app.menu;

import android.view.Menu;

/**
 * Interface describing an app menu.
 */
public interface AppMenu extends Menu
{
}
