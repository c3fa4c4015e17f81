/*
 * Draws one puzzle word as a row of square cells: a plain or highlighted strip, an outline with
 * dividers between the cells, and the letters already entered in that word's cells. Before
 * drawing, the caller must set puzzle, gameState, rowIndex and the three paints; until
 * backgroundPaint is set, onDraw draws nothing. The view is one cell tall.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.QuestionList;

import display.ScreenMetrics;

import model.PuzzleWord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import gameplay.GameController;

import render.LetterRenderer;

import model.Puzzle;

public class ScanwordListCellsView extends View
{
	public int viewWidth = -1, cellSize;
	public Paint highlightPaint = null, backgroundPaint = null, gridPaint = null;

	public Puzzle puzzle;
	public GameController gameState;
	public int rowIndex;

	public ScanwordListCellsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final void onMeasure(int wms, int hms)
	{
		viewWidth = MeasureSpec.getSize(wms);
		// A cell is the smaller of 40dp and one eighth of 95% of the width: at density 3 and a
		// width of 1080, this is min(120, 128.25) = 120.
		cellSize = (int)Math.min(ScreenMetrics.get(getContext()).density * 40, viewWidth * 0.95f / 8);

		setMeasuredDimension(viewWidth, cellSize);
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if(backgroundPaint == null)
		{
			return;
		}

		// The number of cells comes from the answer's length; each letter is inset by a tenth of a
		// cell on every side.
		final int sqTotal = puzzle.answers[rowIndex].length, innerOffset = cellSize/10;
		final PuzzleWord wordSpan = puzzle.words[rowIndex];
		final LetterRenderer tileRenderer = gameState.areaComponent.tileRenderer;
		final char[][] fGrid = gameState.letters;

		// The word that is currently selected in the game gets the highlight paint instead of the
		// background paint.
		if(rowIndex != gameState.currentWord)
		{
			canvas.drawRect(0, 0, sqTotal * cellSize, cellSize, backgroundPaint);
		}
		else
		{
			canvas.drawRect(0, 0, sqTotal * cellSize, cellSize, highlightPaint);
		}
		// Insetting by half the stroke width keeps the whole outline inside the strip.
		final float hsw = gridPaint.getStrokeWidth() / 2;
		canvas.drawRect(hsw, hsw, sqTotal * cellSize - hsw, cellSize - hsw, gridPaint);

		// The loop starts at 1 so that only the interior dividers are drawn; the outer edges come
		// from the outline.
		for(int i = 1; i < sqTotal; i++)
		{
			canvas.drawLine(i * cellSize, 0, i * cellSize, cellSize, gridPaint);
		}

		if(fGrid != null && tileRenderer != null)
		{
			int idx = 0;
			// Walks the word's grid cells from its start to its end, while idx counts the position
			// in the strip; idx advances for empty cells too, so each letter stays in its own
			// slot.
			for(int r = wordSpan.startRow; r <= wordSpan.endRow; r++)
			{
				for(int c = wordSpan.startColumn; c <= wordSpan.endColumn; c++, idx++)
				{
					final char ch;
					// '\0' marks a cell with no letter entered.
					if((ch = fGrid[r][c]) != '\0')
					{
						cellSpace.top = innerOffset;
						cellSpace.bottom = cellSize - innerOffset;
						cellSpace.left = idx * cellSize + innerOffset;
						cellSpace.right = (idx + 1) * cellSize - innerOffset;

						canvas.drawBitmap(tileRenderer.renderChar(ch, false), null, cellSpace, null);
					}
				}
			}
		}
	}

	/**
	 * Reused on every draw instead of allocating a rectangle per letter.
	 */
	public final RectF cellSpace = new RectF();
}
