/*
 * Shows one news article that the user opened from a notification. onCreate removes the
 * notification, maps its id to an article id through the local database (an article_id intent
 * extra overrides it), sets up the toolbar, views, ad banner and analytics, and starts
 * getNewsFromDB. That task fills the activity's shared parallel lists and mediaData in the
 * background. Its onPostExecute then shows the title, date, description, media gallery and share
 * button from index 0, or shows a toast and closes the screen after two seconds when no article
 * was found. Page2AsyncTask loads the same article from a remote JSON service through Retrofit,
 * adds it to those shared lists, saves it locally and shows it the same way, and onPause cancels
 * the database task.
 */
package com.bridavio.evteren;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calteLin.databasehelper;
import com.evteren.Retrofit.RetrofitInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.notification.Attachment;
import com.notification.Category;
import com.notification.GetNewsFromId;
import com.notification.Post;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import retrofit.RestAdapter;

/**
 * The article's fields live in parallel lists that share one index. Background tasks write them,
 * and the UI thread reads them at index 0 after the task finishes.
 */
public class NotificationAction extends ActionBarActivity {
	HashMap<String, RelatedLinksDOA> relatedLinkData;
	String alNameMedia;
	Integer alArticlesImages;
	TextView txtArticleTitleWithoutImage,txttime;
	TextView txtArticleDescriptionWithoutImage;
	ImageView imageShare;
	ArrayList<category_ids> category_idslist;
	GalleryAdapter galAdp;
	FrameLayout imageFrame;
	ViewPager imageViewPager;
	/**
	 * Gallery items in display order: banner first, then inline images, then videos. Both tasks
	 * append to this list and neither clears it.
	 */
	ArrayList<mediaDOA> mediaData;
	/**
	 * Kept in a field so onPause can cancel the running lookup.
	 */
	getNewsFromDB get_News_From_DB;
/**
 * getNewsFromDB reads this flag. When it is true the task skips the database, the lists stay
 * empty, and the screen takes the not-found branch.
 */
boolean onStop = false;
/**
 * Stays "0" when neither the notification lookup nor the intent extra gives an id.
 */
String article_id = "0";
Toolbar toolbar;
	ImageView imageSlideRight, imageSlideLeft;
	ArrayList<Long> async_containedIDs;
	/**
	 * These are static, so every instance shares them and each onCreate replaces them.
	 */
	public static GoogleAnalytics analytics;
    public static Tracker tracker;
    
    
	/**
	 * Each list holds one value per article, at the same index across all lists.
	 */
	ArrayList<String> alArticlesTitle, alArticlesDescription, alArticlesID,
			alArticlesVideo, alArticlesCategoryId, alArticlesImage,
			bannerImage, alArticlesDateAdded,alArticlesUrls;
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_action);
	// Order matters here. If there are no extras, getExtras() returns null and throws. If
	// Notificationid is not an integer, parseInt throws. Either failure skips the database lookup
	// and leaves article_id at "0".
	try{
		Log.e("Notifcation Bundle:", getIntent().getExtras().toString());
		Bundle extras=getIntent().getExtras();
		String Notificationid=extras.getString("Notificationid");
		Log.e("NotificationId", Notificationid);
		String ns = NOTIFICATION_SERVICE;
		NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
		// Removes the shown notification whose id equals the parsed number, so opening the article
		// clears it from the tray.
		nMgr.cancel(Integer.parseInt(Notificationid));
		
		databasehelper dbhelper=new databasehelper(this);
		// The database maps the notification id to the article it announced.
		article_id=dbhelper.getArticleIdFromNotification(Notificationid);
		dbhelper.closeDB();
	}catch(Exception e){
		e.printStackTrace();
	}
	
	// This runs after the database lookup, so an article_id extra in the intent replaces the id
	// read from the database; without that extra the id read stays.
	try{
		 article_id=getIntent().getExtras().getString("article_id", article_id);
       Log.e("NotificationAction", "article_id:"+article_id);
	}catch(Exception e){e.printStackTrace();}
	
		// Every list must exist before the task starts below, because the background lookup fills
		// them in place and a null list would throw there.
		alArticlesID = new ArrayList<String>();
		alArticlesCategoryId = new ArrayList<String>();
		alArticlesTitle = new ArrayList<String>();
		alArticlesDescription = new ArrayList<String>();
		alArticlesVideo = new ArrayList<String>();
		alArticlesImage = new ArrayList<String>();
		bannerImage = new ArrayList<String>();
		
		 toolbar = (Toolbar) findViewById(R.id.toolbar);
	        setSupportActionBar(toolbar);
	        getSupportActionBar().setTitle("Daily Courier");
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setHomeButtonEnabled(true);
	        getSupportActionBar().setDisplayShowHomeEnabled(true);
	        // The toolbar's up arrow goes through onBackPressed, so it behaves the same as the
	        // hardware back key.
	        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				onBackPressed();
				}
			});
	        
		alArticlesDateAdded = new ArrayList<String>();
		alArticlesUrls = new ArrayList<String>();
		txtArticleTitleWithoutImage = (TextView) findViewById(R.id.txtArticleTitleWithoutImage);
		txttime = (TextView) findViewById(R.id.txttime);
		txtArticleDescriptionWithoutImage = (TextView) findViewById(R.id.txtArticleDescriptionWithoutImage);
		imageFrame = (FrameLayout) findViewById(R.id.imageFrame);
		imageShare = (ImageView) findViewById(R.id.imageShare);
		imageViewPager = (ViewPager) findViewById(R.id.imageViewPager);
		imageSlideRight = (ImageView) findViewById(R.id.imageSlideRight);
		imageSlideLeft = (ImageView) findViewById(R.id.imageSlideLeft);
		
		mediaData = new ArrayList<mediaDOA>();
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The task copies the id when it is built, so later changes to the field do not affect
		// this run.
		get_News_From_DB=new getNewsFromDB(article_id);
		get_News_From_DB.execute();
	
		// setLocalDispatchPeriod takes seconds, so 1800 sends batched hits every 30 minutes. Any
		// failure here is swallowed, and the article still shows without analytics.
		try {
			analytics = GoogleAnalytics.getInstance(this);
	        analytics.setLocalDispatchPeriod(1800);

	        tracker = analytics.newTracker("UA-XXXXXXXX-X");
	        tracker.enableExceptionReporting(true);
	        tracker.enableAdvertisingIdCollection(true);
	        tracker.enableAutoActivityTracking(true);
		}catch(Exception ex){}
		
	}
	
	/**
	 * The new intent is neither stored nor read, so a second notification tap on a live instance
	 * keeps the current article on screen.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	@Override
	public void onBackPressed() {
		
		// Back always opens NavigationDrawerActivity3 and finishes this screen, however the screen
		// was reached.
		Intent i=new Intent(NotificationAction.this,NavigationDrawerActivity3.class);
		startActivity(i);
		finish();
	}
	@Override
	public void onPause() {
		super.onPause();
		// cancel(true) returns false when the task has already finished, and then nothing is
		// logged. A cancelled task never runs onPostExecute, so its fields are not filled in for
		// that run.
		if (get_News_From_DB != null)
		{
		    if(get_News_From_DB.cancel(true))
		    {
		    	 System.out.println("onProcess Getting news feeds Cancelled");
		    }
		}
	}

	/**
	 * Reads one article from the local database into the activity's lists and mediaData, then
	 * binds them to the views. Here networkError means "no stored article", not a failed network
	 * call.
	 */
	public class getNewsFromDB extends AsyncTask<Void, Void, Void> {
		databasehelper dbhelper;
		boolean networkError = false;
		String article_id;
		getNewsFromDB(String article_id){
			this.article_id=article_id;
		}

		@Override
		protected void onPreExecute() {
			System.out.println("Date:::::::::::::::" + new Date());
		}

		@Override
		protected void onCancelled(Void aVoid) {
			super.onCancelled(aVoid);
			if(dbhelper!=null){
				dbhelper.closeDB();
			}
		}
		
		
		@Override
		protected Void doInBackground(Void... params) {
if(!onStop){
		
	
			// getAllNewsList fills the passed lists in place, and the article_id argument chooses
			// the row.
			dbhelper = new databasehelper(NotificationAction.this);
			dbhelper.getAllNewsList(alArticlesID, alArticlesTitle, alArticlesDescription,
					bannerImage, alArticlesImage, alArticlesVideo, alArticlesDateAdded,
					alArticlesCategoryId,article_id,alArticlesUrls,"asd");
			
			System.out.println("IDS Notification::::::::::"+alArticlesID);
			System.out.println("IDS Notification Title::::::::::"+alArticlesTitle);
			System.out.println("IDS Notification Urls::::::::::"+alArticlesUrls);
			System.out.println("IDS Notification Images::::::::::"+alArticlesImage);
			Log.d("IDS Notification", alArticlesID.toString());
			Log.d("IDS Notification Title", alArticlesTitle.toString());
			Log.d("IDS Notification Urls", alArticlesUrls.toString());
			Log.d("IDS Notification Images", alArticlesImage.toString());
			dbhelper.closeDB();
			// For each row the title loses its anchors. The first banner entry, when it is not
			// empty, goes straight into mediaData. The first row's image and video strings are
			// split on commas: for example "a.jpg,b.jpg" gives two IMG items and an empty string
			// gives none.
			if (alArticlesID != null) {
				for (int i = 0; i < alArticlesID.size(); i++) {
					HtmlParsor parseTitle = new HtmlParsor();
					String title = parseTitle
							.removeAllAnchors(alArticlesTitle.get(i));
					// The stripped title is written back in place, so onPostExecute works on the
					// version without anchors.
					alArticlesTitle.set(i, title);
					HtmlParsor parseHtml = new HtmlParsor();
					
					String article_id = alArticlesID.get(i);
					ArrayList<mediaDOA> almedia = new ArrayList<mediaDOA>();
					if (bannerImage.size() > 0 && !bannerImage.get(0).equals("") && !bannerImage.get(0).isEmpty()) {
						mediaDOA m = new mediaDOA();
						m.setArticle_id_media(article_id);
						m.setDate_added("");
						m.setDate_modified("");
						m.setMedia_id("");
						m.setName(bannerImage.get(0));
						m.setType("IMG");
						mediaData.add(m);
					}
					// stored image and video urls are comma separated
					StringTokenizer st = new StringTokenizer(alArticlesImage
							.get(0), ",");
					while (st.hasMoreTokens()) {
						mediaDOA m = new mediaDOA();
						m.setArticle_id_media(alArticlesID.get(0));
						m.setDate_added("");
						m.setDate_modified("");
						m.setMedia_id("");
						m.setName(st.nextToken());
						m.setType("IMG");
						almedia.add(m);

					}
					st = new StringTokenizer(alArticlesVideo.get(0), ",");
					while (st.hasMoreTokens()) {
						mediaDOA m = new mediaDOA();
						m.setArticle_id_media(alArticlesID.get(0));
						m.setDate_added("");
						m.setDate_modified("");
						m.setMedia_id("");
						m.setName(st.nextToken());
						m.setType("VID");
						almedia.add(m);

					}

					
					// Adding these after the banner keeps the banner as the gallery's first page.
					if(!(almedia==null||almedia.size()==0)){
					Log.d("MediaData"+alArticlesID.get(0), "" + almedia);
					mediaData.addAll(almedia);
					}
					System.out.println("Image URL" + almedia + ",ArticleID:"
							+ article_id + ",title::" + title);

				}
			}
		}
			// No stored article for the id: onPostExecute takes the fallback branch.
			networkError = alArticlesID.isEmpty();
			// All results reach the UI thread through the shared fields, so nothing is returned.
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// Runs on the UI thread and reads only index 0 of each list.
			if (!networkError) {

				HtmlParsor htmlparsor = new HtmlParsor();
				String titlestring = htmlparsor
						.replaceSpecialCharacters(alArticlesTitle.get(0));
				txtArticleTitleWithoutImage.setText(Html
						.fromHtml(titlestring));
				txtArticleTitleWithoutImage.setTypeface(null, Typeface.BOLD);
				txttime.setText(Constants.getFormatedDate(alArticlesDateAdded.get(0)));
				HtmlParsor htmlparsor1 = new HtmlParsor();
				String description = htmlparsor1.replaceSpecialCharacters(alArticlesDescription.get(0));
				txtArticleDescriptionWithoutImage.setText(Html.fromHtml(description));
				txtArticleDescriptionWithoutImage
						.setTypeface(NavigationDrawerActivity3.roboto_light);
				// With at least one media item the gallery frame is shown; otherwise both the
				// frame and the pager are hidden.
				if (mediaData.size() > 0) {
					
					galAdp = new GalleryAdapter(NotificationAction.this,
							mediaData,alArticlesDateAdded.get(0));
					imageViewPager.setAdapter(galAdp);
					imageFrame.setVisibility(View.VISIBLE);
				} else {
					imageViewPager.setVisibility(View.GONE);
					imageFrame.setVisibility(View.GONE);
				}


				// With zero or one item there is nothing to slide to, so both arrows are hidden.
				if (mediaData.size() <=1) {
					imageSlideRight.setVisibility(View.GONE);
					imageSlideLeft.setVisibility(View.GONE);
				}
				

				// The share text is the title, a newline, then the first URL if any. For example,
				// a title "Budget passed" with no stored URL shares "Budget passed\n". The title
				// here has not been passed through Html.fromHtml.
				imageShare.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						String shareBody = alArticlesTitle.get(0) + "\n"
								+ (alArticlesUrls.isEmpty() ? "" : alArticlesUrls.get(0));
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
								"Daily Courier");
						sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
						startActivity(Intent.createChooser(sharingIntent,
								"Share via Daily Courier App"));
					}

				});
			} else {
				// new Handler() is created on the UI thread, so finish() runs on it 2000 ms after
				// the toast appears.
				Toast.makeText(NotificationAction.this, "No Internet Connection", Toast.LENGTH_LONG).show();
    			new Handler().postDelayed(new Runnable() {
    				@Override
    				public void run() {
    					finish();
    				}
    			}, 2000);
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}
	/**
	 * Loads the article by id from the remote service into its own async_ lists, copies the first
	 * entries into the activity's lists, appends media to mediaData, and saves the article in the
	 * local database.
	 */
	public class Page2AsyncTask extends AsyncTask<Void, Void, String> {
		/**
		 * Created together with the task. It is shown and made non-cancelable in onPreExecute and
		 * dismissed first thing in onPostExecute.
		 */
		private final ProgressDialog dialog = new ProgressDialog(
				NotificationAction.this, R.style.NewDialog);
		boolean networkError = false;
		ArrayList<String> async_alArticlesTitle;
		ArrayList<String> async_alArticlesDescription;
		ArrayList<String> async_alArticlesID,async_alArticlesVideo,async_alArticlesImage,
		async_bannerImage,async_alArticlesDateAdded,async_alArticlesCategoryId;
		HashMap<String, ArrayList<mediaDOA>> async_mediaData;
		ArrayList<category_ids> async_category_idslist;
		ArrayList<String> async_urls;
		String article_id="0";
		public Page2AsyncTask(String article_id){
			this.article_id=article_id;
		}
		protected void onCancelled() {
			super.onCancelled();
			Log.d("Get All", "Execution Canceled" + new Date().toString());
		}

		@Override
		protected void onPreExecute() {
			Log.d("Get All", "Execution Started::" + new Date().toString());
			// The lists are created anew on each run, so one run starts empty even if an earlier
			// run filled them.
			async_alArticlesID = new ArrayList<String>();
			async_alArticlesCategoryId = new ArrayList<String>();
			async_alArticlesTitle = new ArrayList<String>();
			async_alArticlesDescription = new ArrayList<String>();
			async_alArticlesVideo = new ArrayList<String>();
			async_alArticlesImage = new ArrayList<String>();
			async_alArticlesDateAdded = new ArrayList<String>();
			async_bannerImage = new ArrayList<String>();
			async_category_idslist = new ArrayList<category_ids>();
			async_mediaData = new HashMap<String, ArrayList<mediaDOA>>();
			async_urls = new ArrayList<String>();
			
			dialog.show();
			dialog.setCancelable(false);
			
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d("Get All", "Execution Finished" + new Date().toString());
			dialog.dismiss();
			if (!networkError) {
				// Any exception while binding, such as index 0 missing because the response status
				// was not "ok", only shows a toast and leaves the screen open. The else branch
				// below finishes the screen instead.
				try {

					HtmlParsor htmlparsor = new HtmlParsor();
					String titlestring = htmlparsor
							.replaceSpecialCharacters(alArticlesTitle.get(0));
					txtArticleTitleWithoutImage.setText(Html
							.fromHtml(titlestring));
					txtArticleTitleWithoutImage.setTypeface(null, Typeface.BOLD);
					// This second setTypeface call replaces the bold style set just above with
					// roboto_thin.
					txtArticleTitleWithoutImage
							.setTypeface(NavigationDrawerActivity3.roboto_thin);
					txttime.setText(Constants.getFormatedDate(alArticlesDateAdded.get(0)));
					
					HtmlParsor htmlparsor1 = new HtmlParsor();
					// Image tags are removed before rendering, so inline images do not appear in
					// the text, while doInBackground has already put their URLs into the gallery.
					String description = htmlparsor1.removeImageSrc(alArticlesDescription.get(0));
					txtArticleDescriptionWithoutImage.setText(Html.fromHtml(htmlparsor1.replaceSpecialCharacters(description)));
					txtArticleDescriptionWithoutImage
							.setTypeface(NavigationDrawerActivity3.roboto_light);
					
					// Unlike getNewsFromDB, this branch leaves imageFrame's visibility as it is.
					if (mediaData.size() > 0) {
						galAdp = new GalleryAdapter(NotificationAction.this, mediaData,alArticlesDateAdded.get(0));
						imageViewPager.setAdapter(galAdp);
					}else{
						imageViewPager.setVisibility(View.GONE);
					}
					if (mediaData.size() < 2) {
						imageSlideRight.setVisibility(View.GONE);
						imageSlideLeft.setVisibility(View.GONE);
					}
					
					imageShare.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent sharingIntent = new Intent(Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							String shareBody = alArticlesTitle.get(0) + "\n"
									+ (alArticlesUrls.isEmpty() ? "" : alArticlesUrls.get(0));
							sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Daily Courier");
							sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
							startActivity(Intent.createChooser(sharingIntent,"Share via Daily Courier App"));
						}

					});
					
					
					if (mediaData.size() <= 1) {
						imageSlideRight.setVisibility(View.GONE);
						imageSlideLeft.setVisibility(View.GONE);
					}
				
					// A view keeps only its last click listener, so this one is the listener in
					// effect. Its share text is the same.
					imageShare.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent sharingIntent = new Intent(Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							String shareBody = alArticlesTitle.get(0) + "\n"
									+ (alArticlesUrls.isEmpty() ? "" : alArticlesUrls.get(0));
							sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
									"Daily Courier");
							sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
							startActivity(Intent.createChooser(sharingIntent,
									"Share via Daily Courier App"));
						}

					});

				} catch (Exception e) {
					Toast.makeText(NotificationAction.this,
							"No Network Connection", Toast.LENGTH_LONG).show();
				}

			} else {

				Toast.makeText(NotificationAction.this,
						"No Internet Connection", Toast.LENGTH_LONG).show();
				// finish() runs on the UI thread two seconds after the toast appears.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 2000);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The request runs synchronously on this background thread. getNotificationNews
				// returns the already-parsed response object.
				RestAdapter retrofitAdapter = new RestAdapter.Builder()
			    .setEndpoint("http://dailycourier.example").build();
		       RetrofitInterface news = retrofitAdapter.create(RetrofitInterface.class);
			   GetNewsFromId newscategory =news.getNotificationNews(article_id);
			   System.out.println("News From Service::"+newscategory.getPost().getTitle());
		       System.out.println("GET API CALL BY RETROFIT ENDED::" + new Date().toString()+",News count::"+newscategory.getPost().getTitle());
			   if (newscategory != null) {
				 
				   // Only the status "ok" produces data. Any other status adds nothing and leaves
				   // networkError false.
				   if (newscategory.getStatus().equals("ok")) {
				    	   	
				    	   Post post=newscategory.getPost();
				    	   System.out.println("997");
							String article_id = post.getId().toString();
							String title = post.getTitle().toString();
							String description = post.getContent().toString();
							String video = "";
							String dateAdded = post.getDate().toString();
							
							// One category_ids object collects every category id, and its id is
							// set to the article id. A non-numeric article id makes parseInt
							// throw, which the outer catch turns into networkError.
							if (post.getCategories() != null) {
								
								System.out.println("1017");
									category_ids category = new category_ids();
									List<Category> tags = post.getCategories();
									for (int r = 0; r < tags.size(); r++) {
										category.getCategory_ids().add((long) tags
												.get(r).getId().intValue());

										System.out.println("category_ids:::::"+category.getCategory_ids()+",article_id"+article_id);
										category.setId(Integer
												.parseInt(article_id));
									}
									async_category_idslist.add(category);
								
							}
							async_alArticlesID.add(article_id);
							HtmlParsor parseHtml1 = new HtmlParsor();
							async_alArticlesTitle.add(parseHtml1
									.replaceSpecialCharacters(title));
							async_alArticlesVideo.add(video);
							async_alArticlesDateAdded.add(dateAdded);
							
							// the parser collects image and video urls while filtering;
							// the unfiltered description is stored
							HtmlParsor parseHtml = new HtmlParsor();
							String filteredString = parseHtml
									.removeIframeSrc(description);
							filteredString = parseHtml
									.removeImageSrc(filteredString);
							filteredString = parseHtml
									.removeAllScripts(filteredString);
							parseHtml
									.removeAllAnchors(filteredString);
							async_alArticlesDescription.add(description);

							
							// A null attachments list adds no banner entry. An empty list adds "".
							// Otherwise the first attachment's URL becomes the banner.
							List<Attachment> attachmentsobject = post.getAttachments();
							if (attachmentsobject != null) {
								if (attachmentsobject.size() > 0) {
									async_bannerImage.add(attachmentsobject.get(0)
											.getUrl());
								} else {
									async_bannerImage.add("");
								}
								
								}

							
							// The banner is added whenever an entry exists, including the "" case.
							if(async_bannerImage.size()>0){
								mediaDOA m = new mediaDOA();
							  	m.setArticle_id_media(article_id);
								m.setDate_added("");
								m.setDate_modified("");
								m.setMedia_id("");
								m.setName(async_bannerImage.get(0));
								m.setType("IMG");
								mediaData.add(m);
								
							}
							
							ArrayList<mediaDOA> almedia= new ArrayList<mediaDOA>();

							// srcImageUrls and srcVideoUrls were filled by the remove calls above,
							// so these loops must come after them.
							for(String imageUrl:parseHtml.srcImageUrls){
								mediaDOA m = new mediaDOA();
								m.setArticle_id_media(article_id);
								m.setDate_added("");
								m.setDate_modified("");
								m.setMedia_id("");
								m.setName(imageUrl);
								m.setType("IMG");
								mediaData.add(m);
							}
							for(String videoUrl:parseHtml.srcVideoUrls){
								mediaDOA m = new mediaDOA();
								m.setArticle_id_media(article_id);
								m.setDate_added("");
								m.setDate_modified("");
								m.setMedia_id("");
								m.setName(videoUrl);
								m.setType("VID");
								mediaData.add(m);
							}
							async_urls.add(post.getUrl());
							// onPostExecute reads index 0, so these copies are the ones shown only
							// when the activity's lists were empty before.
							alArticlesTitle.add(async_alArticlesTitle.get(0));
							alArticlesDescription.add(async_alArticlesDescription.get(0));
							alArticlesDateAdded.add(async_alArticlesDateAdded.get(0));
							alArticlesUrls.add(async_urls.get(0));
							
							System.out.println("Notification TItle:::"+alArticlesTitle+",description::"+alArticlesDescription+",dateAdded:"+alArticlesDateAdded+",alArticleUrl:"+alArticlesUrls);
						
						
						// The database insert has its own catch. If it fails, networkError is set,
						// and onPostExecute shows a toast and closes the screen even though the
						// article was fetched.
						try {

							System.out.println("Title::::"
									+ async_alArticlesTitle.toString());
							databasehelper dbhelper = new databasehelper(
									NotificationAction.this);
							dbhelper.addNews(async_alArticlesID,
									async_category_idslist,
									async_alArticlesTitle,
									async_alArticlesDescription,
									async_alArticlesImage,
									async_bannerImage,
									async_alArticlesDateAdded,
									async_urls);
							System.out
									.println("-------------------------------------Page 2 Insert Finished------------------------------");
							dbhelper.closeDB();
						} catch (Exception e) {
							networkError = true;
							e.printStackTrace();
						}
					}

			   }

			} catch (Exception e) {
				// Any network, parsing or null error ends here and sends onPostExecute to the
				// toast-and-finish branch.
				e.printStackTrace();
				networkError = true;
			}
			return null;
		}
	}

}
