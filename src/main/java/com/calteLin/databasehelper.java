/*
 * Stores a news app's articles, categories, article-to-category links and notification rows in a
 * local SQLite database, and reads them back into lists the caller passes in. The helper keeps one
 * cached writable handle and one cached readable handle and reopens either when it has been
 * closed. Many methods close a handle when they finish, so the next call opens it again. The
 * addNews overloads first write link rows for categories not yet linked, then insert each article
 * whose article_id is not already stored. The getAllNewsList overloads then return the newest
 * articles for one category, or a single article, as parallel lists.
 */
package com.calteLin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bridavio.evteren.category_ids;

import java.util.ArrayList;
import java.util.List;

public class databasehelper extends SQLiteOpenHelper {

	/**
	 * onUpgrade drops and recreates every table, so raising this number erases all stored
	 * articles, categories, links and notification rows on the next open.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "evteren.db";
	/**
	 * Cached handles shared by every method. They are opened lazily and reopened by getWrtableDB
	 * and getReadableDB after any close.
	 */
	SQLiteDatabase writableDB;
	SQLiteDatabase readableDB;
	/**
	 * Used as the LIMIT of the list queries in getAllNewsList and concatenated straight into the
	 * SQL, so changing it at runtime changes the page size of later queries.
	 */
	public static int numberof_articles = 25; 
	
	
	// Table Name
	private static final String news_table = "news";
	private static final String category_table = "category";
	private static final String link_table_name = "link_category";
	private static final String notify_table = "notify_me";
	private static final String link_tag_table = "link_tags";
	
	// Columns of News Table 
	
	private static final String news_id = "id";
	private static final String news_article_id = "article_id";
	private static final String news_title = "title";
	private static final String news_content = "content";
	private static final String news_thumb = "thumb";
	private static final String news_banner = "banner";
	
	private static final String news_date = "date";
	private static final String news_url = "url";
	private static final String news_image_urls = "imagesUrls";
	private static final String news_video_urls = "videosUrls";
	
	
	//Columns of Notify Table 
	
	private static final String notify_id = "id";
	private static final String notify_category_count7 = "Count_last_Sync";
	private static final String push_notification_count = "Count";
	private static final String push_notification_arrived = "push_status";
	
	
	// Columns of Category Table
	
	private static final String category_id = "id";
	private static final String category_parent_id = "parent_id";
	private static final String category_name = "name";
	
	
	// Columns of Link Tag 
	
	private static final String link_tag_news_id = "news_id";
	private static final String link_tag_tag_id = "tag_id";
	
	
	//Columns of Category Link
	
	private static final String link_news_id = "news_id";
	private static final String link_category_id = "category_id";
	
	
	// Constructor
	public databasehelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	// Creation of Writeable Database
	
	public SQLiteDatabase getWrtableDB(){
		// Methods such as addCategories and addNews call close() on the cached handle, so checking
		// isOpen as well as null is what lets the next caller get a usable handle.
		if(writableDB == null){
			writableDB = this.getWritableDatabase();
		}else if(!writableDB.isOpen()){
			writableDB = this.getWritableDatabase();
		}
		return writableDB;
	}
	
	// Creation of Readable Database 	
	public SQLiteDatabase getReadableDB(){
		if(readableDB == null){
			readableDB = this.getReadableDatabase();
		}else if(!readableDB.isOpen()){
			readableDB = this.getReadableDatabase();
		}
		return readableDB;
	}
	
	// Closing the Database 
	public void closeDB(){
		// Each handle is checked on its own, so this is a no-op for a handle that was never opened
		// or is already closed.
		if(readableDB!= null && readableDB.isOpen())
			readableDB.close();
		if(writableDB != null && writableDB.isOpen())
			writableDB.close();
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// article_id is UNIQUE, so inserting an article that is already stored fails. The
		// CONFLICT_ABORT inserts then throw SQLiteConstraintException and add no row.
		String CREATE_news_TABLE = "CREATE TABLE `news` (" + "`id` INTEGER PRIMARY KEY AUTOINCREMENT," + "`article_id` INTEGER UNIQUE,"
				+ "`title` TEXT," + "`content` TEXT," + "`thumb` TEXT," + "`banner` TEXT," + "`date` TEXT,"
				+ "`url` TEXT," + "`imagesUrls` TEXT," + "`videosUrls` TEXT" + ");";
		
		
		// id is the primary key, so reinserting a known category fails. In addCategories,
		// db.insert reports that by returning -1, which leaves listupdated unchanged.
		String CREATE_category_TABLE = "CREATE TABLE `category` (" + "`id` INTEGER," + "`parent_id` INTEGER,"
				+ "`name` TEXT," + "PRIMARY KEY(id)" + ");";
		
		
		// No key or unique constraint here, so duplicate links are kept out only by the
		// getCategoryLink checks in the addNews overloads.
		String CREATE_link_TABLE = "CREATE TABLE `link_category` (" + "`news_id` INTEGER," + "`category_id` INTEGER" + ");";
		
		
		// No key on this table. The readers below take the value from the last row the cursor
		// returns for a given id.
		String CREATE_NOTIFY_TABLE = "CREATE TABLE `notify_me` (" + "`id` INTEGER," + "`article_id` INTEGER)";

		
		
		db.execSQL(CREATE_news_TABLE);
		db.execSQL(CREATE_category_TABLE);
		db.execSQL(CREATE_link_TABLE);
		db.execSQL(CREATE_NOTIFY_TABLE);
		
		
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS `news`");
		db.execSQL("DROP TABLE IF EXISTS `category`");
		db.execSQL("DROP TABLE IF EXISTS `link_category`");
		db.execSQL("DROP TABLE IF EXISTS `notify_me`");

		// Create tables again
		onCreate(db);

	}
	
	
	
	/**
	 * Takes parallel lists: top-level ids and titles, then child ids, names and parent ids, each
	 * child list read at the same index. Returns true if at least one row was newly inserted. A
	 * non-numeric id makes Integer.parseInt throw NumberFormatException, which is not caught here.
	 */
	public boolean addCategories(ArrayList<String> category_idlist,
			ArrayList<String> category_titlelist,
			ArrayList<String> childrenlevel1id,
			ArrayList<String> childrenlevel1,
			ArrayList<String> childrenlevel1parentid) {

		SQLiteDatabase db = this.getWrtableDB();
		boolean listupdated = false;
		
		for (int i = 0; i < category_idlist.size(); i++) {	
			try {
				ContentValues values = new ContentValues();
				values.put(category_id, Integer.parseInt(category_idlist.get(i)));
				values.put(category_name, category_titlelist.get(i));
				// Parent id 0 marks a top-level category; getAllCategoryLastId relies on this
				// value to tell parents from children.
				values.put(category_parent_id, 0);

				long s = db.insert(category_table, null, values);
				if (s != -1)
					listupdated = true;
				System.out.println("Database CategoryItemList111111::::" + s
									+ ",categoryid::"+ category_titlelist.get(i));
			}
			catch(SQLiteConstraintException ex)
			{
				
			}
		}
		
		for (int j = 0; j < childrenlevel1id.size(); j++) {
			try {
				ContentValues values = new ContentValues();
				values.put(category_id,
						Integer.parseInt(childrenlevel1id.get(j)));
				values.put(category_name, childrenlevel1.get(j));
				values.put(category_parent_id,
						Integer.parseInt(childrenlevel1parentid.get(j)));

				// A child whose parent id is, say, 3 is stored with parent_id 3, so the category
				// query in getAllNewsList for "3" also returns its articles.
				long s = db.insert(category_table, null, values);
				if (s != -1)
					listupdated = true;
				System.out.println("Database CategoryItemList"
						+ "222222222:" + ":::" + s
						+ ",categoryid::" + childrenlevel1.get(j));
			} catch (SQLiteConstraintException ex) {

			}

		}

		// This closes the cached writable handle; the next getWrtableDB call reopens it.
		db.close(); // Closing database connection
		return listupdated;
	}
      
	public void getNews() {

	}

	/**
	 * article_id is bound as a string, and SQLite stores it in the INTEGER-affinity column.
	 */
	public void setNotify(int id, String article_id) {

		SQLiteDatabase db = this.getWrtableDB();
		ContentValues values = new ContentValues();
		values.put(notify_id, id);
		values.put(news_article_id, article_id);
		db.insertWithOnConflict(notify_table, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);

	}

	/**
	 * The delete matches on id only, so every row with that id is removed whatever article_id is
	 * passed.
	 */
	public void deleteNotify(int id, String article_id) {
		SQLiteDatabase db = this.getWrtableDB();
		db.delete(notify_table, notify_id + " = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Returns "" when no row has this id; if several rows match, the last one read wins.
	 */
	public String getArticleIdFromNotification(String notificationid) {
		String selectQuery = "SELECT article_id FROM notify_me where id = ?";
		String article_id = "";
		SQLiteDatabase db = this.getReadableDB();
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(notificationid) });

		if (c.moveToFirst()) {
			do {
				article_id = c.getString(0);
			} while (c.moveToNext());
		}

		c.close();

		return article_id;

	}

	/**
	 * Column 1 is article_id. The loop keeps the value of the last row read, so with three rows
	 * only the third one's article_id is returned, and "" if the table is empty.
	 */
	public String getNotify() {
		String count = "";
		String selectQuery = "SELECT * FROM notify_me";
		SQLiteDatabase db = this.getReadableDB();
		Cursor c = db.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {
			do {
				count = c.getString(1);
			} while (c.moveToNext());
		}
		c.close();
		return count;
	}

	/**
	 * Sorts every category row into the caller's lists. Rows with parent_id "0" become parents,
	 * and all others become children unless named "recipe". Returns the id of the last row read,
	 * or 0 when the table is empty. Example: rows (3,0,"Sports") and (7,3,"Football") put "Sports"
	 * and 3 in the parent lists, put 7, "Football" and 3 in the child lists, and return 7.
	 */
	public int getAllCategoryLastId(ArrayList<String> category_list_title,
									ArrayList<String> category_list_idlist,
									ArrayList<String> childrenlevel1id,
									ArrayList<String> childrenlevel1parentid,
									ArrayList<String> childrenlevel1,
									ArrayList<String> parent_id,
									ArrayList<String> category_list_isvideo) {

		String selectQuery = "SELECT * FROM " + category_table;
		SQLiteDatabase db = this.getReadableDB();
		Cursor cursor = db.rawQuery(selectQuery, null);
		int last_id = 0;
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				System.out.println("Menu::::::::::Cursor" + cursor.toString());
				last_id = cursor.getInt(0);
				if (cursor.getString(1).equals("0")) {
					category_list_title.add(cursor.getString(2));
					category_list_idlist.add(cursor.getString(0));
					// The parent_id list receives the category's own id (column 0), not its parent
					// column, which is always "0" here.
					parent_id.add(cursor.getString(0));
				} else {
					if (!cursor.getString(2).equals("recipe")) {
						childrenlevel1id.add(cursor.getString(0));
						childrenlevel1.add(cursor.getString(2));
						childrenlevel1parentid.add(cursor.getString(1));
					}
				}
				// Added for every row, including skipped "recipe" rows, so its length equals the
				// number of category rows rather than the length of either title list.
				category_list_isvideo.add("");
				System.out.println("Database Category id:"+ last_id+ ",Category Name:::" + cursor.getString(2)+ ",Category Parent ID:::" + cursor.getString(1));
			} while (cursor.moveToNext());
		} else {
			System.out.println("Database Category id else1:" + last_id);
		}
		System.out.println("Parents::" + category_list_title+ "\n,parent_id:" + parent_id);
		System.out.println("Child::" + childrenlevel1+ "\n,child_id:" + childrenlevel1id+ "\n,Child_parent_ids:" + childrenlevel1parentid);
		cursor.close();
		// Closes the cached readable handle; getReadableDB reopens it on the next call.
		db.close();
		return last_id;
	}

	/**
	 * Appends every stored article_id to the caller's list and returns -1 in every case, so
	 * callers use the filled list rather than the return value.
	 */
	public int getNewsId(ArrayList<Long> news_id_list) {
		String selectQuery = "SELECT " + news_article_id + " FROM "+ news_table;
		SQLiteDatabase db = this.getReadableDB();
		Cursor c = db.rawQuery(selectQuery, null);
		int last_id = -1;
		if (c.moveToFirst()) {
			do {
				news_id_list.add(c.getLong(0));
			} while (c.moveToNext());
		}
		c.close();
		return last_id;
	}
	
	/**
	 * count(*) without GROUP BY yields one row even for an empty table, so this returns 0 there;
	 * the -1 start value applies only if no row comes back.
	 */
	public int getNewsCount() {
		String selectQuery = "SELECT count(*) FROM "+ news_table;
		SQLiteDatabase db = this.getReadableDB();
		Cursor c = db.rawQuery(selectQuery, null);
		int count = -1;
		if (c.moveToFirst()) {
			count = c.getInt(0);
		}
		c.close();
		return count;
	}
	
	/**
	 * True when at least one link row pairs this article id with this category id. The addNews
	 * overloads call it before each link insert.
	 */
	public boolean getCategoryLink(String a_id,String c_id) {

		boolean found = false;
		String selectQuery = "SELECT * FROM " + link_table_name + " Where "
				+ link_news_id + " = ? AND " + link_category_id + " = ?";
		SQLiteDatabase db = this.getReadableDB();
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(a_id), String.valueOf(c_id) });
		if (c.moveToFirst()) {
			found = true;
		}
		c.close();
		return found;
	}
	
	/**
	 * Link rows are keyed by each category_ids entry's own getId(), not by position in article_id.
	 * Articles are then read by index j from the parallel lists, which must be at least as long as
	 * article_id, except thumb, which may be null or shorter.
	 */
	public void addNews(ArrayList<String> article_id,
			ArrayList<category_ids> category_id,
			ArrayList<String> title,
			ArrayList<String> content,
			ArrayList<String> thumb,
			ArrayList<String> banner,
			ArrayList<String> date,
			ArrayList<String> urls
			){

		SQLiteDatabase db = this.getWrtableDB();
		
		if(category_id!=null){
			for (int m=0;m<category_id.size();m++) {
				category_ids category_item = category_id.get(m);
				List<Long> category_item_ids = category_item.getCategory_ids();
				if(category_item_ids!=null){
				for (Long category : category_item_ids) {
					int a_id = category_id.get(m).getId();
					System.out.println("article id:::::"+a_id+",Category id:::"+category_item_ids);
					if(!getCategoryLink(""+a_id,category.toString())){	
						ContentValues values = new ContentValues();
						values.put(link_news_id, a_id);
						values.put(link_category_id, category);
						db.insertWithOnConflict(link_table_name, null, values, SQLiteDatabase.CONFLICT_ABORT);	
					}
				}
				}
			}
		}
		
		for (int j = 0; j < article_id.size(); j++) {
			ArrayList<Long> news_id_list = new ArrayList<Long>();
			// The stored ids are re-read on every pass, so an article inserted earlier in this
			// batch is seen. Example: article_id ["10","10"] inserts 10 once and skips the second
			// entry.
			getNewsId(news_id_list);
			Long a_id = Long.parseLong(article_id.get(j));
			if(!news_id_list.contains(a_id)){
				ContentValues values = new ContentValues();
				values.put(news_article_id, a_id);
				values.put(news_title, title.get(j));
				values.put(news_content, content.get(j));	
				if(thumb!=null && thumb.size()>j){
					values.put(news_thumb, thumb.get(j));
				}
				values.put(news_banner, banner.get(j));	
				values.put(news_date, date.get(j));
				values.put(news_url,urls.get(j));
				// imagesUrls and videosUrls are not set in this overload, so they stay null; the
				// readers turn null into "".
				long s = db.insertWithOnConflict(news_table, null, values, SQLiteDatabase.CONFLICT_ABORT);
				Log.d("News Inserted:", s+"");
			}
			
		}
		// The count logged next comes from getAllNewsList(), which opens its own readable database
		// rather than the closed cached handle.
		db.close();
		System.out.println("News Count After Insertion Count::" + getAllNewsList());
		
	}
	/**
	 * Single-article form. article_id must parse as a long for Long.valueOf, or
	 * NumberFormatException is thrown. When category_id is non-null, its getCategory_ids() list
	 * must also be non-null, because it is iterated without a check.
	 */
	public void addNews(String article_id, 
			category_ids category_id, 
			String title,
			String content,
			String thumb,
			String banner,
			String date,
			String urls,
			String imageUrls,
			String videoUrls
	) {

	SQLiteDatabase db = this.getWrtableDB();

	if (category_id != null) {
		for (int k = 0; k < category_id.getCategory_ids().size(); k++) {
				long category = category_id.getCategory_ids().get(k);
				if (!getCategoryLink("" + article_id, "" + category)) {
					ContentValues values = new ContentValues();
					// Here the link uses the article_id argument itself, unlike the list
					// overloads, which use category_ids.getId().
					values.put(link_news_id, article_id);
					values.put(link_category_id, "" + category);
					db.insertWithOnConflict(link_table_name, null, values,
							SQLiteDatabase.CONFLICT_ABORT);						
				}
		}
	}


	ArrayList<Long> news_id_list = new ArrayList<Long>();

	getNewsId(news_id_list);

	if (!news_id_list.contains(Long.valueOf(article_id))) {
		ContentValues values = new ContentValues();
		values.put(news_article_id, article_id);
		values.put(news_title, title);
		values.put(news_content, content);
		if (thumb != null) {
			values.put(news_thumb, thumb);
		}
		values.put(news_banner, banner);
		values.put(news_date, date);
		values.put(news_url, urls);
		values.put(news_video_urls, videoUrls);
		values.put(news_image_urls, imageUrls);
		long s = db.insertWithOnConflict(news_table, null, values,
				SQLiteDatabase.CONFLICT_ABORT);
		Log.d("News Inserted:", s + ","+ "News Title:" + title);
	}
	db.close();
	System.out.println("News Count After Insertion Count::"
	+ getAllNewsList());

	}

/**
 * category_id, when non-null, is read at the same index r as article_id, so it must be at least as
 * long, and every entry must have a non-null id list. Each article's links are written before its
 * own insert check.
 */
public void addNews(
		 ArrayList<String> article_id, 
		 ArrayList<category_ids> category_id, 
		 ArrayList<String> title,
		 ArrayList<String> content,
		 ArrayList<String> thumb,
		 ArrayList<String> banner,
		 ArrayList<String> date,
		 ArrayList<String> urls,
		 ArrayList<String> imageUrls,
		 ArrayList<String> videoUrls
		) {

	SQLiteDatabase db = this.getWrtableDB();
	for (int r = 0; r < article_id.size(); r++) {
		if (category_id != null) {
			for (int k = 0; k < category_id.get(r).getCategory_ids().size(); k++) {
					long category = category_id.get(r).getCategory_ids().get(k);
					if (!getCategoryLink("" + category_id.get(r).getId(), "" + category)) {
						ContentValues values = new ContentValues();
						values.put(link_news_id, category_id.get(r).getId());
						values.put(link_category_id, "" + category);
						db.insertWithOnConflict(link_table_name, null, values,
								SQLiteDatabase.CONFLICT_ABORT);						
					}
				
	}
	}
	// Rebuilt for each article so earlier inserts in this loop count as existing.
	ArrayList<Long> news_id_list = new ArrayList<Long>();

	getNewsId(news_id_list);

	if (!news_id_list.contains(Long.valueOf(article_id.get(r)))) {
		ContentValues values = new ContentValues();
		values.put(news_article_id, article_id.get(r));
		values.put(news_title, title.get(r));
		values.put(news_content, content.get(r));
		if (thumb != null) {
			values.put(news_thumb, thumb.get(r));
		}
		values.put(news_banner, banner.get(r));
		values.put(news_date, date.get(r));
		values.put(news_url, urls.get(r));
		values.put(news_url, urls.get(r));
		values.put(news_video_urls, videoUrls.get(r));
		values.put(news_image_urls, imageUrls.get(r));
		values.put(news_url, urls.get(r));
		long s = db.insertWithOnConflict(news_table, null, values,
				SQLiteDatabase.CONFLICT_ABORT);
		Log.d("News Inserted:", s + "");
	}
	}
	db.close();
	System.out.println("News Count After Insertion Count::"
	+ getAllNewsList());

	}

	/**
	 * list_Category_id "0" selects the newest numberof_articles articles of any category. Any
	 * other value selects articles linked to that category or to a category whose parent_id equals
	 * it, newest first. Example: with categories 3 and child 7, passing "3" returns articles
	 * linked to 3 or 7. The return value is the article_id of the last row read, 0 if none, and 1
	 * if anything throws.
	 */
	public int getAllNewsList(ArrayList<String> news_list_id,
							   ArrayList<String> news_title_list,
							   ArrayList<String> news_content_list,
							   ArrayList<String> news_banner_list,
							   ArrayList<String> news_imagesurls_list,
							   ArrayList<String> news_videossurls_list,
							   ArrayList<String> news_date_list,
							   ArrayList<String> news_category_list,
							   String list_Category_id,
							   ArrayList<String> urls)
	{
		int last_id = 0;
		try {
			String selectQuery = "";
			String[] selectionArgs = null;
			if(list_Category_id.equals("0"))
			{
				selectQuery = "SELECT `"+news_article_id+"`,`"+news_title+"`,`"+news_banner+"`,`"+news_date+"`,`"+news_content+"`,`"+news_url+"`,`"+news_image_urls+"`,`"+news_video_urls+"`" +
						" FROM "+news_table+ " ORDER BY " +news_article_id+" DESC LIMIT "+numberof_articles;
			}else{
				// the category itself and its direct children
				selectQuery = "SELECT `"+news_article_id+"`,`"+news_title+"`,`"+news_banner+"`,`"+news_date+"`,`"+news_content+"`,`"+news_url+"`,`"+news_image_urls+"`,`"+news_video_urls+"`" +
						" FROM "+news_table+" where "+news_article_id+" IN (SELECT "+link_news_id+" from "+link_table_name+" where "+link_category_id+" IN " +
						"(select "+category_id+" from "+category_table+" where "+category_id+" IN (select "+category_id+" from "+category_table+" where "+category_parent_id+" = ?) " +
						"OR "+category_id+" = ?)) Order by " +news_article_id+" desc limit "+numberof_articles;
				// The same id is bound twice: once for the parent_id match and once for the direct
				// category match.
				selectionArgs = new String[] { list_Category_id, list_Category_id };
			}
			System.out.println("Get News Cateogry::::::::"+selectQuery);
			SQLiteDatabase db = this.getReadableDatabase();
	
			Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
	
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					last_id = cursor.getInt(0);
	
					// Rows whose id is already in the caller's list are skipped, so repeated calls
					// can append into the same lists without duplicate entries.
					if (!news_list_id.contains(cursor.getString(0))) {
						news_list_id.add(cursor.getString(0));
						news_title_list.add(cursor.getString(1));
						news_banner_list.add(cursor.getString(2));
						news_date_list.add(cursor.getString(3));
						news_content_list.add(cursor.getString(4));
						urls.add(cursor.getString(5));
						// Null image and video url columns become "", so those lists stay aligned
						// with the other lists.
						news_imagesurls_list.add((cursor.getString(6) != null)?cursor.getString(6):"");
						news_videossurls_list.add((cursor.getString(7) != null)?cursor.getString(7):"");
						news_category_list.add("id");
					}
					System.out.println("News List:"+ cursor.toString()+",article_id"+news_list_id.toString());
				} while (cursor.moveToNext());
			} 
			cursor.close();
			// Closes the database returned by getReadableDatabase here, not the cached readableDB
			// handle.
			db.close();
		} 
		catch (Exception ex) {
			last_id = 1;
		}
		return last_id;
	}
	
	/**
	 * Same row-to-list mapping as the category version, but matches a single article_id. Returns
	 * that id when found, 0 when not found, and 1 on any exception.
	 */
	public int getAllNewsList(ArrayList<String> news_list_id,
			   ArrayList<String> news_title_list,
			   ArrayList<String> news_content_list,
			   ArrayList<String> news_banner_list,
			   ArrayList<String> news_imagesurls_list,
			   ArrayList<String> news_videossurls_list,
			   ArrayList<String> news_date_list,
			   ArrayList<String> news_category_list,
			   String article_id,
			   ArrayList<String> urls,
			   String n)
{
		 
	int last_id = 0;
	try {
		String selectQuery = "SELECT `"+news_article_id+"`,`"+news_title+"`,`"+news_banner+"`,`"+news_date+"`,`"+news_content+"`,`"+news_url+"`,`"+news_image_urls+"`,`"+news_video_urls+"`" +
				" FROM "+news_table+ " Where "+news_article_id+" = ?";
		
		
		System.out.println("Get News Cateogry::::::::"+selectQuery);
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(article_id) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				last_id = cursor.getInt(0);

				if (!news_list_id.contains(cursor.getString(0))) {
					news_list_id.add(cursor.getString(0));
					news_title_list.add(cursor.getString(1));
					news_banner_list.add(cursor.getString(2));
					news_date_list.add(cursor.getString(3));
					news_content_list.add(cursor.getString(4));
					urls.add(cursor.getString(5));
					news_imagesurls_list.add((cursor.getString(6) != null)?cursor.getString(6):"");
					news_videossurls_list.add((cursor.getString(7) != null)?cursor.getString(7):"");
					news_category_list.add("id");
				}
				System.out.println("News List:"+ cursor.toString()+",article_id"+news_list_id.toString());
			} while (cursor.moveToNext());
		} 
		cursor.close();
		db.close();
	} 
	catch (Exception ex) {
		last_id = 1;
	}
	return last_id;
}

	/**
	 * The same category list is linked to every article in the batch, with no getCategoryLink
	 * check, so each call adds one link row per article and category. thumb, title, content,
	 * banner and date must each be non-null and at least as long as article_id.
	 */
	public void addNews(ArrayList<String> article_id,
			ArrayList<Long> category_id, ArrayList<String> title,
			ArrayList<String> content,ArrayList<String> thumb,
			ArrayList<String> banner,
			ArrayList<String> date,
			String abc) {
		System.out.println("Inside DB::::::::::::::::::alArticlesID::"+article_id.toString());
		System.out.println("Inside DB::::::::::::::::::category_idslist::"+category_id.toString());
		SQLiteDatabase db = this.getWrtableDB();
		for (int k = 0; k < article_id.size(); k++) {
			ArrayList<Long> news_id_list = new ArrayList<Long>();
			getNewsId(news_id_list);
			
			Long a_id = Long.parseLong(article_id.get(k));
			if(category_id!=null){
			for (Long category : category_id) {		
				
				ContentValues values = new ContentValues();
				
				values.put(link_news_id, a_id);
				values.put(link_category_id, category);

				// The link table has no unique constraint, so REPLACE finds nothing to replace and
				// each call adds a row.
				db.insertWithOnConflict(link_table_name, null, values,
						SQLiteDatabase.CONFLICT_REPLACE);
			}
			}
			
			if(!news_id_list.contains(a_id)){
				ContentValues values = new ContentValues();
				
				values.put(news_article_id, a_id);
				values.put(news_title, title.get(k));
				values.put(news_content, content.get(k));	
				values.put(news_thumb, thumb.get(k));
				
				values.put(news_banner, banner.get(k));
				
				values.put(news_date, date.get(k));

				// An article_id already in news_id_list is skipped before this point, so REPLACE
				// only matters if another writer stored the same id in between.
				long s = db.insertWithOnConflict(news_table, null, values,
						SQLiteDatabase.CONFLICT_REPLACE);
				
				System.out.println("Database NewsList::::" + s + ",article_id::" + a_id);
				
				System.out.println("Inserted Article_id"+a_id);
			}
		}
		
		
		db.close();
		System.out.println("News Count After Insertion Count::" + getAllNewsList());
	}
	
	/**
	 * Returns the number of stored articles, or 0 if the query gives no row. The insert methods
	 * use it only for their log line.
	 */
	public int getAllNewsList() {
		String selectQuery = "SELECT Count(*) from " + news_table;
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);
		int count = 0;

		if (cursor.moveToFirst()) {
			do {

				count = cursor.getInt(0);

				System.out.println("News List:" + cursor.toString());
			} while (cursor.moveToNext());
		} else {
			System.out.println("Database Category id else1:" + count);
		}
		cursor.close();
		db.close();
		return count;
	}

}
