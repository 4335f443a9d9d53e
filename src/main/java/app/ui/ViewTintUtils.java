package app.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ImageViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Colours views: backgrounds, text, image and compound-drawable tints, the chosen-row mark.
 */
final class ViewTintUtils {
    private ViewTintUtils() {
    }

    static void setBackground(View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }

    static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    /** Tints the image: {@code color} normally, {@code pressedColor} while pressed. */
    static void applyTint(ImageView view, int color, int pressedColor) {
        ColorStateList tint = new ColorStateList(
                new int[][] {{android.R.attr.state_pressed}, {}},
                new int[] {pressedColor, color});
        ImageViewCompat.setImageTintList(view, tint);
    }

    /** Tints the view's background. */
    static void applyTintColor(View view, int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    /** Tints the compound drawables with {@code drawableColor} and sets {@code textColor}. */
    static void tint(TextView view, int drawableColor, int textColor) {
        Drawable[] drawables = view.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                drawables[i] = DrawableCompat.wrap(drawables[i].mutate());
                DrawableCompat.setTint(drawables[i], drawableColor);
            }
        }
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        view.setTextColor(textColor);
    }

    /** Marks a view: a background of {@code color} with corners of {@code radiusDp}. */
    static void applyTint(View view, int color, int radiusDp) {
        GradientDrawable mark = new GradientDrawable();
        mark.setColor(color);
        mark.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                view.getResources().getDisplayMetrics()));
        ViewCompat.setBackground(view, mark);
    }
}
