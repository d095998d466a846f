/*
 * Drives MainActivity under Robolectric to check its toolbar icon, its two tabs and their
 * fragments, the navigation drawer, the floating buttons that show toasts or start activities, and
 * the settings dialog that enables or disables the launcher component. JUnit builds a new test
 * instance for each test method, so every test gets a fresh activity from the field initializer.
 * Button checks go through click, which returns the intent the click started. Dialog checks go
 * through answerHideDialog, which reports the component state that results.
 */
package com.zenmevik.kuro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs create, start, resume and visible, so views and menus exist before any test
     * uses them.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the intent
        // from its own click, or null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithMenuIconAndTwoTabs() {
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon() instanceof VectorDrawableCompat);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_first), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.tab_second), tabs.getTabAt(1).getText());
        // The cast relies on the pager's adapter being MainActivity's nested TabsPagerAdapter,
        // whose items 0 and 1 back the two tabs.
        MainActivity.TabsPagerAdapter adapter =
                (MainActivity.TabsPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        assertTrue(adapter.getItem(0) instanceof FirstTabFragment);
        assertTrue(adapter.getItem(1) instanceof SecondTabFragment);
    }

    @Test
    public void homeOpensDrawerAndPickedItemClosesIt() {
        // Records every drawer state change in order, so the exact sequence of transitions can be
        // asserted.
        List<Integer> states = new ArrayList<>();
        ((DrawerLayout) activity.findViewById(R.id.drawer)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                states.add(state);
            }
        });
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // When the home press returns, the drawer has only begun its opening slide and has not
        // reached an open state.
        assertEquals(List.of(DrawerLayout.STATE_SETTLING), states);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Picking a drawer item should check it and close the drawer, which appears in the states
        // as a return to idle.
        nav.getMenu().performIdentifierAction(R.id.nav_second, 0);
        assertTrue(nav.getMenu().findItem(R.id.nav_second).isChecked());
        // Closing stops the opening slide: the drawer settles back to idle.
        assertEquals(List.of(DrawerLayout.STATE_SETTLING, DrawerLayout.STATE_IDLE), states);
    }

    @Test
    public void substratumButtonToastsAndOpensSubstratum() {
        Intent intent = click(R.id.fab_substratum);
        assertEquals("Select " + activity.getString(R.string.ThemeName), ShadowToast.getTextOfLatestToast());
        assertEquals(new ComponentName("projekt.substratum", "projekt.substratum.MainActivity"),
                intent.getComponent());
    }

    @Test
    public void linkButtonsViewTheirLinks() {
        // Each row pairs a button id with the string resource holding the link that the button
        // should open as ACTION_VIEW data.
        int[][] buttons = {{R.id.fab_telegram, R.string.link_support},
                {R.id.fab_rate, R.string.link_playstore}, {R.id.fab_gplus, R.string.link_community}};
        for (int[] button : buttons) {
            Intent intent = click(button[0]);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(activity.getString(button[1]), intent.getDataString());
        }
    }

    /**
     * Opens the hide dialog from the settings item, presses the given button, and then idles the
     * main looper so that posted work such as the toast and the component change runs. It then
     * checks the toast text and returns MainActivity's enabled setting.
     */
    private int answerHideDialog(int button, int toast) {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
        return activity.getPackageManager().getComponentEnabledSetting(new ComponentName(activity, MainActivity.class));
    }

    @Test
    public void hideDialogCancelKeepsIconAndYesHidesIt() {
        // The order matters because both calls share one activity. Cancel runs first while the
        // component is still enabled, and yes then disables it. Swapped, the cancel check would
        // see the disabled state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                answerHideDialog(DialogInterface.BUTTON_NEGATIVE, R.string.hide_toast_cancel));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                answerHideDialog(DialogInterface.BUTTON_POSITIVE, R.string.hide_toast_gone));
    }
}
