/*
 * Strips tags from article HTML using plain index searches. Each remove method loops, cutting out
 * the first match each time until none is left, and returns the new string. removeIframeSrc and
 * removeImageSrc also record embedded-player video ids and image src values on this instance, so
 * the same instance must be kept while those lists are read. replaceSpecialCharacters turns a
 * fixed set of numeric character references into characters.
 */
package com.bridavio.evteren;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlParsor {
	int last_index = 0;

	/**
	 * Filled by removeIframeSrc and removeImageSrc and never cleared, so they grow across calls on
	 * one instance.
	 */
	ArrayList<String> srcVideoUrls = new ArrayList<String>();
	ArrayList<String> srcImageUrls = new ArrayList<String>();

	String filteredString = "";

	public String removeAllScripts(String html) {
		while (true) {
			if (html.contains("<script")) {
				int startpos = html.indexOf("<script");
				// Removes the first script block found. A "<script" with no closing tag runs to the
				// end of the text.
				int endpos = html.indexOf("</script>", startpos);
				endpos = endpos < 0 ? html.length() : endpos + 9;
				String temp = html.substring(0, startpos);
				html = temp + html.substring(endpos);
			} else {
				break;
			}
		}
		return html;
	}

	public String removeIframeSrc(String htmlString) {
		while (true) {
			if (htmlString.contains("<iframe")) {
				int startPos = htmlString.indexOf("<iframe");
				int endPos = htmlString.indexOf("</iframe>", startPos);
				endPos = endPos < 0 ? htmlString.length() : endPos + 9;
				// The src value is taken with its closing quote, so the id runs from after
				// "embed/" up to that quote; a src ending in embed/abc1 records abc1. Only sources
				// containing both youtube and embed/ are recorded, but every iframe is removed.
				int srcStartPos = htmlString.indexOf("src=\"", startPos) + 5;
				int srcEndPos = htmlString.indexOf("\"", srcStartPos) + 1;
				String src = htmlString.substring(srcStartPos, srcEndPos);
				if (src.contains("youtube") && src.contains("embed/")) {
					int embadeStartPos = src.indexOf("embed/") + 6;
					int embadeendPos = src.indexOf("\"");
					srcVideoUrls.add(src.substring(embadeStartPos, embadeendPos));
				}
				// Both branches cut the iframe out through its closing tag, or through the end of
				// the text if the tag is unclosed.
				if (startPos > 0) {
					String temp = htmlString.substring(0, startPos);
					htmlString = temp + htmlString.substring(endPos);
				} else {
					htmlString = htmlString.substring(endPos);
				}
			}
			else {
				break;
			}
		}
		return htmlString;
	}
	public String removeImageSrc(String htmlString){
		while (true) {
			if (htmlString.contains("<img")) {
				int startPos = htmlString.indexOf("<img");
				// The tag ends at its first ">", self-closed or not. The src value is recorded
				// before the whole tag is cut out.
				int endPos = htmlString.indexOf(">", startPos);
				endPos = endPos < 0 ? htmlString.length() : endPos + 1;
				int srcStartPos = htmlString.indexOf("src=\"", startPos) + 5;
				int srcEndPos = htmlString.indexOf("\"", srcStartPos);
				// For example, <img src="a.jpg"/> records a.jpg and the whole tag is removed.
				srcImageUrls.add(htmlString.substring(srcStartPos, srcEndPos));

				if (startPos > 0) {
					String temp = htmlString.substring(0, startPos);
					htmlString = temp + htmlString.substring(endPos);
				} else {
					htmlString = htmlString.substring(endPos);
				}
			} else {
				break;
			}
		}
		return htmlString;
	}

	public String removeAllAnchors(String html) {

		while (true) {
			// "<a" followed by a space or ">", so <abbr>, <aside> and the like stay
			Matcher anchor = Pattern.compile("<a[\\s>]").matcher(html);
			if (anchor.find()) {
				// The whole anchor goes, link text included. A new matcher is made on each pass
				// because html has changed.
				int startpos = anchor.start();
				int endpos = html.indexOf("</a>", startpos);
				endpos = endpos < 0 ? html.length() : endpos + 4;
				String temp = html.substring(0, startpos);
				html = temp + html.substring(endpos);
			} else {
				break;
			}
		}
		return html;
	}

	public String removeAllCommentCodes(String html) {
		while (true) {
			if (html.contains("<!--")) {
				// Removed through "-->", or to the end of the text if the comment is unterminated.
				int startpos = html.indexOf("<!--");
				int endpos = html.indexOf("-->", startpos);
				endpos = endpos < 0 ? html.length() : endpos + 3;
				String temp = html.substring(0, startpos);
				html = temp + html.substring(endpos);
			} else {
				break;
			}
		}
		return html;
	}
	public String replaceSpecialCharacters(String html){
			// Each reference is replaced everywhere in the text; the contains checks only skip the
			// work when it is absent. For example, Don&#8217;t becomes Don’t.
			if(html.contains("&#8220;")) {
				html= html.replaceAll("&#8220;","\u201c");
			}
			if(html.contains("&#8221;")) {
				html= html.replaceAll("&#8221;","\u201d");
			}
			if(html.contains("&#8216;")) {
				html= html.replaceAll("&#8216;","\u2018");
			}
			if(html.contains("&#8217;")) {
				html= html.replaceAll("&#8217;","\u2019");
			}
			if(html.contains("&#39;")) {
				html= html.replaceAll("&#39;","\'");
			}
			if(html.contains("&#8211;")) {
				html= html.replaceAll("&#8211;","\u2013");
			}
			if(html.contains("&#8212;")) {
				html= html.replaceAll("&#8212;","-");
			}
			if(html.contains("&#161;")) {
				html= html.replaceAll("&#161;","\u00a1");
			}
			if(html.contains("&#8217;")) {
				html= html.replaceAll("&#8217;","\u031b");
			}
			if(html.contains("&#39;")) {
				html= html.replaceAll("&#39;","\'");
			}
			if(html.contains("&#34;")) {
				html= html.replaceAll("&#34;","\"");
			}
		return html;
	}

	public String getFilteredString() {
		return filteredString;
	}
}
