/*
 * Feeds a drawer's ExpandableListView, where each header string is a group and its children are
 * looked up in a map keyed by that header's text. Each group row gets an icon chosen by its title,
 * a label and a plus icon. Tapping the label opens an ArticleListing for that category through the
 * activity's replaceFragment and sets the toolbar title. Tapping the plus icon toggles expansion.
 * Category ids are read at groupPosition - 1, one slot behind the headers, while a label reading
 * "Latest News" sends the id "0" instead.
 */
package com.bridavio.evteren;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;
    /**
     * groupCategoryId is indexed one behind the header list. For example, the header at position 3
     * takes its id from index 2.
     */
    ArrayList<String> slidingNew,groupCategoryId;
    NavigationDrawerActivity3 nav3;
    Toolbar toolbar;
    FragmentActivity activity;
    Fragment fragmentPassed;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData, ArrayList<String> alnew, ArrayList<String> alGroupCategoryId, ArrayList<String> isVideo, NavigationDrawerActivity3 activity3, Toolbar toolbar1) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.slidingNew=alnew;
        this.groupCategoryId=alGroupCategoryId;
        System.out.println("sliding new value in adapter alnew "+"     "+alnew);
        System.out.println("sliding new value in adapter "+"      "+groupCategoryId);
        this.nav3=activity3;
        this.toolbar=toolbar1;
    }

    /**
     * Children are found through the header's text, so every header needs an entry in the child
     * map, or the chained get fails on null. Two headers with equal text share one child list.
     */
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * Ids are just positions, and because hasStableIds returns false the list does not rely on
     * them across data changes.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // A recycled row view is reused as-is, and only its text and typeface are reset below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);
        System.out.println("child text in adapter  ********************** "+childText);
        txtListChild.setTypeface(NavigationDrawerActivity3.roboto_light);

        txtListChild.setText(childText);
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // Group 0 always reports no children, whatever the map holds, so its plus icon stays
        // hidden and the icon cannot expand it.
        if((groupPosition!=0)&&(this._listDataChild!=null)&&(this._listDataHeader!=null)) {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
        }
        else{
            return 0;
        }
    }

    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }
        final ExpandableListView mExpandableListView = (ExpandableListView) parent;
        final TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);
        ImageView imgCategoryIcons= (ImageView) convertView.findViewById(R.id.imgCategoryIcons);

        // The match is on exact, case-sensitive header text. Unknown titles get an INVISIBLE icon,
        // which still takes up its space, so labels stay aligned with those that have icons.
        switch(headerTitle){

            case "Latest News":
                imgCategoryIcons.setVisibility(View.VISIBLE);
                imgCategoryIcons.setImageResource(R.drawable.latest);
                break;

            case "Politics":
                imgCategoryIcons.setVisibility(View.VISIBLE);
                imgCategoryIcons.setImageResource(R.drawable.politices);
                break;
            case "Business":
                imgCategoryIcons.setVisibility(View.VISIBLE);
                imgCategoryIcons.setImageResource(R.drawable.business);
                break;
            case "Gujarat":
                imgCategoryIcons.setVisibility(View.VISIBLE);
                imgCategoryIcons.setImageResource(R.drawable.gujarat);
                break;
            case "Faith":
                imgCategoryIcons.setVisibility(View.VISIBLE);
                imgCategoryIcons.setImageResource(R.drawable.faith);
                break;
            case "Travel":
                imgCategoryIcons.setVisibility(View.VISIBLE);
                imgCategoryIcons.setImageResource(R.drawable.travel);
                break;
            case "Entertainment":
                imgCategoryIcons.setVisibility(View.VISIBLE);
                imgCategoryIcons.setImageResource(R.drawable.entertenment);
                break;
            case "India":
                imgCategoryIcons.setVisibility(View.VISIBLE);
                imgCategoryIcons.setImageResource(R.drawable.india);
                break;
            case "More":
                imgCategoryIcons.setVisibility(View.VISIBLE);
                imgCategoryIcons.setImageResource(R.drawable.more);
                break;
            case "Services":
                imgCategoryIcons.setVisibility(View.VISIBLE);
                imgCategoryIcons.setImageResource(R.drawable.services);
                break;
            default:
                imgCategoryIcons.setVisibility(View.INVISIBLE);
                break;

        }
        lblListHeader.setTypeface(NavigationDrawerActivity3.roboto_light);
        // Tapping the label navigates instead of expanding. A new listener is set on each bind,
        // replacing the one left from the group this recycled view last showed.
        lblListHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();


                    // The branch checks the label text, not the position. Any header other than
                    // "Latest News" must therefore sit at position 1 or later, since position 0
                    // would index -1 in groupCategoryId.
                    if (lblListHeader.getText().toString().equals("Latest News")) {
                        b.putString("groupposition", "0");
                        toolbar.setTitle("Latest News");

                    } else {
                        b.putString("groupposition", groupCategoryId.get(groupPosition - 1));
                        System.out.println("Clicked Category ID::::::::" + groupCategoryId.get(groupPosition - 1) + ",listDataHeader.get(groupPosition)::" + getGroup(groupPosition));
                        toolbar.setTitle(getGroup(groupPosition).toString());
                    }
                    // A new ArticleListing is built on each tap and carries the category id under
                    // the "groupposition" key. The activity's replaceFragment then swaps it into
                    // view.
                    ArticleListing f = new ArticleListing();
                    f.setArguments(b);
                    nav3.replaceFragment(f);
            }
        });
        ImageView iv=(ImageView)convertView.findViewById(R.id.imgPlus);
        System.out.println("Expandable Category::"+headerTitle+",ChildRenCount"+getChildrenCount(groupPosition));

        // The plus icon shows only for groups that report children, which group 0 never does.
        if(getChildrenCount(groupPosition)!=0){
            iv.setVisibility(View.VISIBLE);
        }
        else{
            iv.setVisibility(View.GONE);
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ExpandableListView mExpandableListView = (ExpandableListView)parent;
                System.out.println("Parent ::::"+parent);
                // expandGroup returns false when the group is already expanded, so one tap expands
                // a collapsed group and the next collapses it. The repeated expandGroup call then
                // acts on an already expanded group.
                if(mExpandableListView.expandGroup(groupPosition)) {
                    System.out.println("IFFFFFFFF Is EXPANDED::::");
                    mExpandableListView.expandGroup(groupPosition);
                }
                else{
                    System.out.println("EEELLLLLLLLSSSSSSSSSSDEEEEEEEEEE Is EXPANDED::::");
                    mExpandableListView.collapseGroup(groupPosition);
                }

            }
        });
        System.out.println("groupPosition"+groupPosition);
        // This finds the same view as iv above, since both use the imgPlus id. Its arrow image is
        // reset on every bind to match the expansion state.
        ImageView imgIndicator=(ImageView)convertView.findViewById(R.id.imgPlus);
        if (isExpanded) {
            imgIndicator.setImageResource(R.drawable.arrows);
        } else {
            imgIndicator.setImageResource(R.drawable.arrow);
        }
        return convertView;
    }

    /**
     * This returns to an earlier instance of the same fragment class if the back stack holds one,
     * and otherwise shows the given fragment as a new back-stack entry.
     */
    public void replaceFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        System.out.println("backstatename value in replacefragment When Testing::::::" + backStateName);
        System.out.println("Context::::: + Fragment"+this._context+fragment);
        // The manager comes from the fragment passed in, not from the adapter's context.
        FragmentManager manager = fragment.getFragmentManager();
        System.out.println("manger value in replce fragment "+manager);
        System.out.println("Backstack "+backStateName);
        // Using the class name with flag 0 pops the entries above the most recent entry of that
        // name and leaves that entry showing. It returns false when no such entry exists.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            System.out.println("backstatename value in replacefragment When Testing Actual::::::"+fragment);
            ft.replace(R.id.frame_container, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // The entry is named after the fragment class, so a later call with the same class can
            // pop back to it instead of stacking a duplicate.
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }

}
