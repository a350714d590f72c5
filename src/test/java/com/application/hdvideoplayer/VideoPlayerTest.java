/*
 * Robolectric tests that open Activity_OnlineVideo against the loopback server of
 * stubs.YouTubeApi. They check the home list, suggestions, search rows, the player launch, the
 * offline thumbnail, the id classes and a manifest permission. Worker threads post their results
 * to the main looper, whose tasks run only when the test idles it. So every wait here also
 * advances that looper.
 */
package com.application.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalririx.dj_player.adapter.YoutubeAdapter;
import com.zalririx.youtube.FIleId;
import com.zalririx.youtube.Format;
import com.zalririx.youtube.PlaylistId;
import com.zalririx.youtube.VideoId;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.YouTubeApi;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	/**
	 * Starts the server only while YouTubeApi.server is null, on a free port (0), and points
	 * youtube.api at it. The property has to be set before Activity_OnlineVideo initialises,
	 * because API_BASE reads it only then.
	 */
	static void startApi() throws IOException {
		if (YouTubeApi.server == null) {
			YouTubeApi.main(new String[] {"0"});
			System.setProperty("youtube.api",
					"http://127.0.0.1:" + YouTubeApi.server.getAddress().getPort() + "/youtube/v3/");
		}
	}

	/**
	 * Polls up to 400 rounds, each sleeping 10 ms for worker threads and advancing the main looper
	 * by 20 ms. On timeout it returns quietly, and the caller's assertions report the failure.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private Activity_OnlineVideo screen;

	private ListView list;

	private void open() throws Exception {
		startApi();
		screen = Robolectric.buildActivity(Activity_OnlineVideo.class).setup().get();
		list = screen.findViewById(R.id.list);
		// Child views appear only after the adapter is set and the list lays out.
		waitFor(() -> list.getChildCount() > 0);
	}

	private String clickOpens(View view) {
		view.performClick();
		// Takes the intent the click started. It must target WebViewActivity, and its id extra is
		// returned.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("id");
	}

	@Test
	public void searchBoxSuggestsMatchingTitles() throws Exception {
		open();
		AutoCompleteTextView search = screen.findViewById(R.id.search);
		ListAdapter suggestions = search.getAdapter();
		// The test expects a bare performFiltering call to leave the adapter empty, while setText
		// fills it. Matching ignores case, as CAT piano finds Cat Piano Concert Live.
		Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
		filtering.setAccessible(true);
		filtering.invoke(((Filterable) suggestions).getFilter(), "CAT piano");
		assertEquals(0, suggestions.getCount());
		search.setText("CAT piano");
		assertEquals(1, suggestions.getCount());
		assertEquals("Cat Piano Concert Live", suggestions.getItem(0));
		search.setText("zebra");
		assertEquals(0, suggestions.getCount());
	}

	@Test
	public void opensOnMostPopularAndPlaysThem() throws Exception {
		open();
		View row = list.getChildAt(0);
		// The server sorts the chart by views, highest first, so this is the most viewed title.
		assertEquals("Relaxing Rain Sounds for Sleep", text(row, R.id.txtsongtitle));
		ImageView thumbnail = row.findViewById(R.id.imgsong);
		// The thumbnail arrives from a worker thread, so it is awaited.
		waitFor(() -> thumbnail.getDrawable() != null);
		assertNotNull(thumbnail.getDrawable());
		String id = clickOpens(row.findViewById(R.id.imgdownload));
		assertEquals("tU5vW7xY9zA", id);
		WebViewActivity player = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://www.youtube.com/embed/tU5vW7xY9zA", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void searchShowsViewsAndDurationAndPlays() throws Exception {
		open();
		TextView search = screen.findViewById(R.id.search);
		search.setText("cat");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Waits for the search adapter, not just any adapter, since the home list also has rows.
		waitFor(() -> list.getAdapter() instanceof YoutubeAdapter && list.getChildCount() == 3);
		View first = list.getChildAt(0);
		assertEquals("Funny Cats Compilation", text(first, R.id.txtsongtitle));
		assertEquals("1520034  Views", text(first, R.id.txtview));
		// 4:13 and 1:02:03 are the output of minutes() for durations below and above an hour.
		assertEquals("4:13", text(first, R.id.txtduration));
		View second = list.getChildAt(1);
		assertEquals("Cat Piano Concert Live", text(second, R.id.txtsongtitle));
		assertEquals("1:02:03", text(second, R.id.txtduration));
		assertEquals("kL9mN1pQ3rS", clickOpens(second.findViewById(R.id.imgsong)));
		assertEquals("kL9mN1pQ3rS", clickOpens(second.findViewById(R.id.imgdownload)));
	}

	@Test
	public void offlineThumbnailIsTheLauncherIcon() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// No active network makes NetworkUtil.isOnline false before the activity opens.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		open();
		ImageView thumbnail = list.getChildAt(0).findViewById(R.id.imgsong);
		assertEquals(R.drawable.ic_launcher, shadowOf(thumbnail.getBackground()).getCreatedFromResId());
	}

	@Test
	public void idsKeepTheirRawValue() {
		// The test expects Format to take the number before the slash as its id and to compare by
		// it; a non-numeric prefix throws.
		Format format = new Format("22/1280x720");
		assertEquals(22, format.getId());
		assertEquals(new Format(22), format);
		assertFalse(format.equals(new Format(18)));
		assertThrows(NumberFormatException.class, () -> new Format("hd/1280x720"));
		assertEquals("v1", new VideoId("v1").getId());
		assertEquals("p1", new PlaylistId("p1").getId());
		assertEquals("f1", new FIleId("f1").getId());
	}

	@Test
	public void manifestDeclaresTheC2dMessagePermission() throws Exception {
		// Manifest is this package's generated class, not android.Manifest, which is not imported.
		PermissionInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
		assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.protectionLevel);
	}
}
