/*
 * Shows a swipeable article pager with banner and interstitial ads, in one of two modes chosen by
 * the static relatedArticle flag. In normal mode, the lists must already have been handed over
 * through setArrays, and onCreateView calls reloadData with the fragment arguments to build the
 * ViewPagerAdapter and jump to the requested page. In related mode, the static bundle, tagid and
 * skip must be set before the view is created; RelatedArticlesTask then downloads the tag's posts,
 * strips their HTML, builds fresh lists and calls setArrays and reloadData itself. Much of the
 * state lives in static fields, so it is shared by every instance and kept between screens.
 */
package com.bridavio.evteren;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleDetailViewActivityFunctional extends Fragment {

	//Screen Height And Width
	public  static  DisplayMetrics display = new DisplayMetrics();
	
	String category_id; 
	String isVideo;
	String articleid;
	/**
	 * The pager's starting page; reloadData reads it from the bundle, and it is 0 when the key is
	 * missing.
	 */
	int articlePositonToDisplay;

	//bundle
	 static Bundle bundle;
	/**
	 * Static, so the mode set by setRelatedArticle on one instance applies to every instance
	 * created afterwards, until it is changed again.
	 */
	static boolean relatedArticle = false;;
	
	 /**
	  * Paging values for the related request: limit is sent as count and skip is sent as page in
	  * Constants.relatedArticleDetail. setSkip and setTagId change them for all instances.
	  */
	 static String limit="5";
	 static String skip="0";
	 static String tagid="0";
	 
	 
	 
	View rootView;
	ViewPagerAdapter adapter = null;
	ViewPager myPager;
	
	
	/**
	 * Media per article, keyed by article id. setArrays or setParams sets it; until one of them
	 * runs it is null.
	 */
	HashMap<String, ArrayList<mediaDOA>> mediaData;
	ListView lstArticlesC;
	
	/*Articles Table*/
    static ArrayList<String> alArticlesIDR;
    /**
     * Static references to whatever lists setArrays last received, with no copy made. Later
     * additions by the caller therefore show up here, and a new setArrays call swaps the lists for
     * every instance.
     */
    static ArrayList<String> alArticlesCategoryIdR;
    static ArrayList<String> alArticlesTitleR;
    static ArrayList<String> alArticlesDescriptionR;
    static ArrayList<String> alArticlesUrl;
    
    static ArrayList<String> alArticlesImageR;
    static ArrayList<String> alArticlesDateAddedR;

    
   
    /*Google Analytics*/
    public static  Tracker tracker;
 	public static  GoogleAnalytics analytics;
    
 	/*Interstitial*/
 	InterstitialAd interstitial;
 	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		System.out.println("Budle In RelatedArticle False relatedArticle:::: OnCreateView" + relatedArticle);
		
		
		
		 
		rootView = inflater.inflate(R.layout.article_details_view, container,false);
		myPager = (ViewPager) rootView.findViewById(R.id.pager);
		 
		// Replaces the preallocated static instance; the pixel size is then stored in Constants'
		// static width and height.
		display = getResources().getDisplayMetrics();
		
		
		int height = display.heightPixels;
		int width = display.widthPixels;
		
		
		Constants.setHeight(height);
		Constants.setWidth(width);
		
		
		
		System.out.println("Media Data In ArticleDetail Functional:::::" + mediaData);
		 

        // Only logs the arguments; any exception raised while reading them is printed and ignored.
        try {
        	
        	Bundle b=getArguments();
        	if(b!=null){
        	
        	System.out.println("Bundle ArticleDetail::::::::::::::::::::::::::::::" + getArguments().toString());
        	
        	System.out.println("Budle not null , Related Article:::" + (b.getInt("relatedArticle")==1));
        	}
        } catch (Exception e) {
        	System.out.println("Related Article:::" + e.getMessage());
		}
        
        
        // Dropped here; reloadData creates a new adapter for each load.
        adapter=null;
		System.out.println("Budle In RelatedArticle False relatedArticle:::: Line 157" + relatedArticle);
  		// In the false branch, a missing argument bundle is logged as null and reloadData takes
  		// it; in the true branch, the static bundle from setBundle must have been set.
  		if(!relatedArticle){
			System.out.println("Budle In RelatedArticle False" + getArguments());
	        reloadData(getArguments());
			
		}else{
			System.out.println("Budle In RelatedArticle True" + bundle.toString());
			// In related mode no pages appear until the task's onPostExecute calls reloadData with
			// the static bundle.
			new RelatedArticlesTask().execute();
		}
		
		
		
		// Makes the root view focusable and focused even in touch mode, so key events are
		// delivered to it.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
	    
		// Look up the AdView as a resource and load a request.
		AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		
		// The listener shows the interstitial as soon as it finishes loading. A load that never
		// finishes simply never shows, and setup errors are ignored.
		try {
			interstitial = new InterstitialAd(getActivity().getApplicationContext());
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest1 = new AdRequest.Builder()
			.build();
			interstitial.loadAd(adRequest1);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					displayInterstitial();
				  }

			});
		} catch (Exception e) {
			
		}
		
		
		 // Same setup as the other detail screen: hits are dispatched every 1800 seconds, and the
		 // static tracker is replaced on every view creation.
		 try {
			 analytics = GoogleAnalytics.getInstance(getActivity());
				analytics.setLocalDispatchPeriod(1800);
				tracker = analytics.newTracker("UA-XXXXXXXX-X"); 
				tracker.enableExceptionReporting(true);
                tracker.enableAdvertisingIdCollection(true);
                tracker.enableAutoActivityTracking(true);
			} catch (Exception e) {
				
			}
		
			 
		return rootView;
	}
	
	/**
	 * Called from onAdLoaded; isLoaded makes sure show only runs for an ad that is ready.
	 */
	public void displayInterstitial(){
		if (interstitial.isLoaded()) {
			interstitial.show();
		  }
	}


	
	  @Override
      public void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  
		  System.out.println("Budle In RelatedArticle False relatedArticle::::" + relatedArticle);
		  
		  
		
		  
   }
	  
	
	/**
	   * 
	   * @param id This method is used to set the tag id
	   */
	  public void setTagId(String id) { 
		  	  // Writes the static tagid, so every instance's next related request uses it.
		  	  tagid = id;
		  
	  }
	  
	  
	/*Values of Fragment Passed*/
	  
	  public void setBundle(Bundle b) {
		
		   bundle = b;
		   
		  
	  }
	  
	  /**
	   * 
	   * @param num This method is used to set relatedArticle
	   */
	  public void setRelatedArticle(int num) {
		  // Any value other than 1 selects normal mode.
		  relatedArticle = num == 1 ? true : false;
		  
		  
		  System.out.println("Budle In RelatedArticle False relatedArticle::::" + relatedArticle);
		  
	  }
	  
	  /**
	   * 
	   * @param skip This method is used to set skip
	   */
	  public void setSkip(String skip) { 
		   // Static, so it changes the page requested by every instance.
		   ArticleDetailViewActivityFunctional.skip = skip;
		 
	  }
	/*Fragment Value End*/


	public void reloadData(Bundle bundle){
		// The bundle is read only when it is non-null; otherwise the id and position fields keep
		// their earlier values. The adapter is then built from the static lists as they currently
		// are.
		System.out.println("method onCreate ArticleDetailViewActivityFunctional");
	    if(bundle != null){
		    System.out.println("Enterd In Budle IF With Bundle:::::"  + bundle.toString());
		    articleid= bundle.getString("articleid","");
		    category_id= bundle.getString("category_id","");
		    isVideo= bundle.getString("isvideo","");
		    // getInt returns 0 when the key is missing. For example, 3 opens the fourth page and a
		    // missing key opens the first.
		    articlePositonToDisplay = bundle.getInt("articledisplayposition");
		    
		    System.out.println("Related Article:" + relatedArticle);
		    
	    }
        
        System.out.println("Data Reloaded");
        
	    adapter = new ViewPagerAdapter(getActivity(),
	    		alArticlesIDR,
	    		alArticlesCategoryIdR,
	    		alArticlesTitleR,
	    		alArticlesDescriptionR,
	    		alArticlesImageR,
	    		alArticlesDateAddedR,
	    		mediaData,this,alArticlesUrl);
	    // setAdapter replaces any previous adapter, and setCurrentItem then jumps to the stored
	    // position.
	    adapter.setFragmentManager(getFragmentManager());
	    myPager.setAdapter(adapter);
        myPager.setCurrentItem(articlePositonToDisplay);
        
		
	}
	
	/**
	 * Stores the caller's seven lists statically and the media map per instance, with no copying.
	 * Entry n of every list must describe the same article, and its media must be keyed by that
	 * article's id.
	 */
	public void setArrays(ArrayList<String> alArticlesID, ArrayList<String> alArticlesCategoryId,
				ArrayList<String> alArticlesTitle, ArrayList<String> alArticlesDescription,
				ArrayList<String> alArticlesImage,ArrayList<String> alArticlesDateAdded,HashMap<String, ArrayList<mediaDOA>> mediaData,
				ArrayList<String> alArticlesUrl){
		
		ArticleDetailViewActivityFunctional.alArticlesIDR= alArticlesID;
		ArticleDetailViewActivityFunctional.alArticlesCategoryIdR = alArticlesCategoryId;
		ArticleDetailViewActivityFunctional.alArticlesTitleR = alArticlesTitle;
		ArticleDetailViewActivityFunctional.alArticlesDescriptionR = alArticlesDescription;
		ArticleDetailViewActivityFunctional.alArticlesImageR= alArticlesImage;
		ArticleDetailViewActivityFunctional.alArticlesDateAddedR= alArticlesDateAdded;
		this.mediaData = mediaData;
		
		ArticleDetailViewActivityFunctional.alArticlesUrl= alArticlesUrl;
		
	}
	
	
	/**
	 * Replaces mediaData with an empty map, dropping any map set through setArrays.
	 */
	public void setParams(){
	
		mediaData  = new HashMap<String, ArrayList<mediaDOA>>();
	}
	

	/**
	 * Uses the fragment's class name as the back-stack name. If an entry with that name exists,
	 * popBackStackImmediate with flags 0 pops back to it and leaves it on top, and the passed
	 * fragment is not used. Otherwise the fragment replaces the content of frame_container and is
	 * pushed under that name.
	 */
	public void replaceFragment(final Fragment fragment) {

	     
	    String backStateName =  fragment.getClass().getName();
	      
	    
	    System.out.println("backstatename value in replacefragment When Testing::::::" + backStateName);
	    
	     FragmentManager manager = getFragmentManager();
	     boolean fragmentPopped = manager.popBackStackImmediate (backStateName, 0);
	     
	      if (!fragmentPopped){ //fragment not in back stack, create it.
	        
	          FragmentTransaction ft = manager.beginTransaction();
	          
	          System.out.println("backstatename value in replacefragment When Testing Actual::::::" + fragment);
	          ft.replace(R.id.frame_container, fragment);
	          ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
	          ft.addToBackStack(backStateName);
	          ft.commit();
	      }
	}
	

	/**
	 * Related mode: fetches the tag's posts from Constants.relatedArticleDetail(tagid, limit, skip)
	 * into the lists the pager reads, then opens the pager at the passed position.
	 */
	public class RelatedArticlesTask extends AsyncTask<Void, Void, String> {
		/**
		 * Each task builds fresh lists and hands them to setArrays in onPostExecute, so a run
		 * replaces the shared lists instead of adding to them.
		 */
		ArrayList<String> ids = new ArrayList<String>(), categoryIds = new ArrayList<String>(),
				titles = new ArrayList<String>(), descriptions = new ArrayList<String>(),
				images = new ArrayList<String>(), dates = new ArrayList<String>(), urls = new ArrayList<String>();
		HashMap<String, ArrayList<mediaDOA>> media = new HashMap<String, ArrayList<mediaDOA>>();

		@Override
		protected String doInBackground(Void... unused) {
			String url = Constants.relatedArticleDetail(tagid, limit, skip);
			System.out.println("json Called " + url);
			try {
				// EntityUtils.toString reads the whole body. Any network or JSON error is printed
				// and the lists keep whatever was collected so far: they may be empty, or hold
				// only the posts before the failing one.
				JSONObject jsonObj = new JSONObject(EntityUtils.toString(new DefaultHttpClient()
						.execute(new HttpGet(url)).getEntity()));
				// Unless status equals "ok", no posts are added and the pager ends up empty.
				if (jsonObj.getString("status").equals("ok")) {
					JSONArray posts = jsonObj.getJSONArray("posts");
					for (int i = 0; i < posts.length(); i++) {
						JSONObject post = posts.getJSONObject(i);
						// A missing id becomes "0", so such posts would share one media key.
						String article_id = post.optString("id", "0");
						HtmlParsor parseHtml = new HtmlParsor();
						// A new HtmlParsor is made for each post, so the srcImageUrls and
						// srcVideoUrls read below belong to this post only.
						String description = parseHtml.removeIframeSrc(post.getString("content"));
						description = parseHtml.removeImageSrc(description);
						description = parseHtml.removeAllScripts(description);
						description = parseHtml.removeAllAnchors(description);
						description = parseHtml.removeAllCommentCodes(description);
						// The first attachment is the banner, shown first unless the content has it.
						JSONArray attachments = post.optJSONArray("attachments");
						// For example, attachments whose first url is a.jpg give a.jpg as the
						// banner, which is inserted at index 0 unless it is already in
						// srcImageUrls. With no attachments the banner is "", nothing is inserted,
						// and the images list gets "" for this post.
						String banner = attachments != null && attachments.length() > 0
								? attachments.getJSONObject(0).optString("url", "") : "";
						if (!banner.equals("") && !parseHtml.srcImageUrls.contains(banner))
							parseHtml.srcImageUrls.add(0, banner);
						// Images come before videos in each post's media list, typed IMG and VID.
						ArrayList<mediaDOA> almedia = new ArrayList<mediaDOA>();
						for (String name : parseHtml.srcImageUrls)
							almedia.add(mediaItem(article_id, name, "IMG"));
						for (String name : parseHtml.srcVideoUrls)
							almedia.add(mediaItem(article_id, name, "VID"));
						media.put(article_id, almedia);
						ids.add(article_id);
						// Every related post is recorded with the current tagid as its category
						// id.
						categoryIds.add(tagid);
						titles.add(parseHtml.replaceSpecialCharacters(post.getString("title_plain")));
						descriptions.add(description);
						images.add(banner);
						dates.add(post.getString("date"));
						urls.add(post.optString("url", ""));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return url;
		}

		/**
		 * Only the article id, name and type carry data; the media id and both dates are empty
		 * strings.
		 */
		mediaDOA mediaItem(String article_id, String name, String type) {
			mediaDOA m = new mediaDOA();
			m.setArticle_id_media(article_id);
			m.setDate_added("");
			m.setDate_modified("");
			m.setMedia_id("");
			m.setName(name);
			m.setType(type);
			return m;
		}

		@Override
		protected void onPostExecute(String url) {
			// Runs on the main thread even when the download failed, so the pager is rebuilt from
			// whatever was collected. reloadData reads the start position from the static bundle.
			setArrays(ids, categoryIds, titles, descriptions, images, dates, media, urls);
			reloadData(bundle);
		}
	}

}
