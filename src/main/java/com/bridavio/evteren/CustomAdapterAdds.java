/*
 * Binds three parallel string lists (titles, dates added and image URLs) into card rows of a
 * RecyclerView, one row per title. onCreateViewHolder inflates each card, and its ViewHolder wires
 * the card's click. onBindViewHolder fills a position's title as HTML, its formatted date and an
 * optional image loaded with Glide. A tapped card's position is passed to the ArticleListing if
 * one was given, otherwise to the RelatedArticleListing.
 */
package com.bridavio.evteren;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Date;

public class CustomAdapterAdds extends RecyclerView.Adapter<CustomAdapterAdds.ViewHolder>{

    Context context;
    ArrayList<String> alTitle;
    /**
     * Both lists are read at the same index as alTitle, so the date list needs an entry for every
     * title, while alImages may be shorter.
     */
    ArrayList<String> alArticlesDateAdded, alImages;
    private int lastPosition = -1;
    /**
     * Only one listener handles a click, and articleListing takes precedence when both are
     * non-null.
     */
    final ArticleListing articleListing;
    final RelatedArticleListing relatedArticleListing;

    public CustomAdapterAdds(Context context, ArrayList<String> alTitleC, ArrayList<String> alArticlesDateAdded, ArrayList<String> alImageC,
                             ArticleListing articleListing, RelatedArticleListing relatedArticleListing) {
        this.context = context;
        this.alTitle = alTitleC;
        this.alArticlesDateAdded = alArticlesDateAdded;
        this.alImages = alImageC;
        this.articleListing = articleListing;
        this.relatedArticleListing = relatedArticleListing;
        System.out.println("IDS::::::::::::"+alTitleC);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public int getItemCount() {
        // The row count follows the titles alone, so a date list shorter than alTitle makes
        // binding throw IndexOutOfBoundsException.
        return alTitle.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int listPosition) {

        System.out.println("Position Is:::::::" + listPosition + alTitle.get(listPosition));

        TextView tv1 = holder.title;
        // Titles may carry HTML markup, which fromHtml turns into styled text instead of showing
        // the tags.
        tv1.setText(Html.fromHtml(alTitle.get(listPosition)));
        tv1.setTypeface(NavigationDrawerActivity3.roboto_light);

        holder.date.setText("Date: "+ Constants.getFormatedDate(alArticlesDateAdded.get(listPosition)));
        holder.date.setTypeface(NavigationDrawerActivity3.roboto_light);

        // alImages may be shorter than alTitle; rows past its end hide the image view, so a
        // recycled holder does not show an earlier row's picture.
        if(alImages.size()>listPosition) {
            // An empty string or the literal text "null" both mean that this row has no picture.
            if (!alImages.get(listPosition).equals("") && !alImages.get(listPosition).isEmpty() && !alImages.get(listPosition).equals("null")) {
                holder.iv.setVisibility(View.VISIBLE);
                // Glide loads asynchronously into this holder's view, and the SOURCE strategy
                // keeps the original downloaded data in its disk cache.
                Glide.with(context)
                        .load(alImages.get(listPosition))
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE) 
                        .into(holder.iv);
            } else {
                holder.iv.setVisibility(View.GONE);
            }
        } else {
            holder.iv.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.google_adds_item, viewGroup, false);
        ViewHolder viewholder = new ViewHolder(v);
        Log.d("News Inflation Ended", new Date().toString());
        return viewholder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title,date ;

        ImageView iv;
        CardView cardview;

        public ViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.txtArticleTitle);
            this.date = (TextView) itemView.findViewById(R.id.txtArticleDate);
            this.iv=(ImageView)itemView.findViewById(R.id.imgArticle);
            cardview=(CardView)itemView.findViewById(R.id.article_card);
            cardview.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // getPosition gives the row this holder currently shows, which is the same index the
            // adapter's lists use.
            int position=getPosition();
            System.out.println("Clicked::::::::::::::::::::::::::::::::"+position);
            if(articleListing!=null&& articleListing instanceof ArticleListing){
                articleListing.onClick(getPosition());
            }
            else if(relatedArticleListing!=null &&relatedArticleListing instanceof RelatedArticleListing){
                relatedArticleListing.onClick(getPosition());
            }
        }
    }



}
