/*
 * Resolves theme and icon colors from a Context and applies them as SRC_IN color filters to image
 * views, bitmaps and drawables. The theme colors go through resolveAttrColor, which reads a single
 * attribute from the Context's styled attributes; icon and selection colors come straight from
 * color resources via ContextCompat.
 */
package com.drararia.browser.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.ImageView;

import com.drararia.browser.R;

/*****
 * 主题工具类
 */

public class ThemeTintUtils {

    /**
     * Shared static instance; only its data field is read, as the style resource passed to
     * obtainStyledAttributes, and nothing in this class writes to it.
     */
    private static final TypedValue typedValue = new TypedValue();

    public static int getPrimaryColor(@NonNull Context context) {
        return resolveAttrColor(context, R.attr.colorPrimary);
    }

    public static int getPrimaryDarkColor(@NonNull Context context) {
        return resolveAttrColor(context, R.attr.colorPrimaryDark);
    }

    public static int getAccentColor(@NonNull Context context) {
        return resolveAttrColor(context, R.attr.colorAccent);
    }

    private static int resolveAttrColor(@NonNull Context context, @AttrRes int attrRes) {
        TypedArray ta = context.obtainStyledAttributes(typedValue.data, new int[]{attrRes});
        // Index 0 matches the single attribute requested; 0, a fully transparent color, is
        // returned when the attribute has no color.
        int color = ta.getColor(0, 0);
        // The TypedArray is recycled so it can be reused, and only after the color has been copied
        // out of it.
        ta.recycle();
        return color;
    }

    public static int getLightIconColor(@NonNull Context context) {
        return ContextCompat.getColor(context, R.color.icon_light_theme);
    }

    public static int getDarkIconColor(@NonNull Context context) {
        return ContextCompat.getColor(context, R.color.icon_dark_theme);
    }

    public static void setIconTint(ImageView imageView, Context context, boolean isDark) {
        final int color = isDark ? getDarkIconColor(context) : getLightIconColor(context);
        // SRC_IN keeps the image's alpha shape and replaces the color of its pixels with the icon
        // color.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Draws the given drawable resource into a new bitmap tinted with the dark or light icon color.
     * The decoded source bitmap is recycled.
     */
    public static Bitmap tintBitmap(Context context, @DrawableRes int drawableResId, boolean isDark) {
        int color = isDark ? getDarkIconColor(context) : getLightIconColor(context);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        // A new ARGB_8888 bitmap of the same size is the drawing target, since a decoded bitmap
        // may be immutable and cannot be drawn on directly.
        Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // The pixels have already been drawn into mutableBitmap, so the decoded source is no
        // longer needed.
        bitmap.recycle();
        return mutableBitmap;
    }

    @Nullable
    public static Drawable tintDrawable(@NonNull Context context, @DrawableRes int drawableResId, boolean isLightTheme) {
        // Passing true selects the dark icon color, the same color tintBitmap picks when its
        // isDark is true.
        int color = isLightTheme ? getDarkIconColor(context) : getLightIconColor(context);
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (drawable != null) {
            // mutate gives this drawable its own state so the color filter does not tint other
            // drawables loaded from the same resource.
            drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    @Nullable
    public static Drawable tintDrawableLight(@NonNull Context context, @DrawableRes int drawableResId) {
        Drawable d = ContextCompat.getDrawable(context, drawableResId);
        if (d != null) {
            d.mutate();
            d.setColorFilter(getLightIconColor(context), PorterDuff.Mode.SRC_IN);
        }
        return d;
    }

    public static ColorDrawable getSelectionColorDrawable(@NonNull Context context, boolean isDark) {
        final int color;
        if (isDark)
            color = ContextCompat.getColor(context, R.color.selected_dark);
        else
            color = ContextCompat.getColor(context, R.color.selected_light);
        return new ColorDrawable(color);
    }

    public static int getEditTextColor(Context context) {
        return resolveAttrColor(context, android.R.attr.editTextColor);
    }
}
