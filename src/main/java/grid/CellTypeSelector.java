package grid;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Bepaalt hoeveel kolommen een item beslaat: de geselecteerde positie beslaat
 * een hele rij (ui.AdsConsentState.columnCount), elk ander item één kolom.
 */
public final class CellTypeSelector extends GridLayoutManager.SpanSizeLookup {

    public int specialPosition;

    @Override
    public final int getSpanSize(int position) {
        // Only one position spans the full row; every other item takes a single column.
        if (position == specialPosition)
            return ui.AdsConsentState.columnCount;
        else
            return 1;
    }
}
