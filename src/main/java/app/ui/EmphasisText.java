/*
 * Decorates another StyledText, making all of its built text bold.
 */
package app.ui;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Shows the text in bold.
 */
final class EmphasisText extends StyledText {
    private final StyledText inner;

    EmphasisText(StyledText inner) {
        this.inner = inner;
    }

    @Override
    CharSequence build() {
        SpannableString text = new SpannableString(inner.build());
        // The bold span covers the whole text. The exclusive flags keep text added at either edge
        // unstyled.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
