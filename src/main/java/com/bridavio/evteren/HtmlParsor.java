package com.bridavio.evteren;

import java.util.ArrayList;

/**
 * String-based tag stripper. The remove methods also collect media URLs into srcImageUrls and
 * srcVideoUrls, so use a new instance per document.
 */
public class HtmlParsor {
	int last_index = 0;

	ArrayList<String> srcVideoUrls = new ArrayList<String>();
	ArrayList<String> srcImageUrls = new ArrayList<String>();

	String filteredString = "";

	public String removeAllScripts(String html) {
		while (true) {
			if (html.contains("<script")) {
				int startpos = html.indexOf("<script");
				// Removes the first script block found. A "<script" with no closing tag makes
				// endpos 8, which breaks the substring call.
				int endpos = html.indexOf("</script>") + 9;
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
				// Only the src attribute inside each iframe is read, and only YouTube embed ids
				// are recorded. For ".../embed/abc\"" the stored value is "abc".
				int endPos = htmlString.indexOf("</iframe>", startPos) + 9;
				int srcStartPos = htmlString.indexOf("src=\"", startPos) + 5;
				int srcEndPos = htmlString.indexOf("\"", srcStartPos) + 1;
				String src = htmlString.substring(srcStartPos, srcEndPos);
				if (src.contains("youtube") && src.contains("embed/")) {
					int embadeStartPos = src.indexOf("embed/") + 6;
					int embadeendPos = src.indexOf("\"");
					srcVideoUrls.add(src.substring(embadeStartPos, embadeendPos));
				}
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
				// Expects self-closing "/>" img tags. The src value is recorded before the whole
				// tag is cut out.
				int endPos = htmlString.indexOf("/>", startPos) + 2;
				int srcStartPos = htmlString.indexOf("src=\"", startPos) + 5;
				int srcEndPos = htmlString.indexOf("\"", srcStartPos);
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
			if (html.contains("<a")) {
				int startpos = html.indexOf("<a");
				int endpos = html.indexOf("</a>") + 4;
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
				int startpos = html.indexOf("<!--");
				int endpos = html.indexOf("-->") + 3;
				String temp = html.substring(0, startpos);
				html = temp + html.substring(endpos);
			} else {
				break;
			}
		}
		return html;
	}
	public String replaceSpecialCharacters(String html){
			// replaceAll takes regular expressions, but these entity patterns contain no regex
			// metacharacters, so they match literally.
			if(html.contains("&#8220;")) {
				html= html.replaceAll("&#8220;","\u030f");
			}
			if(html.contains("&#8221;")) {
				html= html.replaceAll("&#8221;","\u2033");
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
				html= html.replaceAll("&#8211;","-\u030b");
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
				html= html.replaceAll("&#34;","\'\u030b");
			}
		return html;
	}

	public String getFilteredString() {
		return filteredString;
	}
}
