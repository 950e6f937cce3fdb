/*
 * Gives every song screen the shared player. Its setContentView override places the subclass
 * layout inside a base layout and wires the sliding panel, the song pager, the seek bar, the share
 * and rate buttons and an optional banner ad. The queue lives in ApiConfig.playList and
 * ApiConfig.playPos. play fills them and sends ACTION_PLAY to PlayerService; the service then
 * broadcasts ACTION_SONG, and the receiver refreshes the mini bar, pager and song info through
 * showPlayer. Subclasses must call setContentView before touching any of these fields, since all
 * of them stay null until then.
 */
package com.ralsaza.izlan;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.remote.listener.RateListener;
import app.remote.model.Song;
import app.remote.task.RateAverageLoader;
import app.remote.task.RateLoader;
import app.remote.task.SongListTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralsaza.utils.ApiConfig;
import com.ralsaza.utils.ApiService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import deeplink.BranchService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/** Every song screen: its own layout above the sliding player panel and the banner ad. */
public class BaseActivity extends AppCompatActivity {

    ApiService methods;
    SlidingUpPanelLayout slidingPanel;
    View collapsedLayout, expandedLayout, animatedView;
    ViewPager viewPager;
    PagerAdapter viewPagerAdapter;
    AdView adView;
    /**
     * showPlayer reads isExpanded to keep the mini bar hidden while the full player is open.
     */
    boolean isAdLoaded, isExpanded;
    Dialog dialog;
    private TextView miniTitle, songTitle, songArtist, songRating;

    /**
     * This receiver is registered only between onResume and onPause. A song that starts while the
     * screen is paused is picked up instead by the check in onResume.
     */
    private final BroadcastReceiver songReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showPlayer();
        }
    };

    /**
     * Overriding the layout call rather than onCreate means every subclass gets the player just by
     * calling setContentView with its own layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Going through super for the base layout keeps this override from being re-entered. The
        // subclass layout is then inflated into fl_content and attached to it.
        super.setContentView(R.layout.activity_base);
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.fl_content));
        // Every later request goes through this ApiService, and SongByCatActivity builds its
        // request after this point, so it relies on the field being set here.
        methods = new ApiService(this);
        slidingPanel = findViewById(R.id.sliding_layout);
        collapsedLayout = findViewById(R.id.ll_collapse);
        expandedLayout = findViewById(R.id.ll_expand);
        animatedView = findViewById(R.id.fl_ad);
        miniTitle = findViewById(R.id.tv_min_title);
        songTitle = findViewById(R.id.tv_song_title);
        songArtist = findViewById(R.id.tv_song_artist);
        songRating = findViewById(R.id.tv_song_rating);
        viewPager = findViewById(R.id.vp_song);
        // The adapter reads the shared queue directly, so notifyDataSetChanged is enough for it to
        // follow a new queue.
        viewPagerAdapter = new SongPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        slidingPanel.addPanelSlideListener(new PanelSlideHandler(this));
        ((SeekBar) findViewById(R.id.sb_song)).setOnSeekBarChangeListener(new SeekBarSeekListener(this));
        expandedLayout.setOnClickListener(new NoopClickListener(this));
        // Tapping the mini bar opens the full player and fades the ad out of the way.
        collapsedLayout.setOnClickListener(v -> {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            setAdVisible(false);
        });
        // Close stops the service and fades the mini bar out; ViewHideAnimListener receives the
        // end of that animation.
        findViewById(R.id.btn_min_close).setOnClickListener(v -> {
            startService(new Intent(this, PlayerService.class).setAction("action.ACTION_STOP"));
            Animation hide = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            hide.setAnimationListener(new ViewHideAnimListener(this));
            collapsedLayout.startAnimation(hide);
        });
        // Both values come from currentSong, so the queue must not be empty when this is tapped.
        findViewById(R.id.btn_share).setOnClickListener(v -> BranchService.share(this, currentSong().getTitle(),
                currentSong().getAlbumId(), new NoopShareListener(this)));
        findViewById(R.id.btn_rate).setOnClickListener(v -> showRateDialog());
        // The ad view is built only when ApiConfig.bannerAd is set; otherwise adView stays null
        // and fl_ad is left empty.
        if (ApiConfig.bannerAd) {
            adView = new AdView(this);
            adView.setAdUnitId(ApiConfig.bannerAdId);
            adView.setAdListener(new AdStateListener(this));
            ((ViewGroup) animatedView).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        // Posting to the handler defers LoadRunnable until this setup has returned, so it runs
        // with every view above in place.
        if (ApiConfig.isFromPush) new Handler().post(new LoadRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(PlayerService.ACTION_SONG);
        // From Android 13 a runtime receiver takes an export flag. NOT_EXPORTED keeps other apps
        // from reaching it, and it still gets PlayerService's broadcast because that broadcast is
        // addressed to this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(songReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(songReceiver, filter);
        // Catches up with a song that started while this screen was not listening. The empty check
        // keeps currentSong from failing on an empty queue.
        if (PlayerService.active && !ApiConfig.playList.isEmpty()) showPlayer();
        // Posted so that it runs after onResume has returned.
        new Handler().post(new PanelCollapseRunnable(this));
    }

    @Override
    protected void onPause() {
        // This must pair with the registration in onResume, because unregistering a receiver that
        // is not registered throws.
        unregisterReceiver(songReceiver);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded player; only a collapsed or hidden panel lets the
        // activity handle it.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /** Plays the linked album that a shared link opened. */
    void loadContent() {
        // Cleared first so the shared-link album is loaded only once and not again by later
        // screens.
        ApiConfig.isFromPush = false;
        // The intent's id extra goes in the same slot SongByCatActivity uses for album ids;
        // SongListCallback receives the result.
        new SongListTask(new SongListCallback(this), methods.getApiRequest("album_songs", 0, "", "", "",
                getIntent().getStringExtra("id"), "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }

    /**
     * Showing is immediate. Hiding fades out and starts only when the view is visible, so repeated
     * hides do not restart the fade; HideOnAnimationEnd receives the end of that fade.
     */
    void setAdVisible(boolean visible) {
        if (visible) {
            animatedView.setVisibility(View.VISIBLE);
        } else if (animatedView.getVisibility() == View.VISIBLE) {
            Animation hide = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            hide.setAnimationListener(new HideOnAnimationEnd(this));
            animatedView.startAnimation(hide);
        }
    }

    public void play(List<Song> songs, int position) {
        // The copy is taken before clearing because callers such as the pager's play icon pass
        // ApiConfig.playList itself. Clearing first would empty the list being copied and leave
        // the queue empty.
        ArrayList<Song> queue = new ArrayList<>(songs);
        ApiConfig.playList.clear();
        ApiConfig.playList.addAll(queue);
        // position must be a valid index into songs, because the service reads the song at playPos
        // from the shared queue.
        ApiConfig.playPos = position;
        startService(new Intent(this, PlayerService.class).setAction("action.ACTION_PLAY"));
    }

    Song currentSong() {
        // Throws IndexOutOfBoundsException when the queue is empty or playPos is past its end.
        return ApiConfig.playList.get(ApiConfig.playPos);
    }

    private void showPlayer() {
        // Cancels a running close fade so that the refreshed mini bar is not hidden again.
        collapsedLayout.clearAnimation();
        // The mini bar stays hidden while the panel is expanded.
        if (!isExpanded) collapsedLayout.setVisibility(View.VISIBLE);
        miniTitle.setText(currentSong().getTitle());
        // Every page is rebuilt, so only the page at the new playPos hides its play icon. For
        // example, if playPos moves from 2 to 5, page 2 gets its icon back and page 5 loses it;
        // the pager then moves to page 5.
        viewPagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(ApiConfig.playPos);
        updateSongInfo(currentSong());
    }

    void updateSongInfo(Song song) {
        songTitle.setText(song.getTitle());
        songArtist.setText(song.getArtist());
        songRating.setText(song.getAverageRate());
    }

    private RequestBody rateRequest(String method, String rate) {
        // A user who is not signed in sends an empty user id. The device's ANDROID_ID is sent in
        // both cases, together with the current song's id.
        String userId = ApiConfig.isLogged ? ApiConfig.userProfile.getId() : "";
        return methods.getApiRequest(method, 0, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                currentSong().getId(), "", "", "", "", "", rate, userId, "", "", "", "", "", "", null);
    }

    /**
     * The dialog is kept in a field so the submit callback can dismiss it.
     */
    private void showRateDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rate);
        RatingBar ratingBar = dialog.findViewById(R.id.rb_rate);
        // Fetches the rating already stored for this song and device, and puts it in the bar when
        // it arrives.
        new RateLoader(new RateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result, String success, String message, int rate) {
                ratingBar.setRating(rate);
            }
        }, rateRequest("get_rate", "")).execute();
        dialog.findViewById(R.id.btn_rate_cancel).setOnClickListener(new DismissDialogClickListener(this));
        // The request is built at tap time, so it carries the bar's value at that moment. The
        // value is truncated to an int, so 3.5 stars is sent as 3.
        dialog.findViewById(R.id.btn_rate_submit).setOnClickListener(v -> new RateAverageLoader(new RateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result, String success, String message, int rate) {
                // A result of "1" means the server answered, and a success of "1" means it took
                // the rating. Only then are the song's stored average and the label both updated.
                if (result.equals("1") && success.equals("1")) {
                    currentSong().setAverageRate(String.valueOf(rate));
                    songRating.setText(String.valueOf(rate));
                }
                // The server's message is shown whenever the server answered, and the generic
                // error otherwise. The dialog closes either way.
                Toast.makeText(BaseActivity.this, result.equals("1") ? message : getString(R.string.err_server), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }, rateRequest("song_rating", String.valueOf((int) ratingBar.getRating()))).execute());
        dialog.show();
    }

    /**
     * Draws one page per song in the live queue and rebuilds every page on each refresh.
     */
    private class SongPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return ApiConfig.playList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, which is what refreshes the play icons.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = getLayoutInflater().inflate(R.layout.item_player_page, container, false);
            // The tag identifies a page by its position; position 3, for example, is tagged
            // "myview3".
            page.setTag("myview" + position);
            ImageView playIcon = page.findViewById(R.id.iv_vp_play);
            // With playPos 2, page 2 hides the icon and every other page shows it. Tapping the
            // icon on page 4 restarts the same queue at 4.
            playIcon.setVisibility(ApiConfig.playPos == position ? View.GONE : View.VISIBLE);
            playIcon.setOnClickListener(v -> play(ApiConfig.playList, position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
