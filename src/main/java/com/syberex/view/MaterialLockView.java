package com.syberex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 by 3 grid of dots on which a pattern is drawn by touch. Touching down starts a pattern,
 * moving over a dot adds it once, and lifting the finger reports the pattern to the listener.
 */
public class MaterialLockView extends View {

    public enum DisplayMode {
        Correct, Wrong
    }

    public static class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    /** Both callbacks do nothing here; a listener overrides the ones it needs. */
    public static class OnPatternListener {
        public void onPatternStart() {
        }

        public void onPatternDetected(List<Cell> pattern, String SimplePattern) {
        }
    }

    private final List<Cell> mPattern = new ArrayList<>();
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private OnPatternListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialLockView(Context context) {
        super(context);
    }

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    /** A copy of the cells drawn so far, in the order they were drawn. */
    public List<Cell> getPattern() {
        return new ArrayList<>(mPattern);
    }

    /** Removes the drawn cells; the display mode stays until the next pattern starts. */
    public void clearPattern() {
        mPattern.clear();
        invalidate();
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a pager around the view from taking the drawing as a swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                clearPattern();
                mDisplayMode = DisplayMode.Correct;
                if (mListener != null) {
                    mListener.onPatternStart();
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (!mPattern.isEmpty() && mListener != null) {
                    // The simple form numbers the dots 1 to 9, row by row.
                    StringBuilder simple = new StringBuilder();
                    for (Cell cell : mPattern) {
                        simple.append(cell.row * 3 + cell.column + 1);
                    }
                    mListener.onPatternDetected(getPattern(), simple.toString());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Adds the dot under the point, when the point is within a third of a cell of its centre. */
    private void addCellAt(float x, float y) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (row < 0 || row > 2 || column < 0 || column > 2 || isDrawn(row, column)) {
            return;
        }
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float radius = Math.min(cellWidth, cellHeight) / 3f;
        if (dx * dx + dy * dy <= radius * radius) {
            mPattern.add(new Cell(row, column));
            invalidate();
        }
    }

    private boolean isDrawn(int row, int column) {
        for (Cell cell : mPattern) {
            if (cell.row == row && cell.column == column) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        float radius = Math.min(cellWidth, cellHeight) / 6f;
        // Wrong turns every dot red, so it still shows once the pattern is cleared.
        boolean wrong = mDisplayMode == DisplayMode.Wrong;
        int drawnColor = wrong ? Color.RED : Color.GREEN;

        mPaint.setStrokeWidth(radius / 2);
        mPaint.setColor(drawnColor);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell from = mPattern.get(i - 1);
            Cell to = mPattern.get(i);
            canvas.drawLine((from.column + 0.5f) * cellWidth, (from.row + 0.5f) * cellHeight,
                    (to.column + 0.5f) * cellWidth, (to.row + 0.5f) * cellHeight, mPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                mPaint.setColor(isDrawn(row, column) || wrong ? drawnColor : Color.GRAY);
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight, radius, mPaint);
            }
        }
    }
}
