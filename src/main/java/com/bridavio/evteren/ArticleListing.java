/*
 * Shows one category's news articles in a scrolling list. It first loads cached articles from a
 * local database. It then fetches newer posts from the network: a JSON feed through callJson when
 * the category id is "0", otherwise pages 1 and 2 of a Retrofit endpoint. Posts not yet listed are
 * written to the database and merged into shared parallel lists in descending id order, and the
 * adapter is then refreshed. A swipe repeats the network step, lifecycle callbacks cancel running
 * tasks, and a shared onStop flag makes background loops quit early. Tapping an item hands the
 * lists to a detail fragment, which is shown through a named back-stack entry.
 */
package com.bridavio.evteren;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calteLin.databasehelper;
import com.evteren.Retrofit.RetrofitInterface;
import com.evteren.page2.Attachment;
import com.evteren.page2.Category;
import com.evteren.page2.GetAllpage2news;
import com.evteren.page2.Post;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.okhttp.OkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Entry i of alArticlesID, alArticlesTitle, alArticlesDateAdded, alArticlesDescription,
 * bannerImage and alArticlesUrls describes the same article. The database load fills these lists
 * and the image, video and category lists. Network merges extend only the first six, inserting at
 * the same index in each.
 */
@SuppressWarnings("deprecation")
public class ArticleListing extends Fragment {

	/**
	 * Each task is kept in a field so that onPause, onDestroy and onDetach can cancel whichever
	 * ones are still running.
	 */
	getNewsFromDB get_News_From_DB;
	RecyclerView lstArticlesC;
	CustomAdapterAdds custAdp;
	LinearLayoutManager mLayoutManager;
	AsyncTask_For_Articles asyncTask_For_Articles;
	Page2AsyncTask page2AsyncTask;
	View rootView;
	private ProgressDialog dialog;
	/**
	 * Replaced with the resources' metrics in every onCreateView; the static instance is shared by
	 * all instances of this fragment.
	 */
	public static DisplayMetrics display = new DisplayMetrics();

	/**
	 * category_id comes from the "groupposition" argument. The value "0" selects the JSON feed
	 * task, and any other value selects Page2AsyncTask.
	 */
	String category_id, isVideo,latestNews;
	/**
	 * limit and skip are passed to Constants.articleListing to build the feed URL; nothing in this
	 * class changes them.
	 */
	String limit = "10";
	String skip = "0";
	int preLast = 0;
	boolean loadingMore = false;
	/**
	 * onStop is set by onStop() and cleared by onCreateView and onResume; background loops test it
	 * to stop work for a fragment that is no longer visible.
	 */
	boolean firstScroll=true,onStop=false;
	int totalItemCount,visibleItemCount,pastVisiblesItems;
	SwipeRefreshLayout mSwipeRefreshLayout;
	Date newsstarttime, newsendtime;

	public static GoogleAnalytics analytics;
	public static Tracker tracker;
	Bundle bundle;

	/**
	 * Shared with the feed task: callJson writes the body here, and AsyncTask_For_Articles reads
	 * it back and returns it.
	 */
	String response = null;

	 /**
	  * Set by onClick to the tapped list position.
	  */
	 int articlePosition;

	// Article items array declaration
	ArrayList<String> alArticlesID,alArticlesCategoryId, alArticlesTitle,
			alArticlesDescription, alArticlesVideo, alArticlesImage,
			alArticlesDateAdded,bannerImage,alNameMedia,alArticlesUrls;
	ArrayList<category_ids> category_idslist;
	/**
	 * Filled by the database task with ids reported by dbhelper.getNewsId.
	 */
	ArrayList<Long> async_containedIDs;
	ArrayList<Integer> alArticlesImages;

	// Media Hash Map
	HashMap<String, ArrayList<mediaDOA>> mediaData;
	// Related Links Hash Map
	HashMap<String, RelatedLinksDOA> relatedLinkData;
	
	/**
	 * Reads the arguments, builds the list view and swipe-to-refresh, and allocates empty article
	 * lists. It then starts the database task, whose onPostExecute starts the network task, so
	 * cached items appear before network data. The lists are recreated on every call, so a
	 * recreated view is rebuilt from the database rather than keeping old entries.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		bundle = getArguments();
		System.out.println("OnCreate View ArticleListing");
		dialog = new ProgressDialog(getActivity(),R.style.NewDialog);
		onStop=false;
		
		if (bundle != null) {
			System.out.println("Enterd In Budle IF:::::");
			// A missing "groupposition" key gives "0", which selects the feed path in refreshItems
			// and in the database task.
			this.category_id = bundle.getString("groupposition",
					"0");
			this.isVideo = bundle.getString("isvideo",
					"");
			this.latestNews = bundle.getString("latestnews",
					"");
			System.out.println("Category ID::::::::" + category_id);
			System.out.println("Latest News:::::::" + latestNews);
		} 
		
		rootView = inflater.inflate(R.layout.article_details, container,
				false);
        // RecycleView
		lstArticlesC = (RecyclerView) rootView.findViewById(R.id.lstArticles);
		
		 mLayoutManager = new LinearLayoutManager( getActivity().getApplicationContext());
    	 lstArticlesC.setLayoutManager(mLayoutManager);
		display = getResources().getDisplayMetrics();

		// The screen size is published through Constants for code outside this fragment.
		int height = display.heightPixels;
		int width = display.widthPixels;
		Constants.setHeight(height);
		Constants.setWidth(width);

		// ArrayList Initialization for articles (news)
		alArticlesID = new ArrayList<String>();
		alArticlesCategoryId = new ArrayList<String>();
		alArticlesTitle = new ArrayList<String>();
		alArticlesDescription = new ArrayList<String>();
		alArticlesVideo = new ArrayList<String>();
		alArticlesImage = new ArrayList<String>();
		alArticlesUrls=new ArrayList<String>();
		alArticlesDateAdded = new ArrayList<String>();
		bannerImage = new ArrayList<String>();
		category_idslist=new ArrayList<category_ids>();
		async_containedIDs=new ArrayList<Long>();
		alArticlesImages = new ArrayList<Integer>();
		alNameMedia = new ArrayList<String>();
		
		// HashMap Initialization for articles (news)
		mediaData = new HashMap<String, ArrayList<mediaDOA>>();
		relatedLinkData = new HashMap<String, RelatedLinksDOA>();


		mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
 		// The refresh spinner cycles through these six colours.
 		int[] colors = new int[] {Color.parseColor("#b71e66"),Color.parseColor("#354696"),Color.parseColor("#10721e"),Color.parseColor("#008080"),Color.parseColor("#990000"),Color.parseColor("#003366")};
 		mSwipeRefreshLayout.setColorSchemeColors(colors);
 		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
	        
	        @Override
	        public void onRefresh() {
	            refreshItems();
	        }
	    });

		 // Only the database task is started here. The network request follows from its
		 // onPostExecute, which keeps the database read ahead of the network merge.
		 get_News_From_DB  =new getNewsFromDB();
	     get_News_From_DB.execute();

		// Any exception during analytics setup is swallowed, so the view is still returned. The
		// local dispatch period is 1800 seconds.
		try {
			analytics = GoogleAnalytics.getInstance(getActivity());
			analytics.setLocalDispatchPeriod(1800);
			tracker = analytics.newTracker("UA-XXXXXXXX-X");
			tracker.enableExceptionReporting(true);
			tracker.enableAdvertisingIdCollection(true);
			tracker.enableAutoActivityTracking(true);
		}catch (Exception e) {
         }

		return rootView;
	}


	@Override
	public void onResume() {
		super.onResume();

		Log.d("Methods" , "Resumed category id::::" + category_id);
		// Clearing the flag lets tasks started after a resume run their loops and merges.
		onStop=false;
		
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("Methods","onDestroyView");
	}


	@Override
	public void onStop() {
		super.onStop();
		Log.d("Methods","onStop");
		// Background loops and onPostExecute methods check this flag, so work still running after
		// the fragment stops returns early and skips the list merge.
		onStop=true;

	
	}
	
	/**
	 * Uses the same category rule as the database task's onPostExecute. A new task object is made
	 * each time because an AsyncTask instance can run only once. The page path starts at page 1,
	 * which then chains page 2.
	 */
	void refreshItems() {

		if(!category_id.equals("0"))
		{
			page2AsyncTask =new Page2AsyncTask("1");
			page2AsyncTask.execute();
		}
		else {
			asyncTask_For_Articles = new AsyncTask_For_Articles();
			asyncTask_For_Articles.execute(null, null, null);
		}
	}

	/**
	 * Both network tasks call this at the end of onPostExecute, so the swipe spinner stops whether
	 * or not anything was merged.
	 */
	void onItemsLoadComplete() {
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// cancel(true) interrupts the background thread. Each task's onCancelled closes its
		// database helper if one was opened, and the database and page tasks' dismiss the dialog.
		if(asyncTask_For_Articles!=null) {
			if (asyncTask_For_Articles.cancel(true))
				System.out.println("onProcess Getting news feeds Cancelled");
		}

		if(page2AsyncTask!=null) {
			if (page2AsyncTask.cancel(true))
				System.out.println("onProcess Getting Page 2 news feeds Cancelled");
		}

		if(get_News_From_DB!=null) {
			if (get_News_From_DB.cancel(true))
				System.out.println("onProcess Getting news feeds Cancelled");
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Same cancellation as onPause. cancel returns false for a task that has already finished
		// or been cancelled, so repeating it here is harmless.
		if(asyncTask_For_Articles!=null) {
			if (asyncTask_For_Articles.cancel(true))
				System.out.println("onProcess Getting news feeds Cancelled");
		}

		if(page2AsyncTask!=null) {
			if (page2AsyncTask.cancel(true))
				System.out.println("onProcess Getting Page 2 news feeds Cancelled");
		}

		if(get_News_From_DB!=null) {
			if (get_News_From_DB.cancel(true))
				System.out.println("onProcess Getting news feeds Cancelled");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Repeats the cancellation once more when the fragment detaches from its activity.
		if(asyncTask_For_Articles!=null) {
			if (asyncTask_For_Articles.cancel(true))
				System.out.println("onProcess Getting news feeds Cancelled");
		}

		if(page2AsyncTask!=null) {
			if (page2AsyncTask.cancel(true))
				System.out.println("onProcess Getting Page 2 news feeds Cancelled");
		}

		if(get_News_From_DB!=null) {
			if (get_News_From_DB.cancel(true))
				System.out.println("onProcess Getting news feeds Cancelled");
		}
	}

	/**
	 * Reads the cached articles for category_id into the shared lists on a worker thread. It then
	 * binds the adapter on the UI thread and starts the network task.
	 */
	public class getNewsFromDB extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Held in a field so onCancelled can close it if the task is cancelled mid-read.
		 */
		databasehelper dbhelper;

		@Override
		protected void onPreExecute() {
			System.out.println("Date:::::::::::::::"+new Date());
			// The dialog cannot be cancelled and stays up until onPostExecute or onCancelled
			// dismisses it.
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected void onCancelled(Void aVoid) {
			super.onCancelled(aVoid);
			if(dbhelper!=null)
			dbhelper.closeDB();
			// onPostExecute, which dismisses the dialog, does not run for a cancelled task.
			dialog.dismiss();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Log.d("News FRom DB Started", new Date().toString());
			if(!onStop) {
				dbhelper = new databasehelper(getActivity().getApplicationContext());

				// Fills the ten given lists with the stored articles for category_id, one index
				// per article.
				dbhelper.getAllNewsList(alArticlesID, alArticlesTitle, alArticlesDescription, bannerImage, alArticlesImage, alArticlesVideo, alArticlesDateAdded, alArticlesCategoryId, category_id, alArticlesUrls);
				dbhelper.getNewsId(async_containedIDs);
				System.out.println("IDS::::::::::" + alArticlesID);
				System.out.println("IDS Title::::::::::" + alArticlesTitle);
				System.out.println("IDS Urls::::::::::" + alArticlesUrls);
				dbhelper.closeDB();

				int k;
				// Rebuilds mediaData from the comma-separated image and video strings stored for
				// each article. This relies on the image, video and id lists having the same
				// length. For example, images "a.jpg,b.jpg" and video "" give two IMG entries and
				// no VID entry, because StringTokenizer yields no token for an empty string.
				for (k = 0; k < alArticlesImage.size(); k++) {
					ArrayList<mediaDOA> almedia = new ArrayList<mediaDOA>();
					StringTokenizer st = new StringTokenizer(alArticlesImage.get(k), ",");
					while (st.hasMoreTokens()) {
						mediaDOA m = new mediaDOA();
						m.setArticle_id_media(alArticlesID.get(k));
						m.setDate_added("");
						m.setDate_modified("");
						m.setMedia_id("");
						m.setName(st.nextToken());
						m.setType("IMG");
						almedia.add(m);
					}

					StringTokenizer st1 = new StringTokenizer(alArticlesVideo.get(k), ",");
					while (st1.hasMoreTokens()) {
						mediaDOA m = new mediaDOA();
						m.setArticle_id_media(alArticlesID.get(k));
						m.setDate_added("");
						m.setDate_modified("");
						m.setMedia_id("");
						m.setName(st1.nextToken());
						m.setType("VID");
						almedia.add(m);
					}
					// Only articles with at least one image or video get a mediaData key; for the
					// others, mediaData.get returns null.
					if (almedia != null && almedia.size() != 0) {
						Log.d("MediaData" + alArticlesID.get(k), "" + almedia);
						mediaData.put(alArticlesID.get(k), almedia);
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{


			dialog.dismiss();
			if(!onStop) {
				if (lstArticlesC.getAdapter() == null) {
					dialog.setCancelable(false);
					dialog.show();

					custAdp = new CustomAdapterAdds(getActivity(), alArticlesTitle, alArticlesDateAdded,bannerImage,ArticleListing.this,null);
	    	    System.out.println("Title:::" + alArticlesTitle);
	    	    lstArticlesC.setAdapter(custAdp);

			   Log.d("News Inflation Started", new Date().toString());

				} else {
					custAdp.notifyDataSetChanged();
				}
				}

			if(!category_id.equals("0"))
			{
				page2AsyncTask = new Page2AsyncTask("1");
				page2AsyncTask.execute();
			}
			else {
				asyncTask_For_Articles = new AsyncTask_For_Articles();
				asyncTask_For_Articles.execute();
			}

			dialog.dismiss();
			Log.d("News FRom DB Finished", new Date().toString());
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Fetches the JSON feed and collects posts whose id is not already listed into its own async_
	 * lists. It writes the batch to the database on the worker thread and merges it into the
	 * shared lists on the UI thread.
	 */
	public class AsyncTask_For_Articles extends AsyncTask<Void, Void, String> {

		ArrayList<String> async_alArticlesTitle,
				async_alArticlesDescription, async_alArticlesVideo, async_alArticlesImage,
				async_alArticlesDateAdded,async_bannerImage,async_alArticlesCategoryId,async_alArticlesID,async_urls;
		ArrayList<category_ids> async_category_idslist;

		// Media Hash Map
		HashMap<String, ArrayList<mediaDOA>> async_mediaData;
		/**
		 * changed becomes true when at least one new post is found. While it stays false,
		 * onPostExecute leaves the shared lists untouched.
		 */
		boolean changed=false,networkError=false;
	   databasehelper dbhelper;

		@Override
		protected void onPreExecute() {

			async_alArticlesID = new ArrayList<String>();
			async_alArticlesCategoryId = new ArrayList<String>();
			async_alArticlesTitle = new ArrayList<String>();
			async_alArticlesDescription = new ArrayList<String>();
			async_alArticlesVideo = new ArrayList<String>();
			async_alArticlesImage = new ArrayList<String>();
			async_alArticlesDateAdded = new ArrayList<String>();
			async_bannerImage = new ArrayList<String>();
			async_category_idslist=new ArrayList<category_ids>();
			async_mediaData = new HashMap<String, ArrayList<mediaDOA>>();
			async_urls=new ArrayList<String>();
			
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if(dbhelper!=null)
			dbhelper.closeDB();
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result means callJson got nothing. The refresh indicator ends either way.
			if (result != null) {

			// The merge needs new posts and a fragment that has not stopped.
			if (!networkError)
			{
				if(changed&&!onStop)
				{
					dialog.show();
					  // With existing items, each new post is placed by id. With an empty list,
					  // the batch is appended in feed order.
					  if (alArticlesID.size() > 0) {
						  int i;
										   for (i = 0; i < async_alArticlesID.size(); i++) {
											int r;
										   	r=0;
										   // Each new id is inserted just before the first
										   // existing id that is numerically smaller, or last when
										   // there is none, so the list stays in descending id
										   // order. For example, existing
										   // 105,103,100 plus new 104 gives index 1. The break
										   // right after the insert stops the for-each from
										   // continuing over the list it has just changed.
										   for(String ids: alArticlesID)
										   {
										   		if(Long.parseLong(ids)<Long.parseLong(async_alArticlesID.get(i)))
										   		{
										   			alArticlesID.add(r, async_alArticlesID.get(i));
										   			alArticlesTitle.add(r, async_alArticlesTitle.get(i));
													alArticlesDateAdded.add(r, async_alArticlesDateAdded.get(i));
													alArticlesDescription.add(r, async_alArticlesDescription.get(i));
													mediaData.put(async_alArticlesID.get(i), async_mediaData.get(async_alArticlesID.get(i)));
													bannerImage.add(r, async_bannerImage.get(i));
													alArticlesUrls.add(r, async_urls.get(i));
													break;
												}
										   else
												{
												r++;
												}
										   }
										   // older than every listed post: it goes last
										   if (r == alArticlesID.size()) {
											   alArticlesID.add(async_alArticlesID.get(i));
											   alArticlesTitle.add(async_alArticlesTitle.get(i));
											   alArticlesDateAdded.add(async_alArticlesDateAdded.get(i));
											   alArticlesDescription.add(async_alArticlesDescription.get(i));
											   mediaData.put(async_alArticlesID.get(i), async_mediaData.get(async_alArticlesID.get(i)));
											   bannerImage.add(async_bannerImage.get(i));
											   alArticlesUrls.add(async_urls.get(i));
										   }
								           
										}
									}
									  else {
										// First fill: the batch is copied in the order the feed
										// returned it, and mediaData takes all of its entries.
										alArticlesID.addAll(async_alArticlesID);
										alArticlesTitle.addAll(async_alArticlesTitle);
										alArticlesDateAdded.addAll(async_alArticlesDateAdded);
										alArticlesDescription.addAll(async_alArticlesDescription);
										mediaData.putAll(async_mediaData);
										bannerImage.addAll(async_bannerImage);
										alArticlesUrls.addAll(async_urls);
									}

									  // RecycleViews Sets and Variables
									  if (custAdp == null && lstArticlesC.getAdapter() == null) {
										custAdp = new CustomAdapterAdds(getActivity(), alArticlesTitle, alArticlesDateAdded, bannerImage, ArticleListing.this, null);
										lstArticlesC.setAdapter(custAdp);
									}   else {
                                                  custAdp.notifyDataSetChanged();
                                              }

								dialog.dismiss();
									  custAdp.notifyDataSetChanged();
							}
						}
				
			
		}
			// Runs even for a null result, which covers a failed fetch and a run stopped by
			// onStop.
			onItemsLoadComplete();

			

		}

		@Override
		protected String doInBackground(Void... params) {

			response = callJson();
			
					if (response != null) {
						try {

					        // Opened before parsing so the finally block can close it whichever
					        // way the try ends.
					        dbhelper  = new databasehelper(getActivity().getApplicationContext());

							JSONObject jsonObj = new JSONObject(response);
							String status = jsonObj.getString("status");
							if (status.equals("ok")) {
								JSONArray jsonArrayDataList = jsonObj.getJSONArray("posts");
								 
								// looping through all news articles
								for (int i = 0; i < jsonArrayDataList.length(); i++) {
									JSONObject jsonObjDataList = jsonArrayDataList.getJSONObject(i);
									// A post without an id is treated as id "0".
									String article_id = jsonObjDataList.optString(
											"id", "0");
									
									// Returning inside the try still runs the finally block, so
									// the helper is closed. onPostExecute then receives null and
									// skips the merge.
									if(onStop)
										return null;

										// Posts already in the shared list are skipped, so a
										// refresh adds only unseen ids.
										if (!alArticlesID.contains(article_id)) {

											changed = true;
											HtmlParsor parseHtml = new HtmlParsor();
											String title = parseHtml
													.replaceSpecialCharacters(jsonObjDataList
															.getString("title_plain"));
											HtmlParsor parseTitle = new HtmlParsor();
											title = parseTitle.removeAllAnchors(title);
											String description = jsonObjDataList
													.getString("content");

											String dateAdded = jsonObjDataList
													.getString("date");

											JSONArray category_array = jsonObjDataList
													.getJSONArray("categories");

											JSONObject categoryitem;
											category_ids category = new category_ids();
                                            if(category_array!=null) {
												// One category_ids object per post collects every
												// category id of that post together with the post
												// id. A non-numeric id throws and ends the whole
												// run.
												for (int k = 0; k < category_array.length(); k++) {
													categoryitem = category_array.optJSONObject(k);

													category.getCategory_ids().add(Long.parseLong(categoryitem.optString("id")));
													category.setId(Integer.parseInt(article_id));
													System.out.println("category_ids:::::" + category.getCategory_ids() + ",article_id" + category.getId());
												}
												async_category_idslist.add(category);

											}


												// For each new post, every async_ list gains exactly
												// one entry, including an empty banner or URL, so
												// index i refers to the same post in all of them
												// when the merge reads them.
												async_alArticlesID.add(article_id);
												async_alArticlesTitle.add(title);
												async_alArticlesDateAdded.add(dateAdded);

												HtmlParsor parseHtml1 = new HtmlParsor();
												// Content is stripped of iframes, images, scripts,
												// anchors and comment blocks. Afterwards parseHtml1
												// holds image and video URLs in srcImageUrls and
												// srcVideoUrls, which are read below.
												description = parseHtml1.removeIframeSrc(description);
												description = parseHtml1.removeImageSrc(description);
												description = parseHtml1
														.removeAllScripts(description);
												description = parseHtml1
														.removeAllAnchors(description);
												description = parseHtml1
														.removeAllCommentCodes(description);

												JSONArray attachments=jsonObjDataList.optJSONArray("attachments");
												// banner holds the URL of the first attachment, or
												// "" when there are no attachments.
												String banner="";

												if(attachments!=null) {

													if (attachments.length() > 0) {
														JSONObject attachmentObject = attachments.optJSONObject(0);
														async_bannerImage.add(attachmentObject.optString("url", ""));
														banner =attachmentObject.optString("url", "");
													}
													else {
														async_bannerImage.add("");
													}
												}else {
													async_bannerImage.add("");
												}

												async_alArticlesDescription.add(description);

												ArrayList<mediaDOA> almedia = new ArrayList<mediaDOA>();

												// The bracket-stripped string form of each URL
												// collection is what gets stored with the post; the
												// collections themselves build the mediaDOA list.
												String imageurls = parseHtml1.srcImageUrls.toString().replace("[","").replace("]","");
												String videoUrls = parseHtml1.srcVideoUrls.toString().replace("[", "").replace("]","");

													//final content of Images URL
												if(!banner.equals("")) {

													mediaDOA m = new mediaDOA();
													m.setArticle_id_media(article_id);
													m.setDate_added("");
													m.setDate_modified("");
													m.setMedia_id("");
													m.setName(banner);
													m.setType("IMG");
													almedia.add(m);
												}

												for (String imageUrl : parseHtml1.srcImageUrls) {
													mediaDOA m = new mediaDOA();
													m.setArticle_id_media(article_id);
													m.setDate_added("");
													m.setDate_modified("");
													m.setMedia_id("");
													m.setName(imageUrl);
													m.setType("IMG");
													almedia.add(m);
												}

												for (String videoUrl : parseHtml1.srcVideoUrls) {
													mediaDOA m = new mediaDOA();
													m.setArticle_id_media(article_id);
													m.setDate_added("");
													m.setDate_modified("");
													m.setMedia_id("");
													m.setName(videoUrl);
													m.setType("VID");
													almedia.add(m);
												}
												async_mediaData.put(article_id,almedia);

												// Every new post is tagged with this listing's
												// category id rather than its own categories.
												async_alArticlesCategoryId.add(category_id);
												String urls=jsonObjDataList.getString("url");
												if(urls.equals("")&&urls.isEmpty())
												{
													async_urls.add("");
												}
												else
												{
													async_urls.add(urls);
												}

												// Prepend the attachment image if the content does not already contain it
												if ((!banner.equals("") || !banner.isEmpty()) && (banner.contains("http")) && !imageurls.contains(banner))
													if ((imageurls.length() <= 1) ) {
														imageurls = banner;
													} else {
														imageurls = banner + "," + imageurls;
													}

												async_alArticlesImage.add(imageurls);
												async_alArticlesVideo.add(videoUrls);

									  }

								}
							}

                     
					// Runs whenever the JSON parsed without error, with empty lists when the
					// status is not "ok" or no post is new. The banner list is passed in two
					// argument positions.
					dbhelper.addNews(async_alArticlesID,async_category_idslist,async_alArticlesTitle,async_alArticlesDescription,async_bannerImage,async_bannerImage,async_alArticlesDateAdded,async_urls,async_alArticlesImage,async_alArticlesVideo);
							dbhelper.closeDB();

						} catch (Exception e) {
							Log.e("Message:",e.getMessage() == null ? "Message is empty" : e.getMessage());
							e.printStackTrace();
						} finally {
							if(dbhelper!=null)
								dbhelper.closeDB();
						}
					}
				// Cleared after every fetch, whatever its outcome.
				loadingMore = false;
				
			Log.d("News Ended Api Call",new Date().toString());
			System.out.println("onPostExecuteddddddddddd Products");

			// Returns the raw body, or null when callJson failed. onPostExecute tests only for
			// null, not for the status.
			return response;
		}
	}

	/**
	 * Fetches one page of 15 posts for a non-zero category through Retrofit. It collects unseen
	 * posts, stores them and merges them the same way as the feed task. Page "1" starts page "2"
	 * when it finishes, and page "2" starts nothing, so one refresh makes at most two requests.
	 */
	public class Page2AsyncTask extends AsyncTask<Void, Void, GetAllpage2news> {

		ArrayList<String> async_alArticlesTitle,
				async_alArticlesDescription, async_alArticlesVideo, async_alArticlesImage,
				async_alArticlesDateAdded,async_bannerImage,async_alArticlesCategoryId,async_alArticlesID,async_urls;
		ArrayList<category_ids> async_category_idslist;

		// Media Hash Map
		HashMap<String, ArrayList<mediaDOA>> async_mediaData;
		databasehelper dbhelper;
		boolean changed=false,networkError=false;
		/**
		 * Either "1" or "2"; the value is parsed as the page number and decides whether page 2 is
		 * chained.
		 */
		String page="1";

		Page2AsyncTask(String page)
		{
			this.page=page;
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			Log.d("Get All","Execution Canceled"+new Date().toString());
			if(dbhelper!=null)
				dbhelper.closeDB();
			dialog.dismiss();

		}

		@Override
		protected void onPreExecute() {
			Log.d("Get All","Execution Started::"+new Date().toString());
			async_alArticlesID = new ArrayList<String>();
			async_alArticlesCategoryId = new ArrayList<String>();
			async_alArticlesTitle = new ArrayList<String>();
			async_alArticlesDescription = new ArrayList<String>();
			async_alArticlesVideo = new ArrayList<String>();
			async_alArticlesImage = new ArrayList<String>();
			async_alArticlesDateAdded = new ArrayList<String>();
			async_bannerImage = new ArrayList<String>();
			async_category_idslist=new ArrayList<category_ids>();
			async_mediaData = new HashMap<String, ArrayList<mediaDOA>>();
			async_urls=new ArrayList<String>();
			// The blocking dialog appears only when fewer than 5 articles are listed, so
			// refreshing a filled list does not cover the screen.
			if(alArticlesID.size()<5) {
				dialog.show();
				dialog.setCancelable(false);
			}

		}

		@Override
		protected void onPostExecute(GetAllpage2news newscategory) {
			Log.d("Get All","Execution Finished"+new Date().toString());

		// Any exception during the merge is caught here, so the dialog dismissal and spinner stop
		// below still run.
		try {
			if (!networkError)
			{
				if(changed&&!onStop)
				{
					dialog.show();
					Toast.makeText(getActivity().getBaseContext(),"size Before:"+alArticlesID.size(),Toast.LENGTH_LONG).show();
					  if (alArticlesID.size() > 0) {
						  int i;
						   for (i = 0; i < async_alArticlesID.size(); i++) {
							   int r;
							   r=0;
							   for(String ids: alArticlesID)
							   {
								   if(Long.parseLong(ids)<Long.parseLong(async_alArticlesID.get(i)))
								   {
									   alArticlesID.add(r, async_alArticlesID.get(i));
									   alArticlesTitle.add(r, async_alArticlesTitle.get(i));
									   alArticlesDateAdded.add(r, async_alArticlesDateAdded.get(i));
									   alArticlesDescription.add(r, async_alArticlesDescription.get(i));
									   mediaData.put(async_alArticlesID.get(i), async_mediaData.get(async_alArticlesID.get(i)));
									   bannerImage.add(r, async_bannerImage.get(i));
									   alArticlesUrls.add(r, async_urls.get(i));
										   break;
								   }
								   else
								   {
									   r++;
								   }
							   }
							   // older than every listed post: it goes last
							   if (r == alArticlesID.size()) {
								   alArticlesID.add(async_alArticlesID.get(i));
								   alArticlesTitle.add(async_alArticlesTitle.get(i));
								   alArticlesDateAdded.add(async_alArticlesDateAdded.get(i));
								   alArticlesDescription.add(async_alArticlesDescription.get(i));
								   mediaData.put(async_alArticlesID.get(i), async_mediaData.get(async_alArticlesID.get(i)));
								   bannerImage.add(async_bannerImage.get(i));
								   alArticlesUrls.add(async_urls.get(i));
							   }

						   }
					  }
					  else {
										alArticlesID.addAll(async_alArticlesID);
										alArticlesTitle.addAll(async_alArticlesTitle);
										alArticlesDateAdded.addAll(async_alArticlesDateAdded);
										alArticlesDescription.addAll(async_alArticlesDescription);
										mediaData.putAll(async_mediaData);
										bannerImage.addAll(async_bannerImage);
										alArticlesUrls.addAll(async_urls);
									}

									  // RecycleViews Sets and Variables
									  if(custAdp==null&&lstArticlesC.getAdapter()==null) {
										  custAdp = new CustomAdapterAdds(getActivity(), alArticlesTitle, alArticlesDateAdded, bannerImage, ArticleListing.this, null);
										  lstArticlesC.setAdapter(custAdp);
									  }
									  else {
                                                  custAdp.notifyDataSetChanged();
                                              }
									  dialog.dismiss();
					Toast.makeText(getActivity().getBaseContext(),"Updated size:"+alArticlesID.size(),Toast.LENGTH_LONG).show();

							}
							// Page 1 starts page 2 even when nothing changed, but only when no
							// error was flagged.
							if(page.equals("1"))
							{
								page2AsyncTask =new Page2AsyncTask("2");
								page2AsyncTask.execute();
							}

					}
			} catch (Exception e) {

				e.printStackTrace();
			}
			
			if(dialog.isShowing())
				dialog.dismiss();
			onItemsLoadComplete();
            	
		}
		@Override
		protected GetAllpage2news doInBackground(Void... params) {

			try {

				dbhelper  = new databasehelper(getActivity().getApplicationContext());

				OkHttpClient client;

				client = new OkHttpClient();
				client.setConnectTimeout(50, TimeUnit.SECONDS);
				client.setReadTimeout(50, TimeUnit.SECONDS);

				RestAdapter retrofitAdapter = new RestAdapter.Builder()
						.setEndpoint("http://news-portal.example")
						.setClient(new OkClient(client))
						.build();

				RetrofitInterface news = retrofitAdapter.create(RetrofitInterface.class);

				GetAllpage2news newscategory = news.getPage2(Integer.parseInt(category_id), 15, Integer.parseInt(page));

				if(newscategory!=null) {
					if (newscategory.getStatus().equals("ok")) {

						List<Post> post = newscategory.getPosts();
						int k;
						for (k = 0; k < post.size(); k++) {
							System.out.println("997");
							// The numeric id is turned into a string so it can be compared with
							// the string ids in alArticlesID.
							String article_id = post.get(k).getId().toString();

							System.out.println("News Title from api::" + newscategory.getPosts().get(k).getTitle()+",Contains:"+alArticlesID.contains(article_id));
							if(onStop)
								return null;

							if (!alArticlesID.contains(article_id)) {
								changed=true;
								String title = post.get(k).getTitle().toString();
								String description = post.get(k).getContent();
								String videoURL = "";
								String dateAdded = "";
								String banner = "";

								dateAdded = post.get(k).getDate();
								List<Category> tags;

								category_ids category = new category_ids();
								// A post with null categories adds no category_ids entry.
								if (post.get(k).getCategories() != null) {
									System.out.println("1017");
									tags = post.get(k).getCategories();

									int r;
									for (r = 0; r < tags.size(); r++) {
										category.getCategory_ids().add(Long.valueOf(tags.get(r).getId()));
										System.out.println("category_ids:::::" + category.getCategory_ids() + ",article_id" + article_id);
										category.setId(Integer.parseInt(article_id));
									}
									async_category_idslist.add(category);
								}

								if (!alArticlesID.contains(article_id)) {

									changed=true;
									async_alArticlesID.add(article_id);

									HtmlParsor parseHtml = new HtmlParsor();
									// Only special characters are replaced in page titles; anchors
									// are not removed as they are in the feed path.
									async_alArticlesTitle.add(parseHtml.replaceSpecialCharacters(title));
									async_alArticlesDateAdded.add(dateAdded);
									System.out.println("alArticlesTitle::::::" + alArticlesTitle.toString() + "\nalArticlesDescription::::" + alArticlesDescription.toString());

									HtmlParsor parseHtml1 = new HtmlParsor();
									description = parseHtml1.removeIframeSrc(description);
									description = parseHtml1.removeImageSrc(description);
									description = parseHtml1.removeAllScripts(description);
									description = parseHtml1.removeAllAnchors(description);
									description = parseHtml1.removeAllCommentCodes(description);

									async_alArticlesDescription.add(description);
									// Image and video URLs found in the html content
									String imageurls = parseHtml1.srcImageUrls.toString().replace("[", "").replace("]", "");
									String videoUrls = parseHtml1.srcVideoUrls.toString().replace("[", "").replace("]", "");

									ArrayList<mediaDOA> almedia = new ArrayList<mediaDOA>();
									for (String imageUrl : parseHtml1.srcImageUrls) {
										mediaDOA m = new mediaDOA();
										m.setArticle_id_media(article_id);
										m.setDate_added("");
										m.setDate_modified("");
										m.setMedia_id("");
										m.setName(imageUrl);
										m.setType("IMG");
										almedia.add(m);
									}

									for (String videoUrl : parseHtml1.srcVideoUrls) {
										mediaDOA m = new mediaDOA();
										m.setArticle_id_media(article_id);
										m.setDate_added("");
										m.setDate_modified("");
										m.setMedia_id("");
										m.setName(videoUrl);
										m.setType("VID");
										almedia.add(m);
									}
									// The list is stored before the banner is added. The map holds
									// this same list object, so the insert at index 0 below still
									// appears under this id.
									async_mediaData.put(article_id, almedia);

									if (post.get(k).getAttachments() != null)
									{
										if (post.get(k).getAttachments().size()>0)
											{

                                              Attachment attchment = post.get(k).getAttachments().get(0);
                                              banner = attchment.getUrl();

												// the banner leads the gallery, as in the feed path
												mediaDOA m = new mediaDOA();
												m.setArticle_id_media(article_id);
												m.setDate_added("");
												m.setDate_modified("");
												m.setMedia_id("");
												m.setName(banner);
												m.setType("IMG");
												almedia.add(0, m);

										}
									}

									// "" when the post has no attachments, which keeps
									// async_bannerImage aligned with the other lists.
									async_bannerImage.add(banner);

									String urls=post.get(k).getUrl();
									if(urls.equals("")&&urls.isEmpty())
									{
										async_urls.add("");
									}
									else
									{
										async_urls.add(urls);
									}

									// Prepend the attachment image if the content does not already contain it
									if((!banner.equals("") || !banner.isEmpty()) && (banner.contains("http"))  && !imageurls.contains(banner)  )
												if ((imageurls.length() <= 1)) {
													imageurls = banner;
												} else {
													imageurls = banner + "," + imageurls;
												}

									async_alArticlesImage.add(imageurls);
									async_alArticlesVideo.add(videoUrls);

								}
							}
						}

						// A failed database write sets networkError, so onPostExecute skips the
						// merge and the page-2 chain, although the fetched page is still returned.
						try {
							System.out.println("Title::::" + async_alArticlesTitle.toString());
							dbhelper.addNews(async_alArticlesID, async_category_idslist, async_alArticlesTitle, async_alArticlesDescription, async_bannerImage, async_bannerImage, async_alArticlesDateAdded, async_urls, async_alArticlesImage, async_alArticlesVideo);
							System.out.println("-------------------------------------Page 2 Insert Finished------------------------------");
							dbhelper.closeDB();
						}catch (Exception e) {

							networkError = true;
							e.printStackTrace();
						}
						return newscategory;
					} else {
						return newscategory;
					}
				}
			} catch (Exception e) {

				// Covers request, parsing and number-format failures alike. onPostExecute then
				// skips the merge and does not start page 2.
				networkError = true;
				e.printStackTrace();
			} finally {
				if(dbhelper!=null)
					dbhelper.closeDB();
			}
				return null;
		}
	}
	
	/**
	 * Method used to Get The JSON String from Provided URL.
	 */
	public String callJson() {

		// a failed fetch returns null, not the previous fetch's response
		response = null;
		// Builds the feed URL from the category, limit and skip, runs a blocking GET, and reads
		// the whole body into the shared response field.
		try {
			
			
			System.out.println("Category ID::::::::Async" + category_id);
			
			// An empty id and "0" both request category "0"; any other id is passed through
			// unchanged.
			String json = "0";
			if (category_id.equals("")) {
				json = Constants.articleListing("0", limit, skip);
			} else if (category_id.equals("0")) {
				json = Constants.articleListing("0", limit, skip);
			} else {
				json = Constants.articleListing(category_id, limit, skip);
			}
			
			System.out.println("json Called " + json);

			HttpGet httpGet = new HttpGet(json);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpGet);
			StringEntity se;
			try {
				se = new StringEntity(json);
			} catch (UnsupportedEncodingException e) {
				se = null;
				e.printStackTrace();
			}

			System.out.println("json sending " + json);
			try {
				// A null stream gives the text "Did not work!". The caller's JSONObject
				// constructor rejects that text, and the exception is caught there.
				InputStream is = httpResponse.getEntity().getContent();
				if (is != null) {
					response = convertInputStreamToString(is);
				} else {
					response = "Did not work!";
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
		
		return response;
	}
	
	/**
	 * Method to convert InputStream To String.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		// Without a charset argument, InputStreamReader decodes with the platform default.
		// readLine drops line breaks, so lines are joined with nothing between them, for example
		// "a\nb" becomes "ab".
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		// The stream is closed only after every line has been read.
		inputStream.close();
		return result;
	}

	// Shows the given fragment, reusing it from the back stack when present
	public void replaceFragment(Fragment fragment) {
		// the name carries this listing's category id, so an article opened from another
		// category's listing has an entry of its own.
		String backStateName = fragment.getClass().getName() + getArguments().getString("groupposition");
		 System.out.println("backstatename value in replacefragment When Testing::::::" + backStateName);
		FragmentManager manager = getFragmentManager();
		// With flags 0, this pops back to the latest entry of that name and leaves it on top. In
		// that case the new instance passed in is discarded.
		boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
		// The named entry for this fragment class and category was not found, so a new one is
		// added.
		if (!fragmentPopped) { //fragment not in back stack, create it.
			FragmentTransaction ft = manager.beginTransaction();
			System.out.println("backstatename value in replacefragment When Testing Actual::::::" + fragment);
			// The detail fragment takes the place of whatever is in frame_container.
			ft.replace(R.id.frame_container, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
			// A later call from this category's listing can find this entry through
			// popBackStackImmediate.
			ft.addToBackStack(backStateName);
			ft.commit();
		}
	}

	/**
	 * Opens the detail view for the tapped row. The position must be a valid index into
	 * alArticlesID, because its id is read directly.
	 */
	public void onClick(int position) {

		articlePosition = position;
		System.out.println("Article Postion:::::" + articlePosition);
		Bundle b = new Bundle();

		ArticleDetailViewActivityFunctional articleDetailFragment = new ArticleDetailViewActivityFunctional();
		articleDetailFragment.setRelatedArticle(0);
		// The detail fragment receives the fragment's own lists and media map, together with the
		// position, so it can show neighbouring articles as well as the tapped one.
		articleDetailFragment.setArrays(alArticlesID,
				alArticlesCategoryId, alArticlesTitle, alArticlesDescription,
				alArticlesImage, alArticlesDateAdded, mediaData, alArticlesUrls);
		b.putString("articleid", alArticlesID.get(position));
		b.putInt("articledisplayposition", position);
		// The category id is passed on so the detail view knows which listing it came from;
		// isvideo is always passed as "".
		b.putString("category_id", category_id);
		b.putString("isvideo", "");
		
		articleDetailFragment.setArguments(b);
		replaceFragment(articleDetailFragment);
	}

}
