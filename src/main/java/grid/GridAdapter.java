/*
 * Feeds a RecyclerView of level cells that are drawn either as classic square cells or as NEO
 * buttons, depending on the static flag ui.AdsConsentState.neoMode. refreshPaints builds one
 * shared GridPaints from the static color fields and from display.ScreenMetrics, then
 * computeLayout fills in the size-dependent text sizes and rectangles. getItemViewType picks the
 * holder and layout that onCreateViewHolder inflates. onBindViewHolder then gives each view its
 * layout params, its position, its numeric state from getCellState and the shared paints. The
 * caller sets itemCount, unlockedCount, settings and specialPosition, and calls refreshPaints
 * before binding so that views receive paints and sized params.
 */
package grid;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_nl_kruiswoordpuzzel.Grid.LevelListItem;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Grid.NeoLevelListItem;
import com.solmevel.crossword_nl_kruiswoordpuzzel.R;
import com.solmevel.crossword_nl_kruiswoordpuzzel.StartPage;

import app.work.AppCore;

/**
 * Hulp adapter bij het weergeven van LevelListItem objecten in een RecyclerView.
 *
 */
public final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * These colors are read only while refreshPaints rebuilds the paints; its cache check compares
	 * item size and mode only, not these values.
	 */
	public static int fillColor, lightColor, darkColor, borderColor, numberColor, answerColor, highlightColor, wordColor; // for paints

	// Voor de NEO UI
	public static int
		neoLetterColor,
		neoHighlightColor,
		neoWordColor,
		neoHintColor;

	public StartPage activity;
	/**
	 * The cell at this index always uses view type 1 and gets specialLayoutParams, and its state
	 * comes from AppCore.analyticsEnabled rather than from stored level data.
	 */
	public int specialPosition;
	/**
	 * The value held when a view is created is attached to that view, so replacing this field
	 * later does not reach views that already exist.
	 */
	public listener.OnItemClickListener clickListener;
	/**
	 * Must be set before onCreateViewHolder runs, because it inflates both cell layouts.
	 */
	public LayoutInflater inflater;

	/**
	 * Both are built by refreshPaints; while they are null, onBindViewHolder skips setLayoutParams
	 * and the inflated layout keeps its own params.
	 */
	public ViewGroup.LayoutParams
		defaultLayoutParams, specialLayoutParams;
	/**
	 * One instance is shared by every bound view; refreshPaints swaps in a new object, so a view
	 * keeps the old one until it is bound again.
	 */
	public GridPaints paints;

	/**
	 * These record the item size and NEO flag the current paints were built for; because they
	 * start at 0 and false, the first refreshPaints call rebuilds unless itemSize is 0 in classic
	 * mode.
	 */
	public int cachedSize;
	public boolean cachedNeoMode;
	/**
	 * Returned unchanged by getItemCount; it is not derived from settings.
	 */
	public int itemCount;
	/**
	 * Every position from this index upward, except the special one, reports state 5 and never
	 * touches settings.
	 */
	public int unlockedCount;
	/**
	 * getCellState reads settings.values.levels by position, so this must be set before any
	 * position below unlockedCount is bound.
	 */
	public store.AdsConfigStore settings;
	public Object selected;
	public int selectedPosition;
	public boolean selectionActive;
	public View footerView;

	@Override
	public final int getItemCount() {
		return itemCount;
	}

	/**
	 * Type 1 leads to StandardViewHolder with list_item and type 2 to NeoViewHolder with
	 * neo_list_item; in NEO mode the special position still gets the classic holder.
	 */
	@Override
	public final int getItemViewType(int position) {
		// De speciale positie gebruikt altijd het klassieke type
		if (position == specialPosition)
			return 1;
		// NEO-modus: type 2 voor de level knoppen
		if (ui.AdsConsentState.neoMode)
			return 2;
		// Klassieke mode: type 1 (standaardvakjes)
		return 1;
	}

	/**
	 * Both branches do the same work on different holder types, and no invalidate is called here,
	 * so the new values show on the view's next draw.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The type decides the holder class, so it must match the type used in onCreateViewHolder for the same
		// position.
		int type = getItemViewType(position);
		final int specialPosition = this.specialPosition;
		if (type == 1) {
			StandardViewHolder StandardViewHolder = (StandardViewHolder) holder;

			if (position != specialPosition) {
				if (defaultLayoutParams != null)
					StandardViewHolder.itemView.setLayoutParams(defaultLayoutParams);
			} else {
				// Speciale positie
				if (specialLayoutParams != null)
					StandardViewHolder.itemView.setLayoutParams(specialLayoutParams);
			}

			// Toestand celpositie
			StandardViewHolder.itemView.position = position;
			// Bereken de toestand van deze cel en geef het door aan de weergave
			StandardViewHolder.itemView.state = getCellState(position);
			// Assigning the paints on every bind lets recycled views pick up a GridPaints that
			// refreshPaints has rebuilt since they were created.
			StandardViewHolder.itemView.paints = paints;
		} else {
			NeoViewHolder NeoViewHolder = (NeoViewHolder) holder;

			if (position != specialPosition) {
				if (defaultLayoutParams != null)
					NeoViewHolder.itemView.setLayoutParams(defaultLayoutParams);
			} else {
				// Speciale positie
				if (specialLayoutParams != null)
					NeoViewHolder.itemView.setLayoutParams(specialLayoutParams);
			}

			NeoViewHolder.itemView.position = position;
			NeoViewHolder.itemView.state = getCellState(position);
			NeoViewHolder.itemView.paints = paints;
		}
	}

	/**
	 * Any type other than 1 falls into the NEO branch, and the inflated root must be a
	 * LevelListItem or NeoLevelListItem or the cast throws ClassCastException.
	 */
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		final listener.OnItemClickListener clickListener = this.clickListener;
		LayoutInflater inflater = this.inflater;

		// Geef alle inhoud een click listener
		if (type == 1) {
			View v = inflater.inflate(R.layout.list_item, parent, false);
			v.setOnClickListener(clickListener);
			StandardViewHolder holder = new StandardViewHolder(v);
			// This typed field is separate from ViewHolder.itemView; setState reads it, so it has
			// to be assigned here before setState can be called.
			holder.itemView = (LevelListItem) v;
			return holder;
		} else {
			View v = inflater.inflate(R.layout.neo_list_item, parent, false);
			v.setOnClickListener(clickListener);
			NeoViewHolder holder = new NeoViewHolder(v);
			holder.itemView = (NeoLevelListItem) v;
			return holder;
		}
	}

	/**
	 * Vernieuwt of crëert paints en afmetingen indien nodig.
	 * Alleen als de celgrootte of de NEO-modus veranderd is.
	 */
	public final void refreshPaints(Context context) {
		// Metrics and fonts are fetched before the cache check so that computeLayout can reuse
		// them after a rebuild.
		display.ScreenMetrics metrics = display.ScreenMetrics.get(context);
		ui.AppFonts fonts = ui.AppFonts.get(context);

		// A second call with the same itemSize and mode returns here and leaves the paints and
		// both layout params as they are.
		if (cachedSize == metrics.itemSize && cachedNeoMode == ui.AdsConsentState.neoMode)return;
		cachedSize = metrics.itemSize;
		cachedNeoMode = ui.AdsConsentState.neoMode;

		// Nieuwe paint manager aanmaken
		GridPaints paints = new GridPaints();
		paints.images = null;

		paints.fillPaint = new Paint();
		paints.fillPaint.setColor(fillColor);
		paints.fillPaint.setStyle(Paint.Style.FILL);
		paints.fillPaint.setAntiAlias(true);

		paints.strokePaint = new Paint();
		paints.strokePaint.setColor(Color.BLACK);
		paints.strokePaint.setStyle(Paint.Style.STROKE);
		paints.strokePaint.setAntiAlias(true);

		paints.labelTextPaint = new TextPaint();
		paints.labelTextPaint.setAntiAlias(true);
		paints.labelTextPaint.setTextAlign(Paint.Align.CENTER);
		paints.labelTextPaint.setColor(numberColor);

		// The NEO branch fills the highlight, word, NEO text and icon fields, while the classic
		// branch fills the background, highlight, selected and letter, hint and answer paints; the
		// other mode's fields stay null.
		if (ui.AdsConsentState.neoMode) {
			// Afbeeldingen worden eenmalig geladen en daarna gedeeld
			if (ui.ImageCache.instance == null) {
				// The bitmaps are decoded only once into the static ImageCache.instance and reused
				// by every later rebuild, including rebuilds after a size change.
				ui.ImageCache images = new ui.ImageCache();
				images.lockedIcon = null;
				images.openIcon = null;
				images.solvedIcon = null;
				images.progressIcon = null;
				images.extraIcon = null;
				images.lockedIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.neo_locked_icon);
				images.openIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.neo_open_icon);
				images.solvedIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.neo_solved_icon);
				images.progressIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.neo_progress_icon);
				images.extraIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.neo_extra_icon);
				ui.ImageCache.instance = images;
			}
			paints.images = ui.ImageCache.instance;

			paints.highlightFillPaint = new Paint();
			paints.highlightFillPaint.setStyle(Paint.Style.FILL);
			paints.highlightFillPaint.setAntiAlias(true);
			paints.highlightFillPaint.setColor(highlightColor);

			paints.wordFillPaint = new Paint();
			paints.wordFillPaint.setStyle(Paint.Style.FILL);
			paints.wordFillPaint.setAntiAlias(true);
			paints.wordFillPaint.setColor(wordColor);

			paints.neoHighlightPaint = new Paint();
			paints.neoHighlightPaint.setStyle(Paint.Style.FILL);
			paints.neoHighlightPaint.setAntiAlias(true);
			paints.neoHighlightPaint.setColor(neoHighlightColor);

			paints.neoWordPaint = new Paint();
			paints.neoWordPaint.setStyle(Paint.Style.FILL);
			paints.neoWordPaint.setAntiAlias(true);
			paints.neoWordPaint.setColor(neoWordColor);

			paints.neoLetterPaint = new TextPaint();
			paints.neoLetterPaint.setAntiAlias(true);
			paints.neoLetterPaint.setTextAlign(Paint.Align.CENTER);
			paints.neoLetterPaint.setColor(neoLetterColor);

			paints.neoHintPaint = new TextPaint();
			paints.neoHintPaint.setAntiAlias(true);
			paints.neoHintPaint.setTextAlign(Paint.Align.CENTER);
			paints.neoHintPaint.setColor(neoHintColor);

			// These copies take over color, alignment and antialiasing from the base paints, then
			// get their own typeface and a capped size further down.
			paints.neoLetterSizedPaint = new TextPaint(paints.neoLetterPaint);
			paints.neoHintSizedPaint = new TextPaint(paints.neoHintPaint);

		} else {
			paints.backgroundPaint = new Paint();
			paints.backgroundPaint.setColor(lightColor);
			paints.backgroundPaint.setStyle(Paint.Style.FILL);
			paints.backgroundPaint.setAntiAlias(true);

			paints.highlightPaint = new Paint();
			paints.highlightPaint.setColor(darkColor);
			paints.highlightPaint.setStyle(Paint.Style.FILL);
			paints.highlightPaint.setAntiAlias(true);

			paints.selectedPaint = new Paint();
			paints.selectedPaint.setColor(borderColor);
			paints.selectedPaint.setStyle(Paint.Style.FILL);
			paints.selectedPaint.setAntiAlias(true);

			paints.letterTextPaint = new TextPaint();
			paints.letterTextPaint.setAntiAlias(true);
			paints.letterTextPaint.setTextAlign(Paint.Align.CENTER);
			paints.letterTextPaint.setColor(numberColor);

			paints.hintTextPaint = new TextPaint();
			paints.hintTextPaint.setAntiAlias(true);
			paints.hintTextPaint.setTextAlign(Paint.Align.CENTER);
			paints.hintTextPaint.setColor(numberColor);

			paints.answerTextPaint = new TextPaint();
			paints.answerTextPaint.setAntiAlias(true);
			paints.answerTextPaint.setTextAlign(Paint.Align.CENTER);
			paints.answerTextPaint.setColor(answerColor);

			paints.answerAltTextPaint = new TextPaint();
			paints.answerAltTextPaint.setAntiAlias(true);
			paints.answerAltTextPaint.setTextAlign(Paint.Align.CENTER);
			paints.answerAltTextPaint.setColor(answerColor);
		}

		// Stored before the sizing block because computeLayout writes into this.paints.
		this.paints = paints;

		if (ui.AdsConsentState.neoMode) {
			int screenWidth = metrics.itemSize;
			int itemPaddingPx = (int) (2 * metrics.density);

			int levelLabelHeight = (int) context.getResources().getDimension(R.dimen.level_label_height);

			// Example with itemSize 400, density 2 and a 40 px label height: buttonWidth 320,
			// iconSize min(224, 288) = 224, calcIconSize 48, itemPaddingBottom 124.8,
			// contentHeight 388, itemPaddingTop 80 and itemPaddingPx 4, so each NEO cell is 400 by
			// 472.
			int buttonWidth = (int) (screenWidth * 0.80f);

			float iconIndentation = buttonWidth * 0.70f;
			int iconSize = (int) Math.min(
				iconIndentation,
				buttonWidth - 16 * metrics.density);

			int deltaWidth = screenWidth - buttonWidth;
			int hdeltaWidth = deltaWidth / 2;
			int calcIconSize = (buttonWidth - iconSize) / 2;
			float itemPaddingBottom = 1.3f * 2f * calcIconSize;
			// Hoogte van icoon, label en ruimte rond het icoon
			int contentHeight = (int) (itemPaddingBottom + iconSize + levelLabelHeight);
			// Because of the integer halving, an odd deltaWidth such as 81 gives 80 here.
			int itemPaddingTop = hdeltaWidth * 2;
			int itemTotalSizeHeight =
				contentHeight +
				itemPaddingTop +
				itemPaddingPx;

			defaultLayoutParams = new ViewGroup.LayoutParams(screenWidth, itemTotalSizeHeight);

			paints.neoLetterPaint.setTypeface(fonts.regularTypeface);
			paints.neoLetterPaint.setTextSize(levelLabelHeight);
			paints.neoHintPaint.setTypeface(fonts.regularTypeface);
			paints.neoHintPaint.setTextSize(levelLabelHeight);

			paints.neoLetterSizedPaint.setTypeface(fonts.regularTypeface);
			// With buttonWidth 320 this is about 83.7, so the 40 px label height wins; the sized
			// paints never exceed the label height.
			float buttonTextSize = 0.92f * buttonWidth / 3.5185f;
			paints.neoLetterSizedPaint.setTextSize(
				Math.min(buttonTextSize, levelLabelHeight)
			);
			paints.neoHintSizedPaint.setTypeface(fonts.regularTypeface);
			paints.neoHintSizedPaint.setTextSize(
				Math.min(buttonTextSize, levelLabelHeight)
			);

			// Spans the button width and the bottom 12 * itemPaddingPx pixels of the cell, which
			// is 48 px in the example.
			paints.buttonRect = new RectF(
				(screenWidth - buttonWidth) / 2f,
				itemTotalSizeHeight - 12 * itemPaddingPx,
				(screenWidth + buttonWidth) / 2f,
				itemTotalSizeHeight
			);

			paints.levelRect = new RectF(
				(screenWidth - buttonWidth) / 2f,
				itemTotalSizeHeight - contentHeight - itemPaddingPx,
				(screenWidth + buttonWidth) / 2f,
				itemTotalSizeHeight - itemPaddingPx
			);

			// The marginRect square has sides of buttonWidth / 3.5 and is shifted up and left of
			// levelRect's corner by a 5.5th of that side, about 91.4 and 16.6 for width 320.
			float circleWidthHeight = buttonWidth / 3.5f;
			paints.marginRect = new RectF(
				paints.levelRect.left - (circleWidthHeight / 5.5f),
				paints.levelRect.top  - (circleWidthHeight / 5.5f),
				paints.levelRect.left - (circleWidthHeight / 5.5f) + circleWidthHeight,
				paints.levelRect.top  - (circleWidthHeight / 5.5f) + circleWidthHeight
			);

			// Centers the icon horizontally, calcIconSize below the top padding; in the example
			// the rect is 88, 128, 312, 352.
			paints.iconRect = new RectF(
				(screenWidth - iconSize) / 2f,
				itemPaddingTop + calcIconSize,
				(screenWidth + iconSize) / 2f,
				itemPaddingTop + calcIconSize + iconSize
			);

			paints.halfWidth = screenWidth / 2;
			// In the example this gives 472 - 4 - 48 = 420.
			paints.bottomY = itemTotalSizeHeight - itemPaddingPx - calcIconSize;

			// The special cell is as wide as the screen less 20% of one item width (1080 - 80 =
			// 1000 for the example) and one item tall.
			specialLayoutParams = new ViewGroup.LayoutParams(
				(int) (metrics.width - screenWidth * 0.20),
				metrics.itemSize
			);
			// computeLayout must run after both params exist, since it reads
			// defaultLayoutParams.width and, in NEO mode, specialLayoutParams.width.
			computeLayout(metrics, fonts);
		} else {
			// Classic cells are squares of itemSize, and the special cell spans the screen width
			// less both side margins.
			defaultLayoutParams = new ViewGroup.LayoutParams(metrics.itemSize, metrics.itemSize);
			specialLayoutParams = new ViewGroup.LayoutParams(
					metrics.width - (metrics.listSideMargin * 2),
					metrics.itemSize);
			computeLayout(metrics, fonts);
		}
	}

	/**
	 * Retourneert de toestand van een cel voor de gegeven positie.
	 */
	public final int getCellState(int position) {
		final int specialPosition = this.specialPosition;

		// The special position ignores level data: it returns 4 when AppCore.analyticsEnabled is
		// set and 5 otherwise.
		if (position == specialPosition) {
			return AppCore.analyticsEnabled
				? 4
				: 5;
		}

		// Blokkeer levels
		if (position >= unlockedCount) {
			return 5;
		}

		// Bits 0-1 en bits 2-3 van de opgeslagen levelstatus
		int cachedStatus = settings.values.levels.get(position);
		// Example: a stored 13 (binary 1101) has low bits 1 and returns 3; a stored 12 (1100) has
		// low bits 0, then (12 >>> 2) & 3 = 3, so it returns 2.
		int state = cachedStatus & 3;
		if (state == 1) {
			return 3;
		} else {
			// The shift binds tighter than &, so this is (cachedStatus >>> 2) & 3.
			int userContent = cachedStatus >>> 2 & 3;
			if (userContent == 3) {
				return 2;
			}
		}

		// Cells that reach here return 1 when the low bits are 2 or the position lies in the first
		// columnCount positions; otherwise they return 0, unless AppCore.debugMode forces 1. With
		// columnCount 3 and a stored 0, position 1 gives 1 and position 5 gives 0.
		if (state != 2 && position >= ui.AdsConsentState.columnCount) {
			if (AppCore.debugMode)
				return 1;

			return 0;
		}

		return 1;
	}

	/**
	 * Berekent de afmetingen van paints die afhankelijk zijn van de schermgrootte.
	 */
	public final void computeLayout(
		display.ScreenMetrics metrics,
		ui.AppFonts fonts
	) {
		// Example with cell width 100 and density 2: paddingPx 10, fp 80, stroke min(12, max(4,
		// 2.67)) = 4, halfStroke 2, topPx 2 and spacing 7.2.
		final int cellSizeDp = defaultLayoutParams.width;
		final float paddingPx = 0.1f * cellSizeDp;
		final float doublePaddingPx = paddingPx * 2f;
		// Breedte binnen de padding
		final float fp = cellSizeDp - doublePaddingPx;
		final float strokeSizePx = Math.min(
				6f * metrics.density,
				Math.max(2f * metrics.density, fp / 30f));
		final float halfStrokeSizePx = strokeSizePx / 2f;
		final float topPx = paddingPx * 0.2f;

		paints.spacing = (cellSizeDp - 2f * paddingPx) * 0.09f;
		// Bounds below are inset by half the stroke so that the centered stroke stays within the
		// cell.
		paints.strokePaint.setStrokeWidth(halfStrokeSizePx * 2f);
		if (ui.AdsConsentState.neoMode) {
			// In NEO mode the border runs to the special cell's width; in classic mode it spans
			// columnCount cells, giving 290 for three cells of 100.
			float r = specialLayoutParams.width;
			paints.borderBounds = new RectF(
				paddingPx,
				doublePaddingPx + halfStrokeSizePx,
				r - halfStrokeSizePx,
				cellSizeDp - halfStrokeSizePx);
		} else {
			paints.borderBounds = new RectF(
				paddingPx,
				doublePaddingPx + halfStrokeSizePx,
				ui.AdsConsentState.columnCount * cellSizeDp - paddingPx,
				cellSizeDp - halfStrokeSizePx
			);
		}

		float labelLinePx = 0.24120001f * fp;
		paints.labelTextPaint.setTextSize(0.36f * fp);
		paints.labelTextPaint.setTypeface(fonts.regularTypeface);

		if (ui.AdsConsentState.neoMode) {
			paints.labelX = (specialLayoutParams.width + paddingPx
				- halfStrokeSizePx) / 2f;
		} else {
			// This is the middle of a full row, 100 * 3 / 2 = 150 in the example.
			paints.labelX = (defaultLayoutParams.width * ui.AdsConsentState.columnCount / 2f);
		}

		// In the example, labelLinePx is about 19.3, so labelY = (19.3 + 80) / 2 + 20 ≈ 69.6.
		paints.labelY = (labelLinePx + fp) / 2f + doublePaddingPx;

		if (ui.AdsConsentState.neoMode) {
			// NEO mode stops here because the letter, hint and answer paints are created only in
			// classic mode.
			return;
		}

		// In the example this gives 12, 4, 88, 80.
		paints.gridBounds = new RectF(
			paddingPx + halfStrokeSizePx,
			topPx + halfStrokeSizePx,
			paddingPx + fp - halfStrokeSizePx,
			topPx + fp - halfStrokeSizePx);

		float letterLineHeight = 0.6f * fp;
		paints.letterTextPaint.setTextSize(letterLineHeight);
		paints.letterTextPaint.setTypeface(fonts.regularTypeface);
		paints.answerTextPaint.setTextSize(letterLineHeight);
		paints.answerTextPaint.setTypeface(fonts.regularTypeface);
		float n = 0.40200004f * fp;
		paints.centerX = (cellSizeDp / 2f - halfStrokeSizePx);
		// In the example n is 32.16, so textY = (80 + 32.16) / 2 + 2 ≈ 58.1 and centerX is 48.
		paints.textY = (fp + n) / 2f + topPx;

		paints.hintTextPaint.setTextSize(0.45000002f * fp);
		paints.hintTextPaint.setTypeface(fonts.regularTypeface);
		paints.answerAltTextPaint.setTextSize(0.45000002f * fp);
		paints.answerAltTextPaint.setTypeface(fonts.regularTypeface);
		paints.textX = paints.centerX;
		// Using three quarters of n puts the hint baseline near 54.1, a little above textY.
		paints.hintY = (fp + n * 0.75f) / 2f + topPx;
	}
}
