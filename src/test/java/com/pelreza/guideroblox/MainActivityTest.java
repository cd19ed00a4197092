/*
 * Checks that the launcher intent resolves to MainActivity, and that each listed title opens the
 * page whose index.html has that title as its h1 heading.
 */
package com.pelreza.guideroblox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTheStartScreenWhichListsAndOpensEachPage() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so this also checks which
        // activity is declared there.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelreza.guideroblox");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ListView list = activity.getListView();
        assertEquals(11, list.getCount());
        for (int position = 0; position < list.getCount(); position++) {
            shadowOf(list).performItemClick(position);
            // For a class in the app package, getShortClassName gives ".Custompage342390";
            // substring(1) drops the dot to get the asset folder name.
            String page = shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
            // Each title is the heading of the page that its tap opens.
            try (InputStream html = activity.getAssets().open(page.substring(1) + "/index.html")) {
                String heading = "<h1>" + list.getItemAtPosition(position) + "</h1>";
                // The \A delimiter makes next() return the whole stream as a single string.
                assertTrue(new Scanner(html).useDelimiter("\\A").next().contains(heading));
            }
        }
    }
}
