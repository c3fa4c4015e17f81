package grid;

import W.x_2;

/**
 * Bepaalt hoeveel kolommen een item beslaat: de geselecteerde positie beslaat
 * een hele rij (ui.AdsConsentState.columnCount), elk ander item één kolom.
 */
public final class CellTypeSelector extends x_2 {

    public int selectedPosition;

    @Override
    public final int c(int position) {
        // Only one position spans the full row; every other item takes a single column.
        if (position == selectedPosition)
            return ui.AdsConsentState.columnCount;
        else
            return 1;
    }
}
