package app.ui;

import android.widget.ImageView;

/**
 * Holds the app's image loader. The loader here fetches nothing: it keeps the URL on the view (tag
 * and content description) and shows the placeholder image.
 */
final class ImageLoaderHolder {
    final ImageLoader imageLoader = new ImageLoader();

    /** Puts an image URL into an ImageView. */
    static final class ImageLoader {
        void load(String url, ImageView imageView) {
            imageView.setTag(url);
            imageView.setContentDescription(url);
            imageView.setImageResource(R.drawable.default_image);
        }
    }
}
