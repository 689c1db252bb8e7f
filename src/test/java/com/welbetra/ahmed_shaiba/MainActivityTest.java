/*
 * Robolectric tests that launch MainActivity through its launch intent and use the song list as a
 * user would: tapping rows, typing in the search box and pressing favorite buttons. setUp resets
 * the static fields that outlive an activity and gives every media source a fixed length, so
 * ShadowMediaPlayer can prepare and play. The helpers idle the loopers after each action, so
 * posted work and the player's onPrepared callback have run before any assertion.
 */
package com.welbetra.ahmed_shaiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welbetra.ahmed_shaiba.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Intent launch;
    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        // The app's static state lives on from one test to the next.
        MainActivity.mediaPlayer = null;
        MainActivity.count_ad_int = 0;
        MainActivity.is_active_ads = false;
        MainActivity.is_active_number = 0;
        MainActivity.play_song_favorite_change_check = 0;
        // Each source reports 1000 ms of length and no prepare delay, so prepareAsync finishes on
        // the next idle and onPrepared starts playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        start();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        list = activity.findViewById(R.id.l_v_home);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int position) {
        // getChildAt(position) is the row at that position only while the list is scrolled to the
        // top.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.search_box)).setText(text);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) shadowOf(looper).idle(); // the filter's own thread
        }
        // The main looper runs last because the filter publishes its results back onto it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPlays(int song_id, String name) {
        assertEquals(song_id, MainActivity.song_number_list);
        // The URI is built as play_song_function builds it, so this also checks the package name
        // and the song<id> resource name.
        assertEquals(DataSource.toDataSource(activity, Uri.parse("android.resource://com.welbetra.ahmed_shaiba/raw/song" + song_id)),
                shadowOf(MainActivity.mediaPlayer).getDataSource());
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        // The title shows that play_song_function ran for this id, since it sets
        // content_name_list[song_id - 1].
        assertEquals(name, activity.getTitle().toString());
    }

    private View favoriteButton(int position) {
        return list.getChildAt(position).findViewById(R.id.favoraite_button);
    }

    private boolean isFavoriteOn(int position) {
        // A favorite's state is read from the drawable resource its background was created from.
        return shadowOf(favoriteButton(position).getBackground()).getCreatedFromResId() == R.drawable.favourite_icon_on;
    }

    @Test
    public void launcherStartsMainActivityWithTheSongList() {
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(58, list.getAdapter().getCount());
        assertEquals(" 2024 ابن ابوة", ((TextView) list.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
    }

    @Test
    public void tappedRowsPlayTheirOwnSongs() {
        // The last of the 58 songs must exist as a raw resource; getIdentifier returns 0 for a
        // missing one.
        assertTrue(activity.getResources().getIdentifier("song58", "raw", activity.getPackageName()) != 0);
        tap(0);
        assertPlays(1, " 2024 ابن ابوة");
        // Unfiltered, the row at position p plays song p + 1, so position 2 plays song 3.
        tap(2);
        assertPlays(3, " 2022 طلق فاضي - كلها عارفه تمام بعضيها");
    }

    @Test
    public void tapPastThreeClicksPausesThePlayingSongForStartAppAd() {
        tap(0);
        // With three counted taps, ads on and is_active_number 1, the next tap is expected to
        // pause the current song and set mIsintshown.
        MainActivity.count_ad_int = 3;
        MainActivity.is_active_ads = true;
        MainActivity.is_active_number = 1;
        tap(1);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(MainActivity.mediaPlayer).getState());
        assertEquals(2, MainActivity.song_number_list);
        assertTrue(MainActivity.mIsintshown);
        // The tap stores song 2 in song_number_list but play_song_function does not run, so the
        // title is still that of song 1.
        assertEquals(" 2024 ابن ابوة", activity.getTitle().toString());
    }

    @Test
    public void fourthTapWithNoAdReadyStillPlays() {
        for (int i = 0; i < 4; i++) tap(i);
        assertPlays(4, " 2021 انا مش فاضلكوا");
        // The tap count stops at 3. count_ad_int_id stays 0 because no ad has been shown.
        assertEquals(3, MainActivity.count_ad_int);
        assertEquals(0, MainActivity.count_ad_int_id);
        MainActivity.is_active_ads = true;
        // With is_active_number 2 and no interstitial loaded, the fifth tap plays as usual and the
        // count stays at 3.
        MainActivity.is_active_number = 2;
        tap(4);
        assertPlays(5, " 2021 المصلحجيه كترو");
        assertEquals(3, MainActivity.count_ad_int);
    }

    @Test
    public void favoritesAreStoredShownAgainAndRemoved() {
        SharedPreferences favorites = activity.getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
        favoriteButton(0).performClick();
        favoriteButton(1).performClick();
        assertTrue(isFavoriteOn(0));
        assertEquals(" 2024 ابن ابوة", favorites.getString("favorite_song_name203", null));
        assertEquals("202", favorites.getString("favorite_song_id202", null));
        assertEquals(activity.getString(R.string.favorite_added_true), ShadowToast.getTextOfLatestToast());
        // Adding a favorite sets this flag to 1. setUp clears it, so the check holds within this
        // test only.
        assertEquals(1, MainActivity.play_song_favorite_change_check);

        // A fresh activity must rebuild the favorite buttons from what is stored, so both pressed
        // rows show as on and row 2 does not.
        start();
        assertTrue(isFavoriteOn(0));
        assertTrue(isFavoriteOn(1));
        assertFalse(isFavoriteOn(2));

        // A second press on a favorite removes both of its stored keys and shows the removal
        // toast.
        favoriteButton(0).performClick();
        assertFalse(isFavoriteOn(0));
        assertNull(favorites.getString("favorite_song_name203", null));
        assertNull(favorites.getString("favorite_song_id203", null));
        assertEquals(activity.getString(R.string.favorite_added_false), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchKeepsMatchesAndTheTapPlaysBySongId() {
        type("امسك");
        assertEquals(1, HomeFragment.myadapter.getCount());
        assertEquals(View.GONE, HomeFragment.textView_results_home.getVisibility());
        // The only match sits at position 0 yet plays song 24, because a tap uses the row's
        // song_id, not its position.
        tap(0);
        assertPlays(24, "امسك حرامي");
    }

    @Test
    public void searchWithNoMatchShowsTheLabelUntilCleared() {
        // With no matching row the no-results label shows. An empty query brings back all 58 rows
        // and hides the label again.
        type("zzz");
        assertEquals(0, HomeFragment.myadapter.getCount());
        assertEquals(View.VISIBLE, HomeFragment.textView_results_home.getVisibility());
        type("");
        assertEquals(58, HomeFragment.myadapter.getCount());
        assertEquals(View.GONE, HomeFragment.textView_results_home.getVisibility());
    }
}
