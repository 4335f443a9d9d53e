package app.ui;

/**
 * A search: its keyword.
 */
public class SearchQuery {
    public final String keyword;

    public SearchQuery(String keyword) {
        this.keyword = keyword;
    }
}
