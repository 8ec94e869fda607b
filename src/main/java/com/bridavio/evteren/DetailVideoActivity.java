package com.bridavio.evteren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays the YouTube video whose id comes in the "videoid" extra, in a WebView on YouTube's embed
 * page.
 */
public class DetailVideoActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String videoid = getIntent().getStringExtra("videoid");

		WebView webView = new WebView(this);
		// The YouTube embed player runs on JavaScript. Without it the page shows no playable
		// video.
		webView.getSettings().setJavaScriptEnabled(true);
		// With no WebViewClient set, links and redirects would leave the app for an outside
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		setContentView(webView);
		webView.loadUrl("https://www.youtube.com/embed/" + videoid);
	}
}
