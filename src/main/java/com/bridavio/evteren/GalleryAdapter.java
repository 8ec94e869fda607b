/*
 * Shows an article's media items in a ViewPager, one inflated article_images view per item. An
 * item whose type is "VID" is a video, shown as a thumbnail built from its name with a play
 * overlay. Any other item is an image whose name is loaded as a URL through Glide. Tapping either
 * view opens RelatedArticleImages with the whole list, the tapped position and the article title.
 * replaceFragment adds a fragment to frame_container through hostFragment's manager unless the
 * back stack already holds one of the same class.
 */
package com.bridavio.evteren;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class GalleryAdapter extends PagerAdapter {
    private Context mContext;
    ArrayList<String> arLinksAdp;
    int globalPosition = 0;
    String title = "";
    Fragment hostFragment;
    ArrayList<mediaDOA> mediaData;
    ArrayList<String> alMediaName;


    /**
     * Keeps the caller's list itself as mediaData, so getCount and the pages follow it.
     * alMediaName copies just the names, in order.
     */
    public GalleryAdapter(Context c, ArrayList<mediaDOA> al, String title) {
        mContext = c;
        mediaData = al;
        this.title = title;
        alMediaName = new ArrayList<>();
        for(int i=0;i<al.size();i++){
                    alMediaName.add(al.get(i).getName());
        }
        System.out.println("Media Array:::"+ alMediaName.toString());
    }


    @Override
    public Object instantiateItem(View collection, final int position) {
        LayoutInflater mInflater;

        View v = new View(mContext.getApplicationContext());
        mInflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the view is attached to the pager further down.
        v = mInflater.inflate(R.layout.article_images, null, false);

        ImageView image = (ImageView) v.findViewById(R.id.image);
        ImageView imgplay = (ImageView) v.findViewById(R.id.imgplay);
        // For videos, name is a video id placed in a thumbnail URL on the YouTube image host. An
        // empty name skips loading, but the play overlay is still shown.
        if(mediaData.get(position).getType().equals("VID")){
            System.out.println("Image Of Youtube Is:::::"+ mediaData.get(position).getName());
            if (!mediaData.get(position).getName().equals("")) {
                Glide.with(mContext).load("https://img.youtube.com/vi/" + mediaData.get(position).getName() + "/default.jpg")
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(image);
            }
            imgplay.setVisibility(View.VISIBLE);
            System.out.println("ImageViewPager URL:" + "https://img.youtube.com/vi/" + mediaData.get(position).getName() + "/default.jpg");
        }else{
            // For images, name is the URL itself and the play overlay is hidden.
            if (!mediaData.get(position).getName().equals("")) {
                Glide.with(mContext).load(mediaData.get(position).getName())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(image);
            }
            imgplay.setVisibility(View.GONE);
            System.out.println("ImageViewPager URL:" + mediaData.get(position).getName());
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full list, the page index and the title under these exact keys, which
                // the receiving screen must read by the same names.
                Intent viewpager = new Intent(mContext,
                        RelatedArticleImages.class);
                viewpager.putExtra("mediadata1",mediaData);
                viewpager.putExtra("postionforviewpager", position);
                viewpager.putExtra("newsTitle", title);
                mContext.startActivity(viewpager);
            }
        });
        imgplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewpager = new Intent(mContext,
                        RelatedArticleImages.class);
                viewpager.putExtra("mediadata1",mediaData);
                viewpager.putExtra("postionforviewpager", position);
                viewpager.putExtra("newsTitle", title);
                mContext.startActivity(viewpager);
            }
        });
        ((ViewPager) collection).addView(v, 0);
        // The view itself is the page key that isViewFromObject compares and destroyItem removes.
        return v;
    }

    @Override
    public int getCount() {
        return mediaData.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public Parcelable saveState() {
        // Null means the pager saves no adapter state.
        return null;
    }

    public void setGlobalPosition(int pos) {
        globalPosition = pos;
    }

    private void replaceFragment(Fragment fragment) {
        // The fragment's class name names its back-stack entry. popBackStackImmediate with flags 0
        // pops down to an existing entry of that name and returns true; only when none exists is
        // the fragment added and recorded under that name.
        String backStateName = fragment.getClass().getName();
        // Depends on hostFragment, which this class never assigns. Callers must set it before this
        // method runs.
        FragmentManager manager = hostFragment.getFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(R.id.frame_container, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }
}
