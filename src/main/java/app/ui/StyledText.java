package app.ui;

/**
 * A piece of text with styles wrapped around it (TextSegment, ColoredText, SizedText, EmphasisText).
 */
abstract class StyledText {
    abstract CharSequence build();
}
