package com.syradex.yoyo.widget;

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
 * A wheel of texts: the selected one sits in the middle between its neighbours, a vertical drag
 * scrolls, and on release the wheel settles on the item in the middle and reports it.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    /**
     * The selected row and two neighbours on each side share the view's height.
     */
    private static final int VISIBLE_ROWS = 5;

    private List<String> data = new ArrayList<String>();

    private int selected;

    /**
     * How far the rows are dragged from their resting places, at most half a row either way.
     */
    private float offset;

    private float lastY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnSelectListener onSelectListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    /**
     * Puts the item at the given list index in the middle; an index outside the list is ignored.
     */
    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float middle = getHeight() / 2f;
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = middle + i * row + offset;
            // 0 in the middle, 1 at the edges: the farther a row, the smaller and paler it is.
            float distance = Math.min(1f, Math.abs(y - middle) / middle);
            paint.setTextSize(row * (0.7f - 0.3f * distance));
            paint.setColor(Color.argb((int) (255 * (1f - 0.7f * distance)), 33, 33, 33));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(data.get(index), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // Dragging down brings the earlier items to the middle, dragging up the later ones.
                while (offset > row / 2 && selected > 0) {
                    selected--;
                    offset -= row;
                }
                while (offset < -row / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += row;
                }
                offset = Math.max(-row / 2, Math.min(row / 2, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (onSelectListener != null && selected < data.size()) {
                    onSelectListener.onSelect(data.get(selected));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
