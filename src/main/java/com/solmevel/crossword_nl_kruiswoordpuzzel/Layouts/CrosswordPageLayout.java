/*
 * Lays out a crossword page from top to bottom: a header strip, the crossword, a question row
 * flanked by left and right buttons, and the input buttons, with a bottom panel spanning
 * everything below the header. The header has three square icons at the left and a title with a
 * menu icon at the right. Heights and text sizes come from ScreenMetrics, which onMeasure updates
 * from the measured size. Children are looked up by id on the first measure or layout. They are
 * remeasured only when the size changes or a layout is requested, and onLayout places them from
 * those measured sizes and the metrics heights.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel.Layouts;

import display.ScreenMetrics;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.CrosswordView;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.InputButtonsView;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.QuestionView;

public class CrosswordPageLayout extends ViewGroup {
    /**
     * Read by both onMeasure and onLayout; updated in onMeasure before any child is measured.
     */
    public final ScreenMetrics metrics;
    /**
     * When true, onMeasure scales the title and header icons down together if the header content
     * would be wider than the view.
     */
    public boolean compactTitle;
    /**
     * Size at the last pass that measured the children. The initial -1 forces the first pass.
     */
    public int lastWidth, lastHeight;
    public View backdrop, bottomPanel;
    public ImageView iconOne, iconTwo, iconThree, menuIcon;
    public ImageView leftButton, rightButton;
    public TextView titleText;
    public CrosswordView crosswordView;
    public QuestionView questionView;
    public InputButtonsView inputButtons;

    public CrosswordPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        metrics = ScreenMetrics.get(getContext());
        lastWidth = -1;
        lastHeight = -1;
        compactTitle = false;
        backdrop = null;
        iconOne = null;
        iconTwo = null;
        iconThree = null;
        menuIcon = null;
        titleText = null;
        crosswordView = null;
        questionView = null;
        leftButton = null;
        rightButton = null;
        inputButtons = null;
        bottomPanel = null;
    }

    /**
     * A missing id leaves its field null, and the next measure or layout call on that child throws
     * NullPointerException.
     */
    public final void bindViews() {
        backdrop = findViewById(R.id.backdrop);
        iconOne = findViewById(R.id.pageIconOne);
        iconTwo = findViewById(R.id.pageIconTwo);
        iconThree = findViewById(R.id.pageIconThree);
        menuIcon = findViewById(R.id.pageIconMenu);
        titleText = findViewById(R.id.pageLabel);
        crosswordView = findViewById(R.id.crossword);
        questionView = findViewById(R.id.question);
        leftButton = findViewById(R.id.pageLeft);
        rightButton = findViewById(R.id.pageRight);
        inputButtons = findViewById(R.id.inputButtons);
        bottomPanel = findViewById(R.id.bottomPanel);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // backdrop alone serves as the flag that the views are bound.
        if (backdrop == null) bindViews();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured again when the size changes, or when a layout was requested at the
        // same size, after a change of compactTitle or of the title for example.
        if (width != lastWidth || height != lastHeight || isLayoutRequested()) {
            lastWidth = width;
            lastHeight = height;
            // Must run before the metrics heights below are read, or the children get sizes from
            // the previous dimensions.
            metrics.update(getContext(), width, height);
            backdrop.measure(makeMeasureSpec(width, EXACTLY),
                    makeMeasureSpec(metrics.headerHeight, EXACTLY));

            float textSize = metrics.titleTextSize;
            float imageSize = metrics.headerHeight;
            // On headers taller than 60dp, the title text and icons both shrink to 92%.
            if (metrics.headerHeight > 60 * metrics.density) {
                textSize *= 0.92f;
                imageSize *= 0.92f;
            }
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleText.measure(makeMeasureSpec(width, AT_MOST),
                    makeMeasureSpec(metrics.headerHeight, AT_MOST));
            // The title's width plus padding of 40% of the image size; for example, a 300px title
            // with imageSize 100 gives 340.
            int computeWidth = titleText.getMeasuredWidth() + (int)(0.4f * imageSize);
            if (compactTitle) {
                // Example with headerHeight 100, imageSize 100, computeWidth 340 and density 2:
                // minWidth is 14 + 640 + 32 = 686. For a width of 600, ratio ≈ 0.875 shrinks the
                // text and images and the title is measured again.
                float minWidth = 0.14f * metrics.headerHeight + (3 * imageSize + computeWidth)
                        + 16 * metrics.density;
                if (minWidth > width) {
                    float ratio = width / minWidth;
                    textSize *= ratio;
                    imageSize *= ratio;
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    titleText.measure(makeMeasureSpec(width, AT_MOST),
                            makeMeasureSpec(metrics.headerHeight, AT_MOST));
                    // After shrinking, the padding is 36% of the reduced image size rather than
                    // 40%.
                    computeWidth = titleText.getMeasuredWidth() + (int)(0.36f * imageSize);
                }
            }

            // The menu icon and title get the same width so onLayout can align both to one right
            // edge.
            menuIcon.measure(makeMeasureSpec(computeWidth, EXACTLY),
                    makeMeasureSpec((int)(0.72f * imageSize), EXACTLY));
            titleText.measure(makeMeasureSpec(computeWidth, EXACTLY),
                    makeMeasureSpec((int)(0.98f * metrics.headerHeight), EXACTLY));

            // Header icons are square at imageSize; onLayout spaces all three by iconOne's
            // measured height.
            iconOne.measure(makeMeasureSpec((int)imageSize, EXACTLY),
                    makeMeasureSpec((int)imageSize, EXACTLY));
            iconTwo.measure(makeMeasureSpec((int)imageSize, EXACTLY),
                    makeMeasureSpec((int)imageSize, EXACTLY));
            iconThree.measure(makeMeasureSpec((int)imageSize, EXACTLY),
                    makeMeasureSpec((int)imageSize, EXACTLY));

            crosswordView.measure(makeMeasureSpec(width, EXACTLY),
                    makeMeasureSpec(metrics.crosswordHeight, EXACTLY));

            // Button width by width band: under 380dp gives 40dp, over 595dp gives 52dp, otherwise
            // 48dp. At density 2, width 700px (350dp) gives 80px.
            int size = (int)(48 * metrics.density);
            if (width < 380 * metrics.density) size = (int)(40 * metrics.density);
            if (width > 595 * metrics.density) size = (int)(52 * metrics.density);
            int widthSpecButton = makeMeasureSpec(size, EXACTLY);
            int heightSpecButton = makeMeasureSpec(metrics.questionHeight, EXACTLY);
            leftButton.measure(widthSpecButton, heightSpecButton);
            rightButton.measure(widthSpecButton, heightSpecButton);

            // The question takes 90% of the width but never more than the space between the two
            // buttons; width 700 and size 80 give min(630, 540) = 540.
            int questionWidth = Math.min((int)(0.9f * width), width - 2 * size);
            questionView.measure(makeMeasureSpec(questionWidth, EXACTLY),
                    makeMeasureSpec(metrics.questionHeight, EXACTLY));

            inputButtons.measure(makeMeasureSpec(width, EXACTLY),
                    makeMeasureSpec(metrics.inputHeight, EXACTLY));

            // The panel's height is everything below the header, overlapping the crossword,
            // question and input areas.
            bottomPanel.measure(makeMeasureSpec(width, EXACTLY),
                    makeMeasureSpec(height - metrics.headerHeight, EXACTLY));
        }
        // The reported size is always the spec sizes, whether or not the children were remeasured.
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (backdrop == null) bindViews();

        int childTop, childLeft;
        int leftAligned = 0;
        int rightAligned = r - l;

        childTop = 0;
        childLeft = leftAligned;
        backdrop.layout(childLeft, childTop,
                childLeft + (r - l), childTop + metrics.headerHeight);

        // Icons are centred vertically in the header and placed side by side at multiples of
        // iconOne's height, so all three take iconOne's size.
        childTop = (metrics.headerHeight - iconOne.getMeasuredHeight()) / 2;
        childLeft = 0;
        iconOne.layout(childLeft, childTop,
                childLeft + iconOne.getMeasuredHeight(),
                childTop + iconOne.getMeasuredHeight());
        childLeft = iconOne.getMeasuredHeight();
        iconTwo.layout(childLeft, childTop,
                childLeft + iconOne.getMeasuredHeight(),
                childTop + iconOne.getMeasuredHeight());
        childLeft = 2 * iconOne.getMeasuredHeight();
        iconThree.layout(childLeft, childTop,
                childLeft + iconOne.getMeasuredHeight(),
                childTop + iconOne.getMeasuredHeight());

        childTop = (metrics.headerHeight - menuIcon.getMeasuredHeight()) / 2;
        // The right inset of 14% of the header height matches the 0.14 term in the compact-width
        // check.
        childLeft = rightAligned - (int)(0.14f * metrics.headerHeight);
        // Title and menu icon share the same horizontal span: the title starts at the top of the
        // header and the icon is centred vertically, so they overlap.
        titleText.layout(childLeft - titleText.getMeasuredWidth(), 0, childLeft, titleText.getMeasuredHeight());
        menuIcon.layout(childLeft - menuIcon.getMeasuredWidth(), childTop,
                childLeft, childTop + menuIcon.getMeasuredHeight());

        childTop = metrics.headerHeight;
        childLeft = leftAligned;
        crosswordView.layout(childLeft, childTop,
                childLeft + (r - l), childTop + metrics.crosswordHeight);

        childTop = metrics.headerHeight + metrics.crosswordHeight;
        childLeft = leftAligned;
        // Both side buttons use leftButton's measured size and sit at the two edges of the
        // question row.
        leftButton.layout(childLeft, childTop,
                childLeft + leftButton.getMeasuredWidth(),
                childTop + leftButton.getMeasuredHeight());
        childLeft = rightAligned - leftButton.getMeasuredWidth();
        rightButton.layout(childLeft, childTop,
                childLeft + leftButton.getMeasuredWidth(),
                childTop + leftButton.getMeasuredHeight());

        // The question view is centred horizontally in the gap between the buttons.
        childLeft = (rightAligned - questionView.getMeasuredWidth()) / 2;
        questionView.layout(childLeft, childTop,
                childLeft + questionView.getMeasuredWidth(),
                childTop + metrics.questionHeight);

        // Input buttons start just below the question row, using the same metrics heights summed
        // in order.
        childTop = metrics.headerHeight + metrics.crosswordHeight + metrics.questionHeight;
        childLeft = leftAligned;
        inputButtons.layout(childLeft, childTop,
                childLeft + (r - l), childTop + metrics.inputHeight);

        childTop = metrics.headerHeight;
        childLeft = leftAligned;
        // The panel stretches to the bottom edge (b - t) rather than to a metrics height.
        bottomPanel.layout(childLeft, childTop, childLeft + (r - l), b - t);
    }
}
