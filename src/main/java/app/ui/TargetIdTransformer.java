/*
 * Maps a layout entry to its target ID as an Integer, using 0 when the ID string is empty.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateData;

import org.apache.commons.collections.Transformer;

final class TargetIdTransformer implements Transformer {
    private HomeLayoutPresenter presenter;

    TargetIdTransformer(HomeLayoutPresenter presenter) {
        this.presenter = presenter;
    }

    public final Object transform(Object item) {
        LayoutTemplateData data = (LayoutTemplateData)item;
        // For example, "42" gives 42 and "" gives 0. Non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        return !data.TargetInfo.TargetId.isEmpty()?Integer.valueOf(data.TargetInfo.TargetId):0;
    }
}
