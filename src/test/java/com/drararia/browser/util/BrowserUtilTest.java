/*
 * Checks three helpers under Robolectric. The theme-tint utilities resolve colours from the app
 * theme and apply them as SRC_IN filters. PrefsStore keeps plain and encoded entries under one key
 * name apart. DiskCache sums the sizes of the files in its folder and counts them.
 */
package com.drararia.browser.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import com.drararia.browser.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserUtilTest {

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards, so the cache sees only the
     * files written here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void themeColorsAndTints() {
        // Wrapping the application in AppTheme lets the helpers resolve the theme's colour
        // attributes, and the expected values below come from that theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        assertEquals(Color.parseColor("#3F51B5"), ThemeTintUtils.getPrimaryColor(context));
        assertEquals(Color.parseColor("#303F9F"), ThemeTintUtils.getPrimaryDarkColor(context));
        assertEquals(Color.parseColor("#FF4081"), ThemeTintUtils.getAccentColor(context));
        int light = context.getColor(R.color.icon_light_theme), dark = context.getColor(R.color.icon_dark_theme);

        ImageView view = new ImageView(context);
        // A true flag picks the dark-theme icon colour, here and in tintDrawable.
        // tintDrawableLight and a false flag give the light one.
        ThemeTintUtils.setIconTint(view, context, true);
        assertEquals(new PorterDuffColorFilter(dark, PorterDuff.Mode.SRC_IN), view.getColorFilter());
        assertEquals(new PorterDuffColorFilter(dark, PorterDuff.Mode.SRC_IN),
                ThemeTintUtils.tintDrawable(context, R.drawable.empt, true).getColorFilter());
        assertEquals(new PorterDuffColorFilter(light, PorterDuff.Mode.SRC_IN),
                ThemeTintUtils.tintDrawableLight(context, R.drawable.empt).getColorFilter());
        Bitmap bitmap = ThemeTintUtils.tintBitmap(context, R.drawable.empt, false);
        // A sampled pixel equal to the light colour shows the drawable was really drawn and
        // recoloured, since SRC_IN keeps the drawable's alpha and takes the tint's colour.
        assertEquals(light, bitmap.getPixel(10, 10));

        assertEquals(context.getColor(R.color.selected_dark), ThemeTintUtils.getSelectionColorDrawable(context, true).getColor());
        assertEquals(context.getColor(R.color.selected_light), ThemeTintUtils.getSelectionColorDrawable(context, false).getColor());
    }

    @Test
    public void prefsKeepPlainAndEncodedKeysApart() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsStore.putString(context, PrefsStore.HOST_URL, "plain");
        // Writing the same key name through the encoded path must not overwrite the plain value
        // just stored, because both are read back below.
        PrefsStore.putEncodedString(context, PrefsStore.HOST_URL, "encoded");
        PrefsStore.putEncodedInt(context, PrefsStore.SPLASH_TIME, 3);
        PrefsStore.putEncodedLong(context, PrefsStore.VERSION, 7L);
        PrefsStore.putEncodedFloat(context, PrefsStore.AD_DISPLAY_TIME, 1.5f);
        PrefsStore.putEncodedBoolean(context, PrefsStore.AD_ENABLE, true);
        PrefsStore.putInt(context, PrefsStore.DISPLAY_TIMES, 4);
        PrefsStore.putLong(context, PrefsStore.REFRESH, 8L);
        PrefsStore.putFloat(context, PrefsStore.AD_DISPLAY_COUNT, 2.5f);
        PrefsStore.putBoolean(context, PrefsStore.SHOW, true);

        assertEquals("plain", PrefsStore.getString(context, PrefsStore.HOST_URL, null));
        assertEquals("encoded", PrefsStore.getEncodedString(context, PrefsStore.HOST_URL, null));
        assertEquals(3, PrefsStore.getEncodedInt(context, PrefsStore.SPLASH_TIME, 0));
        // SPLASH_TIME was only written encoded, so the plain getter finds nothing and returns its
        // default 0. AD_ENABLE is checked the same way with false.
        assertEquals(0, PrefsStore.getInt(context, PrefsStore.SPLASH_TIME, 0));
        assertEquals(7L, PrefsStore.getEncodedLong(context, PrefsStore.VERSION, 0));
        assertEquals(1.5f, PrefsStore.getEncodedFloat(context, PrefsStore.AD_DISPLAY_TIME, 0), 0);
        assertTrue(PrefsStore.getEncodedBoolean(context, PrefsStore.AD_ENABLE, false));
        assertFalse(PrefsStore.getBoolean(context, PrefsStore.AD_ENABLE, false));
        assertEquals(4, PrefsStore.getInt(context, PrefsStore.DISPLAY_TIMES, 0));
        assertEquals(8L, PrefsStore.getLong(context, PrefsStore.REFRESH, 0));
        assertEquals(2.5f, PrefsStore.getFloat(context, PrefsStore.AD_DISPLAY_COUNT, 0), 0);
        assertTrue(PrefsStore.getBoolean(context, PrefsStore.SHOW, false));
        // The test requires the encoded key to differ from the plain name, so the two HOST_URL
        // entries sit under different keys.
        assertNotEquals(PrefsStore.HOST_URL, KeyCodec.encodeKey(PrefsStore.HOST_URL));

        // clear must drop both kinds of entry, so afterwards both reads fall back to the given
        // default.
        PrefsStore.clear(context);
        assertEquals("none", PrefsStore.getString(context, PrefsStore.HOST_URL, "none"));
        assertEquals("none", PrefsStore.getEncodedString(context, PrefsStore.HOST_URL, "none"));
    }

    @Test
    public void diskCacheCountsItsFiles() throws Exception {
        File dir = folder.newFolder("cache");
        Files.write(new File(dir, "a").toPath(), new byte[100]);
        Files.write(new File(dir, "b").toPath(), new byte[250]);
        DiskCache cache = new DiskCache(dir);
        // 100 + 250 bytes give 350, and the two files give a count of 2.
        assertEquals(350, cache.getTotalSize());
        assertEquals(2, cache.getFileCount());

        // A folder that doesn't exist must report zero size and zero files instead of failing.
        DiskCache missing = new DiskCache(new File(dir, "missing"));
        assertEquals(0, missing.getTotalSize());
        assertEquals(0, missing.getFileCount());
    }
}
