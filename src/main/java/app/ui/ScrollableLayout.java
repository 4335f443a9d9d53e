package app.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pull-to-refresh layout whose scrolling child sits deeper than its direct child: a pull starts
 * a refresh only when that child is scrolled to its top.
 */
public class ScrollableLayout extends SwipeRefreshLayout {
    private View scrollableChild;

    public ScrollableLayout(Context context) {
        super(context);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableChild(View scrollableChild) {
        this.scrollableChild = scrollableChild;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollableChild != null) {
            return scrollableChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }
}
