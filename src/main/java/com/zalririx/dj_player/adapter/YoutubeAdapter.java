/*
 * Backs a list of video entries, each a map with songTitle, viewCount, durationminute, Image and
 * Id keys. getView inflates or reuses a row and fills its texts. It loads the thumbnail through
 * ImageLoader only when NetworkUtil reports a connection, then plays a grow animation on the row.
 * Taps on the thumbnail or the download view pass the entry's Id to the hosting
 * Activity_OnlineVideo, so the context given to the constructor must be that activity.
 */
package com.zalririx.dj_player.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.image.util.ImageLoader;
import com.android.utill.NetworkUtil;
import com.application.hdvideoplayer.Activity_OnlineVideo;
import com.application.hdvideoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;

public class YoutubeAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The constructor and setList store the caller's list itself, so later changes the caller
	 * makes to it show up here.
	 */
	private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

	private LayoutInflater inflater;

	CursorAdapter cursor;

	private DisplayMetrics metrics_;

	private ImageLoader imageLoader;

	public YoutubeAdapter(Context context,
                          ArrayList<HashMap<String, String>> dataList,
                          DisplayMetrics displayMetrics) {

		this.context = context;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		this.metrics_ = displayMetrics;
	}

	/**
	 * Replaces the rows without calling notifyDataSetChanged, so the caller must notify the view
	 * to redraw.
	 */
	public void setList(ArrayList<HashMap<String, String>> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		int count = 0;
		try {
			// A null list makes size throw; the empty catch reports zero rows instead.
			count = dataList.size();
		} catch (Exception e) {
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		// A fresh holder is built on each call but is replaced by the tagged one when a recycled
		// view is passed in.
		ViewHolder holder = new ViewHolder();
		if (view == null) {

			view = inflater.inflate(R.layout.adapter_youtubeitem, null);

			holder.songTitle = view.findViewById(R.id.txtsongtitle);

			holder.viewCount = view.findViewById(R.id.txtview);

			holder.durationminute = view.findViewById(R.id.txtduration);

			holder.imgsong = view.findViewById(R.id.imgsong);

			holder.imgdownload = view.findViewById(R.id.imgdownload);

			// Tagging the holder lets a recycled row skip the findViewById lookups.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		try {

			Log.e("dongtitle",dataList.get(position).get("songTitle"));
			holder.songTitle.setText(dataList.get(position).get("songTitle"));
			// A viewCount of 1200 is shown as "1200  Views".
			holder.viewCount.setText(dataList.get(position).get("viewCount")
					+ "  Views");
			holder.durationminute.setText(dataList.get(position).get(
					"durationminute"));
			// Download image using URL
			if (NetworkUtil.isOnline(context)) {
				imageLoader.DisplayImage(dataList.get(position).get("Image"),
						holder.imgsong);
			} else {
				// Offline rows get the launcher icon as background instead of a downloaded
				// thumbnail.
				holder.imgsong
						.setBackgroundResource(R.drawable.ic_launcher);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}



		// download.
		holder.imgdownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {


				((Activity_OnlineVideo) context).setonItemClickYoyTube(dataList.get(position).get("Id"));
			}
		});

		// Both listeners are set again on every bind so that they capture this call's position,
		// not the position the recycled row had before.
		holder.imgsong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity_OnlineVideo) context).setonItemClickYoyTube(dataList.get(position).get("Id"));
			}
		});
		// Scales Y from 0 to 1 with X fixed, so each bound row grows downward from its top edge
		// over 750 ms.
		Animation animation2 =
				new ScaleAnimation(1.0f,1.0f,0.0f,1.0f);
		animation2.setDuration(750);
		view.startAnimation(animation2);
		return view;
	}


	/**
	 * Caches the row's child views; imgdownload is held as a TextView.
	 */
	public class ViewHolder {
		ImageView imgsong;
		TextView songTitle, viewCount, durationminute, imgdownload;
	}
}
