/*
 * A GridView that measures itself at full height once setHaveScrollbar(false) has been called;
 * until then it measures like a plain grid.
 */
package administrator.peak.com.hailvcharge.module.noscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A grid that, without a scrollbar, is as tall as all its rows (for use inside a ScrollView).
 */
public class NoScrollGridView extends GridView {
    private boolean haveScrollbar = true;

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
        // Without a new layout pass the changed flag would only take effect at the next layout.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!haveScrollbar) {
            // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
            // bits; AT_MOST with so large a bound makes GridView report the height of every row.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
