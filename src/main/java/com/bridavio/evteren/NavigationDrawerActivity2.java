/*
 * Shows a side drawer whose expandable list is filled with product categories downloaded from a
 * web service menu endpoint. onCreate styles the action bar, creates the backing lists, ties an
 * ActionBarDrawerToggle to the DrawerLayout and starts AsyncTask_For_Category_Display. Its
 * doInBackground calls callJson, which issues an HTTP GET and reads the body through
 * convertInputStreamToString into the shared response field. onPostExecute parses that JSON into
 * parallel name, id and parent-id lists. prepareListData then turns those lists into
 * listDataHeader and listDataChild, the group titles and per-group children that the list click
 * listeners read to build their toasts.
 */
package com.bridavio.evteren;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class NavigationDrawerActivity2 extends Activity{

	DrawerLayout mDrawerLayout;
	ExpandableListAdapter listAdapter;
	ExpandableListView lstSlider;
	private ActionBarDrawerToggle mDrawerToggle;
	LinearLayout llCartHistoryC, llHomeContainerC, llFooterContainerC,llContactUsContainerC, llReturnPolicyContainerC, 
	llSettingsContainerC, llAboutUsContainerC,llPrivacyPolicyContainerC, llHelpContainerC;
	TextView txtFooterHome, txtFooterPrivacyPolicy, txtFooterAboutUs, txtFooterCustomerHelpLine, txtFooterReturnPolicy,
	txtFooterSetting, txtFooterHelp;
	private Boolean  isLogin; 
	int groupPositionMain;
	List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    /**
     * Each category's position in the downloaded array as a string, e.g. "0", "1"; prepareListData
     * iterates over this list to decide how many groups come from the download.
     */
    ArrayList<String> catIdList;
    ArrayList<String> catParentIdList;
    ArrayList<String> catNameList;
    ArrayList<String> catDescriptionList;
    ArrayList<String> catImageList;
    ArrayList<String> catLevelList;
    ArrayList<String> catPositionList;
    ArrayList<String> catActiveList;
    ArrayList<String> catCreatedList;
    ArrayList<String> sliderIdList;
    ArrayList<String> sliderNameList;
    ArrayList<String> sliderNewList;
    ArrayList<String> sliderChildIdList;
    /**
     * Category names followed by "My Account"; prepareListData reads only its first
     * catIdList.size() entries as group titles.
     */
    ArrayList<String> headers;
    /**
     * Category names in download order, filled alongside headers but without the trailing "My
     * Account" entry.
     */
    ArrayList<String> parentId;
    /**
     * childrenLevel1, childrenLevel1Id and childrenLevel1ParentId are parallel: entry i is one
     * child's name, its catalog_id and the position string of the category that contained it.
     */
    ArrayList<String> childrenLevel1;
    ArrayList<String> childrenLevel1Id;
    ArrayList<String> childrenLevel1ParentId;
    ArrayList<String> childrenLevel2;
    ArrayList<String> childrenLevel2Id;
    ArrayList<String> childrenLevel2ParentId;
    ArrayList<String> temp,temp1;
    List<String> sliderChildNameList = new ArrayList<String>();
    ArrayList<String> sliderChildNewList;
    public static boolean fromWhereLogin=true;
    String slider_id,slider_name, slider_new, slider_child_id;
    String slider_child_name,childTrackId,slider_child_new;
    private ActionBarDrawerToggle drawerToggle;
	DrawerLayout drawerLayout;
	View rootView;
	/**
	 * Kept as a field, so callJson returns whatever was last stored here when a request throws; it
	 * starts null, which onPostExecute reports with a toast.
	 */
	String response=null;
	
    // tag_name
	public static String TAG_NAME="temp";
	
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_list);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.actionbar_customview, null);
		
		// The custom view is centered in the action bar at its natural size.
		ActionBar.LayoutParams layoutParams =new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setCustomView(mCustomView, layoutParams);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffc317")));
		// Enabling home-as-up and the home button lets taps on the drawer icon reach
		// onOptionsItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		
		// All backing lists are created before the task starts so that onPostExecute can append to
		// them.
		sliderIdList = new ArrayList<String>();
		sliderNameList = new ArrayList<String>();
		sliderNewList = new ArrayList<String>();
		sliderChildIdList = new ArrayList<String>();
		sliderChildNameList = new ArrayList<String>();
		sliderChildNewList = new ArrayList<String>();
		headers = new ArrayList<String>();
		parentId = new ArrayList<String>();
		childrenLevel1 = new ArrayList<String>();
		childrenLevel1Id = new ArrayList<String>();
		childrenLevel1ParentId = new ArrayList<String>();
		childrenLevel2 = new ArrayList<String>();
		childrenLevel2Id = new ArrayList<String>();
		childrenLevel2ParentId = new ArrayList<String>();
		temp = new ArrayList<String>();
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
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        lstSlider = (ExpandableListView)findViewById(R.id.exLstDemo);
        lstSlider.setAdapter(listAdapter);
        // The toggle draws the menu icon in the action bar and moves it with the drawer; the open
        // and closed states both set the same title.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.menuicon,R.string.drawer_name,R.string.drawer_name)
        {
        	public void onDrawerClosed(View view) 
        	{   
        		getActionBar().setTitle(R.string.drawer_name);//Set acction bar Name When Category List Hide
                // Rebuilding the options menu makes onPrepareOptionsMenu run again for the new
                // drawer state.
                invalidateOptionsMenu();
            }
        	public void onDrawerOpened(View drawerView) 
            {
                getActionBar().setTitle(R.string.drawer_name);// Set acction bar Name When Category List Visible
                invalidateOptionsMenu();
            }
        };
        // Registering the toggle as the drawer listener lets it hear slide, open and close events.
        drawerLayout.setDrawerListener(drawerToggle);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        // Starts the download off the main thread; the three nulls fill the Void varargs that
        // doInBackground ignores.
        new AsyncTask_For_Category_Display().execute(null, null, null);
        
        // Listview Group click listener
        lstSlider.setOnGroupClickListener(new OnGroupClickListener() 
        {
        	@Override
            public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id)
        	{
            	// Returning false leaves the click unconsumed, so the list still expands or
            	// collapses the group itself.
            	return false;
            }

        });

        // Listview Group expanded listener
        lstSlider.setOnGroupExpandListener(new OnGroupExpandListener() 
        {
        	@Override
            public void onGroupExpand(int groupPosition) 
        	{
        		// The group position is used as an index into listDataHeader, so the toast names
        		// the tapped group followed by " Expanded".
        		Toast.makeText(getApplicationContext(),listDataHeader.get(groupPosition)+ " Expanded",
                                Toast.LENGTH_SHORT).show();
            }
        });

        // Listview Group collasped listener
        lstSlider.setOnGroupCollapseListener(new OnGroupCollapseListener() 
        {
        	@Override
            public void onGroupCollapse(int groupPosition)
        	{
        		Toast.makeText(getApplicationContext(),listDataHeader.get(groupPosition)+ " Collapsed",Toast.LENGTH_SHORT).show();
        	}
        });
        // Listview on child click listener
        
        lstSlider.setOnChildClickListener(new OnChildClickListener() 
        {
        	@Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id)
        	{
        		// The child is looked up through the group's title in listDataChild, so for a
        		// group "Men" whose second child is "Shirts", tapping child position 1 shows "Men
        		// : Shirts".
        		Toast.makeText(getApplicationContext(),listDataHeader.get(groupPosition)
        				+ " : "
        				+ listDataChild.get(
        						listDataHeader.get(groupPosition)).get(
        								childPosition), Toast.LENGTH_SHORT)
        								.show();
        		// Returning false leaves the click unconsumed, so the list's default child
        		// handling still runs.
        		return false;
        	}

        	});
       
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() 
    {
    	// A new header list and a new map are made on each call, so a second call replaces the
    	// groups instead of appending to them.
    	listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        System.out.println("Prepare Data Call.................");
        List<String> temp = new ArrayList<String>();
        temp.add("GUZAARISH");
        temp.add("GAZAL");
        temp.add("KASHISH");
        temp.add("SILSILAY");
        // One group per downloaded category: the inner loop scans every level-1 child and keeps
        // those whose parent position string equals this category's. With catIdList ["0","1"] and
        // child parents ["0","0","1"], group 0 gets two children and group 1 gets one.
        for(int s=0;s<catIdList.size();s++)
        {
        	
        	// headers lines up with catIdList because onPostExecute adds to both in the same loop
        	// iteration.
        	listDataHeader.add(headers.get(s));
        	List<String> childList = new ArrayList<String>();
        	System.out.println("Parent Value:::::"+catIdList.get(s));
        String parent_id=catIdList.get(s);
        for(int s1=0;s1<childrenLevel1ParentId.size();s1++)
        {
        System.out.println("Child Value 1:::::"+childrenLevel1ParentId.get(s1));
        if(parent_id.equals(childrenLevel1ParentId.get(s1)))
        {
        System.out.println("Child id Result 1 is:::::"+childrenLevel1.get(s1));
        childList.add(childrenLevel1.get(s1));
        }
        String parent_id1=childrenLevel1Id.get(s1);
        }
        
        // Keyed by title, so two categories with the same name share one map entry, with the later
        // child list replacing the earlier one.
        listDataChild.put(headers.get(s), childList);
        }
      
        // The fixed account group with two children is appended after all categories, so it ends
        // up as the last group.
        List<String> accountChildList = new ArrayList<String>();
        accountChildList.add("Edit Account");
        accountChildList.add("Order Status");
        listDataHeader.add("mY aCCOUNT");
        listDataChild.put("mY aCCOUNT", accountChildList);
        sliderNewList.add("");
        lstSlider.setAdapter(listAdapter);
        int len=listAdapter.getChildrenCount(groupPositionMain);
        for(int b=0;b<this.temp.size();b++)
        {
        	System.out.println("listdatachild INNNNNERRRR::::::"+this.temp.size());
        }
    }
    @Override 
    protected void onPostCreate(Bundle savedInstanceState) 
    {
        super.onPostCreate(savedInstanceState);
        // Syncing after state restoration makes the icon match whether the drawer was left open or
        // closed.
        drawerToggle.syncState();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
        // Forwarding lets the toggle refresh its drawable for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // The action bar home/up should open or close the drawer.
        // ActionBarDrawerToggle will take care of this.
        if (drawerToggle.onOptionsItemSelected(item)) 
        {
            return true;
        }
        // Handle action buttons
        return super.onOptionsItemSelected(item);
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflates R.menu.main, and returning true shows it.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
    {
        boolean drawerOpen = drawerLayout.isDrawerOpen(lstSlider);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Applies the same visibility to every item in the menu; passing false hides all of them.
     */
    private void hideMenuItems(Menu menu, boolean visible) 
    {
        for (int i = 0; i < menu.size(); i++) 
        {
            menu.getItem(i).setVisible(visible);
        }
    }
    /**
     * Runs callJson on a background thread and then, back on the main thread, parses the category
     * JSON and builds the drawer data. The progress dialog covers the screen from onPreExecute
     * until onPostExecute.
     */
    public class AsyncTask_For_Category_Display extends AsyncTask<Void, Void, String> 
	{
		private final ProgressDialog dialog = new ProgressDialog(NavigationDrawerActivity2.this);
		@Override
		protected void onPreExecute() 
		{
			System.out.println("onPreExecuteddddddddddd Products");
			this.dialog.setMessage("Displaying.....");
			// Not cancelable, so the back key cannot dismiss the dialog while the download is
			// running.
			this.dialog.setCancelable(false);
			this.dialog.show();
		}
		@Override
		protected void onPostExecute(String result)
		{
			System.out.println("onPostExecuteddddddddddd Products");
			{
				// The dialog is dismissed before parsing, so it goes away even if the parsing
				// below throws.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if (result != null)
				{
					try {
						System.out.println("RESULT IS" + result);
						JSONObject json = new JSONObject(result);
						JSONObject jsonCategoryObject = null;
						// Categories are parsed only when the top-level "status" reads as the
						// string "true". Otherwise prepareListData still runs below with empty
						// lists and shows only the account group.
						if (json.optString("status").equals("true")) 
						{
							// A missing "data" or "category" gives null here, and the next call on
							// it throws; the catch below logs that, and prepareListData is then
							// skipped.
							json=json.optJSONObject("data");
							JSONArray arr = json.optJSONArray("category");
							System.out.println("Length Of Category:::::::"+ arr.length());
							for (int i = 0; i < arr.length(); i++)
							{
								JSONObject elem = arr.getJSONObject(i);
								String category=elem.optJSONObject("category").getString("name");
								// The category's index in the array, as a string, becomes its id
								// (the third category gets "2"), and each of its children stores
								// it as its parent id.
								String parent_id=Integer.toString(i);
								System.out.println("Value Category:::::::"+ category);
								// getString throws when "children" is missing, which ends the
								// whole parse in the catch below.
								String children=elem.getString("children");
								jsonCategoryObject=arr.getJSONObject(i);
								JSONArray list = jsonCategoryObject.getJSONArray("children");
								System.out.println("Children:::::::"+ list.length());
								parentId.add(category);
								for (int m = 0; m < list.length(); m++) 
								{
									JSONObject jsonCategoryObjectChild=list.getJSONObject(m);
									// A child without "catalog_id" or "name" throws here and stops
									// parsing for all of the remaining categories.
									String catIdChild = jsonCategoryObjectChild.getString("catalog_id");
									String catNameChild =jsonCategoryObjectChild.getString("name");
									String catParentIdChild =parent_id;
									System.out.println("Category for Children:::::"+catNameChild);
									//Adding Child---> Child List
									childrenLevel1.add(catNameChild);
									childrenLevel1Id.add(catIdChild);
									childrenLevel1ParentId.add(catParentIdChild);
								}
								
								// catIdList and catParentIdList receive the same position string.
								catIdList.add(parent_id);
							    catParentIdList.add(parent_id);
							    catNameList.add(category);
							    headers.add(category);//adding category
							}
							//adding myAccount
							headers.add("My Account");
							// This loop and the ones after it up to the matching loop only print
							// the collected lists to standard output.
							for(int k=0;k<headers.size();k++)
							{
								System.out.println("Parents Are:::::"+headers.get(k));
							}
							for(int l=0;l<childrenLevel1.size();l++)
							{
								System.out.println("Children Level 1 Are:::::"+childrenLevel1.get(l));
							}
							for(int m=0;m<childrenLevel2.size();m++)
							{
								System.out.println("Children Level 2 Are:::::"+childrenLevel2.get(m));
							}for(int o=0;o<parentId.size();o++)
							{
								System.out.println("Parent id Main Are:::::"+parentId.get(o));
							}
							for(int p=0;p<childrenLevel1ParentId.size();p++)
							{
								System.out.println("Parent id Child1 Are:::::"+childrenLevel1ParentId.get(p));
							}
							for(int q=0;q<childrenLevel2ParentId.size();q++)
							{
								System.out.println("Parent id Child2 Are:::::"+childrenLevel2ParentId.get(q));
							}for(int r=0;r<childrenLevel1Id.size();r++)
							{
								System.out.println("Child id level1 Are:::::"+childrenLevel1Id.get(r));
							}
							for(int s=0;s<childrenLevel2Id.size();s++)
							{
								System.out.println("Child id level2 Are:::::"+childrenLevel2Id.get(s));
							}
							System.out.println("Main Parent Count"+catIdList.size());
							System.out.println("Parent Count"+parentId.size());
							System.out.println("Child Count"+childrenLevel1ParentId.size());
							// Repeats the parent matching of prepareListData for logging only. For
							// each level-1 child it then checks the level-2 parent ids against
							// that child's catalog_id.
							for(int s=0;s<catIdList.size();s++)
							{
								System.out.println("Parent Value:::::"+catIdList.get(s));
							String parent_id=catIdList.get(s);
							for(int s1=0;s1<childrenLevel1ParentId.size();s1++)
							{
							System.out.println("Child Value:::::"+childrenLevel1ParentId.get(s1));
							if(parent_id.equals(childrenLevel1ParentId.get(s1)))
							{
							System.out.println("Child id Result is:::::"+childrenLevel1.get(s1));
							}
							String parent_id1=childrenLevel1Id.get(s1);
							for(int s2=0;s2<childrenLevel2ParentId.size();s2++)
							{
							System.out.println("Child Value:::::"+childrenLevel1ParentId.get(s2));
							if(parent_id1.equals(childrenLevel2ParentId.get(s2)))
							{
							System.out.println("Child id Result 2 is:::::"+childrenLevel2.get(s2));
							}
							}
							}
							}
							}
						// This runs inside the try block, so any exception thrown while building
						// the list data is logged as well.
						prepareListData();
						}
					catch (Exception e) 
					{
						// Logs a placeholder text when the exception carries no message.
						Log.e("Message:",
								(e.getMessage() == null ? "Message is empty": e.getMessage()));
					}
				} 
					else
					{
						// Reached only when callJson returned null, so the toast reads
						// "resultnull".
						Toast.makeText(NavigationDrawerActivity2.this, "result" + result,Toast.LENGTH_SHORT).show();
					}
					if (result != null && result.contains("ERROR_IN_CODE")) 
					{
					}
				}
			}
		@Override
		protected String doInBackground(Void... params) 
		{
			return callJson();
		}
	}
    /**
     * Performs a blocking HTTP GET and returns the body as one string, so it has to run off the
     * main thread; here doInBackground is the caller.
     */
    public String callJson()
	{
		HttpResponse httpResponse;
        try
		{
        	String Url = "http://backend.example/admin_panel/webservice/menu";
            System.out.println("json Called "+Url);
            HttpGet httpGet = new HttpGet(Url);
            HttpParams params = new BasicHttpParams();
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // execute blocks until the response arrives. A network error jumps to the outer catch
            // and leaves response unchanged.
            httpResponse = httpClient.execute(httpGet);
    		StringEntity se = null;
            try {
                se = new StringEntity(Url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            System.out.println("json sending "+Url);
            try {
				InputStream is = httpResponse.getEntity().getContent();
				// A null content stream stores "Did not work!", which is not JSON, so the later
				// parse throws and the error is logged.
				if (is != null)
				{
					response = convertInputStreamToString(is);
				}
				else
				{
					response = "Did not work!";
        		}
	        } 
            catch (ClientProtocolException e) 
            {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	    } 
        catch (Exception e)
	    {
	        e.printStackTrace();
	    }
        // The field is returned, not a local, so its value may come from an earlier call.
        return response;
	}
    /**
     * Reads with the platform default charset and joins lines without their terminators, so a body
     * of two lines "a" and "b" comes back as "ab"; an empty stream gives an empty string.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException
  	{
  		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
  		String result="";
   		String line = "";
   		while ((line = bufferedReader.readLine()) != null)
   		{
  			result += line;
   		}
    	// The stream is closed only after a full read; a read exception propagates before this
    	// line is reached.
    	inputStream.close();
   		return result;
  	}
}
