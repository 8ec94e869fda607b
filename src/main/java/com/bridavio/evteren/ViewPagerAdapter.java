/*
 * Builds one article page per position from parallel lists (id, category, title, description,
 * image, date, URL) and a map from article id to media items. instantiateItem inflates the article
 * layout, fills the title, body and date, wires a share button, and sizes the image area by how
 * many media items the article has. For two or more items it attaches a GalleryAdapter to a nested
 * ViewPager, with left and right arrows that wrap around. The lists must line up by index, since
 * getCount reads only the id list. A static helper sizes a ListView to the full height of its
 * rows.
 */
package com.bridavio.evteren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewPagerAdapter extends PagerAdapter {
	/**
	 * Static, so every adapter instance shares one tracker and analytics object, and each
	 * instantiateItem call reassigns both.
	 */
	public static Tracker tracker;
	public static GoogleAnalytics analytics;
	// Declare Variables
	Activity activity;
	/**
	 * Compared against the parsed article id in instantiateItem, where it only selects an extra
	 * log line; set through setGlobalPosition.
	 */
	int globalPosition=0;
	/**
	 * Holds the gallery adapter of the most recently built page that has media; each such page
	 * overwrites it.
	 */
	GalleryAdapter galAdp;
	ArticleDetailViewActivityFunctional hostFragment;
	FragmentManager manager;
	/**
	 * Parallel lists: the same index in each list describes one article, and that index is the
	 * page position.
	 */
	ArrayList<String> alArticlesIDC, alArticlesCategoryIdC, alArticlesTitleC, alArticlesDescriptionC,alArticlesUrlC;
	ArrayList<String> alArticlesImageC,alArticlesDateAddedC;
	/**
	 * Keyed by article id string; a missing key makes instantiateItem hide the whole image frame.
	 */
	HashMap<String, ArrayList<mediaDOA>> mediaData;

	/**
	 * Sets only the activity. The article lists and media map stay null, and getCount and
	 * instantiateItem dereference them.
	 */
	public ViewPagerAdapter(Activity act){
		
		activity = act;
		
	}
	public ViewPagerAdapter(Activity act,
			ArrayList<String> article_id,
			ArrayList<String> category_id,
			ArrayList<String> title, ArrayList<String> description,
			ArrayList<String> image,ArrayList<String> dateAdded, HashMap<String, ArrayList<mediaDOA>> mediaData,ArticleDetailViewActivityFunctional fragmentobject, ArrayList<String> alArticlesUrlC) {
		// The lists and map are stored by reference, not copied, so later edits by the caller show
		// up in pages built afterwards.
		hostFragment=fragmentobject;
		activity = act;
		alArticlesIDC = article_id;
		alArticlesCategoryIdC = category_id;
		alArticlesTitleC = title;	
		alArticlesDescriptionC = description;
		alArticlesImageC = image;
		alArticlesDateAddedC = dateAdded;
		// Calling toString here requires dateAdded to be non-null, or construction throws
		// NullPointerException.
		System.out.println("Date Added:::::" + alArticlesDateAddedC.toString());
		this.mediaData = mediaData;
		this.alArticlesUrlC=alArticlesUrlC;
		System.out.println("Data To View Pager:::::::" + alArticlesIDC + "::" +
				alArticlesCategoryIdC + "::" + alArticlesTitleC);
		System.out.println("Media Data Type:::::" + this.mediaData);
		System.out.println("Article ID In ViewPager Array:::::" + alArticlesIDC);
		
	}
	@Override
	public int getCount() {
		
		// The page count comes from the id list alone. Every other list must hold at least as many
		// entries, or get(position) throws IndexOutOfBoundsException when that page is built.
		return alArticlesIDC.size();
		
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return view == ((View) object);
		
	}

	@Override
	public Object instantiateItem(View collection, final int position) {
		System.out.println("INSantiate Item Method Called");
		
		
		int page = position;
		System.out.println("Position:"+page);
		System.out.println("ViewPagerAdapter:::::::::::::::::::::::");
		System.out.println("Article ID In ViewPager:::::" + alArticlesIDC.get(position));
		
		
		// Declare Variables
		View v = new View(activity.getApplicationContext());
		LayoutInflater inflater1 = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		TextView txtArticleTitleC;
		TextView txtArticleContentsC;
		TextView txtDateC;
		final ViewPager galArticleImagesC;

		
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
		

		// Inflated without a parent so it is not attached yet; addView below attaches it to the
		// pager.
		v = inflater.inflate(R.layout.article_detail_view_p, null, false);
		System.out.println("View IS:::::" + v);

		// Locate the TextViews in the inflated layout
		txtArticleTitleC = (TextView) v.findViewById(R.id.txtArticleTitle);
		txtArticleContentsC = (TextView) v.findViewById(R.id.txtArticleContents);
		txtDateC=(TextView) v.findViewById(R.id.txttime);
		
		// Locate the image pager in the inflated layout
		galArticleImagesC = (ViewPager)v.findViewById(R.id.imageViewPager);

		final ImageView imageSlideRight = (ImageView)v.findViewById(R.id.imageSlideRight);
		final ImageView imageSlideLeft = (ImageView)v.findViewById(R.id.imageSlideLeft);
		final ImageView imageShare=(ImageView)v.findViewById(R.id.imageShare);
		// The listener captures the final position, so each page shares its own article rather
		// than the current one.
		imageShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		  		    sharingIntent.setType("text/plain");
		  		   
		  		// Sends the title and article URL on separate lines, read from alArticlesUrlC at
		  		// the same index.
		  		String shareBody = alArticlesTitleC.get(position)+"\n"+alArticlesUrlC.get(position);
		  		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Desh Gujarat");
		  	    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		  		// Wrapping the intent in a chooser makes the user pick the target app on every
		  		// share.
		  		activity.startActivity(Intent.createChooser(sharingIntent, "Share via Desh Gujarat App"));
				
			}
		});
		
		// Capture position and set results into views


		System.out.println("DateAdded::::" + alArticlesDateAddedC.get(position));
		txtDateC.setText(Constants.getFormatedDate(alArticlesDateAddedC.get(position)));

		System.out.println("Article Date::::::" + txtDateC.getText());
		Log.e("ArticleId:"+alArticlesIDC.get(position), String.valueOf(mediaData.get(alArticlesIDC.get(position))));
		
		HtmlParsor htmlparse=new HtmlParsor();
		
		// Anchors are stripped first and special characters replaced, then Html.fromHtml turns the
		// remaining markup into styled text.
		txtArticleTitleC.setText(Html.fromHtml(htmlparse.replaceSpecialCharacters(htmlparse.removeAllAnchors(alArticlesTitleC.get(position)))));
		txtArticleTitleC.setTypeface(null, Typeface.BOLD);
		HtmlParsor htmlparse1=new HtmlParsor();
		
		txtArticleContentsC.setText(Html.fromHtml(htmlparse1.replaceSpecialCharacters(htmlparse1.removeAllAnchors(alArticlesDescriptionC.get(position)))));
		txtArticleContentsC.setVisibility(View.VISIBLE);
		System.out.println("txtArticleContentsC::::::" + txtArticleContentsC.getText());
		txtArticleContentsC.setTypeface(NavigationDrawerActivity3.roboto_light);
		System.out.println("HTML Content::::::" + alArticlesDescriptionC.get(position));

		
		// Both arrows start visible; the media branches below hide them when there is one image or
		// none.
		imageSlideRight.setVisibility(View.VISIBLE);
		imageSlideLeft.setVisibility(View.VISIBLE);

		final String art_id_media = alArticlesIDC.get(position);
		// Null when the map has no entry for this article id, which selects the hidden-frame
		// branch.
		final ArrayList<mediaDOA> mediaarray = mediaData.get(art_id_media);
		System.out.println("Category ID with Media Array For Testing::::"
				+ art_id_media + ",,,,,,,,,,," + mediaarray);

		final String art_id = alArticlesIDC.get(position);

		// Integer.parseInt throws NumberFormatException if the article id is not numeric text.
		if(Integer.parseInt(art_id)==globalPosition)
		{
			System.out.println(" if art_id::::" + art_id + ", \n media array\n,"
					+ mediaarray);
		}
		final FrameLayout imageFrame=(FrameLayout)v.findViewById(R.id.imageFrame);
		if (mediaarray == null ) {
			imageFrame.setVisibility(View.GONE);
		} else {
			galArticleImagesC.setVisibility(View.VISIBLE);
			// Example: one item shows the frame without arrows; three items show both arrows with
			// wrapping listeners; an empty list falls to the final else and hides the frame.
			if (mediaarray.size() > 0) {

				System.out.println("Category ID with Media Array For Testing::::"
						+ art_id + ",,,,,,,,,,," + mediaarray.toString());
				if (mediaarray.size() == 0) {
					imageFrame.setVisibility(View.GONE);
					imageSlideRight.setVisibility(View.GONE);
					imageSlideLeft.setVisibility(View.GONE);
					galArticleImagesC.setVisibility(View.GONE);
				} else if(mediaarray.size()<=1){
					imageFrame.setVisibility(View.VISIBLE);
					imageSlideRight.setVisibility(View.GONE);
					imageSlideLeft.setVisibility(View.GONE);
					galAdp = new GalleryAdapter(activity,mediaarray,alArticlesTitleC.get(position));
					galArticleImagesC.setAdapter(galAdp);

				}
				else {
					imageFrame.setVisibility(View.VISIBLE);
					imageSlideRight.setVisibility(View.VISIBLE);
					imageSlideLeft.setVisibility(View.VISIBLE);
					galAdp = new GalleryAdapter(activity,mediaarray,alArticlesTitleC.get(position));
					galArticleImagesC.setAdapter(galAdp);
					imageSlideLeft.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// With two images, both arrows simply toggle between index 0 and 1.
							if(mediaarray.size()==2)
								galArticleImagesC.setCurrentItem(galArticleImagesC.getCurrentItem()==1?0:1);

							else
							{
								// Step back, wrapping around to the last image
								int gallerycurrent=galArticleImagesC.getCurrentItem();
								if(gallerycurrent>0){
									gallerycurrent--;
								}
								else{
									// Wraps backwards. Example: with four images at index 0, left
									// moves to index 3.
									gallerycurrent=mediaarray.size()-1;
								}
								galArticleImagesC.setCurrentItem(gallerycurrent);
							}

						
						}
					});
					imageSlideRight.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if(mediaarray.size()==2)

								galArticleImagesC.setCurrentItem(galArticleImagesC.getCurrentItem()==1?0:1);

							else
							{
								// Step forward, wrapping around to the first image
								int gallerycurrent=galArticleImagesC.getCurrentItem();
								if(gallerycurrent<mediaarray.size()-1){
									gallerycurrent++;
								}
								else{
									// Wraps forwards. Example: with four images at index 3, right
									// moves to index 0.
									gallerycurrent=0;
								}
								galArticleImagesC.setCurrentItem(gallerycurrent);
							}

							
						}
					});
					
				}
			}else{
				imageFrame.setVisibility(View.GONE);
				
			}

		}
		
		// Add the page view to the ViewPager
		((ViewPager) collection).addView(v, 0);
		// Any exception from analytics setup is swallowed, so the page is still returned. The
		// local dispatch period is 1800 seconds, that is, 30 minutes.
		try{
			analytics = GoogleAnalytics.getInstance(activity);
			analytics.setLocalDispatchPeriod(1800);

			tracker = analytics.newTracker("UA-XXXXXXXX-X"); // Replace with actual tracker id
			tracker.enableExceptionReporting(true);
			tracker.enableAdvertisingIdCollection(true);
			tracker.enableAutoActivityTracking(true);
		}catch(Exception e){

		}
		
		
		return v;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView((View) object);
	}
	@Override
	public Parcelable saveState() {
		// Returning null means the pager saves no adapter state.
		return null;
	}

	/**
	 * Only affects the logging comparison in instantiateItem.
	 */
	public void setGlobalPosition(int pos)
	{
		this.globalPosition=pos;
	}
	/**
	 * replaceFragment overwrites this field with the host fragment's manager before using it.
	 */
	public void setFragmentManager(FragmentManager manager)
	{
		this.manager=manager;
	}
	
	




	/**
	 * Adds the fragment to the frame container unless it is already on the back stack
	 */
	private void replaceFragment(Fragment fragment) {
		
		// The class name serves as the back-stack entry name, so fragments are found again by
		// class.
		String backStateName = fragment.getClass().getName();
		System.out.println("backstatename value in replacefragment "+backStateName);
		
		manager = hostFragment.getFragmentManager();
		// With flags 0, this pops entries above the named one, leaving it on top, and returns true
		// only if that name is on the back stack.
		boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
		if (!fragmentPopped){ //fragment not in back stack, create it.
		  // If not found, the fragment is added on top of frame_container rather than replacing
		  // it, and is recorded under its class name so a later call pops back to it.
		  FragmentTransaction ft = manager.beginTransaction();
		  ft.add(R.id.frame_container, fragment);
		  ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		  ft.addToBackStack(backStateName);
		  ft.commit();
		  }
	}
	
	/**
	 * Sets the ListView height to the sum of its measured rows plus dividers, so the list shows
	 * every row at once; returns early when no adapter is set.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter == null) {
	        return;
	    }
	    // AT_MOST keeps rows within the list's current width, which is 0 if the list has not been
	    // laid out yet.
	    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
	    int totalHeight = 0;
	    View view = null;
	    for (int i = 0; i < listAdapter.getCount(); i++) {
	        // The previous row view is passed back as convertView, so the adapter may reuse one
	        // view for every measurement.
	        view = listAdapter.getView(i, view, listView);
	        // Only the first row gets explicit layout params of list width by wrap content; a
	        // reused view keeps them for later rows.
	        if (i == 0)
	            view.setLayoutParams(new ViewGroup.LayoutParams(listView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

	        // UNSPECIFIED height lets each row report its full natural height.
	        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
	        totalHeight += view.getMeasuredHeight();
	    }
	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    // Dividers sit between rows, so there are count-1 of them, and none for an empty adapter.
	    params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
	    // Example: three rows of 50 px with a 2 px divider give 150 + 2 × 2 = 154 px.
	    listView.setLayoutParams(params);
	    listView.requestLayout();
	}

	
}
