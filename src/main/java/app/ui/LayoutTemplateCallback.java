/*
 * Receives the layout template results from the list presenter and shows the first template's
 * picture in the host's image view. It hides the view when there are no results or no URL builder.
 * In both cases it then asks the input method to show the keyboard for the host's search field.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

public final class LayoutTemplateCallback implements ListPresenter.ResultListener {
    private FreeGiftSalePageHost host;

    LayoutTemplateCallback(FreeGiftSalePageHost host) {
        this.host = host;
    }

    @Override
    public final void onResult(ArrayList<LayoutTemplateData> results) {
        // Only the first result is ever used, so an empty list, a null list or a missing URL
        // builder all lead to GONE.
        if (results == null || results.size() <= 0 || this.host.imageUrlBuilder == null) {
            this.host.imageView.setVisibility(View.GONE);
        } else {
            ImageLoaderHolder imageLoaderHolder = FreeGiftSalePageHost.getImageLoader();
            // "https:" is put in front of FullUrl, so the stored path is expected to start with
            // "//" and have no scheme.
            String builtUrl = this.host.imageUrlBuilder.buildUrl("https:" + results.get(0).PicturePath.FullUrl);
            ImageView imageView = this.host.imageView;
            // With no loader available, nothing is loaded, but the view is still made visible
            // below.
            if (imageLoaderHolder.imageLoader != null) {
                imageLoaderHolder.imageLoader.load(builtUrl, imageView);
            }
            this.host.imageView.setVisibility(View.VISIBLE);
        }
        ((InputMethodManager) this.host.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.host.searchEditText,
                InputMethodManager.SHOW_FORCED);
    }
}
