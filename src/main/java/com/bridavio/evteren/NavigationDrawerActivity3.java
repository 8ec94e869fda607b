/*
 * Hosts a toolbar, a navigation drawer holding an expandable category list, and a frame where
 * article listings are shown. onCreate loads fonts and screen size into shared places and shows a
 * first ArticleListing for category "0". It then starts getCategoryToDisplay, which hands empty
 * lists to databasehelper.getAllCategoryLastId off the UI thread. On the UI thread, onPostExecute
 * turns those flat lists into headers and a header-to-children map, renames and reorders some
 * headers, and keeps catIdList in step before building the adapter. A child click maps the clicked
 * name to its id and passes a new listing to replaceFragment, which reuses that category's
 * back-stack entry when one exists.
 */
package com.bridavio.evteren;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calteLin.databasehelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * All screen state lives in instance fields shared by onCreate, the category task and the
 * anonymous listeners, so they must be created in onCreate before the task or any listener reads
 * them.
 */
public class NavigationDrawerActivity3 extends ActionBarActivity implements
        View.OnKeyListener
{
    /**
     * Loaded from assets in each onCreate and kept static so other classes can reach them without
     * a reference to this activity; they stay null until the first onCreate runs.
     */
    public static Typeface roboto, roboto_light, roboto_thin, garamong_regular,
            cabritosans_medium;
    public static boolean fromWhereLogin = true;
    public static String TAG_NAME = "temp";
    /**
     * Replaced in onCreate by the resources' DisplayMetrics, whose pixel height and width are also
     * copied into Constants.
     */
    public static DisplayMetrics display = new DisplayMetrics();
    /**
     * Never assigned here, so it keeps the int default 0 when onPostExecute passes it to
     * getChildrenCount.
     */
    int groupPositionMain;
    TextView txtFooterHome, txtFooterAboutUs, txtFooterHelp,
            txtFooterCustomerHelpLine, txtFooterPrivacyPolicy,
            txtFooterReturnPolicy, txtFooterSetting;
    /**
     * Null until onPostExecute builds it, so the setAdapter call in onCreate installs no adapter
     * and the drawer list stays empty until the category task completes.
     */
    ExpandableListAdapter listAdapter;
    ExpandableListView lstSlider;
    LinearLayout llHomeContainerC, llAboutUsContainerC, llCartHistoryC,
            llHelpContainerC, llContactUsContainerC, llPrivacyPolicyContainerC,
            llReturnPolicyContainerC, llFooterContainerC, llSettingsContainerC;
    DrawerLayout drawerLayout;
    DrawerLayout mDrawerLayout;
    private Boolean isLogin;
    View rootView;
    List<String> sliderChildNameList = new ArrayList<String>();
    /**
     * Built in onPostExecute: display-order header texts with "Latest News" at index 0, and a map
     * from header text to child names; the child click handler reads both by group and child
     * position.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    String slider_id, slider_name, slider_child_id, slider_child_name,
            childTrackId;
    String slider_new, slider_child_new;

    /**
     * Of these lists, sliderNewList is the one this class passes on, holding a single empty string
     * added in onPostExecute.
     */
    ArrayList<String> sliderIdList, sliderNameList, sliderNewList,
            sliderChildIdList, sliderChildNewList;

    /**
     * headers and isVideo are filled by the database helper; onPostExecute reads headers at every
     * index of catIdList, so headers must be at least as long.
     */
    ArrayList<String> headers, parentId, isVideo;
    /**
     * Parallel lists from the helper, where entry i is one child's name, id and parent category
     * id; onPostExecute groups the names by parent id, and the child click handler maps a clicked
     * name back to its id.
     */
    ArrayList<String> childrenLevel1, childrenLevel1Id, childrenLevel1ParentId;
    ArrayList<String> childrenLevel2, childrenLevel2Id, childrenLevel2ParentId;
    /**
     * catIdList holds top-level category ids parallel to headers and is reordered along with the
     * headers; mainGroupId is overwritten with a copy of it before the adapter is built.
     */
    ArrayList<String> temp, temp1, catIdList, catParentIdList,
            catNameList,
            catDescriptionList, catImageList, catLevelList,
            catPositionList,
            catActiveList, catCreatedList, mainGroupId;

    /**
     * Set in onCreate's try block; if setup throws, they keep whatever value they had before,
     * which may be null.
     */
    public static Tracker tracker;
    public static GoogleAnalytics analytics;
    private ActionBarDrawerToggle drawerToggle;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_list);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressWarnings("unused")
        View mCustomView = mInflater.inflate(R.layout.actionbar_customview, null);
        // The toolbar must be found before the ActionBarDrawerToggle below, which takes it as an
        // argument, and before any child click, which retitles it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Desh Gujarat");


        // Constants receives the screen's pixel height and width from this call.
        display = getResources().getDisplayMetrics();
        int height = display.heightPixels;
        int width = display.widthPixels;
        Constants.setHeight(height);
        Constants.setWidth(width);

        // Typeface.createFromAsset throws if a font file is missing from assets, which would end
        // onCreate at this point.
        roboto_light = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");
        roboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        roboto_thin = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
        garamong_regular = Typeface.createFromAsset(getAssets(),
                "fonts/Garamond Regular.ttf");
        cabritosans_medium = Typeface.createFromAsset(getAssets(),
                "fonts/cabritosans-medium.ttf");

        // Every list is created fresh before the task below starts, because the background helper
        // fills them and onPostExecute reads them.
        sliderIdList = new ArrayList<String>();
        sliderNameList = new ArrayList<String>();
        sliderNewList = new ArrayList<String>();
        sliderChildIdList = new ArrayList<String>();
        sliderChildNameList = new ArrayList<String>();
        sliderChildNewList = new ArrayList<String>();
        headers = new ArrayList<String>();
        parentId = new ArrayList<String>();
        isVideo = new ArrayList<String>();
        childrenLevel1 = new ArrayList<String>();
        childrenLevel1Id = new ArrayList<String>();
        childrenLevel1ParentId = new ArrayList<String>();
        childrenLevel2 = new ArrayList<String>();
        childrenLevel2Id = new ArrayList<String>();
        childrenLevel2ParentId = new ArrayList<String>();
        temp1 = new ArrayList<String>();
        catIdList = new ArrayList<String>();
        catParentIdList = new ArrayList<String>();
        catNameList = new ArrayList<String>();
        catDescriptionList = new ArrayList<String>();
        catImageList = new ArrayList<String>();
        catLevelList = new ArrayList<String>();
        catPositionList = new ArrayList<String>();
        catActiveList = new ArrayList<String>();
        catCreatedList = new ArrayList<String>();
        mainGroupId = new ArrayList<String>();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        lstSlider = (ExpandableListView) findViewById(R.id.exLstDemo);
        lstSlider.setAdapter(listAdapter);

        // The database read runs off the UI thread; the drawer toggle and list listeners below are
        // set up before its result arrives.
        new getCategoryToDisplay().execute();


        // Both callbacks call invalidateOptionsMenu so onPrepareOptionsMenu runs again, and
        // syncState so the toolbar indicator matches the drawer's new state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_name, R.string.drawer_name)
        {
            @Override
            public void onDrawerClosed(View drawerView)
            {
                invalidateOptionsMenu();
                drawerToggle.syncState();
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                invalidateOptionsMenu();
                drawerToggle.syncState();
            }
        };

        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);

        lstSlider
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
                {

                    // Returning false leaves the click to ExpandableListView's default handling,
                    // which expands or collapses the group.
                    public boolean onGroupClick(ExpandableListView parent,
                                                View v, int groupPosition, long id)
                    {


                        return false;
                    }
                });

        lstSlider
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
                {
                    public void onGroupExpand(int groupPosition)
                    {
                    }
                });

        lstSlider
                .setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
                {
                    public void onGroupCollapse(int groupPosition)
                    {
                    }
                });

        lstSlider
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener()
                {
                    public boolean onChildClick(ExpandableListView parent,
                                                View v, int groupPosition, int childPosition, long id)
                    {
                        // The title is the child name stored in the map under the clicked group's
                        // header text.
                        toolbar.setTitle(listDataChild.get(
                                listDataHeader.get(groupPosition)).get(
                                childPosition));
                        // The selected name is matched against every childrenLevel1 entry, so when
                        // two children share a name the last match's id wins; with no match the
                        // bundle stays empty, and replaceFragment's back-stack name then ends in
                        // "null".
                        String selected = (String) listAdapter.getChild(
                                groupPosition, childPosition);
                        final Bundle bundle = new Bundle();
                        for (int i = 0; i < childrenLevel1.size(); i++)
                        {
                            if (childrenLevel1.get(i).equals(selected))
                            {
                                String catIdFromName = childrenLevel1Id.get(i);
                                System.out
                                        .println("Cat ID From Name:::::" + catIdFromName);
                                bundle.putString("groupposition", catIdFromName);
                                bundle.putString("catalog_name", selected);
                            }
                        }
                        // A new ArticleListing is built on each click, but replaceFragment drops
                        // it if that category's entry is already on the back stack.
                        ArticleListing articleFragment = new ArticleListing();
                        articleFragment.setArguments(bundle);
                        drawerLayout.closeDrawers();
                        replaceFragment(articleFragment);

                        return false;
                    }
                });

        // The first listing uses category id "0", so its back-stack name ends in 0 and a later
        // request for id "0" pops back to it.
        Bundle b = new Bundle();
        b.putString("groupposition","0");
        final ArticleListing articleFragmentListing = new ArticleListing();
        articleFragmentListing.setArguments(b);

        if (articleFragmentListing != null)
        {
            replaceFragment(articleFragmentListing);
        }
        // setLocalDispatchPeriod(1800) sends queued hits every 1800 seconds; any exception during
        // setup is swallowed, so the screen still starts.
        try
        {
            analytics = GoogleAnalytics
                    .getInstance(NavigationDrawerActivity3.this);
            analytics.setLocalDispatchPeriod(1800);
            tracker = analytics
                    .newTracker("UA-00000000-0");
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        } catch (Exception e)
        {
        }

    }

    /**
     * Syncing after the framework restores state lets the toggle match a drawer left open before
     * recreation.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * The toggle is told about the new configuration so its indicator fits the new layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The toggle handles the home button press that opens or closes the drawer first; other items
     * fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        if (drawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    Toolbar toolbar;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {

        final boolean drawerOpen = drawerLayout.isDrawerOpen(lstSlider);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Sets every item in the menu to the given visibility; an empty menu is left unchanged.
     */
    private void hideMenuItems(Menu menu, boolean visible)
    {
        for (int i = 0; i < menu.size(); i++)
        {
            menu.getItem(i).setVisible(visible);
        }
    }

    /**
     * An inner class, so it fills and reads the activity's list fields directly: doInBackground
     * fills them on a worker thread, and onPostExecute builds the drawer from them on the UI
     * thread.
     */
    public class getCategoryToDisplay extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // The helper is handed the lists to fill, and onPostExecute assumes headers, catIdList
            // and the three childrenLevel1 lists come back aligned index by index.
            databasehelper dbhelper = new databasehelper(NavigationDrawerActivity3.this);

            dbhelper.getAllCategoryLastId(headers, catIdList, childrenLevel1Id,
                    childrenLevel1ParentId, childrenLevel1,mainGroupId,isVideo);

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // A new header list and map are built on each run rather than reusing earlier ones.
            listDataChild = new HashMap<String, List<String>>();
            listDataHeader = new ArrayList<String>();

            //to add Latest News as first cat in drawer
            listDataHeader.add("Latest News");

            // Each header lands one slot past its index in catIdList because "Latest News" holds
            // slot 0; the swaps below use swi-1 for that offset. Example: headers [A, B] with ids
            // [7, 9] give listDataHeader [Latest News, A, B].
            for (int s = 0; s < catIdList.size(); s++)
            {
                listDataHeader.add(headers.get(s)); // listDataHeader Contains
                // All Headers
                List<String> childList = new ArrayList<String>();

                System.out.println("Parent Value:::::" + catIdList.get(s));
                String parent_id = catIdList.get(s);
                // A header's children are the childrenLevel1 names whose parent id equals its id,
                // in helper order; for example, parent ids [7, 9, 7] under header id 7 yield the
                // first and third names.
                for (int s1 = 0; s1 < childrenLevel1ParentId.size(); s1++)
                {
                    System.out.println("Child Value 1:::::"
                            + childrenLevel1ParentId.get(s1));

                    if (parent_id.equals(childrenLevel1ParentId.get(s1)))
                    {
                        System.out.println("Child id Result 1 is:::::"
                                + childrenLevel1Id.get(s1));

                        childList.add(childrenLevel1.get(s1)); // Fill
                        // Child
                        // Array
                    }
                }
                // The map is keyed by header text, so two headers with the same text keep only the
                // later child list.
                listDataChild.put(headers.get(s), childList); // Header, Child Data
            }

            System.out.println("select MainGroupId Before:::::" + mainGroupId.toString());//for debug
            Log.e("MainGroupIdB",mainGroupId.toString());
        	Log.e("MainGroupIdB1",catIdList.toString());

            //India/World
            //Rename India/World to India
            if (listDataHeader.contains("India/World"))//check if Array conatin India/World
            {
                //rename the header
                listDataHeader.set(listDataHeader.indexOf("India/World"), "India");

                //check if child contains India/World key
                if(listDataChild.containsKey("India/World")){
                    //GET children array of the India/World
                    List<String> INDIAChild = new ArrayList<>();
                    // The children move to the key "India" so the map key keeps matching the
                    // renamed header text.
                    INDIAChild = listDataChild.get("India/World");

                    //remove India/World key from child array
                    listDataChild.remove("India/World");
                    //add back India/World key with India key name
                    listDataChild.put("India", INDIAChild);
                }

            }
            //end India/World

            //Swap category index

            if(listDataHeader.contains("India")) {
                // India goes to slot 1, right after Latest News, and its id goes to catIdList slot
                // 0, keeping header p paired with id p-1. Example: headers [Latest News, A, India]
                // with ids [a, i] give swi 2, headers [Latest News, India, A] and ids [i, a].
                int swi = listDataHeader.indexOf("India");
                Collections.swap(listDataHeader,swi,1);
                Log.e("MainGroupIdBidB","MainGroupIdBid:"+catIdList.get(swi-1) +",India"
                );
                Collections.swap(catIdList,swi-1,0);
                Log.e("MainGroupIdBidA","MainGroupIdBid:"+catIdList.get(0) +",India"
                );


            }

             // each block pins one category to a fixed slot, in this order: India 1, Gujarat 2,
             // Business 3, Politics 4, Faith 5, Travel 6, or to the last slot when there are fewer
             // headers. A later swap can move an earlier one only if its target slot is already
             // taken by a pinned name, so the order of these blocks matters.
             if(listDataHeader.contains("Gujarat")) {
                // Math.min caps the header target at the last header slot, catIdList.size(), and
                // the id target at catIdList.size()-1. Example: with two categories and Gujarat at
                // slot 2, both swaps are onto themselves, min(2,2)=2 and min(1,1)=1.
                int swi = listDataHeader.indexOf("Gujarat");
                Collections.swap(listDataHeader,swi,Math.min(2,catIdList.size()));
                Log.e("MainGroupIdBidB","MainGroupIdBid:"+catIdList.get(swi-1) +",Gujarat"
                );
                Collections.swap(catIdList,swi-1,Math.min(1,catIdList.size()-1));
                Log.e("MainGroupIdBidB","MainGroupIdBid:"+catIdList.get(Math.min(1,catIdList.size()-1)) +",Gujarat"
                );

            }

            // Same pairing as the Gujarat block, with header slot 3 and id slot 2, each capped at
            // the last slot.
            if(listDataHeader.contains("Business")) {
                int swi = listDataHeader.indexOf("Business");
                Collections.swap(listDataHeader,swi,Math.min(3,catIdList.size()));
                Log.e("MainGroupIdBidB","MainGroupIdBid:"+catIdList.get(swi-1) +",Business"
                );
                Collections.swap(catIdList,swi-1,Math.min(2,catIdList.size()-1));
                Log.e("MainGroupIdBidB","MainGroupIdBid:"+catIdList.get(Math.min(2,catIdList.size()-1)) +",Business"
                );
         
            }

            // Same pairing, with header slot 4 and id slot 3, each capped at the last slot.
            if(listDataHeader.contains("Politics")) {
                int swi = listDataHeader.indexOf("Politics");
                Collections.swap(listDataHeader,swi,Math.min(4,catIdList.size()));
                Log.e("MainGroupIdBidB","MainGroupIdBid:"+catIdList.get(swi-1) +",Politics"
                );
                Collections.swap(catIdList,swi-1,Math.min(3,catIdList.size()-1));
                Log.e("MainGroupIdBidB","MainGroupIdBid:"+catIdList.get(Math.min(3,catIdList.size()-1)) +",Politics"
                );

            }

            // Same pairing, with header slot 5 and id slot 4, each capped at the last slot.
            if(listDataHeader.contains("Faith")) {
                int swi = listDataHeader.indexOf("Faith");
                Collections.swap(listDataHeader,swi,Math.min(5,catIdList.size()));
                Log.e("MainGroupIdBidB","MainGroupIdBid:"+catIdList.get(swi-1) +",Faith"
                );
                Collections.swap(catIdList,swi-1,Math.min(4,catIdList.size()-1));
                Log.e("MainGroupIdBidB","MainGroupIdBid:"+catIdList.get(Math.min(4,catIdList.size()-1)) +",Faith"
                );

            }

            // Same pairing, with header slot 6 and id slot 5, each capped at the last slot.
            if(listDataHeader.contains("Travel")) {
                int swi = listDataHeader.indexOf("Travel");
                Collections.swap(listDataHeader,swi,Math.min(6,catIdList.size()));
                Log.e("MainGroupIdBidB","MainGroupIdBid:"+catIdList.get(swi-1) +",Travel"
                );
                Collections.swap(catIdList,swi-1,Math.min(5,catIdList.size()-1));

                Log.e("MainGroupIdBidB","MainGroupIdBid:"+catIdList.get(Math.min(5,catIdList.size()-1)) +",Travel"
                );

            }

         

            //end swap

            System.out.println("Array After Swap:::"+listDataHeader+"\nChild::"+listDataChild);//for debug
            System.out.println("select MainGroupId After:::::" + mainGroupId.toString());//for debug
            Log.e("MainGroupIdA1",catIdList.toString());
            // mainGroupId is replaced by the reordered ids, so its position p-1 holds the id for
            // header p, as in catIdList.
            mainGroupId.clear();
        	mainGroupId.addAll(catIdList);
          
        	Log.e("MainGroupIdA",mainGroupId.toString());
            // Adds one empty string on each run of the task, and the list is passed to the adapter
            // below.
            sliderNewList.add("");

            // A new adapter is built on each run with the final headers, map and ids, plus this
            // activity and the toolbar.
            listAdapter = new ExpandableListAdapter(
                    NavigationDrawerActivity3.this, listDataHeader, listDataChild,
                    sliderNewList,mainGroupId,isVideo, NavigationDrawerActivity3.this,toolbar);
            lstSlider.setAdapter(listAdapter);
            listAdapter.getChildrenCount(groupPositionMain);

        }

    }

    /**
     * Reads the stream line by line and joins the lines with no separator, so line breaks are
     * dropped; "a\nb" becomes "ab", and an empty stream gives "". The stream is closed after the
     * last line is read.
     */
    private static String convertInputStreamToString(InputStream inputStream)
            throws IOException
    {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

    /**
     * The fragment's arguments must be set before this call because the back-stack name is built
     * from them; both callers in this class set them first.
     */
    public void replaceFragment(Fragment fragment)
    {
        // the name carries the category id, so each category's listing has an entry of its own.
        String backStateName = fragment.getClass().getName() + fragment.getArguments().getString("groupposition");
        System.out.println("backstatename value in replacefragment When Testing::::::"+backStateName);
        FragmentManager manager = getSupportFragmentManager();

        System.out.println("Manager:::::"+manager);
        // if an entry for this category's listing is already on the back stack, the stack is
        // popped back to it and the passed fragment is not added.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped)
        { // fragment not in back stack, create it.

            FragmentTransaction ft = manager.beginTransaction();
            System.out.println("backstatename value in replacefragment When Testing Actual::::::"+fragment);
            ft.replace(R.id.frame_container, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // the back-stack name is the one built above, so the pop above can find this entry later.
            ft.addToBackStack(backStateName);
            ft.commit();
        }
        // The drawer is closed on both paths, including when an existing entry was popped instead
        // of a new one being added.
        drawerLayout.closeDrawers();

    }

    /**
     * When registered on a view, any key event starts a fresh instance of this activity and
     * finishes the current one.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        Intent i = new Intent(NavigationDrawerActivity3.this, NavigationDrawerActivity3.class);
        startActivity(i);
        finish();

        return false;
    }

  	/**
  	 * With one or no back-stack entries, back finishes the activity instead of leaving an empty
  	 * frame container. Example: with only the first listing the count is 1, so back closes the
  	 * screen; after opening one category the count is 2, and the default handling pops the latest
  	 * entry.
  	 */
  	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            FragmentManager manager = getSupportFragmentManager();
            if (manager.getBackStackEntryCount() == 1 || manager.getBackStackEntryCount() == 0)
            {
                finish();
            }


        }
        return super.onKeyDown(keyCode, event);
    }

}
