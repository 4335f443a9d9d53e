/*
 * Wraps another StyledText and gives its whole built text one absolute size.
 */
package app.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Shows the text at a size in sp.
 */
final class SizedText extends StyledText {
    private final StyledText inner;
    private final int size;

    SizedText(StyledText inner, int size) {
        this.inner = inner;
        this.size = size;
    }

    @Override
    CharSequence build() {
        // Copying the inner result into a SpannableString keeps any spans it already carries.
        SpannableString text = new SpannableString(inner.build());
        // The true flag makes the size count as density-independent pixels.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        text.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
