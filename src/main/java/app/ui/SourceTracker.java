package app.ui;

import android.content.Context;
import android.util.Log;

/**
 * Records where the app was launched from (a push's frcode, "direct", "ref").
 */
public class SourceTracker {
    private final Context context;

    public SourceTracker(Context context) {
        this.context = context;
    }

    public void setSource(String source) {
        context.getSharedPreferences("com.torlanix.source", Context.MODE_PRIVATE).edit()
                .putString("com.torlanix.source.launch", source).commit();
        Log.i("SourceTracker", "launch source " + source);
    }
}
