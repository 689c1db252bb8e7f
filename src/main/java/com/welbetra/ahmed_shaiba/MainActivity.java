/*
 * Hosts the song list screen and plays songs from the app's raw resources. Its public static
 * fields are the state it shares with HomeFragment and the tests. onCreate shows the layout and
 * sends every change of the search box text to the list adapter's filter, so
 * HomeFragment.myadapter must be set before the first keystroke. play_song_function reads
 * song_number_list and content_name_list, which must be filled before it is called. It keeps one
 * MediaPlayer across calls.
 */
package com.welbetra.ahmed_shaiba;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.welbetra.ahmed_shaiba.ui.home.HomeFragment;

import java.io.IOException;

public class MainActivity extends FragmentActivity {
    // Filled by HomeFragment: the number of songs, and the name of the song whose song_id is i + 1 at index i.
    public static int contents_size_list;
    public static String[] content_name_list;
    public static int add_songs_check;
    public static int play_song_id_search;
    public static int play_song_id_list;
    public static int play_song_favorite_change_check;

    // The song to play (its song_id), and the player, which is flagged once it is prepared.
    public static int song_number_list;
    public static MediaPlayer mediaPlayer;
    public static boolean mp_setOnPreparedListener = false;

    // Ads between songs: no ad service runs, so they stay off and no interstitial is loaded.
    public static int count_ad_int = 0;
    public static int count_ad_int_id = 0;
    public static boolean is_active_ads = false;
    public static int is_active_number = 0;
    public static boolean mIsintshown = false;
    public static boolean is_active_ads_on = false;
    public static InterstitialAd mInterstitialAd_int = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main); // it holds HomeFragment

        EditText search_box = findViewById(R.id.search_box);
        search_box.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                HomeFragment.myadapter.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    // Plays res/raw/song<song_number_list> and shows its name as the title.
    public static void play_song_function(Activity activity) {
        // The player and its prepared listener are built only on the first call. Later calls reset
        // the player instead, because setDataSource throws IllegalStateException unless the player
        // is idle.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here because prepareAsync returns before the song is ready.
                    mp_setOnPreparedListener = true;
                    mp.start();
                }
            });
        } else {
            mediaPlayer.reset();
        }
        // Cleared before each new prepare, so a true left over from the previous song never stands
        // for this one.
        mp_setOnPreparedListener = false;
        try {
            mediaPlayer.setDataSource(activity, Uri.parse("android.resource://" + activity.getPackageName() + "/raw/song" + song_number_list));
        } catch (IOException e) {
            Log.e("TAG_play", "The song can't be opened", e);
            return;
        }
        mediaPlayer.prepareAsync();
        // song_number_list counts from 1, so song 3 reads index 2. The title changes at once,
        // before the song is prepared.
        activity.setTitle(content_name_list[song_number_list - 1]);
    }
}
