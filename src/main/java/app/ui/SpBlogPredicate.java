/*
 * Filter that accepts a layout entry only when its Code matches MobileHome_SpBlogOfficial.
 * matches() needs a full match, and the pattern has no metacharacters, so the code must equal that
 * text exactly.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

final class SpBlogPredicate implements Predicate {
    private HomeLayoutPresenter presenter;

    SpBlogPredicate(HomeLayoutPresenter presenter) {
        this.presenter = presenter;
    }

    public final boolean evaluate(Object item) {
        return ((LayoutTemplateCodeAndData)item).Code.matches("MobileHome_SpBlogOfficial");
    }
}
