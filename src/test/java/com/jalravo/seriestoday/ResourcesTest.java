/*
 * Checks that the primary colour for theme index 1 is a colour resource that Robolectric resolves
 * to the expected ARGB value.
 */
package com.jalravo.seriestoday;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void themeColourResolvesThroughResources() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme index is static. TestApp sets it back to 0 for the next test.
        ThemeManager.setThemeIndex(1);
        assertEquals(Color.parseColor("#2196F3"),
                context.getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor(), null));
    }
}
