/*
 * Runs the app under Robolectric against the loopback server and prints the home rows. When the
 * system property q is set, it also prints the suggestions and search rows for it. It then saves
 * the rendered screen as target/screen.png, using the startApi, waitFor and text helpers of
 * VideoPlayerTest.
 */
package com.application.hdvideoplayer;

import static com.application.hdvideoplayer.VideoPlayerTest.text;
import static com.application.hdvideoplayer.VideoPlayerTest.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app against the API stand-in as the README says. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Must run before the activity class initialises, since API_BASE reads youtube.api only
		// then.
		VideoPlayerTest.startApi();
		Activity_OnlineVideo screen = Robolectric.buildActivity(Activity_OnlineVideo.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		ListView list = screen.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		print(list);
		String q = System.getProperty("q");
		if (q != null) {
			AutoCompleteTextView search = screen.findViewById(R.id.search);
			search.setText(q);
			for (int i = 0; i < search.getAdapter().getCount(); i++) {
				System.out.println("suggestion: " + search.getAdapter().getItem(i));
			}
			// Kept so the wait below can tell when load has replaced the adapter after the search
			// action.
			ListAdapter home = list.getAdapter();
			search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			waitFor(() -> list.getAdapter() != home);
			print(list);
		}
		// A condition that never holds runs all 400 rounds: about 4 s of sleeps and 8 s of looper
		// time.
		waitFor(() -> false); // thumbnails load, rows end their animation
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Real pixels are drawn only because the class runs in native graphics mode.
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(ListView list) {
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Rows without a txtview print only their title; other rows add views and duration.
			System.out.println(row.findViewById(R.id.txtview) == null ? text(row, R.id.txtsongtitle)
					: text(row, R.id.txtsongtitle) + " | " + text(row, R.id.txtview) + " | " + text(row, R.id.txtduration));
		}
	}
}
