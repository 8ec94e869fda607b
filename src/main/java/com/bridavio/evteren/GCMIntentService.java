/*
 * Receives cloud messages through the GCM base service and turns each new message text into a
 * status-bar notification. onMessage keeps a process-wide list of texts already handled and skips
 * repeats. For a message with a usable article id, it starts Page2AsyncTask, which fetches the
 * article over HTTP, cleans it and stores it through databasehelper. The task then posts either an
 * article notification that opens NotificationAction or, if anything failed, a plain one that
 * opens SplashScreenActivity. Both generateNotification overloads share the static counters
 * notifyID and num_messages and are synchronized on the class, so each notification gets its own
 * id and request code.
 */
package com.bridavio.evteren;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.calteLin.databasehelper;
import com.evteren.Retrofit.RetrofitInterface;
import com.google.android.gcm.GCMBaseIntentService;
import com.notification.Attachment;
import com.notification.Category;
import com.notification.GetNewsFromId;
import com.notification.Post;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

    @SuppressWarnings("hiding")
    private static final String TAG = "GCMIntentService";
    /**
     * Id for the next notification. It is incremented after each notify, so later notifications do
     * not replace earlier ones.
     */
    static int notifyID = 1;
    /**
     * Request code for the next PendingIntent. With flags 0, Android hands back an existing
     * matching PendingIntent along with its old extras, so each notification needs a distinct code
     * to keep its own extras.
     */
    static int num_messages = 0;
    /**
     * Message texts already handled in this process, which onMessage uses to drop repeats. It is
     * static, so it is shared across service instances and lost when the process ends.
     */
    static ArrayList<String> messages = new ArrayList<>();
    static ArrayList<String> messages_article_id = new ArrayList<>();

    public GCMIntentService() {
        // Hands the sender id to the GCM base class, which uses it for registration.
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        // Shows a notice through CommonUtilities, then passes the new id on to
        // ServerUtilities.register.
        Log.i(TAG, "Device registered: regId = " + registrationId);
        CommonUtilities.displayMessage(context, "Your device registred with GCM");
        ServerUtilities.register(context, registrationId);
    }

    /**
     * Method called on device unregisted
     */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        // Mirrors onRegistered: it logs, shows the unregistered string and passes the old id to
        // ServerUtilities.unregister.
        Log.i(TAG, "Device unregistered");
        CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
        ServerUtilities.unregister(context, registrationId);
    }

    /**
     * Method called on Receiving a new message
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message" + intent.getExtras());
        String message = intent.getExtras().getString("message");
            // Every message is shown through CommonUtilities here, before the repeat check below.
            CommonUtilities.displayMessage(context, message);

        try {
            // Texts are compared exactly, so the same text received twice in one process produces
            // one notification. The text is recorded before any of the work that follows,
            // including work that may throw.
            if(!messages.contains(message)){
                messages.add(message);
                System.out.println("PushMessages:::"+messages);
                // A missing article_id key reads as "0". The ids "0", "null" and empty get the
                // plain notification. Any other id, e.g. "1234", starts Page2AsyncTask, which
                // picks between the article and the plain notification once its fetch ends.
                String article_id = intent.getExtras().getString("article_id","0");;
                Log.e("Article_id", "Before MSG"+article_id);
                if(article_id==null){
                    generateNotification(GCMIntentService.this, message);
                }else{
                    if ((!(article_id.equals("0") || article_id.equals("null") || article_id.isEmpty()) ))
                    {
                        // No notification is posted here; it comes later from the task's
                        // onPostExecute.
                        new Page2AsyncTask(article_id,message,context).execute();
                    }else{
                        generateNotification(GCMIntentService.this, message);
                    }
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Method called on receiving a deleted message
     */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        // Builds the gcm_deleted string with the count and removes that exact text from the seen
        // list if present. No notification is shown.
        String message = getString(R.string.gcm_deleted, total);
        messages.remove(message);

    }

    /**
     * Method called on Error
     */
    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
        CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // Shows the error, then returns the base class's answer, which tells the GCM library
        // whether to retry.
        Log.i(TAG, "Received recoverable error: " + errorId);
        CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error,
                errorId));
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Create a notification to inform the user that server has sent a message.
     */
    private static synchronized void generateNotification(Context context, String message, String article_id) {
        // Article variant. A tap opens NotificationAction with article_id and the notification id
        // as extras, and FLAG_AUTO_CANCEL clears the notification once it is tapped.
        int icon = R.drawable.pushnotification;
        long when = System.currentTimeMillis();
        Log.e("Article_id",article_id);
        Log.e("message:",message);

        try {
            // Turns numeric character references such as &#8217; into characters. Any exception
            // here leaves the text as it was.
            HtmlParsor htmlparse = new HtmlParsor();
            message = htmlparse.replaceSpecialCharacters(message);
        }
        catch (Exception e){}
        Notification notification = new Notification(icon, message , when);
        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The layout's title view carries the message. RemoteViews needs the package that holds
        // pushnotificationitem.
        RemoteViews contentView = new RemoteViews("com.bridavio.evteren",R.layout.pushnotificationitem);
        contentView.setTextViewText(R.id.title, message);
        notification.contentView=contentView;

        Intent notificationIntent = new Intent(context, NotificationAction.class);
        Bundle b=new Bundle();
        b.putString("article_id",article_id);
        Log.e("PushNotification","article_id:"+article_id);

        // Stored before notify uses notifyID++, so the extra equals the id the notification is
        // posted under, e.g. 5 in both places. The class lock stops another call from changing it
        // in between.
        b.putString("Notificationid", "" + notifyID);
        Log.e("NotificationId",""+notifyID);
        notificationIntent.putExtras(b);
        // SINGLE_TOP with CLEAR_TOP reuses a NotificationAction already on the stack, clearing any
        // activities above it, instead of starting a new copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.e("Bundle:",notificationIntent.getExtras().toString());
        notification.sound = Uri.parse("android.resource://com.bridavio.evteren/raw/jobdone");
        // num_messages++ gives a fresh request code, so this PendingIntent keeps this
        // notification's own article_id.
        PendingIntent contentIntent = PendingIntent.getActivity(context, num_messages++,
                notificationIntent, 0);

        notification.contentIntent = contentIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        mNotificationManager.notify(notifyID++, notification);
    }

    /**
     * Create a notification to inform the user that server has sent a message.
     */

    public static synchronized void generateNotification(Context context, String message) {
        // Plain variant, used when no article can be opened. Only the notification id is passed,
        // and FLAG_AUTO_CANCEL is not set.
        int icon = R.drawable.pushnotification;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            HtmlParsor htmlparse = new HtmlParsor();
            message = htmlparse.replaceSpecialCharacters(message);
        }
        catch (Exception e){}
        Notification notification = new Notification(icon, message , when);
        RemoteViews contentView = new RemoteViews("com.bridavio.evteren",R.layout.pushnotificationitem);
        contentView.setTextViewText(R.id.title, message);
        notification.contentView=contentView;
        String title = context.getString(R.string.app_name);
        Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
        Bundle b=new Bundle();
        b.putString("Notificationid", "" + notifyID);

        notificationIntent.putExtras(b);
        notification.sound = Uri.parse("android.resource://com.bridavio.evteren/raw/jobdone");
        // NEW_TASK with CLEAR_TASK replaces the app's task with a fresh one rooted at
        // SplashScreenActivity.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent intent =PendingIntent.getActivity(context, num_messages++,
                notificationIntent, 0);
        notification.contentIntent = intent;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Same id rule as the article variant: the Notificationid extra matches the posted id.
        notificationManager.notify(notifyID++, notification);
    }

    /**
     * Fetches one article by id off the main thread, stores it, then picks which notification to
     * post. It is an inner class so it can use the service as the database context.
     */
    public class Page2AsyncTask extends AsyncTask<Void, Void, String> {
        /**
         * Per-run lists that doInBackground fills with the fetched article's fields. onPreExecute
         * creates them fresh.
         */
        ArrayList<String> async_alArticlesImage;
        ArrayList<String> async_alArticlesCategoryId;
        ArrayList<String> async_alArticlesTitle;
        ArrayList<String> async_alArticlesVideo;
        ArrayList<String> async_alArticlesDescription;
        ArrayList<String> async_alArticlesID;
        ArrayList<String> async_bannerImage;
        ArrayList<category_ids> async_category_idslist;
        ArrayList<String> async_alArticlesDateAdded;
        ArrayList<String> async_urls;
        HashMap<String, ArrayList<mediaDOA>> async_mediaData;
        /**
         * Set when an exception escapes, no answer arrives, or the response's status is not "ok"
         * (e.g. an unknown id).
         */
        boolean error=false;
        /**
         * The id from the message. onPostExecute passes this field, not the id read from the
         * response.
         */
        String article_id="0",message;
        Context context;

        public Page2AsyncTask(String article_id,String message,Context context){
            this.article_id=article_id;
            this.context=context;
            this.message=message;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d("Get All", "Execution Canceled" + new Date().toString());
        }

        @Override
        protected void onPreExecute() {
            // Runs on the thread that called execute(), before doInBackground, so the lists exist
            // before anything is added to them.
            Log.d("Get All", "Execution Started::" + new Date().toString());
            async_alArticlesID = new ArrayList<>();
            async_alArticlesCategoryId = new ArrayList<>();
            async_alArticlesTitle = new ArrayList<>();
            async_alArticlesDescription = new ArrayList<>();
            async_alArticlesVideo = new ArrayList<>();
            async_alArticlesImage = new ArrayList<>();
            async_alArticlesDateAdded = new ArrayList<>();
            async_bannerImage = new ArrayList<String>();
            async_category_idslist=new ArrayList<>();
            async_mediaData = new HashMap<String, ArrayList<mediaDOA>>();
            async_urls = new ArrayList<>();
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the main thread after doInBackground. The result string is ignored; error
            // alone picks the article or the plain notification.
            Log.d("Get All", "Execution Finished" + new Date().toString());

            if(error==false){
                generateNotification(context, message, article_id);
            }else {
                generateNotification(context, message);
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                // Connect and read each time out after 50 seconds, so a slow server can hold the
                // task that long per phase on each of the two attempts.
                OkHttpClient client = new OkHttpClient();
                client.setConnectTimeout(50, TimeUnit.SECONDS);
                client.setReadTimeout(50, TimeUnit.SECONDS);
                RestAdapter retrofitAdapter = new RestAdapter.Builder().setEndpoint("https://newsportal.example").setClient(new OkClient(client)).build();
                RetrofitInterface news = retrofitAdapter.create(RetrofitInterface.class);
                retrofitAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
                // Synchronous Retrofit call on this background thread. A network or HTTP failure
                // throws RetrofitError, which is caught below and sets error.
                GetNewsFromId newscategory = news.getNotificationNews(article_id);
                // Retry once if the first request returned nothing
                if (newscategory == null) {
                    newscategory = news.getNotificationNews(article_id);
                }
                if (newscategory != null) {
                    if (newscategory.getStatus().equals("ok")) {
                        Post post=newscategory.getPost();
                        System.out.println("997");
                        // From here on, article_id is the id in the response and shadows the
                        // field.
                        String article_id= post.getId().toString();
                        Log.e("Article_id:","");
                        String title = post.getTitle().toString();
                        String description = post.getContent().toString();
                        String video = "";
                        String dateAdded = post.getDate().toString();
                        category_ids category=new category_ids();
                        List<Category> tags=new ArrayList<>();
                        if(post.getCategories()!=null){
                            System.out.println("1017");
                            tags= post.getCategories();
                            // Each category id in the post is added, and category's own id becomes
                            // the article id as an int. For example, categories 3 and 7 on article
                            // 1234 give ids [3, 7] and id 1234. A non-numeric id throws and sets
                            // error.
                            for(int r=0;r<tags.size();r++){
                                category.getCategory_ids().add(Long.valueOf(tags.get(r).getId()));
                                System.out.println("category_ids:::::"+category.getCategory_ids()+",article_id"+article_id);
                                category.setId(Integer.parseInt(article_id));
                            }
                            // Added to the list only when the post has categories. With none,
                            // category still goes to addNews, holding no ids.
                            async_category_idslist.add(category);
                        }
                        async_alArticlesID.add(article_id);
                        HtmlParsor parseHtml1 = new HtmlParsor();
                        async_alArticlesTitle.add(parseHtml1.replaceSpecialCharacters(title));
                        async_alArticlesVideo.add(video);
                        async_alArticlesDateAdded.add(dateAdded);
                        // This same parser instance must run removeIframeSrc and removeImageSrc
                        // before srcVideoUrls and srcImageUrls are read below, because those calls
                        // fill the lists.
                        HtmlParsor parseHtml = new HtmlParsor();
                        String filteredString = parseHtml.removeIframeSrc(description);
                        filteredString =  parseHtml.removeImageSrc(filteredString);
                        filteredString = parseHtml.removeAllScripts(filteredString);
                        filteredString = parseHtml.removeAllAnchors(filteredString);
                        filteredString = parseHtml.removeAllCommentCodes(filteredString);
                        description=filteredString;
                        async_alArticlesDescription.add(description);
                        List<Attachment> attachmentsobject= post.getAttachments();
                        String Bannerurl="";
                        // Only the first attachment's URL is used, and it is kept only if it
                        // contains "http". An empty list adds "", a null list adds nothing, and
                        // Bannerurl, possibly "", goes to addNews as both image arguments.
                        if(attachmentsobject!=null){
                            if(attachmentsobject.size()>0){
                                Bannerurl=attachmentsobject.get(0).getUrl();
                                if (Bannerurl.contains("http") && (!Bannerurl.equals("") || !Bannerurl.isEmpty())) {
                                    async_bannerImage.add(Bannerurl);
                                }
                            }
                            else{
                                async_bannerImage.add("");
                            }
                        }
                        // The list's bracketed text is flattened, e.g. [a.jpg, b.jpg] becomes
                        // "a.jpg, b.jpg". With no images the result is "".
                        String imageUrls= parseHtml.srcImageUrls.toString().replace("[", "").replace("]", "");
                        String videoUrls=parseHtml.srcVideoUrls.toString().replace("[", "").replace("]", "");
                        async_alArticlesImage.add(imageUrls);
                        async_alArticlesVideo.add(videoUrls);
                        String postUrl = post.getUrl();
                        async_urls.add(postUrl);
                        // The outer service is the database context. closeDB runs in finally
                        // whether addNews succeeds or throws.
                        databasehelper dbhelper = new databasehelper(GCMIntentService.this);
                        try {
                            // An article that is already stored is skipped by addNews; a
                            // constraint violation is tolerated: error stays false and the article
                            // notification is still shown.
                            dbhelper.addNews(article_id, category, title, description, Bannerurl, Bannerurl, dateAdded, postUrl, imageUrls, videoUrls);
                        } catch (SQLiteConstraintException sqlC) {
                            error = false;
                        } finally {
                            dbhelper.closeDB();
                        }
                        try {
                            System.out.println("Title::::" + async_alArticlesTitle.toString());
                            System.out.println("-------------------------------------Page 2 Insert Finished------------------------------");
                        } catch (Exception e) {
                            error=true;
                            e.printStackTrace();
                        }
                } else error = true;
                } else error = true;
            } catch (RetrofitError e) {
                error=true;
                e.printStackTrace();
            }catch (Exception e){
                // Any other exception, such as a null field in the post, also falls back to the
                // plain notification.
                error=true;
                e.printStackTrace();
            }



            // The return value is unused; the outcome travels through error.
            return null;
        }

    }
}
