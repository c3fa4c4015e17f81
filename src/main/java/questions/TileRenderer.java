/*
 * Feeds the question list from the current game: the count comes from questionCount, and each bind
 * takes the clue text and hands the puzzle, game, row index and three shared paints to the row's
 * cell strip, then invalidates it so it redraws.
 */
package questions;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_nl_kruiswoordpuzzel.QuestionList.ScanwordListCellsView;
import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import gameplay.GameController;

import listener.OnItemClickListener;

import ui.AppFonts;

/**
 * Adapter of the question list: row i is word i,
 * its clue over a strip of its cells with the letters the grid has. A tapped row selects its word.
 */
public final class TileRenderer extends RecyclerView.Adapter<TileRenderer.Row> {

    /**
     * Must be set before the first bind, which reads its regular typeface.
     */
    public static AppFonts fonts;

    // Clue text colour
    public int color;
    public OnItemClickListener clickListener;
    public GameController game;
    /**
     * Each bound position indexes game.puzzle.questions, so this must not exceed the number of
     * clues.
     */
    public int questionCount;
    public Paint fillPaint, selectionPaint, strokePaint;

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView question;
        public final ScanwordListCellsView cells;

        public Row(View view) {
            super(view);
            question = view.findViewById(R.id.question_row_text);
            cells = view.findViewById(R.id.question_row_cells);
        }
    }

    @Override
    public final int getItemCount() {
        return questionCount;
    }

    @Override
    public final Row onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_list_row, parent, false);
        // One listener serves every row; it sees which row was tapped only through the view's tag.
        view.setOnClickListener(clickListener);
        return new Row(view);
    }

    @Override
    public final void onBindViewHolder(Row row, int position) {
        // Recycled views are rebound to other positions, so the tag is refreshed on every bind
        // rather than at creation.
        row.itemView.setTag(position);
        row.question.setText(game.puzzle.questions[position]);
        row.question.setTextColor(color);
        row.question.setTypeface(fonts.regularTypeface);
        ScanwordListCellsView cells = row.cells;
        cells.puzzle = game.puzzle;
        cells.gameState = game;
        cells.rowIndex = position;
        cells.backgroundPaint = fillPaint;
        cells.highlightPaint = selectionPaint;
        cells.gridPaint = strokePaint;
        cells.invalidate();
    }
}
