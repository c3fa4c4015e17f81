/*
 * Draws and handles touches for a two-row, seven-column grid of letter tiles and a row of up to
 * eight key slots. When the slot pool has room, tapping an enabled tile claims the first free
 * slot, records the tile's character there and animates the tile onto that slot's key rectangle.
 * Tapping the tile again frees the slot and animates it back. onMeasure computes all geometry from
 * the view size and ScreenMetrics, so fillGrid, setKeyChar and layoutKeys may run before it:
 * glyphs still missing at measure time are rendered then, and key rectangles are rebuilt from
 * keyCount. resetCells sends every slotted tile back to the grid and frees its slot.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.Views;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import gameplay.GameController;

import display.ScreenMetrics;

import ui.AppFonts;

import assets.ButtonBitmaps;

import assets.CharRendererCache;

import buttons.InputButton;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import util.MultiRoleHolder;

import render.LetterRenderer;

/**
 * The view registers itself as its own touch listener in the constructor, so onTouch receives
 * every event for it.
 */
public class InputButtonsView extends View implements View.OnTouchListener {
    // Free key slots
    public final MultiRoleHolder slotPool;
    // Shared resources
    public final AppFonts cacheManager;
    /**
     * Shared by all instances: the constructor decodes the four bitmaps into the static
     * ButtonBitmaps.instance only while it is null.
     */
    public final ButtonBitmaps bitmaps;
    public final ScreenMetrics dimens;
    // Input grid geometry
    public final RectF[][] cellRects = new RectF[2][7];
    /**
     * cellRects holds each tile's rest rectangle in the grid and is rebuilt by onMeasure, while a
     * cell's bounds is where it is drawn and hit-tested, which differs while it sits on or moves
     * to a slot.
     */
    public final InputButton[][] cells = new InputButton[2][7];
    // Keyboard geometry
    public final RectF[] keyRects = new RectF[8];
    /**
     * keyRects[i] is the target rectangle for slot i: a tile that claims slot i animates onto
     * keyRects[i].
     */
    public final InputButton[] keys = new InputButton[8];
    /**
     * Four floats per key (x1, y1, x2, y2 of one horizontal segment), so 32 covers all eight keys;
     * onDraw passes keyCount * 4 of them to drawLines.
     */
    public final float[] gridLines = new float[32];
    public final Paint linePaint;
    public LetterRenderer charBitmaps;
    public GameController puzzle;
    // Layout state
    public int viewWidth = -1;
    public int viewHeight = -1;
    public int strokeWidth;
    public float buttonSize, buttonGap, topOffset;
    public float lineOffset;
    /**
     * Kept so onMeasure can re-run layoutKeys with the same count after a resize.
     */
    public int keyCount = 0;

    public InputButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        slotPool = new MultiRoleHolder(6);

        // Get singletons
        cacheManager = AppFonts.get(context);
        // Load shared button bitmaps once
        if (ButtonBitmaps.instance == null) {
            ButtonBitmaps loaded = new ButtonBitmaps();
            loaded.baseBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_right_bg);
            loaded.altBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_wrong_bg);
            loaded.cellBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_letter_bg);
            loaded.keyBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_slot_bg);
            ButtonBitmaps.instance = loaded;
        }
        bitmaps = ButtonBitmaps.instance;
        dimens = ScreenMetrics.get(context);

        // Initialize paint
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.BUTT);

        // Initialize cell
        for (int row = 0; row < cells.length; row++) {
            for (int column = 0; column < cells[row].length; column++) {
                cells[row][column] = new InputButton();
            }
        }

        // Initialize keys
        for (int key = 0; key < keys.length; key++) {
            keyRects[key] = new RectF();

            keys[key] = new InputButton();
            keys[key].redraw(this);

            // Keys start hidden and disabled; setKeyChar makes one visible once it has a
            // character.
            keys[key].enabled = keys[key].visible = false;
            keys[key].background = bitmaps.keyBackground;
        }

        // Set touch listener
        setOnTouchListener(this);
    }

    /*********
     * STATE *
     *********/

    public final void resetCells() {
        // Default backgrounds are restored first; otherwise onTouch only restores them when a slot
        // is freed from a fully claimed pool.
        applyBackgrounds();
        for (int row = 0; row < 2; row++) {
            for (int column = 0; column < 7; column++) {
                // Cancel any animations
                if (cells[row][column].animating) {
                    cells[row][column].animating = false;
                    cells[row][column].setBounds(cells[row][column].restBounds);
                    cells[row][column].animator.cancel();
                    cells[row][column].owner.invalidate();
                }

                // A slotted tile goes back to its grid rectangle. Its slot entry is cleared to
                // '\0', which onTouch's search treats as free, and the pool counter goes up by
                // one, matching the decrement made when the slot was claimed.
                if (cells[row][column].slot != -1) {
                    // Reset cell to starting position and free slot
                    cells[row][column].setBounds(cellRects[row][column]);
                    int slot = cells[row][column].slot;
                    ((char[]) slotPool.c)[slot] = '\0';
                    slotPool.b++;
                    cells[row][column].slot = -1;
                }
            }
        }
    }

    public final void applyBackgrounds() {
        for (int row = 0; row < 2; row++) {
            for (int column = 0; column < 7; column++) {
                cells[row][column].background = bitmaps.cellBackground;
            }
        }

        for (int key = 0; key < 7; key++) {
            keys[key].background = bitmaps.keyBackground;
        }
    }

    public final void setKeyChar(char ch, int key) {
        // With no renderer yet, which holds before the first onMeasure, the glyph stays null;
        // onMeasure later renders it for visible keys with a non-zero character.
        if (charBitmaps != null) {
            keys[key].ch = ch;
            keys[key].glyph = charBitmaps.renderChar(ch, true);
        } else {
            keys[key].ch = ch;
            keys[key].glyph = null;
        }
        // Set default keyboard dimensions
        keys[key].setBounds(keyRects[key]);
        // Set character visible
        keys[key].visible = true;
    }

    /**
     * Reads grid as a flat row-major array: cell (row, column) is grid[row * 7 + column], so at
     * least 14 entries are needed; for example, cell (1, 2) reads index 9.
     */
    public final void fillGrid(char[] grid) {
        if (charBitmaps != null) {
            for (int row = 0; row < cells.length; row++) {
                for (int column = 0; column < cells[row].length; column++) {
                    // Set cell char
                    char ch = grid[row * 7 + column];
                    cells[row][column].ch = ch;
                    cells[row][column].glyph = charBitmaps.renderChar(ch, true);

                    // Show filled cells, hide filler cells
                    if (cells[row][column].ch != '\0') {
                        // Cells whose character is '\0' skip this branch and keep their previous
                        // visible and enabled flags.
                        if (cells[row][column].ch == '@') {
                            cells[row][column].visible = false;
                            cells[row][column].enabled = false;
                        } else {
                            cells[row][column].visible = true;
                            cells[row][column].enabled = true;
                        }
                    }
                }
            }
        } else {
            // Same pass without a renderer: glyphs stay null until onMeasure renders them.
            for (int row = 0; row < cells.length; row++) {
                for (int column = 0; column < cells[row].length; column++) {
                    // Set cell char
                    char ch = grid[row * 7 + column];
                    cells[row][column].ch = ch;
                    cells[row][column].glyph = null;

                    // Show filled cells, hide filler cells
                    if (cells[row][column].ch != '\0') {
                        if (cells[row][column].ch == '@') {
                            cells[row][column].visible = false;
                            cells[row][column].enabled = false;
                        } else {
                            cells[row][column].visible = true;
                            cells[row][column].enabled = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: with buttonSize 60, buttonGap 10, count 3 and viewWidth 300, keysWidth is 3*60 +
     * 2*10 = 200 and keysX is 50, so the keys start at x 50, 120 and 190 and the row is centred.
     */
    public final void layoutKeys(int count) {
        keyCount = count;
        // keyCount is stored even for zero, so onDraw then skips the lines; rectangles and lines
        // from an earlier, larger count stay as they were.
        if (count <= 0) return;

        float keysWidth = (buttonSize * count) + (buttonGap * (count - 1));
        float keysX = (viewWidth - keysWidth) / 2f;
        // The underline's y is pushed down by half the stroke, so the stroke's upper edge sits at
        // topOffset + buttonSize, the keys' nominal bottom.
        float keysY = topOffset + buttonSize + strokeWidth / 2f;

        for (int i = 0; i < keyCount; i++) {
            int j = i * 4;
            gridLines[j] = keysX + (buttonSize + buttonGap) * i;
            gridLines[j + 1] = keysY;
            gridLines[j + 2] = gridLines[j] + buttonSize;
            gridLines[j + 3] = keysY;
        }

        for (int i = 0; i < keyCount; i++) {
            // Rectangles are shifted down by lineOffset (density * 0.6), so they overlap the top
            // of the underline by that amount.
            keyRects[i].top = topOffset + lineOffset;
            keyRects[i].bottom = topOffset + buttonSize + lineOffset;
            keyRects[i].left = keysX + (buttonSize + buttonGap) * i;
            keyRects[i].right = keyRects[i].left + buttonSize;
        }
    }

    /*************
     * OVERRIDES *
     *************/

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled, and the method returns true on every path, so the view
        // consumes every event it receives.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX(), y = event.getY();
            int row, column;

            // Check if cells were pressed
            for (row = 0; row < 2; row++) {
                // Hit-testing uses bounds, the tile's current position, so a tile resting on a key
                // slot is found by tapping that slot; the first matching cell in row-major order
                // wins.
                for (column = 0; column < 7; column++) {
                    // If, and only if, tapped cell is part of a word
                    if (cells[row][column].enabled && cells[row][column].bounds.contains(x, y)) {
                        // And the cell isn't currently animating
                        if (!cells[row][column].animating) {
                            // Animate key between cell and slot
                            if (cells[row][column].slot == -1) {
                                // If there are no free slots, do nothing
                                if (slotPool.b == 0) {
                                    return true;
                                }
                                // Find first free slot
                                int slot = 0;

                                // Scans from slot 0 for the first '\0' entry, so freed slots are
                                // reused lowest first.
                                while (((char[]) slotPool.c)[slot] != '\0') {
                                    slot++;
                                }

                                // Claim the slot
                                ((char[]) slotPool.c)[slot] = cells[row][column].visible ? cells[row][column].ch : '\0';
                                slotPool.b--;

                                // Animate tile coming into slot
                                cells[row][column].slot = slot;
                                // The cell keeps its slot index, so the next tap on it frees
                                // exactly this slot.
                                cells[row][column].animateTo(cellRects[row][column], keyRects[slot], true);
                                return true;
                            } else { // If cell already sits in a slot, move it back to the grid
                                // If there are no free slots, set buttons to normal color
                                if (slotPool.b == 0) {
                                    // This is checked before the increment below, so the
                                    // backgrounds reset only when a slot is freed from a fully
                                    // claimed pool.
                                    applyBackgrounds();
                                }
                                // Free slot
                                int slot = cells[row][column].slot;
                                ((char[]) slotPool.c)[slot] = '\0';
                                slotPool.b++;

                                // Unassign cell from slot
                                cells[row][column].slot = -1;
                                // Animate tile coming out of slot
                                cells[row][column].animateTo(keyRects[slot], cellRects[row][column], false);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw keys
        if (keyCount > 0) {
            // The drawLines count is in floats, four per segment, so keyCount * 4 draws one
            // underline per laid-out key.
            canvas.drawLines(gridLines, 0, keyCount * 4, linePaint);
        }
        // Keys are drawn before cells, so a tile resting on or moving over a slot is painted on
        // top of that key.
        for (int key = 0; key < keys.length; key++) {
            if (!keys[key].visible || !keys[key].visible) continue;
            if (keys[key].background != null)
                canvas.drawBitmap(keys[key].background, null, keys[key].bounds, null);
            if (keys[key].glyph != null)
                canvas.drawBitmap(keys[key].glyph, null, keys[key].bounds, null);
        }

        // Draw cells
        for (int row = 0; row < cells.length; row++) {
            for (int column = 0; column < cells[row].length; column++) {
                if (!cells[row][column].visible) continue;
                if (cells[row][column].background != null)
                    canvas.drawBitmap(cells[row][column].background, null, cells[row][column].bounds, null);
                if (cells[row][column].glyph != null)
                    canvas.drawBitmap(cells[row][column].glyph, null, cells[row][column].bounds, null);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Layout work runs only when the size changes; setMeasuredDimension at the end always
        // takes the full spec sizes, whatever the spec mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;

            // Set character renderer
            charBitmaps = CharRendererCache.get(1, viewWidth, cacheManager, -1);

            // Initialize paint
            strokeWidth = (int) (4.5f * dimens.density);
            lineOffset = dimens.density * 0.6f;
            linePaint.setStrokeWidth(strokeWidth);

            // Set cell size
            float remaining = (viewHeight - strokeWidth - dimens.headerHeight);
            // headerOffset is the header height less up to density * 2, and never below zero;
            // remaining is the height left after the header and one stroke.
            float headerOffset = dimens.headerHeight - Math.min(dimens.headerHeight, (dimens.density * 2f));
            // size is the unit for all geometry. Seven 3-unit cells, six 0.65-unit gaps and one
            // spare 3-unit cell add up to 27.9 units of width, while the height limit is 13.9
            // units of remaining plus headerOffset.
            float size = Math.min(viewWidth / 27.9f, (remaining + headerOffset) / 13.9f);
            float gridSize = Math.min(remaining + headerOffset, 13.9f * size);

            // Center card vertically
            if (gridSize > remaining) {
                // If the grid needs more than the space below the header, the shortfall is taken
                // from headerOffset, which moves the grid up into the header area.
                headerOffset -= gridSize - remaining;
                remaining = gridSize;
            }

            float cellSize = size * 3f, cellSpacing = size * 0.65f;
            float rowWidth = 7f * cellSize;

            // Evenly set spacing
            float spacing = cellSpacing;
            // The threshold equals 27.9 * size, so extra spacing appears only when the height, not
            // the width, limited size; the surplus is spread over the six gaps, at most half a gap
            // each.
            if (viewWidth > cellSpacing * 6f + rowWidth + cellSize) {
                spacing += Math.min(cellSpacing / 2, (viewWidth
                        - (cellSpacing * 6f + rowWidth + cellSize)) / 6f);
            }

            // empty is the height left after three cell heights, one unit and one gap. If 60% of
            // it exceeds a cell, the grid is centred with half of it; otherwise 40% is used, so
            // empty 100 with cellSize 120 gives an offset of 40.
            float empty = remaining - 3f * cellSize - size - cellSpacing;
            float offset;
            if (empty * 0.6f > cellSize) {
                offset = empty / 2f;
            } else {
                offset = empty - empty * 0.6f;
            }

            // Set offset of first column
            float cellX = (viewWidth - rowWidth - 6f * spacing) / 2f;
            // Set offset of first row
            float cellY = size + cellSize + offset + strokeWidth + headerOffset;
            // Set cells position
            for (int row = 0; row < cells.length; row++) {
                for (int column = 0; column < cells[row].length; column++) {
                    // Bind cell to this view
                    cells[row][column].redraw(this);
                    // Set cell background
                    cells[row][column].background = bitmaps.cellBackground;
                    // Set cell position
                    float cellXInner = cellX + (cellSize + spacing) * column;
                    // Columns use the possibly widened spacing, but rows always use the base
                    // cellSpacing.
                    float cellYInner = cellY + (cellSize + cellSpacing) * row;
                    cellRects[row][column] = new RectF(
                            cellXInner, cellYInner,
                            cellXInner + cellSize,
                            cellYInner + cellSize
                    );
                    // Reset cell
                    cells[row][column].setBounds(cellRects[row][column]);
                }
            }
            // Keys default to the cell size and the column spacing; the key row starts one unit
            // plus 60% of headerOffset from the top.
            buttonSize = cellSize;
            buttonGap = spacing;
            topOffset = size + headerOffset * 0.6f;

            // With a puzzle set, eight key widths must fit in viewWidth less 7.85 gaps; if they do
            // not, buttonSize is scaled by the ratio, so keysLength 880 and keysSize 960 give
            // 880/960 of cellSize.
            if (puzzle != null) {
                // Reset keys size
                float keysLength = viewWidth - spacing * 7.85f;
                float keysSize = 8f * cellSize;

                if (keysSize > keysLength) {
                    buttonSize = (keysLength / keysSize) * cellSize;
                }
            }

            // Render missing glyphs for visible cells
            char ch = 0;
            // Glyphs left null while charBitmaps was unset are rendered now; hidden cells and
            // glyphs that already exist are left as they are.
            for (int row = 0; row < cells.length; row++) {
                for (int column = 0; column < cells[row].length; column++) {
                    if (cells[row][column].visible) {
                        ch = cells[row][column].ch;
                    } else {
                        ch = 0;
                    }
                    if (ch != '\0' &&
                            cells[row][column].glyph == null) {
                        cells[row][column].ch = ch;
                        cells[row][column].glyph = charBitmaps.renderChar(ch, true);
                    }
                }
            }

            // Lay out keys
            layoutKeys(keyCount);

            // Visible keys with a character get a glyph if they lack one and are moved onto the
            // freshly computed keyRects.
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].visible) {
                    ch = keys[i].ch;
                } else {
                    ch = 0;
                }

                if (ch != '\0') {
                    // Check if char is already rendered
                    if (keys[i].glyph == null) {
                        keys[i].ch = ch;
                        keys[i].glyph = charBitmaps.renderChar(ch, true);
                    }
                    // Set key position
                    keys[i].setBounds(keyRects[i]);
                }
            }

            // Redraw view
            invalidate();
        }

        // Apply to screen
        setMeasuredDimension(width, height);
    }
}
