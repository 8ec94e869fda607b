/*
 * Shows one article's detail screen. onCreateView reads the article id from the fragment
 * arguments, inflates a pager layout, resets the parallel article and media lists, and starts
 * AsyncTask_For_Articles_Details. That task runs callJson off the main thread, which sends an HTTP
 * GET for the id and returns the body as text. onPostExecute then parses the JSON on the main
 * thread and appends one entry per media item to each media list and one entry to each article
 * list. A progress dialog covers the screen from onPreExecute until onPostExecute, and analytics
 * tracking is set up after the task has been started.
 */
package com.bridavio.evteren;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleDetailViewActivity extends Fragment {
	
	/**
	 * Arguments of this fragment; they must carry the "articleid" string, because onCreateView
	 * reads it with no null check.
	 */
	Bundle bundle;
	
	View rootView;
	ViewPagerAdapter adapter;
	ViewPager myPager;
	
	
	/*Articles Table*/
    ArrayList<String> alArticlesID;
    /**
     * These article lists run in parallel: index n of each list holds one field of the same
     * article, so they are always appended together. onCreateView recreates them empty every time
     * the view is built.
     */
    ArrayList<String> alArticlesCategoryId;
    ArrayList<String> alArticlesTitle;
    ArrayList<String> alArticlesDescription;
    ArrayList<String> alArticlesVideo;
    ArrayList<String> alArticlesImage;
    ArrayList<String> alArticlesIsActive;
    ArrayList<String> alArticlesIsDelete;
    ArrayList<String> alArticlesDateAdded;
    ArrayList<String> alArticlesDateModified;
    
    /*Media(Images)*/
    ArrayList<String> alMediaID;
    /**
     * These media lists run in parallel in the same way, with one index per media item of the
     * loaded article.
     */
    ArrayList<String> alArticleIdMedia;
    ArrayList<String> alTypeMedia;
    ArrayList<String> alNameMedia;
    ArrayList<String> alDateAddedMedia;
    ArrayList<String> alDateModifiedMedia;
    
	/**
	 * Set from the arguments before the task starts; callJson reads it on the background thread to
	 * build the request URL.
	 */
	String article_id;
	
	/*Google Analytics*/
	public static  Tracker tracker;
	/**
	 * Both analytics fields are static, so every new view of this fragment replaces the tracker
	 * set by any earlier instance.
	 */
	public static  GoogleAnalytics analytics;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		  // getArguments returns null when no arguments were supplied, and the next line would
		  // then throw.
		  bundle = this.getArguments();

		    article_id = bundle.getString("articleid");
		  
			rootView = inflater.inflate(R.layout.article_details_view, container,false);
			myPager = (ViewPager) rootView.findViewById(R.id.pager);
			
			 	/*Articles Table*/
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
		        
		        /*Media(Images)*/
		        alMediaID= new ArrayList<String>();
		        alArticleIdMedia= new ArrayList<String>();
		        alTypeMedia= new ArrayList<String>();
		        alNameMedia= new ArrayList<String>();
		        alDateAddedMedia= new ArrayList<String>();
		        alDateModifiedMedia= new ArrayList<String>();
	 
		        // The listener stops parent views from taking the gesture away during a swipe. It
		        // returns false so the pager still handles the touch itself.
		        myPager.setOnTouchListener(new View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            myPager.getParent().requestDisallowInterceptTouchEvent(true);
		            return false;
		        }
		    });
			// Creating the task here also builds its ProgressDialog from getActivity(), so the
			// fragment must already be attached. The nulls given to execute are ignored, because
			// doInBackground takes no input.
			AsyncTask_For_Articles_Details articalDetail = new AsyncTask_For_Articles_Details();
			articalDetail.execute(null,null,null);
			
			 // Any analytics setup failure is swallowed, so the view is still returned.
			 try {
				 analytics = GoogleAnalytics.getInstance(getActivity());
					// Hits are queued on the device and dispatched every 1800 seconds.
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
	  * Kept as a field; each call clears it, so a failed request returns null.
	  */
	 String response = null;

	    /**
	     * Runs on the background thread; returns the raw body, the text "Did not work!" when the
	     * entity has no stream, or null on any exception.
	     */
	    public String callJson() {

	        response = null;
	        try {
	        	// The id is appended to the path without encoding; for example, id 42 ends the URL
	        	// with /view/article_id/42.
	        	String userUrl = "http://app-vendor.example/clients/news_admin_panel/webservice/view/article_id/"+ article_id;
	        	System.out.println("json Called Article Detail:::::::" + userUrl);
	        	HttpGet userRequest = new HttpGet(userUrl);
	          	HttpParams httpParameters = new BasicHttpParams();
	          		      	
	          	// A new DefaultHttpClient is created on every call.
	          	HttpClient httpClient = new DefaultHttpClient();
	        
	            HttpResponse httpResponse = null;
	            // execute blocks until the response arrives. An exception here skips to the outer
	            // catch, which leaves response null.
	            httpResponse = httpClient.execute(userRequest);

	            StringEntity userEntity = null;
	            try {
	            
	                userEntity= new StringEntity(userUrl);
	            
	            } catch (UnsupportedEncodingException e) {
	                e.printStackTrace();
	            }
	            System.out.println("json sending " + userUrl);

	            try {
	                InputStream inputStream = null;

	                // The body is read whatever the status code is, so a body that is not JSON
	                // only shows up later, when onPostExecute parses it.
	                inputStream = httpResponse.getEntity().getContent();

	                if (inputStream != null)
	                    response = convertInputStreamToString(inputStream);
	                else
	                    response = "Did not work!";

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
	     * Reads line by line with the default charset and joins the lines with no separator, so
	     * "a\nb" becomes "ab". The JSON parser does not need the removed newlines between tokens.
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
	
	   public class AsyncTask_For_Articles_Details extends AsyncTask<Void,Void,String>
	    {
	    	/**
	    	 * Built when the task object is constructed, so the task has to be created while the
	    	 * fragment is attached to an activity.
	    	 */
	    	private final ProgressDialog dialog = new ProgressDialog(ArticleDetailViewActivity.this.getActivity());
	    	
		@Override
		protected void onPreExecute() {

			
			System.out.println("onPreExecuteddddddddddd Products");
			 this.dialog.setMessage("Loading");
		        // Not cancelable, so back cannot dismiss it; only onPostExecute closes it.
		        this.dialog.setCancelable(false);
		        this.dialog.show();
		}
		@Override
	    protected void onPostExecute(final String result) {
			
			System.out.println("onPostExecuteddddddddddd Products");
			// dismiss the dialog once done
	        if (dialog.isShowing())
	        {
	            dialog.dismiss();
	        }

	        // A null result means the request or the read failed. Parsing is then skipped and no
	        // pages are added.
	        if(result != null)
	        {

	            try
	            {

	              System.out.println("RESULT From ArticleDetail is:::::: " + result);
	                
	                // The expected shape is an object whose "status" is "true" and whose "data"
	                // holds message and view, with view holding article and, optionally, media.
	                // Because getString turns nested objects and booleans into text, data may be a
	                // nested object or a JSON string, and a boolean true status also matches.
	                JSONObject jsonObj = new JSONObject(result);
	                
	                System.out.println("Article Detail OBject Size:::::" + jsonObj.length());
	              String status= jsonObj.getString("status");
	                
	            if("true".equals(status))
	                {
	                
		                String data= jsonObj.getString("data");
		                JSONObject jsonObjData = new JSONObject(data);
		                String message=jsonObjData.getString("message");
		                JSONObject jsonObjArticleView= jsonObjData.getJSONObject("view");
		               
		                
		                JSONObject jsonObjArticleList= jsonObjArticleView.getJSONObject("article");
		                
		                System.out.println("Article 5 Size:::::" + jsonObjArticleList.length());
		                
		                jsonObjArticleList = jsonObjArticleView.getJSONObject("article");
		    			// optString gives "" when article_id is absent. The other fields use
		    			// getString, which throws on a missing key, and the catch below then logs
		    			// the error and drops the whole article.
		    			String article_id = jsonObjArticleList.optString("article_id");
		                String article_Categoty_id = jsonObjArticleList.getString("category_id");
		                String title= jsonObjArticleList.getString("title");
		                String description= jsonObjArticleList.getString("description");
		                String video= jsonObjArticleList.getString("video");
		                String image= jsonObjArticleList.getString("image");
		                String isActive= jsonObjArticleList.getString("is_active");
		                String isDelete= jsonObjArticleList.getString("is_delete");
		                String dateAdded= jsonObjArticleList.getString("date_added");
		                String dateModified= jsonObjArticleList.getString("date_modified");
		                
		                
		                
		                // optJSONArray returns null when media is missing or is not an array, so
		                // an article without media is still added.
		                JSONArray jsonArrayMedia= jsonObjArticleView.optJSONArray("media");
		             
		                
		                String media_id=null;
		                String article_id_media = null;;
		                String type = null;
		                String name = null;
		                String date_added= null;
		                String date_modified= null;
		                
		               if(jsonArrayMedia!= null && jsonArrayMedia.length()>0)
		               {
		               
		               // Each media entry appends one value to each of the six media lists,
		               // keeping them index-aligned. A missing key there becomes "".
		               for (int i=0; i<jsonArrayMedia.length(); i++)
		               {
		            	  JSONObject jsonObjMedia =  jsonArrayMedia.getJSONObject(i);
		            	  media_id = 		jsonObjMedia.optString("media_id");
		            	  article_id_media = jsonObjMedia.optString("article_id");
		                   type = jsonObjMedia.optString("type");
		                   name = jsonObjMedia.optString("name");
		                   date_added= jsonObjMedia.optString("date_added");
		                   date_modified= jsonObjMedia.optString("date_modified");
		                   
		                   alMediaID.add(media_id);
		                   alArticleIdMedia.add(article_id_media);
		                   alTypeMedia.add(type);
		                   alNameMedia.add(name);
		                   alDateAddedMedia.add(date_added);
		                   alDateModifiedMedia.add(date_modified);
		               
		               
		               }	
		               
		               // Only the last media entry's values are printed, because the loop
		               // overwrites the variables on each pass.
		               System.out.println("Media Array Contents:::::" + media_id + " " + article_id_media + " " + type + " " + "http://203.0.113.70/dev/news_admin_panel/assets/images/article/thumb/" + name + " " + date_added +" " + date_modified );
		               }
		               
		                  
		                /*Articles Array*/
		                alArticlesID.add(article_id);
		                // These appends run only after every getString above has succeeded. A
		                // parse error therefore leaves the article lists unchanged, though media
		                // entries already appended stay.
		                alArticlesCategoryId.add(article_Categoty_id);
		                alArticlesTitle.add(title);
		                alArticlesDescription.add(description);
		                alArticlesVideo.add(video);
		                alArticlesImage.add(image);
		                alArticlesIsActive.add(isActive);
		                alArticlesIsDelete.add(isDelete);
		                alArticlesDateAdded.add(dateAdded);
		                alArticlesDateModified.add(dateModified);

					myPager.setAdapter(adapter);
					myPager.setCurrentItem(0);

	            	}
	                
	                }

	            catch (Exception e)
	            {
	                // Logs the exception message, or a placeholder text when the exception has
	                // none.
	                Log.e("Message:", (e.getMessage() == null) ? "Message is empty" : e.getMessage());
	                e.printStackTrace();
	            }
	        }

	        if (result != null && result.contains("ERROR_IN_CODE"))
	        {
	        	
	        }
	        
			
		}
		@Override
		protected String doInBackground(Void... params) {
			
			// Runs on the worker thread; its return value becomes onPostExecute's result.
			return callJson();
		}
		
	   }
	   
	
	
	}
