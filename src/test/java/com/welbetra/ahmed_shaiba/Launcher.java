/*
 * Builds MainActivity from the package's launch intent under Robolectric. It then prints the
 * window title, the search box hint in brackets, and one line per list row with the adapter's item
 * id and the item.
 */
package com.welbetra.ahmed_shaiba;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, an example and not a test: starts MainActivity under Robolectric
 * as the launcher does and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        ListView list = activity.findViewById(R.id.l_v_home);
        System.out.println(activity.getTitle());
        System.out.println("[" + ((EditText) activity.findViewById(R.id.search_box)).getHint() + "]");
        for (int i = 0; i < list.getCount(); i++) {
            // The number printed comes from the adapter's getItemId, not from the loop counter.
            System.out.println(list.getItemIdAtPosition(i) + ". " + list.getItemAtPosition(i));
        }
    }
}
