/*
 * Shows one pager page per media item of an article. Items of type "VID" get a visible play button
 * and a YouTube thumbnail built from the item's name, and a tap opens DetailVideoActivity with
 * that name. Every other item loads its name as an image URL through Glide and has no click
 * handling. Each page is added to the pager and returned as its own key for isViewFromObject and
 * destroyItem.
 */
package com.bridavio.evteren;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ViewPagerRelatedAdapter extends PagerAdapter {

	/**
	 * Overwritten on every instantiateItem call, so it holds the type of the last page built.
	 */
	String type;
	ArrayList<mediaDOA> mediaData;

	// Declare Variables
	Context context;
	LayoutInflater inflater;

	public ViewPagerRelatedAdapter(Context context, ArrayList<mediaDOA> mediaData) {
		this.context = context;
		this.mediaData=mediaData;		
		System.out.println("VIEWPAGER RELATED IMAGES:::::"+mediaData);

	}

	@Override
	public int getCount() {
		// One page per media item; a null list makes this throw.
		return mediaData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View collection, final int position) {


		// Declare Variables
		final ImageView imgRelated,imgPlayButton;
		// This field is reassigned on every call, but the local inflater below is the one used.
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		type=mediaData.get(position).getType();	
		
		View v = new View(context.getApplicationContext());
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		

		// Both branches inflate the same layout; video and image pages differ only in the setup
		// that follows.
		if(type.equals("VID"))
			v = inflater.inflate(R.layout.related_image_pager,null, false);
		else 
			v = inflater.inflate(R.layout.related_image_pager,null, false);

		// Locate the ImageViews in the inflated layout
		imgRelated = (ImageView) v.findViewById(R.id.imgRelatedArticle);
		imgPlayButton=(ImageView) v.findViewById(R.id.imgVideoPreviewPlayButton);
		if(type.equals("VID"))
			{imgPlayButton.setVisibility(View.VISIBLE);
			System.out.println("YouTube image name:::: is::: "+mediaData.get(position).getName());
			
			  // The item's name is used as the video id in the thumbnail URL path.
			  String youTubeLink = "http://img.youtube.com/vi/"+mediaData.get(position).getName()+"/default.jpg";
				
				// DiskCacheStrategy.SOURCE caches the originally downloaded data on disk.
				Glide.with(context) //Load large images via URL here
					.load(youTubeLink)
					.crossFade()
					.fitCenter()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imgRelated);
			
			
		imgRelated.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String vid=mediaData.get(position).getName();
				Bundle extras = new Bundle();
				Intent i = new Intent(context, DetailVideoActivity.class);
				// Passes the video name under the extra key "videoid".
				i.putExtra("videoid",vid);
				context.startActivity(i);
				
			}});
			}
		else
			{imgPlayButton.setVisibility(View.GONE);
			// For non-video items, the name itself is the image URL.
			Glide.with(context) //Load large images via URL here
									.load(mediaData.get(position).getName())
									.fitCenter()
									.diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.crossFade()
									.into(imgRelated);}
			
		// Add the page view to the ViewPager
		((ViewPager) collection).addView(v, 0);		

		return v;
	}

}
