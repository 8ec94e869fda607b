/*
 * Shows an animated splash screen while it makes sure the local database holds a category menu and
 * a first page of articles, then opens the navigation drawer screen. On start a background task
 * reads stored categories from the database. With more than two headers it goes straight to the
 * article task; otherwise it first downloads the menu JSON, stores categories and their children,
 * and then runs the article task. The article task downloads one listing page, cleans each post's
 * HTML, saves the posts with their category ids and, after a further delay, starts the next
 * activity and finishes this one. Notification cancelling, the path animation, analytics and push
 * registration run alongside the loading chain.
 */
package com.bridavio.evteren;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.calteLin.databasehelper;
import com.eftimoff.androipathview.PathView;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreenActivity extends Activity {



	/**
	 * Used twice: as the length of the path animation and as the wait, in milliseconds, between
	 * the article task finishing and the next activity starting, so the splash stays up at least
	 * six seconds after the data is loaded.
	 */
	private static int SPLASH_TIME_OUT = 6000;
	/**
	 * Public and static, set in onCreate; both remain null if analytics setup throws before they
	 * are assigned.
	 */
	public static GoogleAnalytics analytics;
	public static Tracker tracker;

	/**
	 * Parallel lists filled by the menu download and passed to addCategories. Entry i of
	 * mainGroupId, parentId and isVideo describes one category, with parentId holding its name and
	 * isVideo an empty string. Entry j of the three childrenLevel1 lists describes one child and
	 * its parent's id. headers collects the names plus a trailing My Account entry.
	 */
	ArrayList<String> mainGroupId,headers, parentId, isVideo, childrenLevel1, childrenLevel1Id, childrenLevel1ParentId;
	ArrayList<String> catIdList,catParentIdList,catNameList;
	/**
	 * Filled from the database by getCategoryToDisplay; prepareListData pairs them by index, so
	 * the header and category id lists must line up.
	 */
	ArrayList<String> async_headers, async_cat_id_list, async_childrenlevel1, async_childrenlevel1id, async_childrenlevel1parentid;
	ArrayList<String> async_mainGroup,async_isVideo;
	/**
	 * Written on the background thread in getCategoryToDisplay and read in its onPostExecute,
	 * which AsyncTask runs after doInBackground returns.
	 */
	boolean containsdb = false;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	HashMap<String, List<String>> async_listDataChild;
	ArrayList<String> async_listDataHeader;
	/**
	 * Shared with AsyncTask_For_Articles, which creates and shows it before loading and dismisses
	 * it when done.
	 */
	private ProgressDialog dialog;
	databasehelper dbhelper;
	/**
	 * Holds the outer callJson's last body; because it is a field, a failed request returns
	 * whatever an earlier call stored, or null if none did.
	 */
	String response = null;
	AsyncTask_For_Articles asyncTask_For_Articles;
	/**
	 * Cleared in onPostExecute so the finished registration task is not kept.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		setContentView(R.layout.splash_screen);

		// When launched from a notification, the extra carries that notification's numeric id,
		// which is cancelled here. A launch without extras throws on getExtras, and a non-numeric
		// id throws on parseInt; both are ignored.
		try {
			String notificationid = getIntent().getExtras().getString(
					"Notificationid", "");
			if (notificationid != null
					&& (!notificationid.isEmpty() || !notificationid.equals(""))) {
				String ns = Context.NOTIFICATION_SERVICE;
				NotificationManager nMgr = (NotificationManager) getApplicationContext()
						.getSystemService(ns);
				nMgr.cancel(Integer.parseInt(notificationid));
			}
		} catch (Exception e) {
		}

		try {
			PathView pathView = (PathView) findViewById(R.id.pathView);
			pathView.setFillAfter(true);
			pathView.useNaturalColors();
			// The path starts drawing half a second after this call and is animated over
			// SPLASH_TIME_OUT.
			pathView.getPathAnimator()
					.delay(500)
					.duration(SPLASH_TIME_OUT)
					.interpolator(new AccelerateDecelerateInterpolator())
					.start();
		} catch (Exception e) {

		}

		try {
			analytics = GoogleAnalytics.getInstance(this);
			// Hits are batched locally and dispatched every 1800 seconds.
			analytics.setLocalDispatchPeriod(1800);

			tracker = analytics.newTracker("UA-00000000-0");

			tracker.enableExceptionReporting(true);
			tracker.enableAdvertisingIdCollection(true);
			tracker.enableAutoActivityTracking(true);
		} catch (Exception e) {
		}

	}

	/**
	 * The data work starts here rather than in onCreate, so each time the activity starts again it
	 * builds a fresh helper, empties the lists and reruns the database check.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		dbhelper = new databasehelper(SplashScreenActivity.this);

		mainGroupId = new ArrayList<>();
		headers = new ArrayList<>();
		parentId = new ArrayList<>();
		isVideo = new ArrayList<>();
		childrenLevel1 = new ArrayList<>();
		childrenLevel1Id = new ArrayList<>();
		childrenLevel1ParentId = new ArrayList<>();

		catIdList = new ArrayList<>();
		catParentIdList = new ArrayList<>();
		catNameList = new ArrayList<>();

		// Starts the load chain: database check, then the menu download if needed, then the
		// article download.
		new getCategoryToDisplay().execute();
		try {
			//GCM
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			final String regId = GCMRegistrar.getRegistrationId(getApplicationContext());
			System.out.println("regId:::::::::::::::"+regId);
			// An empty registration id means the device has no stored GCM registration, so
			// registration is requested. Otherwise, if GCMRegistrar does not mark it as registered
			// on the server, the id is sent through ServerUtilities off the main thread.
			if (regId.equals("")) {

				System.out.println("regId:::::::::::::::Not Found");
				// Automatically registers application on startup.
				GCMRegistrar.register(SplashScreenActivity.this, "YOUR_GCM_SENDER_ID");
			} else {
				if (!GCMRegistrar.isRegisteredOnServer(SplashScreenActivity.this)) {
					final Context activity = this;
					mRegisterTask = new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							ServerUtilities.register(activity, regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}
					};
					mRegisterTask.execute(null, null, null);
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Paired with reportActivityStop in onStop; unlike the setup calls above, it sits outside
		// any try block.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}


	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	/**
	 * First task in the chain: it reads stored categories into the async_ lists and decides
	 * whether the menu must be downloaded first.
	 */
	public class getCategoryToDisplay extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// New lists on every run, so getAllCategoryLastId always fills empty lists.
			async_headers =new ArrayList<String>();
			async_cat_id_list = new ArrayList<String>();
			async_childrenlevel1parentid =new ArrayList<String>();
			async_childrenlevel1id = new ArrayList<String>();
			async_childrenlevel1 = new ArrayList<String>();
			async_listDataHeader = new ArrayList<>();
			async_mainGroup = new ArrayList<>();
			async_isVideo = new ArrayList<>();
		}
		@Override
		protected Void doInBackground(Void... params) {

			dbhelper.getAllCategoryLastId(async_headers, async_cat_id_list, async_childrenlevel1id,async_childrenlevel1parentid, async_childrenlevel1, async_mainGroup, async_isVideo);

			dbhelper.closeDB();

			// More than two headers counts as a stored menu; for example, two stored headers send
			// control to the menu download.
			if (async_headers != null) {
				if (async_headers.size() > 2) {
					containsdb = true;
				} else {
					containsdb = false;
				}
			}
			System.out.println("ASYNC Task Do in Background::::" + async_headers.toString() + "\nContainsDb:::" + containsdb);
			return null;
		}
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			
			System.out.println("News Count:::::::::::" + dbhelper.getNewsCount());
			
			if (!containsdb) {

				dbhelper.closeDB();

				// The menu download runs first and its onPostExecute then starts the article task,
				// so articles load in both branches.
				new AsyncTask_For_Category_Display().execute();
			} else {
				asyncTask_For_Articles = new AsyncTask_For_Articles(1);
				asyncTask_For_Articles.execute();
			}

		}
	}

	/**
	 * Groups stored children under their category. For each category index s, it scans every child
	 * and keeps those whose parent id equals category id s, keyed by header s. Example: category
	 * ids 5 and 7, child parent ids 5, 7, 5 with names A, B, C give header 5 → A, C and header 7 →
	 * B. The loop runs over the category id count and indexes headers with the same s, so headers
	 * must be at least that long. A repeated header name replaces the earlier map entry.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		int size_cat = async_cat_id_list.size();
		String parent_id;

		for (int s = 0; s < size_cat; s++) {

			listDataHeader.add(async_headers.get(s));
			List<String> childList = new ArrayList<String>();
			// Adding child data
			parent_id = async_cat_id_list.get(s);

			int size_all = async_childrenlevel1parentid.size();
			for (int s1 = 0; s1 < size_all; s1++) {
				System.out.println("Child Value 1:::::" + async_childrenlevel1parentid.get(s1));
				if (parent_id.equals(async_childrenlevel1parentid.get(s1))) {
					System.out.println("Child id Result 1 is:::::" + async_childrenlevel1.get(s1));
					childList.add(async_childrenlevel1.get(s1));
				}
			}
			listDataChild.put(async_headers.get(s), childList); // Header, Child data
		}


	}

	/**
	 * Blocking GET of the menu URL, so it must run off the main thread, as the menu task's
	 * doInBackground does. It returns the whole body as one string, "Did not work!" when the
	 * entity has no content stream, or the previous value of response when the request throws.
	 */
	public String callJson() {

		try {
			String jsonUser = Constants.menu;
			System.out.println("json Called "+ jsonUser);

			// make GET request to the given URL
			HttpGet httpGet = new HttpGet(jsonUser);
			BasicHttpParams httpParameters = new BasicHttpParams();

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpGet);
			StringEntity se = null;
			try {
				se = new StringEntity(jsonUser);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			System.out.println("json sending "+ jsonUser);

			// receive response as inputStream
			InputStream inputStream = null;
			try {
				inputStream = httpResponse.getEntity().getContent();
				// convert inputstream to string
				if (inputStream != null) {
					response = convertInputStreamToString(inputStream);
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
	 * Joins lines with no separator, so line breaks in the body are dropped. It decodes with the
	 * platform default charset and closes the stream only when reading succeeds.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;

	}

	/**
	 * Downloads the menu, stores the categories in the database, then hands over to the article
	 * task.
	 */
	public class AsyncTask_For_Category_Display extends
			AsyncTask<Void, Void, String> {
		boolean netowkrError = false;

		@Override
		protected void onPreExecute() {


		}

		/**
		 * Runs even when the download or the parse failed, so the app still moves on to the
		 * article load.
		 */
		@Override
		protected void onPostExecute(String result) {


			new AsyncTask_For_Articles(1).execute();
			dbhelper.closeDB();


		}

		@Override
		protected String doInBackground(Void... params) {
			String resp = callJson();

			if (resp != null) {
				try {


					System.out.println("Menu RESULT IS" +resp);
					// Expected shape: status, then data.category, an array whose elements hold a
					// category object with term_id and name, plus an optional children object of
					// the same pairs keyed by arbitrary names.
					JSONObject json = new JSONObject(resp);
					String mainStatus = json.optString("status");
					if (mainStatus.equals("ok")) {
						json = json.optJSONObject("data");
						JSONArray list = json.optJSONArray("category");

						/**
						 * Collect category ids, names and their children
						 */

						System.out.println("Length Of Category:::::::" + list.length());
						for (int i = 0; i < list.length(); i++) {

							JSONObject elem = list.getJSONObject(i);

							String catId = elem.optJSONObject("category").getString("term_id");
							String category = elem.optJSONObject("category").getString("name");
							String is_video = "";

							System.out.println("Value Category:::::::" + category);

							JSONObject atpos = list.getJSONObject(i);
							JSONObject childrenArray = null;

							if (atpos.has("children")) {

								System.out.println("name:" + category);

								childrenArray = atpos.getJSONObject("children");
							}

							mainGroupId.add(catId);
							parentId.add(category);
							isVideo.add(is_video);

							// Example: an element with category term_id 5 named News and one child
							// term_id 9 named Local adds 5 to mainGroupId and News to parentId,
							// and adds Local, 9 and 5 to the three child lists. Each child stays
							// tied to its parent by id rather than by position.
							if (childrenArray != null) {
								Iterator<?> keys = childrenArray.keys();

								while (keys.hasNext()) {
									String key = (String) keys.next();

									JSONObject jsonCategoryObjectChild = childrenArray.getJSONObject(key);
									String catIdChild = jsonCategoryObjectChild.getString("term_id");
									String catNameChild = jsonCategoryObjectChild.getString("name");

									childrenLevel1.add(catNameChild);
									childrenLevel1Id.add(catIdChild);
									childrenLevel1ParentId.add(catId);
								}
							}

							/**
							 * Adding Items to List for Adding To DB
							 */


							catIdList.add(catId);
							catParentIdList.add(catId);
							catNameList.add(category);

							headers.add(category);

						}
						// Added only when status is ok, after every category, so it is always the
						// last header.
						headers.add("My Account");


					}

					/**
					 * Adding Items to Database
					 */
					boolean change = dbhelper.addCategories(mainGroupId, parentId, childrenLevel1Id, childrenLevel1, childrenLevel1ParentId);

					dbhelper.closeDB();

					System.out.println("Menu APi Change Status:" + change);

				} catch (Exception e) {
					// A missing key or bad JSON anywhere above ends parsing here and skips the
					// database write; the task still returns and moves on to articles.
					netowkrError = true;
					e.printStackTrace();
					Log.e("Message:", e.getMessage() == null ? "Message is empty" : e.getMessage());
				}
			}
			return resp;

		}

	}

	/**
	 * Downloads one page of the article listing, cleans it and stores it, then leaves the splash
	 * screen after a delay.
	 */
	public class AsyncTask_For_Articles extends
			AsyncTask<Void, Void, String> {
		int replaceActivity = 0;
		/**
		 * Paging and category values passed to Constants.articleListing: limit 15, skip 1,
		 * category 0.
		 */
		String limit = "15";
		String skip = "1";
		/**
		 * Per-post lists handed to addNews; after a completed loop, index i in each list refers to
		 * the same post.
		 */
		ArrayList<String> async_alArticlesID, async_alArticlesCategoryId,
				async_alArticlesTitle, async_alArticlesDescription,
				async_alArticlesVideo, async_alArticlesImage,
				async_alArticlesDateAdded,async_bannerImage,async_urls;
		ArrayList<category_ids> async_category_idslist;
		public final String category_id = "0";
		boolean networkError = false;

		AsyncTask_For_Articles(int replace) {
			replaceActivity = replace;

		}

		@Override
		protected void onPreExecute() {
			System.out.println("onPreExecuteddddddddddd ArticleListing");

			// Created on the main thread and stored in the outer field so onPostExecute can
			// dismiss it.
			dialog = new ProgressDialog(SplashScreenActivity.this, R.style.NewDialog);
			dialog.show();

			async_alArticlesID = new ArrayList<String>();
			async_alArticlesCategoryId = new ArrayList<String>();
			async_alArticlesTitle = new ArrayList<String>();
			async_alArticlesDescription = new ArrayList<String>();
			async_alArticlesVideo = new ArrayList<String>();
			async_alArticlesImage = new ArrayList<String>();
			async_alArticlesDateAdded = new ArrayList<String>();
			async_bannerImage = new ArrayList<String>();
			async_category_idslist = new ArrayList<>();
			async_urls = new ArrayList<>();




		}

		@Override
		protected void onPostExecute(String result) {

			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			System.out.println("onPostExecuteddddddddddd ArticleListing");

			// Holds the splash for SPLASH_TIME_OUT after loading, then opens the main screen and
			// finishes this activity, so Back does not return to the splash.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {


					System.out.println("News Count After Async :::::::::::" + dbhelper.getNewsCount());
					dbhelper.closeDB();

					Intent i = new Intent(SplashScreenActivity.this,
							NavigationDrawerActivity3.class);
					startActivity(i);
					finish();
				}
			}, SPLASH_TIME_OUT);

		}

		@Override
		protected String doInBackground(Void... params) {
			String resp = callJson();

			Log.d("News Ended Api Call", new Date().toString());


			// A null body means the request failed; parsing and the database write are then
			// skipped, and the splash still proceeds through onPostExecute.
			if (resp != null) {
				try {

					System.out.println("RESULT From News LIst IS::::::::::" + resp);
					JSONObject jsonObj = new JSONObject(resp);


					int article_empty = 0;

					System.out.println("Category ID In Article Listing:::::0");
					String status = jsonObj.getString("status");
					if (status.equals("ok")) {
						JSONArray jsonArrayDataList = jsonObj.getJSONArray("posts");

						for (int i = 0; i < jsonArrayDataList.length(); i++) {
							JSONObject jsonObjDataList = jsonArrayDataList.getJSONObject(i);
							System.out.println("DataList:::::::::::::" + jsonObjDataList);
							// A post without an id is stored as "0". The other fields use
							// getString and stop the whole page at a missing key, keeping the
							// posts added before it.
							String article_id = jsonObjDataList.optString("id", "0");
							HtmlParsor parseHtml = new HtmlParsor();
							String title = parseHtml.replaceSpecialCharacters(jsonObjDataList.getString("title_plain"));

							String description = jsonObjDataList.getString("content");
							String dateAdded = jsonObjDataList.getString("date");

							JSONArray category_array = jsonObjDataList.getJSONArray("categories");
							category_ids category = new category_ids();

							if (category_array != null) {


								// Collects every category id of the post as a Long; the article id
								// is set on the object only when the post has at least one
								// category. An empty id string fails parseLong and ends parsing.
								for (int k = 0; k < category_array.length(); k++) {
									JSONObject categoryitem = category_array.optJSONObject(k);
									category.getCategory_ids().add(Long.parseLong(categoryitem.optString("id")));
									System.out.println("category_ids:::::" + category.getCategory_ids() + ",article_id" + article_id);
									category.setId(Integer.parseInt(article_id));
								}

							}

							// One parser instance runs the whole removal chain; its srcImageUrls
							// and srcVideoUrls fields are then read from that same instance.
							HtmlParsor parseHtml1 = new HtmlParsor();
							String filteredString = parseHtml1.removeIframeSrc(description);
							filteredString = parseHtml1.removeImageSrc(filteredString);
							filteredString = parseHtml1.removeAllScripts(filteredString);
							filteredString = parseHtml1.removeAllAnchors(filteredString);
							filteredString = parseHtml1.removeAllCommentCodes(filteredString);
							description = filteredString;

							String imageList = "";
							// List.toString gives "[a, b]"; stripping the brackets leaves "a, b",
							// a comma-and-space separated string, or an empty string for an empty
							// list.
							if (parseHtml1.srcImageUrls != null)
								imageList = imageList + parseHtml1.srcImageUrls.toString().replace("[", "").replace("]", "");

							String videoList = "";
							if (parseHtml1.srcVideoUrls != null)
								videoList = videoList + parseHtml1.srcVideoUrls.toString().replace("[", "").replace("]", "");

							String bannerImage = "";
							JSONArray attachments = jsonObjDataList.optJSONArray("attachments");
							// Each post adds exactly one banner entry, either the first
							// attachment's url or an empty string.
							if (attachments != null) {
								if (attachments.length() > 0)
								{

									bannerImage = attachments.optJSONObject(0).optString("url", "");
									async_bannerImage.add(bannerImage);
								}
								else
									async_bannerImage.add("");
							}
							else
								async_bannerImage.add("");

							String url = jsonObjDataList.getString("url");


							// Put the banner image first in the image list unless it is already there
							if ((!bannerImage.equals("") || !bannerImage.isEmpty()) && bannerImage.contains("http")) {
								if (!imageList.contains(bannerImage)) {
									if (imageList.length() <= 1)
										imageList = bannerImage;
									else
										imageList = bannerImage + "," + imageList;
								}
							}

							async_alArticlesID.add(article_id);
							async_category_idslist.add(category);
							async_alArticlesDescription.add(description);
							async_alArticlesDateAdded.add(dateAdded);
							async_alArticlesTitle.add(title);
							async_alArticlesImage.add(imageList);
							async_alArticlesVideo.add(videoList);
							async_urls.add(url);

							article_empty++;
						}
					}

				} catch (Exception e) {
					networkError = true;

					Log.e("Message:", e.getMessage() == null ? "Message is empty" : e.getMessage());
					e.printStackTrace();
				}

				/**
				 * Adding Multiple Records to Table new News with relation to Categories
				 */
				try {
					// Runs even after a parse error and stores whatever posts were collected; the
					// banner list fills two argument positions.
					dbhelper.addNews(async_alArticlesID, async_category_idslist, async_alArticlesTitle, async_alArticlesDescription, async_bannerImage, async_bannerImage,
							async_alArticlesDateAdded, async_urls, async_alArticlesImage, async_alArticlesVideo);
					dbhelper.closeDB();
				} catch (Exception e) {
					networkError = true;
					e.printStackTrace();
				}

			}
			return resp;
		}

		/**
		 * Same request flow as the outer callJson, but against the article-listing URL, with a
		 * response of its own: a failed request returns null, not the menu's body.
		 */
		public String callJson() {
			String response = null;
			try {
				System.out.println("Category ID::::::::Async"	+ category_id);
				String jsonUser = Constants.articleListing(category_id, limit, skip);
				System.out.println("json Called "+ jsonUser);

				// make GET request to the given URL
				HttpGet httpGet = new HttpGet(jsonUser);
				BasicHttpParams httpParameters = new BasicHttpParams();

				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient.execute(httpGet);
				StringEntity se = null;
				try {
					se = new StringEntity(jsonUser);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				System.out.println("json sending "+ jsonUser);

				// receive response as inputStream
				InputStream inputStream = null;
				try {
					inputStream = httpResponse.getEntity().getContent();
					// convert inputstream to string
					if (inputStream != null) {
						response = convertInputStreamToString(inputStream);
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

	}

}
