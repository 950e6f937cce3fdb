/*
 * Drives the player: playAlbum opens the main screen as a shared link of album 1 does, waits for a
 * PlayerService start and hands it to StandIn.serve, which returns the running service with its
 * ShadowMediaPlayer. The tests then work the sliding panel, the pager of songs, the seek bar and
 * the share and rate buttons, and read state from ApiConfig.playList, playPos and the panel's
 * views. settle moves the main looper on and calls computeScroll itself, because Robolectric draws
 * nothing and the panel's slide would otherwise never finish. Every media source lasts 200000 ms,
 * as set in StandIn.start.
 */
package com.ralsaza.izlan;

import static com.ralsaza.izlan.StandIn.serve;
import static com.ralsaza.izlan.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsaza.utils.ApiConfig;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Set by playAlbum and read by settle and text, so those two need playAlbum to have run first.
     */
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** Opens the main screen as a shared link of album 1 does, so that its songs load and play. */
    PlayerService playAlbum() {
        // Together with the id extra, this flag makes MainActivity load album 1 and start
        // playback; StandIn.start sets it back to false for the next test.
        ApiConfig.isFromPush = true;
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", "1")).setup().get();
        // Loading runs off the main thread, so the test polls until a service start is queued
        // instead of idling the looper once.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        return serve();
    }

    /** Runs the panel's slide animation frame by frame, as drawing would. */
    void settle() {
        // 100 frames of 20 ms give the slide two seconds of looper time to reach its end state.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.slidingPanel.computeScroll();
        }
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadedListPlaysAndShowsInThePanel() {
        PlayerService service = playAlbum();
        assertEquals(2, ApiConfig.playList.size());
        // Album 1 returns two songs, and the first one is playing and shown in the visible mini
        // player.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.player).getState());
        assertEquals(View.VISIBLE, activity.collapsedLayout.getVisibility());
        assertEquals("Morning Light", text(R.id.tv_min_title));
    }

    @Test
    public void songListCallbackBranches() {
        playAlbum();
        // The callback is driven directly with three results: an empty list, then a "0" result
        // carrying one song, neither of which starts the service or changes the two-song list,
        // then a "-1" result whose message must appear in an alert dialog, again with no service
        // start.
        SongListCallback callback = new SongListCallback(activity);
        callback.onEnd("1", "1", "", new ArrayList<>());
        callback.onEnd("0", "0", "", new ArrayList<>(ApiConfig.playList.subList(1, 2)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(2, ApiConfig.playList.size());
        callback.onEnd("1", "-1", "Please log in again", new ArrayList<>(ApiConfig.playList));
        assertEquals("Please log in again", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void pagerShowsSwipedSongAndPlaysItsPage() {
        playAlbum();
        // Swiping to page 1 shows that song's title; pages are found by the tag "myview" plus
        // their index, and only the page that is not playing shows its play icon.
        activity.viewPager.setCurrentItem(1);
        assertEquals("Green Valley", text(R.id.tv_song_title));
        View icon = activity.viewPager.findViewWithTag("myview1").findViewById(R.id.iv_vp_play);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, activity.viewPager.findViewWithTag("myview0").findViewById(R.id.iv_vp_play).getVisibility());
        // The click queues a service start that serve delivers, after which playPos is 1, the mini
        // player shows the new title and page 1 hides its icon.
        icon.performClick();
        PlayerService service = serve();
        assertEquals(1, ApiConfig.playPos);
        assertEquals("Green Valley", text(R.id.tv_min_title));
        assertEquals(View.GONE, activity.viewPager.findViewWithTag("myview1").findViewById(R.id.iv_vp_play).getVisibility());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.player).getState());
    }

    @Test
    public void releasingTheSeekBarSeeks() {
        PlayerService service = playAlbum();
        SeekBar seekBar = activity.findViewById(R.id.sb_song);
        // With a 200000 ms track, progress 50 must seek to 100000 ms, half the track, so progress
        // counts in hundredths of the duration.
        seekBar.setProgress(50);
        // setProgress alone does not seek; the listener acts only when the touch ends, and the
        // seek reaches the service as another command that serve delivers.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        serve();
        assertEquals(100000, service.player.getCurrentPosition());
    }

    @Test
    public void tappingTheMiniPlayerExpandsToThePlayingSong() {
        playAlbum();
        activity.viewPager.setCurrentItem(1);
        // The pager was left on page 1, yet expanding must bring it back to page 0, the playing
        // song.
        activity.collapsedLayout.performClick();
        settle();
        assertEquals(PanelState.EXPANDED, activity.slidingPanel.getPanelState());
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.expandedLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.collapsedLayout.getVisibility());
        // Playing another page while expanded must keep the mini player hidden; back then
        // collapses the panel and swaps the two layouts again.
        activity.viewPager.findViewWithTag("myview1").findViewById(R.id.iv_vp_play).performClick();
        serve();
        assertEquals(View.INVISIBLE, activity.collapsedLayout.getVisibility());
        activity.onBackPressed();
        settle();
        assertEquals(View.VISIBLE, activity.collapsedLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.expandedLayout.getVisibility());
    }

    @Test
    public void closeStopsTheServiceAndHidesTheMiniPlayer() {
        PlayerService service = playAlbum();
        // Close makes the service stop itself, but the mini player is hidden only after a delay,
        // hence the one-second idle.
        activity.findViewById(R.id.btn_min_close).performClick();
        serve();
        assertTrue(shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.collapsedLayout.getVisibility());
    }

    @Test
    public void bannerShowsWhileCollapsedAndHidesOnExpand() {
        // Set before the main screen is built so that the banner sits in animatedView; after the
        // flag is cleared, a new activity has no adView and keeps animatedView gone.
        ApiConfig.bannerAd = true;
        playAlbum();
        assertEquals(View.VISIBLE, activity.animatedView.getVisibility());
        assertEquals(activity.adView.getParent(), activity.animatedView);
        activity.collapsedLayout.performClick();
        settle();
        // The banner's container is hidden while the panel is expanded and shown again when it
        // collapses.
        assertEquals(View.GONE, activity.animatedView.getVisibility());
        activity.onBackPressed();
        settle();
        assertEquals(View.VISIBLE, activity.animatedView.getVisibility());
        ApiConfig.bannerAd = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(activity.adView);
        assertEquals(View.GONE, activity.animatedView.getVisibility());
    }

    @Test
    public void shareOffersALinkOfThePlayingSong() {
        playAlbum();
        activity.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser, so the real share intent sits in its EXTRA_INTENT,
        // and its text must hold the song link with the space encoded as %20.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("izlan://open?type=song&album_id=1&song_name=Morning%20Light"));
    }

    @Test
    public void rateShowsEarlierRateAndStoresTheNewOne() {
        playAlbum();
        // Submitting 3 updates the rating text, and switching pages away and back still shows 3,
        // so the value is kept beyond the view itself.
        activity.findViewById(R.id.btn_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_rate)).setRating(3);
        dialog.findViewById(R.id.btn_rate_submit).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("3", text(R.id.tv_song_rating));
        activity.viewPager.setCurrentItem(1);
        activity.viewPager.setCurrentItem(0);
        assertEquals("3", text(R.id.tv_song_rating));
        activity.findViewById(R.id.btn_rate).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The reopened dialog loads the earlier rating asynchronously, so the test waits for it to
        // read 3.
        waitFor(() -> ((RatingBar) again.findViewById(R.id.rb_rate)).getRating() == 3);
        again.findViewById(R.id.btn_rate_cancel).performClick();
        assertTrue(!again.isShowing());
    }
}
