/*
 * Navigation-drawer toggle for MainActivity. When the drawer opens, it puts the activity title
 * back to initialTitle and then runs the base ActionBarDrawerToggle handling. Closing goes
 * straight to the base class.
 */
package com.mellavo.topmusictube.activity;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity mainActivity;
    
	MainDrawerToggle(
            MainActivity _activity,
            Activity activity,
            DrawerLayout drawerLayout,
            int drawerImageRes,
            int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes,openDrawerContentDescRes,closeDrawerContentDescRes);
        this.mainActivity = _activity;
    }
    
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // initialTitle goes through toString, so it must be set before the drawer first opens, or
        // this throws NullPointerException.
        mainActivity.updateTitle(mainActivity.initialTitle.toString());

        super.onDrawerOpened(drawerView);
    }
   
    
}
