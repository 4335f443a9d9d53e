/*
 * Adds a stored column count to a RecyclerView; the three constructors pass straight through, so
 * the view can be built in code or from XML.
 */
package app.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that also keeps how many columns its content spans.
 */
public class RecyclerView2 extends RecyclerView {
    /**
     * Starts at one column; only setViewSpan changes it.
     */
    private int viewSpan = 1;

    public RecyclerView2(Context context) {
        super(context);
    }

    public RecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewSpan(int viewSpan) {
        this.viewSpan = viewSpan;
    }
}
