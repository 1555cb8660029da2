/*
 * Runs the app's main screen: a navigation drawer whose entries swap fragments into one content
 * frame, an action bar with search and an overflow submenu, a bottom ad banner when online, and a
 * Messenger link to the ServicePlay1 player service. onCreate sets the layout, logs signing-key
 * hashes, sets up the views and ads, then initialize builds the drawer, starts tracking, and
 * starts and binds the service. selectDrawerItem is the single switch that maps drawer positions
 * to fragments and titles. The account-gated positions also record currentSection, so
 * reloadSection can rebuild their fragments and reselect the same entry. Messages to the service
 * carry replyMessenger as replyTo, so replies go to this activity's handler.
 */
package com.mellavo.topmusictube.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.SearchView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.mellavo.topmusictube.R;
import com.mellavo.topmusictube.config.AppConfig;
import com.mellavo.topmusictube.gui.drawer.DrawerAdapter;
import com.mellavo.topmusictube.gui.drawer.DrawerEntry;
import com.mellavo.topmusictube.gui.drawer.DrawerHeader;
import com.mellavo.topmusictube.gui.drawer.DrawerItem;
import com.mellavo.topmusictube.log.Logger;
import com.mellavo.topmusictube.log.NetworkUtils;
import com.mellavo.topmusictube.model.Account;
import com.mellavo.topmusictube.task.TaskCallback;
import com.mellavo.topmusictube.playtime.ServicePlay1;
import com.mellavo.topmusictube.screen.AboutFragment;
import com.mellavo.topmusictube.screen.HomeFragment;
import com.mellavo.topmusictube.screen.ListFragmentFactory;
import com.mellavo.topmusictube.screen.PlaylistFragmentFactory;
import com.mellavo.topmusictube.utils.AnalyticsHelper;
import com.mellavo.topmusictube.util.EventTracker;
import com.mellavo.topmusictube.util.PreferenceManager;
import com.mellavo.topmusictube.utils.SettingsManager;
import com.mellavo.topmusictube.utils.ToastHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements ServiceConnection itself, so the serviceConnection field is this same activity, and
 * one object is passed to both bindService and unbindService.
 */
public class MainActivity extends BaseActivity implements
        ServiceConnection {

    /**
     * Static, so it outlives any one activity instance; keys are the supported region codes and
     * every value is an empty string. onCreate fills it only while it is empty, so a recreated
     * activity reuses the table.
     */
    public static HashMap<String, String> regionCodes = new HashMap<String, String>();
    /**
     * All section fragments are built once, when the activity object is constructed, and are
     * reused on each drawer selection until reloadSection replaces some of them. For positions 5,
     * 7, 8 and 10 to 13, selectDrawerItem sets the factory's static selectedType to the same
     * integer code the fragment was built with, e.g. 16 for albumFragment.
     */
    public Fragment homeFragment = new HomeFragment();
    public Fragment featuredFragment = ListFragmentFactory.newInstance(8);
    public Fragment videoFragment = ListFragmentFactory.newInstance(7);
    public Fragment artistFragment = ListFragmentFactory.newInstance(12);
    public Fragment chartFragment = ListFragmentFactory.newInstance(14);
    public Fragment accountFragment = ListFragmentFactory.newInstance(11);
    public Fragment favoritesFragment = ListFragmentFactory.newInstance(13);
    public Fragment topVideosFragment = PlaylistFragmentFactory.newInstance(18);
    public Fragment playlistFragment = PlaylistFragmentFactory.newInstance(15);
    public Fragment albumFragment = PlaylistFragmentFactory.newInstance(16);
    public Fragment genreFragment = PlaylistFragmentFactory.newInstance(17);
    public Fragment historyFragment = PlaylistFragmentFactory.newInstance(19);
    public Fragment aboutFragment = new AboutFragment();
    DrawerLayout drawerLayout;
    ListView drawerListView;
    ActionBarDrawerToggle drawerToggle;
    /**
     * Set true as soon as bindService is requested, not when onServiceConnected arrives;
     * unbindPlayerService uses it to decide whether there is a binding to release.
     */
    boolean serviceBound;
    /**
     * Only showHomeFragment uses this field; selectDrawerItem builds its own local transaction.
     */
    FragmentTransaction fragmentTransaction;
    CharSequence initialTitle;
    AdView adView;
    private CharSequence currentTitle;
    private String pendingQuery = "";
    /**
     * Starts at 1, the home position; only positions 7, 8 and 10 to 13 overwrite it. After
     * choosing 8 and then 2, it is still 8, so a reload reselects 8.
     */
    private int currentSection = 1;
    /**
     * Indices in this list are the drawer positions used by selectDrawerItem: headers sit at 0, 6,
     * 9 and 14, and entries at 1 to 5, 7, 8, 10 to 13 and 15.
     */
    ArrayList<DrawerItem> drawerItems = new ArrayList<DrawerItem>();
    private ServiceConnection serviceConnection = this;
    private Messenger serviceMessenger = null;
    /**
     * Final and created once per activity; every message sent to the service sets this as its
     * replyTo.
     */
    private final Messenger replyMessenger = new Messenger(new MainMessageHandler(this));
    /**
     * Each listener below is created in a field initializer with this activity passed in, so all
     * are ready before onCreate runs.
     */
    AdListener adListener = new MainAdListener(this);
    private DialogInterface.OnClickListener refreshClickListener = new MainRefreshListener(this);
    protected TaskCallback taskCallback = new MainSongLoadCallback(this);
    SearchView.OnQueryTextListener queryListener = new MainQueryListener(this);
    SearchView.OnSuggestionListener suggestionListener = new MainSuggestionListener(this);

    private DialogInterface.OnClickListener selectDialogListener = new MainSelectDialogListener(this);
    private DialogInterface.OnClickListener dialogCancelListener = new MainDialogCancelListener(this);
    private DialogInterface.OnClickListener dialogConfirmListener = new MainDialogConfirmListener(this);
    private DialogInterface.OnClickListener dialogSyncListener = new MainDialogSyncListener(this);

    private DialogInterface.OnClickListener sleepDialogListener = new MainSleepDialogListener(this);

    DialogInterface.OnClickListener regionDialogListener = new MainRegionDialogListener(this);

    View.OnClickListener regionClickListener = new MainRegionClickListener(this);
    View.OnClickListener searchClickListener = new MainSearchClickListener(this);

    private DialogInterface.OnClickListener exitConfirmListener = new MainExitConfirmListener(this);

    private DialogInterface.OnClickListener exitCancelListener = new MainExitCancelListener(this);
    private DialogInterface.OnClickListener dialogListener = new MainDialogListener(this);

	/*
     * functions
	 */

    private void showHomeFragment() {
        // Used only on a fresh start; after a restore, the fragment manager brings back the
        // fragment that was showing.
        fragmentTransaction = this.getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, homeFragment);
        fragmentTransaction.commit();
        // Checks list position 0, while selectDrawerItem checks the position it was given.
        drawerListView.setItemChecked(0, true);
        drawerListView.setSelected(true);
        setTitle(this.getString(R.string.p9bnacfgks01m20_yzd3_ihp46owr0moaamxfmv0l));
        drawerLayout.closeDrawer(drawerListView);
    }


    /**
     * Rebuilds the current section through reloadSection, on the calling thread.
     */
    final void refresh() {
        reloadSection();
    }

    /** The background step of a refresh: drops the cached lists so the sections load them anew. */
    final void refreshFragments() {
        PreferenceManager.getInstance(context).sync();
    }

    /**
     * The banner is built in code and added to the content parent with bottom gravity, so it sits
     * over the bottom edge of the existing layout. It is kept in adView for the pause, resume and
     * destroy calls; it stays null when onCreate found no network, which is why those calls check
     * for null.
     */
    private void loadAds() {
        adView = new AdView(this);
        adView.setAdListener(adListener);
        addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adView.loadAd();
    }

    private void showOfflineNotice() {
        ToastHelper.show(context, R.string.offline_notice);
    }


    /**
     * Needs a signed-in account, because getAccount().getName() is read to format the title. The
     * bundle comes from buildPlayerBundle with type 11, and type_playlist 4 is added before
     * MusicDetailActivity opens.
     */
    final void showAccountPlaylistDetail() {
        Bundle arguments = buildPlayerBundle(
                11,
                getString(R.string.gxtprbpnl0szunjh1gdf564p2ruwvi97dk_oix_2_,
                        SettingsManager.getInstance(context).getAccount().getName()),
                "0", 0);
        arguments.putInt("type_playlist", 4);
        openActivity(context, MusicDetailActivity.class, arguments);
    }


    /**
     * Shown by every account-gated drawer position when no user is signed in. The same string
     * resource serves as the title, as the argument formatted into the message, and as the first
     * button label.
     */
    private void showAccountRequiredDialog() {
        AnalyticsHelper.showAlertDialog(context,
                getString(R.string.uktu7pb3xon3v68uir8mwr19788b70t49j86uei1x),
                getString(R.string.ke__zeo6il1r_1l8knmc2ydj99h7zdnz46xppm4_5, getString(R.string.uktu7pb3xon3v68uir8mwr19788b70t49j86uei1x)), true,
                getString(R.string.uktu7pb3xon3v68uir8mwr19788b70t49j86uei1x), getString(R.string.x36y5ut13fx0clfzd841vu4zhb313sj64kr6fzomh), selectDialogListener, dialogConfirmListener, sleepDialogListener);
    }

    // reload
    final void reloadSection() {
        // Rebuilds only the group that holds the current section: sections 7 and 8 get new list
        // fragments, and sections 10 to 13 get all four playlist fragments. For example, with
        // currentSection 11 the album, playlist, genre and history fragments are all recreated,
        // then selectDrawerItem(11) shows the new albumFragment. Any other section is simply
        // reselected with its existing fragment.
        if (currentSection == 7 || currentSection == 8) {
            accountFragment = ListFragmentFactory.newInstance(11);
            favoritesFragment = ListFragmentFactory.newInstance(13);
        } else if (currentSection == 10 || currentSection == 11
                || currentSection == 12 || currentSection == 13) {
            playlistFragment = PlaylistFragmentFactory.newInstance(15);
            albumFragment = PlaylistFragmentFactory.newInstance(16);
            genreFragment = PlaylistFragmentFactory.newInstance(17);
            historyFragment = PlaylistFragmentFactory.newInstance(19);
        }
        selectDrawerItem(currentSection);
    }

    /**
     * Clears the table first, so a second call never keeps stale keys; a code repeated in the
     * array ends up as a single key.
     */
    private void loadRegionCodes() {
        regionCodes.clear();
        String[] regionCodeList = getResources().getStringArray(
                R.array.region_code_youtube_support);
        for (String regionCode : regionCodeList) {
            regionCodes.put(regionCode, "");
        }
    }

    /**
     * Binds only when ServicePlay1 reports itself enabled; startPlayerService binds on its own,
     * whatever this check returns.
     */
    private void bindServiceIfEnabled() {
        if (ServicePlay1.isEnabled()) {
            bindPlayerService();
        }
    }


    /**
     * BIND_AUTO_CREATE creates the service if it is not running. serviceMessenger is still null
     * after this returns and is set only later, in onServiceConnected.
     */
    private void bindPlayerService() {
        Intent playIntent = new Intent(context,
                ServicePlay1.class);
        context.bindService(playIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }


    /**
     * Before unbinding, tells a connected service goodbye with message code 2, the counterpart of
     * code 1 sent on connect. A RemoteException just skips that message. The flag is cleared
     * before unbindService, so a failing unbind cannot leave it true, and any exception from
     * unbindService is ignored. Called from stopPlayerService and onDestroy; a second call does
     * nothing.
     */
    private void unbindPlayerService() {
        if (serviceBound) {
            if (serviceMessenger != null) {
                try {
                    Message msg = Message
                            .obtain(null, 2);
                    msg.replyTo = replyMessenger;
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                }
            }
            serviceBound = false;
            try {
                context.unbindService(serviceConnection);
            } catch (Exception e) {
            }
        }
    }

    /* Swaps fragments in the main content view */
    void selectDrawerItem(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // Read before the switch because the account-gated titles format account.getName() into the
        // string.
        Account account = SettingsManager.getInstance(context).getAccount();

        // Header positions 0, 6, 9 and 14, and any unknown value, reach default. The transaction
        // is then committed with no change, but the list row is still checked and the drawer
        // closed.
        switch (position) {
            case 1:
                setTitle(this
                        .getString(R.string.p9bnacfgks01m20_yzd3_ihp46owr0moaamxfmv0l));
                transaction.replace(R.id.content_frame, homeFragment);
                break;
            case 2:
                setTitle(this
                        .getString(R.string.yxctkac6hbgzcz0ejpc0n99a2j_mb5f94ilj22lpt));
                transaction.replace(R.id.content_frame, videoFragment);
                break;
            case 3:
                setTitle(this
                        .getString(R.string.f9rhlig68ogkcatxe_mxu_12fuyhy38prqzi1clod));
                transaction.replace(R.id.content_frame, artistFragment);
                break;
            case 4:
                setTitle(this
                        .getString(R.string.st9vurfohqbh2rbaodxd35n_rt7ylp3h1ej_qearv));
                transaction.replace(R.id.content_frame, chartFragment);
                break;
            case 5:
                setTitle(this
                        .getString(R.string.g7f1xenkus8rjzcpz0d2hbv765rt841__ukjq39gq));
                // The static selectedType is set to 18, the code topVideosFragment was built with,
                // right before the replace is queued.
                PlaylistFragmentFactory.selectedType = 18;
                transaction.replace(R.id.content_frame, topVideosFragment);
                break;
            case 7:
                // Recorded before the login check, so reloadSection returns to this position even
                // when the account dialog was shown instead of the fragment.
                currentSection = 7;
                if (SettingsManager.getInstance(context).isLoggedIn()) {
                    setTitle(this
                            .getString(
                                    R.string.gxtprbpnl0szunjh1gdf564p2ruwvi97dk_oix_2_,
                                    account.getName()));
                    ListFragmentFactory.selectedType = 11;
                    transaction.replace(R.id.content_frame, accountFragment);
                } else {
                    // The content frame is left unchanged when SettingsManager.getInstance(context).isLoggedIn() is
                    // false. Positions 8 and 10 to 13 follow the same pattern.
                    showAccountRequiredDialog();
                }
                break;
            case 8:
                currentSection = 8;
                if (SettingsManager.getInstance(context).isLoggedIn()) {
                    setTitle(this
                            .getString(
                                    R.string.n9atte7l0ege0xgnqqab92sp8p35k_osxr44qnebf,
                                    account.getName()));
                    ListFragmentFactory.selectedType = 13;
                    transaction.replace(R.id.content_frame, favoritesFragment);
                } else {
                    showAccountRequiredDialog();
                }
                break;
            case 10:
                currentSection = 10;
                if (SettingsManager.getInstance(context).isLoggedIn()) {
                    setTitle(this
                            .getString(
                                    R.string.vlvqy8k4zw8v0g_lr01l1oup9bxw0lpnfa1gzd9cl,
                                    account.getName()));
                    PlaylistFragmentFactory.selectedType = 15;
                    transaction
                            .replace(R.id.content_frame, playlistFragment);
                } else {
                    showAccountRequiredDialog();
                }
                break;
            case 11:
                currentSection = 11;
                if (SettingsManager.getInstance(context).isLoggedIn()) {
                    setTitle(this
                            .getString(
                                    R.string.gxo0c4i68omy5mmu_ir5a7ykpdhnk0loxrhc4d6jd,
                                    account.getName()));
                    PlaylistFragmentFactory.selectedType = 16;
                    transaction.replace(R.id.content_frame, albumFragment);
                } else {
                    showAccountRequiredDialog();
                }
                break;
            case 12:
                currentSection = 12;
                if (SettingsManager.getInstance(context).isLoggedIn()) {
                    setTitle(this
                            .getString(
                                    R.string.cvm7v9ryrikvtxy_ttw9wou6jd7sf3vgz0q5m4hhi,
                                    account.getName()));
                    PlaylistFragmentFactory.selectedType = 17;
                    transaction
                            .replace(R.id.content_frame, genreFragment);
                } else {
                    showAccountRequiredDialog();
                }
                break;
            case 13:
                currentSection = 13;
                if (SettingsManager.getInstance(context).isLoggedIn()) {
                    setTitle(this
                            .getString(
                                    R.string.q8evbb47be8k2f0bdt7fxsb1eou73rauvd48ct1yg,
                                    account.getName()));
                    PlaylistFragmentFactory.selectedType = 19;
                    transaction
                            .replace(R.id.content_frame, historyFragment);
                } else {
                    showAccountRequiredDialog();
                }
                break;
            case 15:
                setTitle(this
                        .getString(R.string.j1jow99t_5k_ae3r0mitbeqxi4v9lkcthsxpl90q0));
                transaction.replace(R.id.content_frame, aboutFragment);
                break;
            default:
                break;
        }

        // Committed for every position, including those that queued no replace.
        transaction.commit();

        // The row is checked even when the account dialog replaced navigation, so the highlight
        // can move while the content frame stays the same.
        drawerListView.setItemChecked(position, true);
        drawerListView.setSelected(true);
        drawerLayout.closeDrawer(drawerListView);
    }

    private void initialize(Bundle savedInstanceState) {
        // Runs first because it looks up the drawer views and may show the home fragment.
        setupDrawer(savedInstanceState);
        EventTracker eventTracker = new EventTracker(
                getApplicationContext());
        eventTracker.start();
        // EventTracker is both started as an instance and initialised statically before the first
        // screen is tracked.
        EventTracker.init(context);
        EventTracker.trackScreen("Main Screen");

        // Preference defaults are written before the service is started below.
        PreferenceManager.getInstance(context).initDefaults();

        // Check service enabled
        bindServiceIfEnabled();
        // Start service
        this.startPlayerService();
        // The sync on launch runs only when the AppConfig.syncOnStart flag is set.
        if (AppConfig.syncOnStart)
            PreferenceManager.getInstance(context).sync();
    }

    /**
     * An exact multiple of refreshInterval triggers a preference refresh, or only sets
     * refreshPending while the activity is paused. With interval 30, a value of 60 refreshes and
     * 61 does nothing. A negative value that is not a multiple stops the service; -30 still takes
     * the refresh branch, as does 0. refreshInterval must not be zero, or the modulo throws
     * ArithmeticException.
     */
    void onCounterTick(int msg) {
        if (msg % AppConfig.refreshInterval == 0) {
            if (!paused)
                PreferenceManager.getInstance(context).refresh(true);
            else
                AppConfig.refreshPending = true;
        } else if (msg < 0) {
            stopPlayerService();
        }
    }

    private void setupDrawer(Bundle savedInstanceState) {
        // drawer setup
        currentTitle = initialTitle = getTitle();
        // The order of these adds fixes the drawer positions: the header at 0, home at 1, the next
        // four entries at 2 to 5, and so on, down to the last entry at 15.
        drawerItems.add(new DrawerHeader("My Account"));
        drawerItems
                .add(new DrawerEntry(
                        this.getString(R.string.p9bnacfgks01m20_yzd3_ihp46owr0moaamxfmv0l),
                        R.drawable.yxeaozrvftywei5sv5siwo6d84hji5c_299tzgtad));
        drawerItems
                .add(new DrawerEntry(
                        this.getString(R.string.yxctkac6hbgzcz0ejpc0n99a2j_mb5f94ilj22lpt),
                        R.drawable.tmocy5dqffes78fjgac2e4byrpuw7yltjpy7dyns7));
        drawerItems
                .add(new DrawerEntry(
                        this.getString(R.string.f9rhlig68ogkcatxe_mxu_12fuyhy38prqzi1clod),
                        R.drawable.sh3zb96ug13udmh129dpmhzqonmqafu1p4up537kj));
        drawerItems
                .add(new DrawerEntry(
                        this.getString(R.string.st9vurfohqbh2rbaodxd35n_rt7ylp3h1ej_qearv),
                        R.drawable.yuhkf6go10v2axr10rafkr6pdxvzdhc206u0ufpt2));
        drawerItems
                .add(new DrawerEntry(
                        this.getString(R.string.g7f1xenkus8rjzcpz0d2hbv765rt841__ukjq39gq),
                        R.drawable.ekwl5s2w7lg7q5xwwtq9d6j78g0uqa76hdrot6hzr));
        drawerItems.add(new DrawerHeader("Video"));
        drawerItems
                .add(new DrawerEntry(
                        this.getString(R.string.f8x0vn_xl4r7k9zvdazn2fvjt6e_puphj9zm1dtsh),
                        R.drawable.fyyl2qimg1te1fdn5qt17o6loh3szpu9hhuxk_dhg));
        drawerItems
                .add(new DrawerEntry(
                        this.getString(R.string.h755rakw_byondiq6xsv488t6tshlsxinjvgj71ke),
                        R.drawable.m7_804xtgb58prcsu3cvj1fchh8apwopwwvqfycmr));
        drawerItems.add(new DrawerHeader("Artist"));
        drawerItems
                .add(new DrawerEntry(
                        this.getString(R.string.ccvtc4_w9prt2pypk7uolvnlxfs3uftjuc676v4ia),
                        R.drawable.fyyl2qimg1te1fdn5qt17o6loh3szpu9hhuxk_dhg));
        drawerItems
                .add(new DrawerEntry(
                        this.getString(R.string.ys_hpa7lvzpsp2tj15fvzxpvsw6eggj4ged8eiiqy),
                        R.drawable.r4kq07cs_3j1msmbiml2_6wu1g58a42s2vwhs0bo7));
        drawerItems
                .add(new DrawerEntry(
                        this.getString(R.string.pdu47a9yj3l_dyqjvwhb6snstwm277q12fe44lvp7),
                        R.drawable.m7_804xtgb58prcsu3cvj1fchh8apwopwwvqfycmr));
        drawerItems
                .add(new DrawerEntry(
                        this.getString(R.string.wt8c5bngqy7innbh2cm0dldzbre3az3yquqp01zs3),
                        R.drawable.ay54ewmj76t8qesg_rsfxmrq76mp4sqw_zx0en15a));
        drawerItems.add(new DrawerHeader("May you like?"));
        drawerItems
                .add(new DrawerEntry(
                        this.getString(R.string.j1jow99t_5k_ae3r0mitbeqxi4v9lkcthsxpl90q0),
                        R.drawable.e0jiwh2p3k05bmimu23buo3s8kve5i39rve_z6879));

        // The adapter receives the full list, headers included, so click positions count header
        // rows too.
        DrawerAdapter drawerAdapter = new DrawerAdapter(this, drawerItems);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerListView = (ListView) findViewById(R.id.listview_drawer);
        // The shadow is drawn on the START edge, the side the drawer slides from.
        drawerLayout
                .setDrawerShadow(R.drawable.oie21urcst3ra35368licqty0srif5tw2yhy47yl6,
                        Gravity.START);
        drawerListView.setAdapter(drawerAdapter);
        // Clicks go to MainItemClickListener, which is given this activity.
        drawerListView
                .setOnItemClickListener(new MainItemClickListener(
                        this));

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new MainDrawerToggle(this,
                this, drawerLayout,
                R.drawable.fp1uch102it01z0bd9ffz04o9nllkgq26vd9r82cj,
                R.string.e54bwdhtz9nclmuqz7sfitsunns4upgbdj2grz1y6,
                R.string.lu_49s80xxnlzy64qylhgpvahzfkwr2290rjbn7jl);

        // Registering the toggle as the drawer listener lets it follow open and close events, so
        // syncState in onPostCreate shows the right icon.
        drawerLayout.setDrawerListener(drawerToggle);

        // Only a fresh start shows home; after a configuration change the restored fragment stays.
        if (savedInstanceState == null) {
            showHomeFragment();
        }
    }

    /*
     * end functions
	 */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set view
        setContentView(R.layout.mefkrop0bad7yv6dxyr0ljfmiug01gcrcjqj1kwzn);
        // For the package named by the string resource, logs each signing certificate's SHA-1
        // digest as Base64. Either exception is swallowed, so startup goes on without the log
        // line.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getString(R.string.h0dg6cyneyzlqlq7eadibrdf6ytjbi866z4av8nw8),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        // setupViews runs before ads and the drawer, which then look up and use views of the
        // layout just set.
        setupViews();
        // Ads load only when online; otherwise a toast is shown and adView stays null.
        if (NetworkUtils.isOnline(context))
            loadAds();
        else {
            // offline mode notice
            showOfflineNotice();
        }
        // init drawer
        initialize(savedInstanceState);
        // check region codes
        if (regionCodes.size() == 0)
            loadRegionCodes();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Called after any saved state has been restored, so the toggle icon matches the drawer's
        // actual open state.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passed on so the toggle can adjust to the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.menu_lib, menu);
        // Only the song list handles the video region.
        menu.removeItem(R.id.actionSelectNationTopYoutube);
        // Initialize the SearchView
        searchView = new SearchView(context);
        searchView.setQueryHint(getString(R.string.va2yak8wx6e83b86pj7u5r95t8nes8i6qznzj_q30));
        searchView.setOnQueryTextListener(queryListener);
        searchView.setOnSuggestionListener(suggestionListener);
        menu.findItem(R.id.actionSearch).setActionView(searchView);
        // The five entries below are added to this submenu in code, on top of the inflated menu
        // resource.
        SubMenu subMenu = menu.addSubMenu(getString(R.string.hntjrmyb8aieysle9nv_j28ieaekllgasbis9lq00));
        subMenu
                .add(0,
                        R.id.actionSelectNationTop,
                        0,
                        getString(R.string.vulu63t4etg1_w4gwh0vpc04kaz59jwuc1_9of3e7))
                .setIcon(
                        R.drawable.s3e_qsaeu29nvq8bshy1zh2v7tvvcwu0tmlvf4aae)
                .setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_IF_ROOM);
        subMenu
                .add(0,
                        R.id.actionSettings,
                        0,
                        getString(R.string.e8x6tuu6mu5gnarfvgvvrcu3pathjdzf6e19vvuo3))
                .setIcon(
                        R.drawable.cequoqnpp6fbr9iay088mejbykwka6n23h8wosr1b)
                .setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_IF_ROOM);
        subMenu
                .add(0,
                        R.id.actionFeedBack,
                        0,
                        getString(R.string.ih5nh613jno3h8up_f_wep_lojz0gkoab51k8529u))
                .setIcon(
                        R.drawable.uurp03bhkc1uowd12jmzg8ckdv5o28r9w8or40xrb)
                .setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_IF_ROOM);
        subMenu
                .add(0,
                        R.id.actionRate,
                        0,
                        getString(R.string.b7_q2jnb134l2r3crzvkjbb3tvm7437x__joebis8))
                .setIcon(
                        R.drawable.kzvnbd5tzpxf4yaq1mnbewhd02v8r29_ae6hn4tfs)
                .setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_IF_ROOM);
        subMenu
                .add(0,
                        R.id.actionOtherApp,
                        0,
                        getString(R.string.cx0r9n146jhbr8hxz0zxkx12xji0rf79bzs_zzhyb))
                .setIcon(
                        R.drawable.m9e75cdgk6zbl86n7dcpl1rvqs_ollhqzntd64p6u)
                .setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The submenu's own item gets an icon and ALWAYS placement, so the submenu is always
        // reachable from the action bar.
        MenuItem subMenuItem = subMenu.getItem();
        subMenuItem
                .setIcon(R.drawable.pur4nc8332ermxpus22ubctcmzlfmp4vxtjl79yql);
        subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item also logs a tracking event. Every item, handled or not, is then passed
        // to super, whose result is returned.
        switch (item.getItemId()) {
            // The home button opens the drawer when it is closed and closes it when it is open.
            case android.R.id.home:
                // Toggle the DrawerLayout
                if (drawerLayout.isDrawerOpen(drawerListView))
                    drawerLayout.closeDrawer(drawerListView);
                else
                    drawerLayout.openDrawer(drawerListView);

                EventTracker.trackEvent("Library Screen", "menu lef action", "");
                break;
            case R.id.actionShare:
                shareText(
                        getString(R.string.x0foh2p62qav0f_qkblu6ij3042z7olfu30n_29sq),
                        getString(R.string.eaqez3t1tezratqvl81249h6ffvoy_r62pc2ftb3s));
                EventTracker.trackEvent("Library Screen", "share action", "");
                break;
            case R.id.actionSleepTime:
                showSleepTimer();
                EventTracker.trackEvent("Library Screen",
                        "set sleep time action", "");
                break;
            case R.id.actionSelectNationTop:
                // Opens the region picker with regionClickListener as its callback.
                showRegionPicker(regionClickListener);
                EventTracker.trackEvent("Library Screen",
                        "select region action", "");
                break;
            case R.id.actionSettings:
                openActivity(context, SettingsActivity.class);
                EventTracker.trackEvent("Library Screen", "settings action", "");
                break;
            case R.id.actionFeedBack:
                sendFeedback();
                EventTracker.trackEvent("Library Screen", "feed back action", "");
                break;
            case R.id.actionRate:
                rateApp();
                EventTracker.trackEvent("Library Screen", "rate action", "");
                break;
            case R.id.actionOtherApp:
                AnalyticsHelper.openMoreApps(context, moreAppUrl);
                EventTracker.trackEvent("Library Screen", "other app action", "");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void startPlayerService() {
        // The static serviceMode is reset to the default before the start intent is sent.
        ServicePlay1.serviceMode = AppConfig.defaultServiceMode;
        // Starting and then binding means the service keeps running after this activity unbinds;
        // only stopPlayerService or the service itself ends it.
        context.startService(new Intent(context, ServicePlay1.class));
        bindPlayerService();
        Logger.info("-------Start Service--------");
    }

    /**
     * Unbinds first, sending the goodbye message, then stops; a started and bound service is
     * destroyed only when both have happened.
     */
    public void stopPlayerService() {
        ServicePlay1.serviceMode = AppConfig.defaultServiceMode;
        unbindPlayerService();
        context.stopService(new Intent(context, ServicePlay1.class));
        Logger.info("-------Stop Service--------");
    }

    @Override
    protected void onDestroy() {
        // AdMob
        if (adView != null) {
            // Released first, while the activity is still alive.
            adView.destroy();
        }
        // Releases this activity's binding; the started service keeps running.
        unbindPlayerService();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = this.getSupportFragmentManager();
        // Pops one fragment back-stack entry if there is any; otherwise the default back behaviour
        // runs.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key press is consumed here and opens a dialog instead. It shows the current
        // song's title and artist, or default strings when either is empty, which needs
        // currentSong and both of its fields to be non-null.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String title = this
                    .getString(R.string.mmwswse2hqkz4fp2onh886fey55hs8486kdrkyh6f);
            String artist = this
                    .getString(R.string.ure93z_nfi5lq20l_nkqau2vd1cere1ym2u43vx2q);
            if (currentSong.getTitle().length() > 0)
                title = currentSong.getTitle();
            if (currentSong.getArtist().length() > 0)
                artist = currentSong.getArtist();
            AnalyticsHelper
                    .showAlertDialog(context,
                            getString(R.string.we1qluhpfnvcwtbt8y4gr10ylz1i3ams_kmft4sjo),
                            title,
                            true,
                            getString(R.string.s20tnuxnc1ii125jbo3sf64msb7pnv13ph622aj_1),
                            artist, exitCancelListener, exitConfirmListener, dialogListener);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts EasyTracker's activity tracking for this activity.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adView is null when the activity started offline.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        // AdMob
        if (adView != null) {
            // The ad is paused before super.onPause.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder serviceBinder) {
        // Wraps the binder and right away sends code 1 with replyTo set, so the service can answer
        // through replyMessenger. A RemoteException here leaves serviceMessenger set but
        // unregistered.
        serviceMessenger = new Messenger(serviceBinder);
        try {
            Message msg = Message
                    .obtain(null, 1);
            msg.replyTo = replyMessenger;
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            // In this case the service has crashed before we could even do anything with it
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Cleared so unbindPlayerService skips the goodbye message; serviceBound is left as it
        // was.
        serviceMessenger = null;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stores the title and hands it to updateTitle instead of calling super.setTitle. The
        // title must not be null, because toString is called on it.
        currentTitle = title;
        updateTitle(currentTitle.toString());
    }

}
