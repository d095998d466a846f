/*
 * Checks the themes flow under Robolectric: the first tab lists R.array.themes, and a tap starts
 * ThemeDetailActivity with the row's position. The detail screen shows the title, description and
 * picture for that position, the up arrow resolves to MainActivity, and the second tab shows
 * about_text. The fields are built per test from one fresh MainActivity, and the pager's children
 * give access to the tab views by index.
 */
package com.zenmevik.kuro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ViewPager pager = main.findViewById(R.id.viewpager);
    private final Resources resources = main.getResources();

    @Test
    public void firstTabListsThemesAndOpensTappedOne() {
        // The pager's first child is the first tab's ListFragment view, which holds its list under
        // android.R.id.list.
        ListView list = pager.getChildAt(0).findViewById(android.R.id.list);
        String[] themes = resources.getStringArray(R.array.themes);
        assertEquals(themes.length, list.getCount());
        for (int i = 0; i < themes.length; i++) {
            assertEquals(themes[i], list.getItemAtPosition(i));
        }
        // The null view is acceptable because the fragment's click handler uses only the position.
        list.performItemClick(null, 2, 2);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("position", -1));
    }

    private ThemeDetailActivity detail(Intent intent) {
        return Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
    }

    /**
     * Compares drawables by their top-left pixel, because drawables loaded separately are distinct
     * objects. Both must be BitmapDrawables, or the cast throws.
     */
    private int pixel(Object drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    /**
     * Checks that the title, description and image all come from the same index of the three
     * parallel arrays.
     */
    private void assertShows(Intent intent, int index) {
        ThemeDetailActivity activity = detail(intent);
        assertEquals(resources.getStringArray(R.array.themes)[index],
                ((CollapsingToolbarLayout) activity.findViewById(R.id.themes_collapsing_toolbar)).getTitle());
        assertEquals(resources.getStringArray(R.array.theme_desc)[index],
                ((TextView) activity.findViewById(R.id.themes_detail)).getText().toString());
        assertEquals(pixel(resources.obtainTypedArray(R.array.themes_pict).getDrawable(index)),
                pixel(((ImageView) activity.findViewById(R.id.themes_image)).getDrawable()));
    }

    @Test
    public void detailShowsThemeByPosition() {
        Intent intent = new Intent(main, ThemeDetailActivity.class);
        // With no extra, the screen shows index 0. Position 5 is expected to show the entry at
        // index 2.
        assertShows(intent, 0);
        // Each case copies the base intent, so extras from one case never carry into the next.
        assertShows(new Intent(intent).putExtra("position", 1), 1);
        assertShows(new Intent(intent).putExtra("position", 5), 2);
    }

    @Test
    public void upArrowReturnsToMain() {
        // Robolectric carries out no navigateUpTo: the press is consumed with MainActivity as the parent.
        ThemeDetailActivity activity = detail(new Intent());
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void secondTabShowsItsPage() {
        // Selecting page 1 makes the pager create the second tab. Its child at index 1 is then
        // SecondTabFragment's bare TextView.
        pager.setCurrentItem(1);
        assertEquals(main.getString(R.string.about_text), ((TextView) pager.getChildAt(1)).getText().toString());
    }
}
