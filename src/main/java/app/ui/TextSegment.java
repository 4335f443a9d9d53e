package app.ui;

/**
 * Plain text: the innermost StyledText.
 */
final class TextSegment extends StyledText {
    private final String text;

    TextSegment(String text) {
        this.text = text;
    }

    @Override
    CharSequence build() {
        return text;
    }
}
