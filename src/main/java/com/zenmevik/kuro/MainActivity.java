/*
 * Builds the main screen: a toolbar whose home icon opens a navigation drawer, a two-tab pager,
 * and four floating buttons that each launch an outside activity through an Intent. setupViewPager
 * fills a TabsPagerAdapter before the TabLayout is linked to the pager, so the tabs take their
 * titles from the adapter. The drawer field, set in onCreate, is shared by the navigation listener
 * and onOptionsItemSelected. The overflow menu's settings item opens a dialog that can disable
 * this activity's own component.
 */
package com.zenmevik.kuro;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity {

    /**
     * Pager adapter backed by two parallel lists; index i in fragments and index i in titles
     * describe the same page, which addFragment keeps true by always appending to both together.
     */
    static class TabsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions come from the pager and range from 0 to getCount() minus one.
            return this.fragments.get(position);
        }

        /**
         * Call this before the adapter is handed to a pager, since getCount reads the list size
         * and nothing here notifies the pager of later additions.
         */
        void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the tab labels once the TabLayout is linked to the pager.
            return this.titles.get(position);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // The adapter hands its pages to this activity's support fragment manager.
        TabsPagerAdapter adapter = new TabsPagerAdapter(this.getSupportFragmentManager());
        // The order of these calls sets the tab order: the first tab is at position 0 and the
        // second at position 1.
        adapter.addFragment(new FirstTabFragment(), this.getString(R.string.tab_first));
        adapter.addFragment(new SecondTabFragment(), this.getString(R.string.tab_second));
        viewPager.setAdapter(adapter);
    }

    /**
     * Kept as a field because the navigation listener closes it and the home button opens it, both
     * after onCreate has returned.
     */
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; every findViewById below looks up views inside it.
        this.setContentView(R.layout.activity_main);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what makes getSupportActionBar below return
        // it, and it routes menu and home clicks to onCreateOptionsMenu and onOptionsItemSelected.
        this.setSupportActionBar(toolbar);

        ViewPager viewPager = this.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = this.findViewById(R.id.tabs);
        // The adapter is already set at this point, so the tabs are built from its titles straight
        // away.
        tabLayout.setupWithViewPager(viewPager);

        NavigationView navigationView = this.findViewById(R.id.nav_view);

        this.drawer = this.findViewById(R.id.drawer);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // Replaces the default up arrow with a menu icon tinted white, so the home button
            // looks like a drawer toggle.
            VectorDrawableCompat drawable = VectorDrawableCompat.create(this.getResources(),
                    R.drawable.ic_menu_prime, this.getTheme());
            assert drawable != null;
            drawable.setTint(ResourcesCompat.getColor(this.getResources(),
                    R.color.white, this.getTheme()));
            actionBar.setHomeAsUpIndicator(drawable);
            // Showing the home button is what lets android.R.id.home reach onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Marks the chosen item and closes the drawer; returning true shows the
                        // item as selected, and nothing else is done with the choice.
                        menuItem.setChecked(true);
                        drawer.closeDrawers();
                        return true;
                    }
                });

        FloatingActionButton substratumButton = this.findViewById(R.id.fab_substratum);
        substratumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = "projekt.substratum";
                String className = "projekt.substratum.MainActivity";
                // The toast tells the user which theme name to select in the app being opened.
                Toast.makeText(MainActivity.this, "Select " + getString(R.string.ThemeName), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // An explicit package and class name target one activity in another app, rather
                // than resolving an activity by action.
                intent.setClassName(packageName, className);
                startActivity(intent);
            }
        });

        FloatingActionButton telegramButton = this.findViewById(R.id.fab_telegram);
        telegramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This and the next two buttons each open a URL taken from a string resource with
                // ACTION_VIEW, letting the system pick the app that handles it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_support)));
                startActivity(browserIntent);
            }
        });

        FloatingActionButton rateButton = this.findViewById(R.id.fab_rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_playstore)));
                startActivity(browserIntent);
            }
        });

        FloatingActionButton gplusButton = this.findViewById(R.id.fab_gplus);
        gplusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_community)));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The action_settings item opens the hide-app dialog and consumes the event.
        if (id == R.id.action_settings) {
            showHideAppDialog();
            return true;
        }
        // The home button opens the drawer from the start edge, and unlike the settings case the
        // event still falls through to super.
        if (id == android.R.id.home) {
            this.drawer.openDrawer(Gravity.START);
        }
        return super.onOptionsItemSelected(item);
    }

    // Asks whether to hide the launcher icon by disabling this activity's component.
    private void showHideAppDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.hide_title))
                .setMessage(getString(R.string.hide_message))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Names this activity's component explicitly; DONT_KILL_APP keeps the
                        // app's process running after the change, so the toast below can still
                        // show.
                        ComponentName componentName = new ComponentName("com.zenmevik.kuro",
                                "com.zenmevik.kuro.MainActivity");
                        MainActivity.this.getPackageManager().setComponentEnabledSetting(componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);
                        Toast.makeText(MainActivity.this,
                                MainActivity.this.getString(R.string.hide_toast_gone),
                                Toast.LENGTH_SHORT)
                                .show();

                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling changes nothing and only confirms with a toast.
                        Toast.makeText(MainActivity.this,
                                MainActivity.this.getString(R.string.hide_toast_cancel),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // Dismissing the dialog without pressing a button leaves the component
                    // enabled, since this listener does nothing.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                })
                .show();
    }
}
