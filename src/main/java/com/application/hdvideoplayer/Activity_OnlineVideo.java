/*
 * Main screen: on start it lists the most popular videos, and the search box, which offers title
 * suggestions, replaces that list with the videos found. load works on a new thread. It makes one
 * API call for the chart, or two for a search (search for ids, then videos for details), builds
 * one map per row and sets the adapter back on the UI thread. setonItemClickYoyTube starts
 * WebViewActivity with the chosen id.
 */
package com.application.hdvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.android.autocomplete.AutoCompleteAdapter;
import com.zalririx.dj_player.adapter.YoutubeAdapter;
import com.zalririx.dj_player.adapter.YoutubeHomeAdapter;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher screen: a search box with title suggestions over the most popular videos, or those found.
 */
public class Activity_OnlineVideo extends Activity {

	/**
	 * Read once when the class is initialised, so the youtube.api property must be set before
	 * that. Request paths are appended directly, so the value has to end with a slash.
	 */
	public static final String API_BASE = System.getProperty("youtube.api",
			"https://www.googleapis.com/youtube/v3/");

	private static final String KEY = "&key=YOUR_API_KEY";

	private static final String VIDEOS = "videos?part=snippet,statistics,contentDetails" + KEY;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlinevideo);
		listView = findViewById(R.id.list);
		final AutoCompleteTextView search = findViewById(R.id.search);
		search.setAdapter(new AutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line));
		// The completion has already replaced the text when this runs, so the chosen title is what
		// gets searched.
		search.setOnItemClickListener((parent, view, position, id) -> load(search.getText().toString()));
		search.setOnEditorActionListener((view, actionId, event) -> {
			if (actionId != EditorInfo.IME_ACTION_SEARCH) {
				return false;
			}
			load(view.getText().toString());
			return true;
		});
		load(null);
	}

	/**
	 * Lists off the main thread the videos found for query, or the most popular when it is null.
	 */
	private void load(final String query) {
		// Taken on the UI thread before the worker starts, then handed to the adapter.
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		new Thread(() -> {
			try {
				String ids = "&chart=mostPopular";
				if (query != null) {
					JSONArray found = get("search?part=snippet&type=video" + KEY + "&q="
							+ URLEncoder.encode(query, "UTF-8")).getJSONArray("items");
					// A search item carries only its id and snippet, so the ids are joined for a
					// second videos call: ids a and b give &id=a,b.
					ids = "&id=";
					for (int i = 0; i < found.length(); i++) {
						ids += (i > 0 ? "," : "") + found.getJSONObject(i).getJSONObject("id").getString("videoId");
					}
				}
				JSONArray items = get(VIDEOS + ids).getJSONArray("items");
				final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					JSONObject snippet = item.getJSONObject("snippet");
					HashMap<String, String> row = new HashMap<String, String>();
					row.put("Id", item.getString("id"));
					row.put("songTitle", snippet.getString("title"));
					row.put("Image", snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url"));
					row.put("viewCount", item.getJSONObject("statistics").getString("viewCount"));
					row.put("durationminute", minutes(item.getJSONObject("contentDetails").getString("duration")));
					rows.add(row);
				}
				// Views may only be touched on the UI thread. Popular results get
				// YoutubeHomeAdapter and search results get YoutubeAdapter.
				runOnUiThread(() -> listView.setAdapter(query == null
						? new YoutubeHomeAdapter(this, rows, metrics) : new YoutubeAdapter(this, rows, metrics)));
			} catch (Exception e) {
				Log.e("Activity_OnlineVideo", "Cannot load videos", e);
			}
		}).start();
	}

	private static JSONObject get(String path) throws IOException, JSONException {
		try (Scanner scanner = new Scanner(new URL(API_BASE + path).openStream(), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next returns the whole body
			// as one token.
			return new JSONObject(scanner.useDelimiter("\\A").next());
		}
	}

	/**
	 * An ISO 8601 duration as m:ss, or h:mm:ss from an hour up: PT4M13S is 4:13.
	 */
	static String minutes(String iso) {
		// PT1H2M3S is 3723 seconds, which is at least 3600, so it prints 1:02:03. Locale.US keeps
		// the digits ASCII.
		long s = Duration.parse(iso).getSeconds();
		return s < 3600 ? String.format(Locale.US, "%d:%02d", s / 60, s % 60)
				: String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	/**
	 * Opens the video with this id in WebViewActivity, as a home row's click does.
	 */
	public void setonItemClickYoyTube(String id) {
		startActivity(new Intent(this, WebViewActivity.class).putExtra("id", id));
		overridePendingTransition(0, R.anim.translate_left_right);
	}
}
