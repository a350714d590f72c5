/*
 * Supplies autocomplete suggestions by sending the typed text to a remote search endpoint and
 * listing the titles that come back. The Filter from getFilter runs performFiltering on a worker
 * thread, which calls autocomplete to fetch and parse the JSON. publishResults then stores the
 * list in resultList1, which getCount and getItem read. Until the first pass publishes,
 * resultList1 is null and getCount reports zero.
 */
package com.android.autocomplete;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.application.hdvideoplayer.Activity_OnlineVideo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoCompleteAdapter extends ArrayAdapter<String> implements Filterable{
	
	/**
	 * Suggestions from the latest published filter pass, replaced as a whole each time and null
	 * before the first pass.
	 */
	private ArrayList<String> resultList1;
	private static final String LOG_TAG = "ExampleApp";

	/**
	 * Fixed query part of the search URL, asking for the snippet part and at most 15 results;
	 * autocomplete appends the encoded q parameter.
	 */
	private static final String SEARCH_API_BASE = Activity_OnlineVideo.API_BASE + "search?part=snippet&key=YOUR_API_KEY&maxResults=15";

	public AutoCompleteAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public int getCount() {
		int count = 0;
		try{
			// Throws while resultList1 is still null; the catch turns that into a count of zero so
			// the list shows empty.
			count = resultList1.size();
		}
		catch(Exception e){
			e.printStackTrace();
		}
        return count;
	}

	@Override
	public String getItem(int index) {
		return resultList1.get(index);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// A null constraint leaves values null and count zero, so publishResults clears
				// resultList1 and invalidates the data.
				if (constraint != null) {
					// Retrieve the autocomplete results.
					ArrayList<String> resultList = autocomplete(constraint.toString());
					// Assign the data to the FilterResults
					filterResults.values = resultList;
					filterResults.count = resultList.size();
				}
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				resultList1 = (ArrayList<String>) results.values;
				// Non-empty results refresh the shown rows; an empty set invalidates the data
				// instead.
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				}
				else {
					notifyDataSetInvalidated();
				}
			}};
	}

	/**
	 * Fetches the search response for input and returns the snippet titles from its items array,
	 * in order. Returns null when the URL is malformed or the connection fails. On a JSON error it
	 * returns whatever was built before the failure, which is null if items could not be read.
	 */
	private ArrayList<String> autocomplete(String input) {
		ArrayList<String> resultList = null;

		HttpURLConnection conn = null;
		StringBuilder jsonResults = new StringBuilder();
		try {
			// Encodes the input as UTF-8 form data, so "rock music" becomes &q=rock+music.
			String parameter = "&q=" + URLEncoder.encode(input, "utf8");
			URL url = new URL(SEARCH_API_BASE + parameter );
			conn = (HttpURLConnection) url.openConnection();
			InputStreamReader in = new InputStreamReader(conn.getInputStream());
			// Load the results into a StringBuilder
			int read;
			char[] buff = new char[1024];
			// Reads the body in 1024-char chunks until end of stream, appending only the count
			// actually read from each chunk.
			while ((read = in.read(buff)) != -1) {
				jsonResults.append(buff, 0, read);
			}
		} catch (MalformedURLException e) {
			Log.e(LOG_TAG, "Error processing Places API URL", e);
			return resultList;
		} catch (IOException e) {
			Log.e(LOG_TAG, "Error connecting to Places API", e);
			return resultList;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonResults.toString());
			
			JSONArray jsonArray = jsonObj.getJSONArray("items");

			// Extract the video titles from the results
			resultList = new ArrayList<String>(jsonArray.length());
			// Each item needs a snippet object with a title; if one lacks it, the loop stops and
			// the titles collected so far are returned.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				JSONObject obj = jsonObject.getJSONObject("snippet");
				resultList.add(obj.getString("title"));
			}
		} catch (JSONException e) {
			Log.e(LOG_TAG, "Cannot process JSON results", e);
		}

		return resultList;
	}
}
