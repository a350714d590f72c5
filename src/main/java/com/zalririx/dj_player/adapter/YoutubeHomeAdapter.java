/*
 * Backs a home-screen list of video entries keyed by songTitle, Image and Id, showing each entry's
 * title and thumbnail. getView inflates or reuses a row and loads the thumbnail through
 * ImageLoader only when the device is online. It also wires the download view to open
 * WebViewActivity with the entry's Id in the "id" extra. The context must be an Activity, because
 * the click handler casts it to apply the exit transition. setList swaps the backing list without
 * notifying the view.
 */
package com.zalririx.dj_player.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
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
import com.application.hdvideoplayer.R;
import com.application.hdvideoplayer.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class YoutubeHomeAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	int type;
	private LayoutInflater inflater;

	CursorAdapter cursor;

	private DisplayMetrics metrics_;

	private ImageLoader imageLoader;

	public YoutubeHomeAdapter(Context context,
			ArrayList<HashMap<String, String>> dataList,
			DisplayMetrics displayMetrics) {
		this.context = context;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		this.metrics_ = displayMetrics;
	}

	public void setList(ArrayList<HashMap<String, String>> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		int count = 0;
		try {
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
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		// A fresh holder is built on each call but is replaced by the tagged one when a recycled
		// view is passed in.
		ViewHolder holder = new ViewHolder();
		if (view == null) {

			view = inflater.inflate(R.layout.adapter_youtubehomeitem, null);

			holder.songTitle = view.findViewById(R.id.txtsongtitle);

			holder.imgsong = view
					.findViewById(R.id.imgsong);

			holder.imgdownload = view
					.findViewById(R.id.imgdownload);

			// Tagging the holder lets a recycled row skip the findViewById lookups.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Binding and listener wiring share one try, so a failure while filling the row also skips
		// setting the click listener.
		try {

			holder.songTitle.setText(dataList.get(position).get("songTitle"));

			if (NetworkUtil.isOnline(context)) {
				imageLoader.DisplayImage(dataList.get(position).get("Image"),
						holder.imgsong);

			} else {
				holder.imgsong
						.setBackgroundResource(R.drawable.ic_launcher);
			}


/////////Webview click//
			holder.imgdownload.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The transition override comes after startActivity so that it applies to this
					// launch.
					Intent in = new Intent(context, WebViewActivity.class);
					in.putExtra("id", dataList.get(position).get("Id"));
					context.startActivity(in);
					((Activity) context).overridePendingTransition(0,
							R.anim.translate_left_right);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Scales Y from 0 to 1 with X fixed, so each bound row grows downward from its top edge
		// over 750 ms.
		Animation animation2 =
				new ScaleAnimation(1.0f,1.0f,0.0f,1.0f);
		animation2.setDuration(750);
		view.startAnimation(animation2);
		return view;
	}

	/**
	 * This layout looks up only songTitle, imgsong and imgdownload, so viewCount and
	 * durationminute stay null.
	 */
	public class ViewHolder {
		ImageView imgsong;
		TextView songTitle, viewCount, durationminute, imgdownload;
	}
}
