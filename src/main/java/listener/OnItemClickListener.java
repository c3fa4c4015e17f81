package listener;

import android.content.Intent;
import android.view.View;

import com.solmevel.crossword_nl_kruiswoordpuzzel.AboutSettings.AboutPageV2;
import com.solmevel.crossword_nl_kruiswoordpuzzel.OtherAppsPage;
import com.solmevel.crossword_nl_kruiswoordpuzzel.R;
import com.solmevel.crossword_nl_kruiswoordpuzzel.StartPage;

import grid.GridAdapter;
import grid.GridItemView;

import questions.TileRenderer;

import util.SystemUtils;

/**
 * Click listener of the app's lists and menus, by kind:
 * 2 a level cell of the start page grid (target GridAdapter), 4 a row of the question list
 * (target TileRenderer), 5 the start page's popup menu (target StartPage).
 */
public final class OnItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public OnItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target must match the kind, or the cast throws. Kinds other than 2, 4 and 5 do
        // nothing.
        switch (kind) {
            case 2: {
                GridAdapter adapter = (GridAdapter) target;
                // The clicked view must be a GridItemView; its position is the cell's grid index.
                int position = ((GridItemView) view).position;
                // Cells drawn empty (state 5) do nothing; the special cell is the random puzzle.
                if (adapter.getCellState(position) == 5) {
                    return;
                }
                // -1 asks for the random puzzle; every other cell passes its own grid position.
                adapter.activity.onLevelSelected(position == adapter.specialPosition ? -1 : position);
                break;
            }
            case 4: {
                // A row of the question list: select its word and go back to the grid
                TileRenderer adapter = (TileRenderer) target;
                // The tag set in TileRenderer.onBindViewHolder is the row index, which is also the
                // word index.
                adapter.game.selectWord((Integer) view.getTag(), false);
                adapter.game.activity.GoBack(null);
                break;
            }
            case 5: {
                StartPage page = (StartPage) target;
                // Dismiss the menu before opening a page so it does not stay on screen.
                if (page._menu != null) {
                    page._menu.dismiss();
                }
                int id = view.getId();
                // Settings and About open the same page.
                if (id == R.id.SETTINGS || id == R.id.ABOUT_APP) {
                    page.startActivity(new Intent(page, AboutPageV2.class));
                } else if (id == R.id.MORE_GAMES) {
                    page.startActivity(new Intent(page, OtherAppsPage.class));
                } else if (id == R.id.RATE_APP) {
                    SystemUtils.rateApp(page);
                }
                break;
            }
        }
    }
}
