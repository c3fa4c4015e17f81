/*
 * Draws the crossword board: a white box for each word, the selected word in the theme accent
 * colour, grid lines from a precomputed vertex buffer, and a letter bitmap for each filled cell.
 * onMeasure does all the geometry work and caches it by size: cell size, centring offsets, each
 * word's rectangle, the line vertices and the letter renderer. onDraw only replays that work.
 * Touches go to a gesture detector wrapping a CrosswordGestureListener built with this view.
 * puzzle and cellRects, with one rectangle per word, must be set before the first measure.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.Views;

import gameplay.GameController;

import assets.CharRendererCache;

import ui.AppFonts;

import gestures.CrosswordGestureListener;

import model.PuzzleWord;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import render.LetterRenderer;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

public class CrosswordView extends View
{
	/**
	 * Also serves as the word direction that selects the line pattern, and as the start offset
	 * passed to drawLines.
	 */
	public static final int NO_FLAGS = 0;

	public GameController puzzle = null;
	public GestureDetectorCompat touchHandler = null;

	/**
	 * Size seen by the last measure pass; -1 forces the first full computation.
	 */
	public int lastWidth = -1, lastHeight = -1;
	/**
	 * A cell may be wider than it is tall; cellSize is the square letter area inside it, centred
	 * by insetX and insetY.
	 */
	public float cellWidth, cellHeight;
	public int rows, cols, lineCount;
	public float cellSize, insetX, insetY, offsetX, offsetY;
	public float boardLeft, boardTop, boardRight, boardBottom;
	public final RectF cellRect = new RectF();
	public final int accentColor;
	public LetterRenderer tileRenderer = null;
	/**
	 * Buffer of at least 600 floats: each word adds 12 and each separator adds 4, and onMeasure
	 * grows it for larger puzzles.
	 */
	public float[] lineVertices = new float[5 * 12 * 10];
	public RectF[] cellRects = null;
	public final Paint fillPaint, gridPaint, selectionPaint;

	public CrosswordView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		Resources.Theme theme = context.getTheme();
		TypedValue typedValue = new TypedValue();

		theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
		accentColor = typedValue.data;

		fillPaint = new Paint();
		fillPaint.setColor(Color.WHITE);
		fillPaint.setStyle(Paint.Style.FILL);

		gridPaint = new Paint();
		gridPaint.setColor(Color.BLACK);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeCap(Paint.Cap.SQUARE);
		gridPaint.setAntiAlias(true);

		selectionPaint = new Paint();
		selectionPaint.setColor(accentColor);
		selectionPaint.setStyle(Paint.Style.FILL);

		touchHandler = new GestureDetectorCompat(context, new CrosswordGestureListener(this));
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// word backgrounds, the selected word and the grid lines
		for(RectF box : cellRects)
		{
			canvas.drawRect(box, fillPaint);
		}
		canvas.drawRect(cellRects[puzzle.currentWord], selectionPaint);
		// lineCount counts floats, not lines; drawLines reads four floats for each segment.
		canvas.drawLines(lineVertices, NO_FLAGS, lineCount, gridPaint);

		// draw tiles on puzzle board
		if(tileRenderer != null)
		{
			char[][] fGrid = puzzle.letters;

			for(int y = 0; y < rows; y++)
			{
				for(int x = 0; x < cols; x++)
				{
					final char ch;
					if((ch = fGrid[y][x]) == '\0')
					{
						continue;
					}

					// The letter square is centred in its possibly non-square cell by the insets.
					cellRect.top = offsetY + y * cellHeight + insetY;
					cellRect.left = offsetX + x * cellWidth + insetX;
					cellRect.bottom = cellRect.top + cellSize;
					cellRect.right = cellRect.left + cellSize;

					canvas.drawBitmap(tileRenderer.renderChar(ch, false), null, cellRect, null);
				}
			}
		}
	}

	@Override
	public final void onMeasure(int wms, int hms)
	{
		final int width = MeasureSpec.getSize(wms);
		final int height = MeasureSpec.getSize(hms);

		// An unchanged size keeps the whole cached geometry and only reports the size again.
		if(width == lastWidth && height == lastHeight)
		{
			setMeasuredDimension(width, height);
			return;
		}

		lastWidth = width;
		lastHeight = height;

		// Set line size depending on minimum cell size and size of grid ...
		float strokeWidth = Math.min((float)width / cols, (float)height / rows) * 0.055f / 2;
		strokeWidth = Math.min(3, strokeWidth);
		strokeWidth = Math.max(2, strokeWidth);
		gridPaint.setStrokeWidth(2 * strokeWidth);

		// Grids under 10 on both sides use 85% of the view, and a cell may be up to 10% wider than
		// it is tall: an 8x8 grid on 1080x1500 gets min(114.75, 159.4) = 114.75, and the width
		// stays at 114.75 because of the 85% cap.
		if(Math.max(cols, rows) < 10)
		{
			float _total = 0.85f * width;
			cellWidth = cellHeight = Math.min(0.85f * width / cols, 0.85f * height / rows);
			cellWidth = Math.min(1.1f * cellWidth, _total / cols);
		}
		else
		{
			// Larger grids use the full area less the stroke, letting the width reach 1.1 times
			// and the height 1.08 times the smaller extent.
			float columnWidth = (width - 2 * strokeWidth) / cols;
			float rowHeight = (height - 2 * strokeWidth) / rows;
			float minCell = Math.min(columnWidth, rowHeight);

			cellWidth = Math.min(columnWidth, 1.1f * minCell);
			cellHeight = Math.min(rowHeight, 1.08f * minCell);
		}

		// Set minimum cell size to be uniform value ...
		cellSize = Math.min(cellWidth, cellHeight);
		insetX = (cellWidth - cellSize) / 2;
		insetY = (cellHeight - cellSize) / 2;

		// Center board into screen area ...
		offsetX = (width - cols * cellWidth) / 2.0f;
		offsetY = (height - rows * cellHeight) / 2.0f;
		boardLeft = offsetX;
		boardRight = offsetX + cols * cellWidth;
		boardTop = offsetY;
		boardBottom = offsetY + rows * cellHeight;

		// Recalculate lines' values ...
		int idx = 0;
		lineCount = 0;
		// Twelve floats per word plus four per cell covers the worst case where every cell adds a
		// separator.
		if(lineVertices.length < 12 * cellRects.length + 4 * rows * cols)
		{
			lineVertices = new float[12 * cellRects.length + 4 * rows * cols];
		}

		for(idx = 0; idx < cellRects.length; idx++)
		{
			// cellRects[idx] belongs to the word at the same index in the puzzle's word array.
			final PuzzleWord word = puzzle.puzzle.words[idx];

			cellRects[idx].left = offsetX + word.startColumn * cellWidth;
			cellRects[idx].right = offsetX + (1 + word.endColumn) * cellWidth;

			cellRects[idx].top = offsetY + word.startRow * cellHeight;
			cellRects[idx].bottom = offsetY + (1 + word.endRow) * cellHeight;

			// each word box gets three sides; which side stays open depends on the word's direction
			if(word.direction() == NO_FLAGS)
			{
				// Direction 0 draws the top, bottom and left edges and leaves the right side open.
				lineVertices[lineCount++] = cellRects[idx].left;
				lineVertices[lineCount++] = cellRects[idx].top;
				lineVertices[lineCount++] = cellRects[idx].right;
				lineVertices[lineCount++] = cellRects[idx].top;

				lineVertices[lineCount++] = cellRects[idx].left;
				lineVertices[lineCount++] = cellRects[idx].bottom;
				lineVertices[lineCount++] = cellRects[idx].right;
				lineVertices[lineCount++] = cellRects[idx].bottom;

				lineVertices[lineCount++] = cellRects[idx].left;
				lineVertices[lineCount++] = cellRects[idx].top;
				lineVertices[lineCount++] = cellRects[idx].left;
				lineVertices[lineCount++] = cellRects[idx].bottom;
			}
			else
			{
				// Any other direction draws the left, right and top edges and leaves the bottom
				// open.
				lineVertices[lineCount++] = cellRects[idx].left;
				lineVertices[lineCount++] = cellRects[idx].top;
				lineVertices[lineCount++] = cellRects[idx].left;
				lineVertices[lineCount++] = cellRects[idx].bottom;

				lineVertices[lineCount++] = cellRects[idx].right;
				lineVertices[lineCount++] = cellRects[idx].top;
				lineVertices[lineCount++] = cellRects[idx].right;
				lineVertices[lineCount++] = cellRects[idx].bottom;

				lineVertices[lineCount++] = cellRects[idx].left;
				lineVertices[lineCount++] = cellRects[idx].top;
				lineVertices[lineCount++] = cellRects[idx].right;
				lineVertices[lineCount++] = cellRects[idx].top;
			}
		}

		// Add separator lines for cells where only one of the two word slots is set ...
		int[][][] specialCase = puzzle.cellWords;

		// Each cell holds two word slots, with -1 meaning empty. When only slot 1 is set, a line
		// is added on the cell's bottom edge; when only slot 0 is set, one is added on its right
		// edge. i holds whichever slot the first condition read last.
		for(int i, k = 0; k < rows; k++)
		{
			for(int l = 0; l < cols; l++)
			{
				if((i = specialCase[k][l][0]) == -1 && (i = specialCase[k][l][1]) != -1)
				{
					float yF = offsetY + (k + 1) * cellHeight;
					float xF = offsetX + l * cellWidth;

					lineVertices[lineCount++] = xF;
					lineVertices[lineCount++] = yF;
					lineVertices[lineCount++] = xF + cellWidth;
					lineVertices[lineCount++] = yF;
				}
				else if(i != -1 && specialCase[k][l][1] == -1)
				{
					float yF = offsetY + k * cellHeight;
					float xF = offsetX + (l + 1) * cellWidth;

					lineVertices[lineCount++] = xF;
					lineVertices[lineCount++] = yF;
					lineVertices[lineCount++] = xF;
					lineVertices[lineCount++] = yF + cellHeight;
				}
			}
		}

		int fontColor = Color.argb(255, 0,0,0);
		// A letter renderer is fetched for the new width with a black font colour, so letter
		// bitmaps follow size changes.
		tileRenderer = CharRendererCache.get(2, width, AppFonts.get(getContext()), fontColor);

		setMeasuredDimension(width, height);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		if(touchHandler != null)
		{
			// The gesture detector sees every event, but the return value comes from the base
			// View.
			touchHandler.onTouchEvent(event);
		}

		return super.onTouchEvent(event);
	}
}
