/*
 * Shows a fixed catalogue of 58 songs in a list where each row carries a favourite toggle, and
 * turns a tap on a row into a playback request through MainActivity's static fields. onCreateView
 * builds the catalogue, copies its names and size into MainActivity, and hands the same list to
 * MyCustomAdapter. The adapter's getView reads and writes favourites in the "favorite_list_db_new"
 * preferences, keyed by each entry's favourite number. Its CustomFilter narrows the shown rows by
 * name and toggles the no-results text. A tap takes the song number from getItemId, so it stays
 * correct while filtered, then plays the song or, from the fourth counted tap, tries an
 * interstitial ad first.
 */
package com.welbetra.ahmed_shaiba.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welbetra.ahmed_shaiba.MainActivity;
import com.welbetra.ahmed_shaiba.R;
import com.welbetra.ahmed_shaiba.Songinfofavorite;
import com.welbetra.ahmed_shaiba.databinding.FragmentHomeBinding;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;

public class HomeFragment extends Fragment{
    /**
     * Reassigned in every getView call and favourite click, so all rows share whichever instance
     * was fetched last.
     */
    SharedPreferences settings_favorite; // This is information form favorite database.
    private FragmentHomeBinding binding;

    ListView ls ;
    /**
     * Favourite state per row position, sized by the click constant (59). getView resets and
     * re-reads a row's slot each time that row is drawn, so the array only mirrors the preferences
     * for rows on screen.
     */
    boolean[] isButtonClickedfavorite;

    /**
     * Each entry holds the display name, song_id (the playback number that reaches MainActivity as
     * the item id) and song_id_fav (the number used in the favourite preference keys).
     */
    ArrayList<Songinfofavorite> fullsongpath;

    /**
     * Static, so these point at the views and adapter of the most recent onCreateView;
     * publishResults shows or hides this text.
     */
    public static TextView textView_results_home;
    public static MyCustomAdapter myadapter;

    // list number
    final int to_code_mp3_number_on_click_list = 59; // Click on any item to make the player plays the song

    /**
     * Kept after onCreateView returns, unlike binding, which onDestroyView clears.
     */
    View root = null;

    /**
     * The array is sized once here, before any view exists, to the same bound the tap loop uses.
     */
    public HomeFragment() {
        isButtonClickedfavorite = new boolean[to_code_mp3_number_on_click_list];
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        root = binding.getRoot();
        MainActivity.play_song_id_search = 1;
        //====================================================================
        textView_results_home = binding.textNoresultsHome;
        // Rebuilt on every onCreateView, so returning to this screen refills the list from scratch
        // rather than appending duplicates.
        fullsongpath = new ArrayList<Songinfofavorite>();
        //====================================================================
        fullsongpath.add(new Songinfofavorite( " 2024 ابن ابوة", 1,203 ));
        fullsongpath.add(new Songinfofavorite( " 2022 من كتر ما شفت", 2,202 ));
        fullsongpath.add(new Songinfofavorite( " 2022 طلق فاضي - كلها عارفه تمام بعضيها", 3,201 ));
        fullsongpath.add(new Songinfofavorite( " 2021 انا مش فاضلكوا", 4,1 ));
        fullsongpath.add(new Songinfofavorite( " 2021 المصلحجيه كترو" , 5,2));
        fullsongpath.add(new Songinfofavorite( " 2021 حملونى مع عبد الباسط حمودة ومحمود الليثى" , 6,3));
        fullsongpath.add(new Songinfofavorite( " 2021 يلا سلام مع عمر كمال" , 7,4));
        fullsongpath.add(new Songinfofavorite( " 2020 الجدعان مع المدفعجية واحمد طارق يحيى" , 8,5));
        fullsongpath.add(new Songinfofavorite( " 2020 الفتوة" , 9,6));
        fullsongpath.add(new Songinfofavorite( " اه لو لعبت يا زهر" , 10,7));
        fullsongpath.add(new Songinfofavorite( " يعلم ربنا" , 11,8));
        fullsongpath.add(new Songinfofavorite( " 100 وش مع تامر حسني ودياب ومصطفي حجاج" , 12,9));
        fullsongpath.add(new Songinfofavorite( " احنا الصعايدة", 13,10 ));
        fullsongpath.add(new Songinfofavorite( " انا بتقطع من جوايا - انا مش هافية", 14,11 ));
        fullsongpath.add(new Songinfofavorite( "  امتى مع أوكا وأورتيجا", 15,12 ));
        fullsongpath.add(new Songinfofavorite( "أحسن كارت لأحسن ناس مع اوكا واورتيجا وعدويه", 16,13 ));
        fullsongpath.add(new Songinfofavorite( "الدنيا ساعة", 17,14 ));
        fullsongpath.add(new Songinfofavorite( "الصبر طيب", 18,15 ));
        fullsongpath.add(new Songinfofavorite( "الغالية امى", 19,16 ));
        fullsongpath.add(new Songinfofavorite( "الله المستعان - النداله شغاله مع حماده مجدي" , 20,17));
        fullsongpath.add(new Songinfofavorite( "اللهم اني صائم" , 21,18));
        fullsongpath.add(new Songinfofavorite( "اللى مني مزعلني 1" , 22,19));
        fullsongpath.add(new Songinfofavorite( "اللى مني مزعلني 2" , 23,20));
        fullsongpath.add(new Songinfofavorite( "امسك حرامي" , 24,21));
        fullsongpath.add(new Songinfofavorite( "انا من سكة وانت في سكة مع هاني عادل" , 25,22));
        fullsongpath.add(new Songinfofavorite( "انت الي في قلبي" , 26,23));
        fullsongpath.add(new Songinfofavorite( "اه لو لعبت يا زهر - دي جي" , 27,24));
        fullsongpath.add(new Songinfofavorite( "اوبريت حلوه بنت اللذينا مع مصطفى كامل مجد وغاده واحمد كامل" , 28,25));
        fullsongpath.add(new Songinfofavorite( "ايوة عليكى دنيا - القصة والحدوته - بنضحك غلب" , 29,26));
        fullsongpath.add(new Songinfofavorite( "بيحسدوني لما بضحك" , 30,27));
        fullsongpath.add(new Songinfofavorite( "حكم القوى" , 31,28));
        fullsongpath.add(new Songinfofavorite( "حلف القمر - ليالينا" , 32,29));
        fullsongpath.add(new Songinfofavorite( "حلمنا واحد مع زاب فروت ومحمود العسيلي" , 33,30));
        fullsongpath.add(new Songinfofavorite( "خلوني انا الجدع" , 34,31));
        fullsongpath.add(new Songinfofavorite( "خلوني ساكت" , 35,32));
        fullsongpath.add(new Songinfofavorite( "ست وشوش مع حسن الشافعي" , 36,33));
        fullsongpath.add(new Songinfofavorite( "سنا السكينه" , 37,34));
        fullsongpath.add(new Songinfofavorite( "سيبك من اللي يقولك بحبك بالكلام" , 38,35));
        fullsongpath.add(new Songinfofavorite( "سيبونا بقى في حالنا - ماسكين في سيرتي - ناس كدابة وناس قلابة" , 39,36));
        fullsongpath.add(new Songinfofavorite( "شحنة وشبرقة مع اوكا و اورتيجا" , 40,37));
        fullsongpath.add(new Songinfofavorite( "عز الحبايب - بكو عيونى - هاخد بتاري" , 41,38));
        fullsongpath.add(new Songinfofavorite( "عشان معيش" , 42,39));
        fullsongpath.add(new Songinfofavorite( "عشمى فى ربنا مع إيهاب توفيق" , 43,40));
        fullsongpath.add(new Songinfofavorite( "فارس مع زاب ثروت وساري هاني" , 44,41));
        fullsongpath.add(new Songinfofavorite( "فوق لنفسك" , 45,42));
        fullsongpath.add(new Songinfofavorite( "في مصر - الجدعنه مع احمد سعد" , 46,43));
        fullsongpath.add(new Songinfofavorite( "قعدة رجالة مع امينة" , 47,44));
        fullsongpath.add(new Songinfofavorite( "من خاف سلم" , 48,45));
        fullsongpath.add(new Songinfofavorite( "موال اللي معاه ربنا ميهمهوش الناس" , 49,46));
        fullsongpath.add(new Songinfofavorite( "موال شفت يازمن" , 50,47));
        fullsongpath.add(new Songinfofavorite( "موال صبح الصباح" , 51,48));
        fullsongpath.add(new Songinfofavorite( "موال كلام الناس" , 52,49));
        fullsongpath.add(new Songinfofavorite( "هذا جناه ابى" , 53,50));
        fullsongpath.add(new Songinfofavorite( "هعيش لوحدى - لحالى احلالي - القلوب السودا" , 54,51));
        fullsongpath.add(new Songinfofavorite( "ولا يصعب علينا" , 55,52));
        fullsongpath.add(new Songinfofavorite( "يا حبة البن" , 56,53));
        fullsongpath.add(new Songinfofavorite( "يا للي مع لطيفة" , 57,54));
        fullsongpath.add(new Songinfofavorite( "يانا ياما مع احمد طارق وعبد الرحمن رشدي" , 58,55));

        //====================================================================
        MainActivity.contents_size_list = fullsongpath.size();
        // Names are copied in list order, so index i holds the entry whose song_id is i + 1.
        MainActivity.content_name_list = new String[MainActivity.contents_size_list];
        MainActivity.add_songs_check = 0;
        //=================================================
        for(int i = 0; i < fullsongpath.size(); i++) {
            MainActivity.content_name_list[i] = fullsongpath.get(i).song_name;

            // Only the entries with favourite numbers 203, 202 and 201 pass this test, so the
            // count ends at 3 for this catalogue.
            if( fullsongpath.get(i).song_id_fav > 200){
                MainActivity.add_songs_check++;
            }
        }

        // The adapter receives this same ArrayList object, not a copy, as both its shown list and
        // its unfiltered source.
        myadapter = new MyCustomAdapter(fullsongpath);
        ls = root.findViewById(R.id.l_v_home);
        ls.setAdapter(myadapter);

        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loop acts only when the id equals some i from 0 to 58, so it works as a
                // range check. Every song_id is between 1 and 58, so each tap matches exactly
                // once, and break ends the loop.
                for( int i = 0; i < HomeFragment.this.to_code_mp3_number_on_click_list; i++){
                    if( i == id) {
                        // The id is the song_id from getItemId, not the row position. After
                        // filtering by "2021", row 0 yields id 4, the same number the unfiltered
                        // list gives that song.
                        MainActivity.song_number_list = (int) id;
                            MainActivity.play_song_id_list = 1;
                            if (MainActivity.mediaPlayer != null) {
                                // Existing playback is stopped before the new request. When the
                                // flag is set, the player is only paused, and only if it is
                                // playing. Otherwise it is reset.
                                if (MainActivity.mp_setOnPreparedListener) {
                                    if (MainActivity.mediaPlayer.isPlaying())
                                        MainActivity.mediaPlayer.pause();
                                } else {
                                    MainActivity.mediaPlayer.reset();
                                }
                            }
                            // Counts taps across the app: taps 1 to 3 play at once, and any tap
                            // that leaves the count above 3 goes to the ad branch. The count is
                            // never lowered here except when no ad is ready.
                            MainActivity.count_ad_int++;
                            Log.d("TAG_Movment", "The fragment is clicked");
                            if (MainActivity.count_ad_int > 3) {
                                MainActivity.count_ad_int_id = 7;
                                // The StartApp ad needs both the active flag and the number 1.
                                // Neither ad branch calls play_song_function from this listener.
                                if (MainActivity.is_active_ads && MainActivity.is_active_number == 1) {
                                    StartAppAd.showAd(HomeFragment.this.requireActivity());
                                    MainActivity.mIsintshown = true;
                                    MainActivity.is_active_ads_on =  true;
                                } else {
                                    if (MainActivity.mInterstitialAd_int != null) {
                                        MainActivity.mInterstitialAd_int.show(HomeFragment.this.requireActivity());
                                    } else {
                                        Log.d("TAG_int", "The interstitial ad wasn't ready yet.");
                                        // Undoes this tap's increment when no interstitial is
                                        // loaded, so a count of 4 returns to 3; the next tap
                                        // raises it to 4 again and retries the ad before playing.
                                        MainActivity.count_ad_int--;
                                        MainActivity.count_ad_int_id = 0;
                                        MainActivity.play_song_function(HomeFragment.this.getActivity());
                                    }
                                }
                            } else {
                                MainActivity.play_song_function(HomeFragment.this.getActivity());
                            }
                        break;
                    }
                }
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding is released. The static text view and adapter, plus root and ls, still
        // reference the old views.
        binding = null;
    }

    /**
     * Serves rows from fullsongpath, which the filter swaps, while filterfullsongpath keeps the
     * unfiltered list that every search starts from.
     */
    public class MyCustomAdapter extends BaseAdapter implements Filterable {
        /**
         * The list currently shown. publishResults replaces it, so its size drives getCount.
         */
        ArrayList<Songinfofavorite> fullsongpath;
        /**
         * The same object the constructor received, never reassigned. Filtering always reads from
         * it, so successive searches do not narrow each other.
         */
        final ArrayList<Songinfofavorite> filterfullsongpath;
        ArrayList<Songinfofavorite> myfiltered1;
        CustomFilter filter;

        public MyCustomAdapter(ArrayList<Songinfofavorite> filterdatafullsongpath) {
            this.fullsongpath = filterdatafullsongpath;
            this.filterfullsongpath = filterdatafullsongpath;
        }

        @Override
        public int getCount() {
            return fullsongpath.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the name string rather than the entry, so callers of getItem get text only.
            return fullsongpath.get(position).song_name;
        }

        @Override
        public long getItemId(int position) {
            // Supplies the item id that the tap listener receives, which ties a tapped row to its
            // song regardless of filtering.
            return fullsongpath.get(position).song_id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View myview;
            LayoutInflater inflater = getLayoutInflater();

            // A new row is inflated on every call and convertView is ignored, so each row's icon
            // and click listener are always built fresh for its current position.
            myview = inflater.inflate(R.layout.items, parent, false);

            TextView songName = myview.findViewById(R.id.textView);
            songName.setText(fullsongpath.get(position).song_name);

            Button myButton = myview.findViewById(R.id.favoraite_button);

            // check for favorite list
            isButtonClickedfavorite[position] = false; // Initial value for the buttons

            // Favourites live under two keys per song built from song_id_fav. The entry with
            // song_id 17 and favourite number 14 uses "favorite_song_name14" and
            // "favorite_song_id14", the second holding "14".
            settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);//mode private set it by default

            String is_file_is_exist_name = settings_favorite.getString("favorite_song_name" + fullsongpath.get(position).song_id_fav, null);
            String is_file_is_exist_id = settings_favorite.getString("favorite_song_id" + fullsongpath.get(position).song_id_fav, null);

            // if that button is on the favorite list make it on
            if (is_file_is_exist_name != null) {
                // This file writes and removes both keys together, so a stored name implies a
                // stored id. The icon turns on only when that id parses to this entry's favourite
                // number.
                if (Integer.parseInt(is_file_is_exist_id) == fullsongpath.get(position).song_id_fav) {
                    isButtonClickedfavorite[position] = true;
                    myButton.setBackgroundResource(R.drawable.favourite_icon_on);
                }
            }
            myButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (view.getId() == R.id.favoraite_button) {
                        // Flips the state kept for this position; the icon and the preference
                        // change below follow the new value.
                        isButtonClickedfavorite[position] = !isButtonClickedfavorite[position];
                        view.setBackgroundResource(isButtonClickedfavorite[position] ? R.drawable.favourite_icon_on : R.drawable.favourite_icon);
                        if (isButtonClickedfavorite[position]) {
                            settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);//mode private set it by default
                            // إضافة العنصر إلى قائمة الإعجابات
                            SharedPreferences.Editor myeditor;
                            myeditor = settings_favorite.edit();
                            myeditor.putString("favorite_song_name" + fullsongpath.get(position).song_id_fav, fullsongpath.get(position).song_name);
                            myeditor.putString("favorite_song_id" + fullsongpath.get(position).song_id_fav, String.valueOf(fullsongpath.get(position).song_id_fav));
                            // commit writes synchronously, so the favourite is stored before the
                            // toast shows and before the change flag is raised.
                            myeditor.commit();
                            Toast.makeText(HomeFragment.this.getActivity(),getString(R.string.favorite_added_true), Toast.LENGTH_SHORT).show();
                        } else {
                            // إزالة العنصر من قائمة الإعجابات
                            if(settings_favorite.getString("favorite_song_name" + fullsongpath.get(position).song_id_fav, null) != null){
                                // Keys are removed only if the name key exists, but the removal
                                // toast below shows either way.
                                settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);//mode private set it by default
                                SharedPreferences.Editor myeditor;
                                myeditor = settings_favorite.edit();
                                myeditor.remove("favorite_song_name" + fullsongpath.get(position).song_id_fav);
                                myeditor.remove("favorite_song_id" + fullsongpath.get(position).song_id_fav);
                                myeditor.commit();
                            }
                            Toast.makeText(HomeFragment.this.getActivity(), getString(R.string.favorite_added_false), Toast.LENGTH_SHORT).show();
                        }

                        // Raised after both adding and removing, so MainActivity is told a
                        // favourite changed whichever way the toggle went.
                        MainActivity.play_song_favorite_change_check = 1;
                    }
                }
            });
            return myview;
        }

        @Override
        public Filter getFilter() {
            // Created once per adapter and reused, so every search goes through the same
            // CustomFilter.
            if (filter == null) {
                filter = new CustomFilter();
            }
            return filter;
        }

        // Our Filter class here

        class CustomFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The matches reach publishResults through results.values, as a later run may
                // already have replaced this field.
                myfiltered1 = new ArrayList<Songinfofavorite>();
                // A null or empty query skips matching and restores the whole catalogue.
                if (constraint != null && constraint.length() > 0) {
                    // Both sides are upper-cased so Latin letters match either case; Arabic text
                    // and digits match as typed. The query "2021" matches four entries, song_id 4
                    // to 7.
                    constraint = constraint.toString().toUpperCase();

                    ArrayList<Songinfofavorite> filt = new ArrayList<Songinfofavorite>();

                    for (int i = 0; i < filterfullsongpath.size(); i++) {
                        if (filterfullsongpath.get(i).song_name.toUpperCase().contains(constraint)) {

                            // Matches are copied into new entries that keep the same name and both
                            // numbers, so ids and favourite keys work unchanged on filtered rows.
                            filt.add(new Songinfofavorite(filterfullsongpath.get(i).song_name, filterfullsongpath.get(i).song_id, filterfullsongpath.get(i).song_id_fav));
                        }
                    }
                    myfiltered1 = filt;

                    results.count = filt.size();
                } else {
                    // Points back at the original list object itself, so an empty query shows
                    // exactly the starting catalogue again.
                    myfiltered1 = filterfullsongpath;

                    results.count = filterfullsongpath.size();
                }
                results.values = myfiltered1;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Swaps the shown list before notifying, so getCount and getView read the new rows
                // on redraw.
                fullsongpath = (ArrayList<Songinfofavorite>) results.values;

                notifyDataSetChanged();
                // An empty result shows the no-results text; any match hides it again.
                if (fullsongpath.size() <= 0 ) {
                    textView_results_home.setVisibility(View.VISIBLE);
                }
                else {
                    textView_results_home.setVisibility(View.GONE);
                }
            }
        }

    }
}
