package app.ui;

/**
 * The kinds of info module a list can show.
 */
public enum InfoModuleType {
    Article,
    Album,
    Video
}
