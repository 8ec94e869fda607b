/*
 * Stand-in for the news site the app reads: the WordPress site with the "JSON API" plugin at
 * http://news-portal.example and https://newsportal.example. Every answer is computed from the
 * one data file stubs/site-data.json (relative to the working directory, the project root) plus
 * the posts added with addPost.
 *
 * Static API, callable from tests and the start command:
 *   NewsSite.start()          listens where the hosts file puts the two names, on port 80 (http) and 443 (https, key and
 *                             certificate for newsportal.example from stubs/newsportal.p12,
 *                             password "changeit"); both serve the same paths. Idempotent. Its
 *                             threads are daemons, so they never keep the JVM alive.
 *   NewsSite.addPost(..)      adds a post, seen by every later request.
 *   NewsSite.registrations()  the push registration ids recorded through admin-ajax.php.
 *   NewsSite.answer(path, b)  answers that path with body b as it stands (a failing site), until reset().
 *   NewsSite.reset()          drops added posts, registrations and fixed answers (back to the data file).
 * The running state lives in system properties (plain strings), so copies of this class loaded
 * by different class loaders (each Robolectric sandbox loads its own) share one server and one
 * state. The client JVM reaches it through -Djdk.net.hosts.file=stubs/hosts and
 * -Djavax.net.ssl.trustStore=stubs/newsportal.p12.
 */
package newssite;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

/**
 * Each request builds a fresh Site from the data file and the added posts. handle then picks a
 * fixed answer first, then the admin-ajax registration, then a generated upload image, and
 * otherwise Site.answer. A null result becomes a 404 and an Integer becomes that status code.
 * Unlike a real WordPress site, posts live only in the data file and in system properties: nothing
 * is edited or deleted except by reset.
 */
public final class NewsSite {
	static final String HOST = "http://news-portal.example", UPLOADS = "/wp-content/uploads/";
	static final String MENU = "/wp-content/cache/json-api/json-api_c4ca4238a0b923820dcc509a6f75849b-cache.json";
	static final String NEWEST = "/wp-content/cache/json-api/json-api_8e296a067a37563370ded05f5a3bf3ec-cache.json";
	static final String STARTED = "newssite.started", FIXED = "newssite.fixed:", ADDED = "newssite.added", REGS = "newssite.registrations";
	static final Pattern VIDEO = Pattern.compile("youtube\\.com/embed/([^\"?/]+)");
	static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]+)\"");
	static final Pattern UPLOAD = Pattern.compile(Pattern.quote(HOST + UPLOADS) + "([^\"]+)\"");

	public static void start() throws Exception {
		if (System.getProperties().putIfAbsent(STARTED, "true") != null)
			return;
		try {
			char[] pw = "changeit".toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream("stubs/newsportal.p12")) {
				ks.load(in, pw);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			kmf.init(ks, pw);
			SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("news-portal.example"), 80), 0);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("newsportal.example"), 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			http.createContext("/", NewsSite::handle);
			https.createContext("/", NewsSite::handle);
			// Threads inherit daemon status, so the servers' dispatcher threads become daemons.
			Thread t = new Thread(() -> { http.start(); https.start(); });
			t.setDaemon(true);
			t.start();
			t.join();
		} catch (Exception e) {
			System.getProperties().remove(STARTED);
			throw e;
		}
	}

	/** Adds a post given as in site-data.json: {"id":..,"date":..,"title":..,"categories":[..],...}. */
	public static void addPost(String postJson) {
		JsonObject post = new JsonParser().parse(postJson).getAsJsonObject();
		synchronized (System.getProperties()) {
			JsonArray all = added();
			all.add(post);
			System.setProperty(ADDED, all.toString());
		}
	}

	public static void addPost(int id, String title, String date, int... categoryIds) {
		JsonObject p = new JsonObject();
		p.addProperty("id", id);
		p.addProperty("date", date);
		p.addProperty("title", title);
		p.addProperty("content", "<p>" + title + ".</p>");
		JsonArray cats = new JsonArray();
		for (int c : categoryIds)
			cats.add(new JsonPrimitive(c));
		p.add("categories", cats);
		addPost(p.toString());
	}

	public static Set<String> registrations() {
		String s = System.getProperty(REGS, "");
		return s.isEmpty() ? new LinkedHashSet<String>() : new LinkedHashSet<>(Arrays.asList(s.split("\n")));
	}

	public static void answer(String path, String body) {
		System.setProperty(FIXED + path, body);
	}

	public static void reset() {
		System.getProperties().keySet().removeIf(k -> k.toString().startsWith(FIXED));
		System.clearProperty(ADDED);
		System.clearProperty(REGS);
	}

	static JsonArray added() {
		return new JsonParser().parse(System.getProperty(ADDED, "[]")).getAsJsonArray();
	}

	// ---- requests ----

	static void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json; charset=UTF-8";
		byte[] body;
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			Map<String, String> q = params(uri.getRawQuery());
			Site site = new Site();
			Object out;
			if (System.getProperty(FIXED + path) != null) {
				out = System.getProperty(FIXED + path);
			} else if (path.equals("/wp-admin/admin-ajax.php")) {
				q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				out = register(q.get("regId"), q.getOrDefault("action", "register"));
			} else if (path.startsWith(UPLOADS) && site.images.contains(path.substring(UPLOADS.length()))) {
				// Every known upload is answered with a generated 8x8 PNG of one colour taken from
				// the path's hash, not with the uploaded file a real site would send. A name that
				// is not listed in any post's attachments or content falls through to Site.answer,
				// which gives 404.
				out = png(path.hashCode());
			} else {
				out = site.answer(path, q);
			}
			if (out == null) {
				code = 404;
				out = "Not found";
			} else if (out instanceof Integer) {
				code = (Integer) out;
				out = "Bad request";
			}
			if (out instanceof byte[]) {
				type = "image/png";
				body = (byte[]) out;
			} else {
				if (!(out instanceof JsonElement))
					type = "text/plain; charset=UTF-8";
				body = out.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			type = "text/plain; charset=UTF-8";
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	static Object register(String regId, String action) {
		if (regId == null || regId.isEmpty() || !(action.equals("register") || action.equals("unregister")))
			return 400;
		synchronized (System.getProperties()) {
			Set<String> ids = registrations();
			if (action.equals("register"))
				ids.add(regId);
			else
				ids.remove(regId);
			System.setProperty(REGS, String.join("\n", ids));
		}
		return "ok";
	}

	static Map<String, String> params(String s) throws UnsupportedEncodingException {
		Map<String, String> m = new HashMap<>();
		if (s != null)
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		return m;
	}

	static byte[] png(int colour) throws IOException {
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++)
				img.setRGB(x, y, colour);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static int num(Map<String, String> q, String key, int def) {
		try {
			return Integer.parseInt(q.get(key));
		} catch (RuntimeException e) {
			return def;
		}
	}

	static String str(JsonObject o, String key, String def) {
		return o.has(key) ? o.get(key).getAsString() : def;
	}

	static List<Integer> ints(JsonObject o, String key) {
		List<Integer> l = new ArrayList<>();
		if (o.has(key))
			for (JsonElement e : o.getAsJsonArray(key))
				l.add(e.getAsInt());
		return l;
	}

	static String slug(String name) {
		return name.toLowerCase().replaceAll("&#?\\w+;", "").replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
	}

	static String first(Pattern p, String s) {
		Matcher m = p.matcher(s);
		return m.find() ? m.group(1) : "";
	}

	/** The data file plus the added posts, read afresh for each request. */
	static final class Site {
		final Map<Integer, JsonObject> cats = new LinkedHashMap<>(), tags = new LinkedHashMap<>();
		final List<JsonObject> posts = new ArrayList<>();
		final Set<String> images = new HashSet<>();

		Site() throws IOException {
			JsonObject d = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/site-data.json")),
					StandardCharsets.UTF_8)).getAsJsonObject();
			for (JsonElement e : d.getAsJsonArray("categories"))
				cats.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
			for (JsonElement e : d.getAsJsonArray("tags"))
				tags.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
			JsonArray all = d.getAsJsonArray("posts");
			all.addAll(added());
			for (JsonElement e : all) {
				JsonObject p = e.getAsJsonObject();
				posts.add(p);
				if (p.has("attachments"))
					for (JsonElement a : p.getAsJsonArray("attachments"))
						images.add(a.getAsString());
				Matcher m = UPLOAD.matcher(str(p, "content", ""));
				while (m.find())
					images.add(m.group(1));
			}
			posts.sort(Comparator.comparing((JsonObject p) -> p.get("date").getAsString())
					.thenComparing(p -> p.get("id").getAsInt()).reversed());
		}

		Object answer(String path, Map<String, String> q) {
			if (path.equals(MENU))
				return menu();
			if (path.equals(NEWEST))
				return page(posts, 15, 1, null, null);
			if (!path.startsWith("/apies/"))
				return null;
			String name = path.equals("/apies/") ? q.getOrDefault("json", "") : path.substring(7).replaceAll("/+$", "");
			int count = num(q, "count", 10), pageNo = Math.max(1, num(q, "page", 1));
			if (count < 1)
				count = 10;
			switch (name) {
			case "get_recent_posts":
				return page(posts, count, pageNo, null, null);
			case "get_category_posts": {
				int id = num(q, "category_id", -1);
				if (!cats.containsKey(id))
					return error();
				List<JsonObject> l = new ArrayList<>();
				for (JsonObject p : posts)
					for (int c : ints(p, "categories"))
						if (under(c, id)) {
							l.add(p);
							break;
						}
				return page(l, count, pageNo, "category", term(id, false));
			}
			case "get_tag_posts": {
				int id = num(q, "tag_id", -1);
				return tags.containsKey(id) ? page(tagged(id), count, pageNo, "tag", term(id, true)) : error();
			}
			case "get_post": {
				int id = num(q, "post_id", num(q, "id", -1));
				for (JsonObject p : posts)
					if (p.get("id").getAsInt() == id) {
						JsonObject o = ok();
						o.add("post", post(p));
						return o;
					}
				return error();
			}
			case "webservice/tagList":
				return tagList(num(q, "term_id", -1), num(q, "limit", 10), num(q, "skip", 0));
			}
			return null;
		}

		boolean under(int c, int ancestor) {
			for (Integer i = c; i != null && i != 0; i = cats.containsKey(i) ? cats.get(i).get("parent").getAsInt() : null)
				if (i == ancestor)
					return true;
			return false;
		}

		List<JsonObject> tagged(int tag) {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject p : posts)
				if (ints(p, "tags").contains(tag))
					l.add(p);
			return l;
		}

		JsonObject ok() {
			JsonObject o = new JsonObject();
			o.addProperty("status", "ok");
			return o;
		}

		JsonObject error() {
			JsonObject o = new JsonObject();
			o.addProperty("status", "error");
			o.addProperty("error", "Not found.");
			return o;
		}

		JsonObject menu() {
			JsonArray list = new JsonArray();
			for (JsonObject c : cats.values()) {
				if (c.get("parent").getAsInt() != 0)
					continue;
				JsonObject item = new JsonObject(), children = new JsonObject();
				item.add("category", term(c));
				for (JsonObject k : cats.values())
					if (k.get("parent").getAsInt() == c.get("id").getAsInt())
						children.add(k.get("id").getAsString(), term(k));
				if (children.entrySet().size() > 0)
					item.add("children", children);
				list.add(item);
			}
			JsonObject data = new JsonObject(), o = ok();
			data.add("category", list);
			o.add("data", data);
			return o;
		}

		JsonObject term(JsonObject c) {
			JsonObject t = new JsonObject();
			t.addProperty("term_id", c.get("id").getAsString());
			t.addProperty("name", c.get("name").getAsString());
			t.addProperty("slug", slug(c.get("name").getAsString()));
			t.addProperty("parent", c.get("parent").getAsString());
			return t;
		}

		JsonObject page(List<JsonObject> l, int count, int pageNo, String key, JsonObject value) {
			JsonArray arr = new JsonArray();
			for (int i = (pageNo - 1) * count; i < Math.min(l.size(), pageNo * count); i++)
				arr.add(post(l.get(i)));
			JsonObject o = ok();
			o.addProperty("count", arr.size());
			o.addProperty("count_total", l.size());
			o.addProperty("pages", (l.size() + count - 1) / count);
			if (key != null)
				o.add(key, value);
			o.add("posts", arr);
			return o;
		}

		/** A category (tag == false) or tag as posts and listings show it. */
		JsonObject term(int id, boolean tag) {
			JsonObject t = (tag ? tags : cats).get(id), o = new JsonObject();
			String name = t.get("name").getAsString();
			o.addProperty("id", id);
			o.addProperty("slug", slug(name));
			o.addProperty("title", name);
			o.addProperty("description", "");
			if (!tag)
				o.addProperty("parent", t.get("parent").getAsInt());
			int n = 0;
			for (JsonObject p : posts)
				if (ints(p, tag ? "tags" : "categories").contains(id))
					n++;
			o.addProperty("post_count", n);
			return o;
		}

		JsonObject post(JsonObject p) {
			int id = p.get("id").getAsInt();
			String title = p.get("title").getAsString(), date = p.get("date").getAsString();
			JsonObject o = new JsonObject();
			o.addProperty("id", id);
			o.addProperty("type", "post");
			o.addProperty("slug", slug(title));
			o.addProperty("url", HOST + "/?p=" + id);
			o.addProperty("status", "publish");
			o.addProperty("title", title);
			o.addProperty("title_plain", title);
			o.addProperty("content", str(p, "content", ""));
			// The excerpt is always empty here, while WordPress derives one from the content when
			// a post has none.
			o.addProperty("excerpt", "");
			o.addProperty("date", date);
			o.addProperty("modified", str(p, "modified", date));
			JsonArray cs = new JsonArray(), ts = new JsonArray(), as = new JsonArray();
			for (int c : ints(p, "categories"))
				cs.add(term(c, false));
			for (int t : ints(p, "tags"))
				ts.add(term(t, true));
			if (p.has("attachments"))
				for (JsonElement e : p.getAsJsonArray("attachments")) {
					String name = e.getAsString(), s = name.replaceAll("\\.\\w+$", "");
					JsonObject a = new JsonObject();
					a.addProperty("id", id * 10 + as.size() + 1);
					a.addProperty("url", HOST + UPLOADS + name);
					a.addProperty("slug", s);
					a.addProperty("title", s);
					a.addProperty("description", "");
					a.addProperty("caption", "");
					a.addProperty("parent", id);
					// Every attachment is reported as image/png whatever its file extension. Its
					// id is made up as the post id times ten plus its index from one, so post 7's
					// second attachment gets 72, where a real site would use stored ids.
					a.addProperty("mime_type", "image/png");
					as.add(a);
				}
			o.add("categories", cs);
			o.add("tags", ts);
			o.add("attachments", as);
			// This stub has no comments or authors, so comment_count is always 0 and a post has no
			// author or comments entries, unlike a post from the real JSON API.
			o.addProperty("comment_count", 0);
			if (as.size() > 0)
				o.addProperty("thumbnail", as.get(0).getAsJsonObject().get("url").getAsString());
			return o;
		}

		JsonObject tagList(int tag, int limit, int skip) {
			if (!tags.containsKey(tag))
				return error();
			List<JsonObject> l = tagged(tag);
			JsonArray list = new JsonArray();
			for (int i = Math.max(0, skip); i < Math.min(l.size(), Math.max(0, skip) + limit); i++) {
				JsonObject p = post(l.get(i)), r = new JsonObject();
				String content = p.get("content").getAsString();
				JsonArray as = p.getAsJsonArray("attachments");
				r.addProperty("ID", p.get("id").getAsString());
				r.addProperty("term_id", String.valueOf(tag));
				r.addProperty("post_title", p.get("title").getAsString());
				r.addProperty("post_content", content);
				r.addProperty("video", first(VIDEO, content));
				r.addProperty("image", as.size() > 0 ? as.get(0).getAsJsonObject().get("url").getAsString() : first(IMG, content));
				r.addProperty("post_date", p.get("date").getAsString());
				r.addProperty("post_modified", p.get("modified").getAsString());
				list.add(r);
			}
			JsonObject data = new JsonObject(), o = ok();
			data.addProperty("message", list.size() + " posts of tag " + tags.get(tag).get("name").getAsString());
			data.add("list", list);
			o.add("data", data);
			return o;
		}
	}
}
