package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The splash's offline page: a message and a retry button, held in {@link #content}.
 */
public class OfflineView extends FrameLayout {
    public View content;
    private final Button retryButton;

    public OfflineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.offline_message);
        message.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        retryButton.setText(R.string.offline_retry);
        box.addView(message);
        box.addView(retryButton);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content = box;
    }

    /** The listener of a tap on the page or its retry button. */
    public void setOnOfflineClickListener(View.OnClickListener listener) {
        content.setOnClickListener(listener);
        retryButton.setOnClickListener(listener);
    }
}
