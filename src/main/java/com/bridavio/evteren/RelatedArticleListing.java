/*
 * Shows a paged list of articles that share a tag, and opens the one tapped. onCreateView reads
 * the tag from the fragment arguments, sets up the RecyclerView and starts AsyncTask_For_Articles.
 * The task fetches one page through callJson in the background, then onPostExecute parses it into
 * parallel lists, one per field, for the adapter. A scroll listener starts the next page when the
 * end of the list shows, and the loadingMore flag blocks a new load while one is running. onClick
 * turns a tapped row into arguments for the detail fragment and shows it through replaceFragment.
 */
package com.bridavio.evteren;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class RelatedArticleListing extends Fragment
{
	/**
	 * Static, so the metrics read last by onCreateView are visible to other classes too.
	 */
	public static DisplayMetrics display = new DisplayMetrics();
	/**
	 * True from the start of a page request until its result is handled; the scroll listener
	 * starts no load while it is set.
	 */
	boolean loadingMore = false;
	int pastVisiblesItems, visibleItemCount, totalItemCount;
	String category_id,tag_id;
	int preLast = 0;
	Bundle bundle;
	/**
	 * Paging values sent with each request: limit is the page size and skip the number of articles
	 * already loaded, both kept as strings.
	 */
	String limit = "7",
			skip = "0",
			response = null;
	// declare the arraylists to fetch data from Articles JSON received
	ArrayList<String> alArticlesID, alArticlesCategoryId, alArticlesTitle,
			alNameMedia, alArticlesTitleR,alArticlesDescriptionR,alArticlesVideoR,alArticlesImageR,
			alArticlesDescription, alArticlesVideo, alArticlesImage,
			alArticlesIsActive, alArticlesIsDelete, alArticlesDateAdded,
			alArticlesDateModified, alArticlesIDR, alArticlesCategoryIdR,
			alArticlesIsActiveR, alArticlesIsDeleteR, alArticlesDateAddedR,
			alArticlesDateModifiedR;
	ArrayList<Integer> alArticlesImages;
	HashMap<String, ArrayList<mediaDOA>> mediaData;
	HashMap<String, RelatedLinksDOA> relatedLinkData;
	// Declared for RecyclerView RecyclerView is an advanced and flexible version of ListView
	RecyclerView lstArticlesC;

	CustomAdapterAdds custAdp;
	String isVideo;
	LinearLayoutManager mLayoutManager;
	int articlePosition;
	String article_id_tags;
	View rootView;

	// Reads the tag arguments, sets up the list and starts loading the related articles
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		bundle = this.getArguments();
		System.out.println("Enterd In Related Articles Budle OUTSIDE IF:::::");
		if (bundle != null) {
			System.out.println("Enterd In Related Articles Budle IF:::::");
			// A missing key gives an empty string, so tag_id is "" rather than null; with no
			// arguments at all, these fields stay null.
			category_id = bundle.getString("groupposition", "");
			tag_id = bundle.getString("tagid","");
			isVideo = bundle.getString("isvideo","");
			System.out.println("Category ID::::::::" + category_id);
			System.out.println("TAG ID::::::::" + tag_id);

		}

		rootView = inflater.inflate(R.layout.article_details, container,
				false);
		lstArticlesC = (RecyclerView) rootView
				.findViewById(R.id.lstArticles);
		//Linear layout Manager Set for RecyclerView
		mLayoutManager = new LinearLayoutManager(getActivity()
				.getApplicationContext());
		lstArticlesC.setLayoutManager(mLayoutManager);
		//Recycler View Item Animator Set
		lstArticlesC.setItemAnimator(new DefaultItemAnimator());
		//GetDisplay Metrics for Recycler View
		display = getResources().getDisplayMetrics();
		// Here we calculate the view height/width based on Display Metrics in Pixels
		int height = display.heightPixels;
		int width = display.widthPixels;
		// We set the Height and Width on constants
		Constants.setHeight(height);
		Constants.setWidth(width);

		alArticlesID = new ArrayList<String>();
		alArticlesCategoryId = new ArrayList<String>();
		alArticlesTitle = new ArrayList<String>();
		alArticlesDescription = new ArrayList<String>();
		alArticlesVideo = new ArrayList<String>();
		alArticlesImage = new ArrayList<String>();
		alArticlesIsActive = new ArrayList<String>();
		alArticlesIsDelete = new ArrayList<String>();
		alArticlesDateAdded = new ArrayList<String>();
		alArticlesDateModified = new ArrayList<String>();

		alArticlesIDR = new ArrayList<String>();
		alArticlesCategoryIdR = new ArrayList<String>();
		alArticlesTitleR = new ArrayList<String>();
		alArticlesDescriptionR = new ArrayList<String>();
		alArticlesVideoR = new ArrayList<String>();
		alArticlesImageR = new ArrayList<String>();
		alArticlesIsActiveR = new ArrayList<String>();
		alArticlesIsDeleteR = new ArrayList<String>();
		alArticlesDateAddedR = new ArrayList<String>();
		alArticlesDateModifiedR = new ArrayList<String>();

		alArticlesImages=new ArrayList<Integer>();
		alNameMedia = new ArrayList<String>();
		mediaData = new HashMap<String, ArrayList<mediaDOA>>();
		relatedLinkData = new HashMap<String, RelatedLinksDOA>();

		// Load the related articles as a background task
		new AsyncTask_For_Articles().execute(null, null, null);

		return rootView;
	}

	// JSON executed for the Articles Listing
	public String callJson() {

		// Any failure is only printed, and the method returns null.
		response = null;
		try {
			// The request URL is built from the tag and the paging fields, so skip must be set
			// before a new task runs.
			String jsonUser = Constants.relatedArticleListing(tag_id,limit,skip);
			System.out.println("json Called " + jsonUser
					+ " ::::::: Tag _ id :::::::" + tag_id);
			HttpGet httpGet = new HttpGet(jsonUser);

			DefaultHttpClient httpClient = new DefaultHttpClient();
			// This call blocks until the server answers, which is why the code calls callJson only
			// from doInBackground.
			HttpResponse httpResponse = httpClient.execute(httpGet);
			StringEntity se = null;
			try {
				se = new StringEntity(jsonUser);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			System.out.println("json sending " + jsonUser);
			try {

				InputStream is = httpResponse.getEntity().getContent();
				if (is != null) {
					// The body is read whatever the status code, and is left to the JSON parsing
					// in onPostExecute.
					response = convertInputStreamToString(is);

				} else {
					// This text is not JSON, so parsing it in onPostExecute throws and the page
					// adds no rows.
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
	 * Joins the lines with no separator, which keeps JSON valid because line breaks there are only
	 * whitespace. The stream is closed once the end is reached.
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

	public class AsyncTask_For_Articles extends AsyncTask<Void, Void, String> {
		private final ProgressDialog dialog = new ProgressDialog(getActivity(),
				R.style.NewDialog);

		@Override
		protected void onPreExecute() {
			System.out.println("onPreExecuteddddddddddd Products ");
		}

		@Override
		protected String doInBackground(Void... unused) {

			String jsonn = callJson();
			// Set on the worker thread as well as in the scroll listener, so the flag also reads
			// busy during the first load started from onCreateView.
			loadingMore = true;
			return jsonn;

		}

		@Override
		protected void onPostExecute(String result) {
			System.out
					.println("onPostExecuteddddddddddd Products EXECUTED RELATED");
			// A null result means the request failed: the list is left unchanged, and a later
			// scroll may load the page again.
			if (result != null) {
				try {
					System.out.println("RESULT From ProductDetail IS"
							+ result.toString());

					// The response must hold status "ok" and a data value, given as a string or an
					// object, with a message and a list array. A missing key throws, and the page
					// is dropped.
					JSONObject jsonObj = new JSONObject(result);
					System.out.println("Category ID In Article Listing:::::"
							+ category_id);

					String status = jsonObj.getString("status");
					if (status.equals("ok")) {
						String data = jsonObj.getString("data");
						JSONObject jsonObjData = new JSONObject(data);
						String message = jsonObjData.getString("message");
						JSONArray jsonArrayDataList = jsonObjData
								.getJSONArray("list");

						System.out.println("Data Message::::" + message
								+ jsonArrayDataList.toString());
						// The local tag_id hides the field, so each row's term_id goes into
						// alArticlesCategoryId while the field keeps the tag used for requests.
						String article_id, tag_id, title, description, video, image, dateAdded, dateModifed;

						// Counts the articles since the last blank row. It restarts at 0 for each
						// page, so blanks are placed per page, not across the whole list.
						int article_empty = 0;
						for (int i = 0; i < jsonArrayDataList.length(); i++) {

							JSONObject jsonObjDataList = jsonArrayDataList
									.getJSONObject(i);

							// An empty row is inserted after every five articles
							if (article_empty == 5) {
								alArticlesID.add("");
								alArticlesCategoryId.add("");
								alArticlesTitle.add("");
								alArticlesDescription.add("");
								alArticlesVideo.add("");
								alArticlesImage.add("");
								alArticlesIsActive.add("");
								alArticlesIsDelete.add("");
								alArticlesDateAdded.add("");
								alArticlesDateModified.add("");

								article_empty = 0;
							}

							// ID, term_id, video and image may be absent and then default to "",
							// but the title, the content and both dates are required.
							article_id = jsonObjDataList.optString("ID");
							tag_id = jsonObjDataList.optString("term_id");
							title = jsonObjDataList.getString("post_title");
							description = jsonObjDataList
									.getString("post_content");
							video = jsonObjDataList.optString("video", "");
							image = jsonObjDataList.optString("image", "");
							dateAdded = jsonObjDataList.getString("post_date");
							System.out.println("Date:" + dateAdded);
							dateModifed = jsonObjDataList
									.getString("post_modified");

							alArticlesID.add(article_id);
							alArticlesCategoryId.add(tag_id);
							alArticlesTitle.add(title);
							alArticlesDescription.add(description);
							alArticlesVideo.add(video);
							alArticlesImage.add(image);
							alArticlesDateAdded.add(dateAdded);
							alArticlesDateModified.add(dateModifed);

							article_empty++;

						}
						// A page of fewer than five items also ends with a blank row, and an empty
						// list gives a single blank.
						if (jsonArrayDataList.length() < 5) {
							alArticlesID.add("");
							alArticlesCategoryId.add("");
							alArticlesTitle.add("");
							alArticlesDescription.add("");
							alArticlesVideo.add("");
							alArticlesImage.add("");
							alArticlesIsActive.add("");
							alArticlesIsDelete.add("");
							alArticlesDateAdded.add("");
							alArticlesDateModified.add("");

						}
						System.out.println("Size::::::::::::::::"
								+ alArticlesTitle.size());
						loadingMore = false;

						// The adapter is built for the first page; later pages add to the same
						// lists and only notify it of the change.
						if (lstArticlesC.getAdapter() == null) {
							custAdp = new CustomAdapterAdds(getActivity(),
									alArticlesTitle, alArticlesDateAdded,
									alArticlesImage,
									null, RelatedArticleListing.this);
							// The adapter is given the title, date and image lists. Those three
							// must stay the same length.
							lstArticlesC.setAdapter(custAdp);

						} else {
							custAdp.notifyDataSetChanged();
						}

						// Each handled page sets a new listener, which replaces the one before.
						lstArticlesC
								.setOnScrollListener(new RecyclerView.OnScrollListener() {
									@Override
									public void onScrolled(
											RecyclerView recyclerView, int dx,
											int dy) {

										visibleItemCount = mLayoutManager
												.getChildCount();
										totalItemCount = mLayoutManager.getItemCount();
										pastVisiblesItems = mLayoutManager
												.findFirstVisibleItemPosition();

										// Load the next page once the end of the list is reached
										if (!loadingMore) {
											// True when the last visible row reaches the end: for
											// example, 5 rows on screen from position 3 in a list
											// of 8 gives 5 + 3 >= 8.
											if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
												loadingMore = true;
												// The offset counts the articles, the rows less the
												// blank ones. For example, a first page of 7 gives 5
												// articles, a blank, then 2 articles, which is 8 rows,
												// so skip becomes "7".
												skip = String
														.valueOf(alArticlesTitle
																.size() - Collections.frequency(alArticlesID, ""));
												new AsyncTask_For_Articles()
														.execute(null,
																null, null);

											}
										}

									}

								});
						loadingMore = false;

					}

				} catch (Exception e) {
					// An error drops the rest of the page, but rows added before it stay in the
					// lists.
					Log.e("Message:",
							e.getMessage() == null ? "Message is empty" : e
									.getMessage());
					e.printStackTrace();
				}

			} else {
				loadingMore = false;
			}
			if (result != null && result.contains("ERROR_IN_CODE")) {

			}
		}

	}

	// Shows the fragment, reusing it from the back stack if it is already there
	public void replaceFragment(Fragment fragment) {
		// The class name serves as the back stack name, so all fragments of one class share one
		// entry name.
		String backStateName = fragment.getClass().getName();
		System.out.println("RelatedArticleFunction" + backStateName);
		System.out
				.println("backstatename value in replacefragment When Testing::::::"
						+ backStateName);
		FragmentManager manager = getFragmentManager();
		// With flags 0, this pops the entries above the newest one with that name and keeps that
		// entry. When it returns true, the fragment passed in is not used, and the one already on
		// the stack is shown.
		boolean fragmentPopped = manager.popBackStackImmediate(backStateName,
				0);

		if (!fragmentPopped) { // fragment not in back stack, create it.
			FragmentTransaction ft = manager.beginTransaction();
			System.out
					.println("backstatename value in replacefragment When Testing Actual::::::"
							+ fragment);
			// The back stack entry lets Back restore what frame_container showed before.
			ft.replace(R.id.frame_container, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.addToBackStack(backStateName);
			ft.commit();
		}

	}
	 /**
	  * Takes the adapter position of a tapped row, which must lie within the lists; a blank row
	  * passes empty ids.
	  */
	 public void onClick(int position)
	 {
		 System.out.println("position:::::::::::::::::::::::::::::::::::::::"+position);

		articlePosition = position;
		System.out.println("Tag Postion:::::"+ alArticlesCategoryId.get(position));
		System.out.println("Video Check:::::"+ alArticlesVideo);

		Bundle articlebundle = new Bundle();

		// Both "articleid" and "category_id" carry the row's term_id value, not its ID.
		articlebundle.putString("articleid",alArticlesCategoryId.get(position));
		// Rows before position 5 pass their own position, and every later row passes 1.
		if(position < 5){
			articlebundle.putInt("articledisplayposition",position);
		}else{
			articlebundle.putInt("articledisplayposition",1);
		}
		articlebundle.putString("category_id",alArticlesCategoryId.get(position));
		articlebundle.putString("isvideo","");
		articlebundle.putInt("relatedArticle",1);
		ArticleDetailViewActivityFunctional articleDetailFragment = new ArticleDetailViewActivityFunctional();
		articleDetailFragment.setRelatedArticle(1);
		// From position 5 on, skip is position - 2; for example, row 8 gives skip "6".
		if(position < 5){
			articleDetailFragment.setSkip("0");
		}else{
			articleDetailFragment.setSkip("" + (position-2));
		}
		System.out.println("Related Article from related link:"+true);
		System.out.println("Bundle ::::::::::::::::::::::::::::::"+articlebundle.toString());
		System.out.println("article id tags::::::::"+ alArticlesCategoryId.get(position));
		articleDetailFragment.setArguments(articlebundle);
		articleDetailFragment.setBundle(articlebundle);
		// Passes the field tag_id, the tag of this listing, not the row's term_id.
		articleDetailFragment.setTagId(tag_id);
		System.out.println("Bundle ::::::::::::::::::::::::::::::"+articleDetailFragment.getArguments().toString());
		replaceFragment(articleDetailFragment);
	}
}
