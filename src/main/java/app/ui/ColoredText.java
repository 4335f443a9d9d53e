/*
 * Decorates another StyledText: it builds the inner text first and then colours all of it. Because
 * of this, decorators can be nested.
 */
package app.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Shows the text in a colour.
 */
final class ColoredText extends StyledText {
    private final StyledText inner;
    private final int color;

    ColoredText(StyledText inner, int color) {
        this.inner = inner;
        this.color = color;
    }

    @Override
    CharSequence build() {
        SpannableString text = new SpannableString(inner.build());
        // The span runs from 0 to the full length, so the whole text is coloured. The exclusive
        // flags leave text inserted at either edge uncoloured.
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
