/*
 * Shows one section fragment at a time in R.id.container and switches sections from a drawer list
 * built from the sections string array. Drawer clicks and the first creation both go through
 * selectItem, which replaces the fragment, checks the row and closes the drawer. Each fragment
 * then reports its 1-based number through onSectionAttached, which sets the title from the same
 * array. The array's order must therefore match the switch in selectItem.
 */
package com.zenterix.lockscreen.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenterix.lockscreen.R;
import com.zenterix.lockscreen.ui.fragment.AboutUsFragment;
import com.zenterix.lockscreen.ui.fragment.MoreAppsFragment;
import com.zenterix.lockscreen.ui.fragment.SettingsFragment;

/**
 * Main screen: a navigation drawer listing the Settings, About Us and More Apps sections.
 */
public class LockScreenActivity extends BaseActivity implements OnItemClickListener {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.sections)));
        mDrawerList.setOnItemClickListener(this);

        // Ties the drawer to the action bar's home button; both accessibility strings are the app
        // name.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On re-creation the fragment manager restores the last section itself, so selecting one
        // here would replace it.
        if (savedInstanceState == null) {
            selectItem(0);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state is restored, so the indicator matches whether the drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; any other item falls
        // through to the superclass.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem(position);
    }

    private void selectItem(int position) {
        Fragment fragment;
        switch (position) {
        case 0:
            // Fragments get position + 1 because onSectionAttached subtracts one: position 0
            // becomes number 1, which is Settings.
            fragment = SettingsFragment.newInstance(position + 1);
            break;
        case 1:
            fragment = AboutUsFragment.newInstance(position + 1);
            break;
        // Position 2, or any position past it, shows More Apps.
        default:
            fragment = MoreAppsFragment.newInstance(position + 1);
            break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    /**
     * Called by each section fragment as it attaches. On re-creation this runs inside
     * super.onCreate, before the fields above are set, so the name comes from resources.
     */
    public void onSectionAttached(int number) {
        setTitle(getResources().getStringArray(R.array.sections)[number - 1]);
    }
}
