/*
 * Holds the paints, rectangles and coordinates that GridAdapter.refreshPaints and computeLayout
 * build and share with the grid item views. Stroke, fill, label, border and spacing values are
 * filled in both modes, while the classic or NEO fields are filled only for the current mode and
 * the others stay null or zero. Each rebuild creates a new instance.
 */
package grid;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import ui.ImageCache;

/**
 * Bevat de &#39;Paint&#39; objecten voor het tekenen van een Grid.
 *
 */
public final class GridPaints {

	/**
	 * Kader voor levels.
	 */
	public Paint strokePaint;
	public Paint fillPaint;
	public Paint backgroundPaint;
	public Paint highlightPaint;
	public Paint selectedPaint;
	/**
	 * Levelkaders van alle levels.
	 */
	public RectF borderBounds;
	public TextPaint letterTextPaint;
	public RectF gridBounds;
	/**
	 * Levelnummeraanduidingen.
	 */
	public TextPaint labelTextPaint;
	public float spacing;
	public float textY, hintY;
	public float centerX;
	public TextPaint answerTextPaint;
	public TextPaint answerAltTextPaint;
	public TextPaint hintTextPaint;
	/**
	 * Grafische figuren.
	 */
	public ImageCache images;


	// NEO
	public Paint highlightFillPaint;
	public Paint wordFillPaint;
	public Paint neoHighlightPaint;
	public Paint neoWordPaint;
	public TextPaint neoLetterPaint;
	public TextPaint neoHintPaint;
	public TextPaint neoLetterSizedPaint;
	public TextPaint neoHintSizedPaint;

	public RectF levelRect;
	public RectF marginRect;
	public RectF iconRect;
	public RectF buttonRect;

	public int halfWidth;
	public int bottomY;

	public float labelX;
	public float labelY;
	public float textX;
}
