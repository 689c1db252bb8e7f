/*
 * Holds one entry of the favorites list: the song's name and the two numbers that locate it. The
 * constructor sets all three public fields.
 */
package com.welbetra.ahmed_shaiba;

public class Songinfofavorite {
    public String song_name;
    public int song_id; // the song's number in the list, as res/raw/song<song_id>
    public int song_id_fav; // the key of its favorite entry

    public Songinfofavorite(String song_name, int song_id, int song_id_fav) {
        this.song_name = song_name;
        this.song_id = song_id;
        this.song_id_fav = song_id_fav;
    }
}
