/*
 * Holds shared, mutable static configuration: service base URLs, builders that add paging
 * parameters to them, the screen size recorded by the detail fragment, and a date reformatter. All
 * fields are public and non-final, so any class can change them. domain, imageThumb and imageBig
 * are computed from host once, when the class is initialized, so a later change to host does not
 * reach them or any URL built from domain.
 */
package com.bridavio.evteren;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Constants {
	
	public static String host = "http://news-portal.example/apies/";
	
	public static String domain = host;
	
	public static String menu = "http://news-portal.example/wp-content/cache/json-api/json-api_c4ca4238a0b923820dcc509a6f75849b-cache.json";
	
	public static String getAllCategoryPage1 = "http://news-portal.example/apies/webservice/getArticlesByCount/?count=4";
	public static String getAllCategoryPage2 ="http://news-portal.example/apies/get_category_posts/?category_id=14&count=7&page=2";
	
	
	public static String articleDetail = "http://designer-services.example/webservices/index.php/";
	public static String relatedArticles = "http://designer-services.example/webservices/index.php/";
	public static String relatedArticlesDetail = "http://designer-services.example/webservices/index.php/";
   
	public static String imageThumb = host + "assets/images/article/thumb/";
	public static String imageBig= host + "assets/images/article/big/";

	
	/*Screen Height and Width*/
	public static int width, height;
	
	
	/**
	 * Width and height stay 0 until setWidth and setHeight run, which happens when the functional
	 * detail fragment builds its view.
	 */
	public static int getWidth() {
		return width;
	}
	
	public static void setWidth(int width) {
		Constants.width = width;
	}
	
	public static int getHeight() {
		return height;
	}
	
	public static void setHeight(int height) {
		Constants.height = height;
	}

	   /**
	    * Parses "yyyy-MM-dd HH:mm:ss" and returns day-month-year joined by hyphens. Each part goes
	    * through Integer.parseInt, which removes zero padding, so a day of 07 and a month of 03
	    * come out as 7 and 3. Unparseable or null input is logged and returns "".
	    */
	   public static String getFormatedDate(String oldstring) {
		   
		   String dateresponse="";
		    Date actualDate;
		    
		    int iDate, iMonth, iYear,iHr,iMin,iSec;
		    
		    try
		    {
		      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		      
		      actualDate = format.parse(oldstring);
		      
		      SimpleDateFormat formatDate = new SimpleDateFormat("dd");
		      SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
		      SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
		      SimpleDateFormat formatHr=new SimpleDateFormat("HH");
		      SimpleDateFormat formatMin=new SimpleDateFormat("mm");
		      SimpleDateFormat formatSec=new SimpleDateFormat("ss");
		      SimpleDateFormat dateAlphabet = new SimpleDateFormat("dd");

		      iDate = Integer.parseInt(formatDate.format(actualDate));
		      iYear = Integer.parseInt(formatYear.format(actualDate));
		      iMonth = Integer.parseInt(formatMonth.format(actualDate));
		      iHr=Integer.parseInt(formatHr.format(actualDate));
		      iMin=Integer.parseInt(formatMin.format(actualDate));
		      iSec=Integer.parseInt(formatSec.format(actualDate));
		      int intDate=Integer.parseInt(dateAlphabet.format(actualDate));
		      
		      dateresponse= iDate +"-"+iMonth+"-"+iYear;
		    }
		    catch (Exception e)
		    {
		      System.out.println("Exception in Constants.DateFormat::::::::::::::::::" + e.getMessage());
		       e.printStackTrace();
		     }
		    return dateresponse;
		  
		   
	   }
	

	   /**
	    * Ignores all three arguments and always returns the same cache URL.
	    */
	   public static String articleListing(String term_id, String limit, String skip){
		   String url = "http://news-portal.example/wp-content/cache/json-api/json-api_8e296a067a37563370ded05f5a3bf3ec-cache.json";
		   
		   return url;
	   }
	   
	   /**
	    * A category id of "0" selects the recent-posts endpoint and any other id selects category
	    * posts. For example, ("12","5","2") gives domain +
	    * get_category_posts/?category_id=12&count=5&page=2. Values are added without encoding, and
	    * a null category_id throws NullPointerException.
	    */
	   public static String ArticleDetail(String category_id, String limit, String skip){
		   String url ="";
		   if(category_id.equals("0")){
			   url = domain + "get_recent_posts/?count="+limit+"&page="+skip;
		   }else{
			   url = domain + "get_category_posts/?category_id="+category_id+"&count="+limit+"&page="+skip;
		   }
		   
		   return url;
	   }
	   
	   /**
	    * Here skip is sent under the name skip, while relatedArticleDetail sends it as page.
	    */
	   public static String relatedArticleListing(String term_id, String limit, String skip){
		   String url = domain + "webservice/tagList/?term_id="+term_id+"&limit="+limit+"&skip="+skip;
		   
		   return url;
	   }

	   
	   /**
	    * For example, ("7","5","0") gives domain + get_tag_posts/?tag_id=7&count=5&page=0.
	    */
	   public static String relatedArticleDetail(String term_id, String limit, String skip){
		   String url = domain + "get_tag_posts/?tag_id="+term_id+"&count="+limit+"&page="+skip;
		   
		   return url;
	   }

   

}
