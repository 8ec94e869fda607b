/*
 * Shows the media items of an article in a swipeable pager. onCreate reads the item list, the
 * title and a start index from the launching intent's extras, and prints the kind of each item. It
 * then puts the title above the pager in a shared typeface, hands the list to
 * ViewPagerRelatedAdapter and opens the pager at the given index. Analytics tracking is set up
 * last, in static fields that every instance shares.
 */
package com.bridavio.evteren;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class RelatedArticleImages extends Activity {

    ViewPager viewPagerRelated;
    ArrayList<mediaDOA> mediaData;
    ViewPagerRelatedAdapter viewPagerAdp;
    Bundle bundle;
    /**
     * Index of the page to open first; it stays 0 when the intent has no extras.
     */
    int postionforviewpagerC;


    public static GoogleAnalytics analytics;
    public static Tracker tracker;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.related_article_images);

        viewPagerRelated = (ViewPager) this.findViewById(R.id.pagerRelated);


        bundle = getIntent().getExtras();
        String title="";
        if(bundle != null){
            postionforviewpagerC = bundle.getInt("postionforviewpager");
            title = bundle.getString("newsTitle");

            // The list arrives as a Serializable and is cast unchecked. Only "IMG" and "VID" items
            // print a message, but every item goes to the adapter.
            mediaData = (ArrayList<mediaDOA>) bundle.getSerializable("mediadata1");
            for(int i=0;i<mediaData.size();i++){
                mediaDOA mobject = mediaData.get(i);
                if(mobject.getType().equals("IMG")){
                    System.out.println("Image Type , Name:"+mobject.getName());
                }else if(mobject.getType().equals("VID")){
                    System.out.println("Video Type , Name:"+mobject.getName());
                }
            }
        }else{
            System.out.println("Empty bundle");
        }

        TextView newsTitle = (TextView) findViewById(R.id.newsTitle);
        newsTitle.setText(title);
        newsTitle.setTypeface(NavigationDrawerActivity3.roboto_thin);

        viewPagerAdp = new ViewPagerRelatedAdapter(this, mediaData);

        viewPagerRelated.setAdapter(viewPagerAdp);
        // The adapter is set first, because the pager needs its pages before it can move to an
        // item.
        viewPagerRelated.setCurrentItem(postionforviewpagerC);

        try
        {
            // Google Analytics Implementation

            analytics = GoogleAnalytics.getInstance(this);
            // The library reads this period in seconds, so queued hits are sent every 30 minutes.
            analytics.setLocalDispatchPeriod(1800);
            tracker = analytics.newTracker("UA-00000000-0");
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        }
        catch(Exception e)
        {

        }

    }
}
