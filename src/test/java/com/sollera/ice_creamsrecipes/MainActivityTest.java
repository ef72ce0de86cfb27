/*
 * Robolectric tests of the title list: its starting order, search filtering and restoring the full
 * list, the intent a tap sends, and replacing an older on-device database with the bundled one.
 * The titles and tap helpers are shared with ContentPageActivityTest. linkDataFolder points the
 * path DBAdapter builds from its package name at Robolectric's app data directory.
 */
package com.sollera.ice_creamsrecipes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected titles in the order the unfiltered list shows them.
     */
    static final List<String> TITLES = Arrays.asList("Vanilla Ice Cream", "Chocolate Ice Cream", "Mango Ice Cream", "Grandma's Strawberry Ice Cream");

    /** Lays the host out as a device does: DBAdapter's DB_PATH is the app's own data folder. */
    static void linkDataFolder() throws Exception {
        // Builds data/<package> under ANDROID_DATA, matching where the app's data folder sits on a
        // device.
        File link = new File(System.getenv("ANDROID_DATA"), "data/" + DBAdapter.PACKAGE_NAME);
        link.getParentFile().mkdirs();
        // Removes a link left by an earlier test, since createSymbolicLink fails if the path
        // already exists.
        Files.deleteIfExists(link.toPath());
        Files.createSymbolicLink(link.toPath(), new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir).toPath());
    }

    @Before
    public void setUp() throws Exception {
        linkDataFolder();
    }

    static List<String> titles(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.titlesListView);
        List<String> titles = new ArrayList<String>();
        // Reads items from the adapter rather than from rendered rows, so rows off screen are
        // counted too.
        for (int i = 0; i < list.getCount(); i++)
            titles.add((String) list.getItemAtPosition(i));
        return titles;
    }

    static Intent tap(MainActivity activity, int position) {
        // The click runs the activity's listener; getNextStartedActivity returns the intent that
        // listener started, or null if none.
        shadowOf((ListView) activity.findViewById(R.id.titlesListView)).performItemClick(position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startListsTitlesInKeyOrder() {
        assertEquals(TITLES, titles(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void searchShowsMatchesAndEmptiedFieldShowsAll() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EditText search = (EditText) activity.findViewById(R.id.searchEditText);
        // "late" appears inside "Chocolate", so the search must match text in the middle of a
        // name.
        search.setText("late");
        assertEquals(Arrays.asList("Chocolate Ice Cream"), titles(activity));
        search.setText("sorbet");
        // A search with no match leaves an empty list rather than failing.
        assertEquals(0, titles(activity).size());
        search.setText("");
        assertEquals(TITLES, titles(activity));
    }

    @Test
    public void tapOpensRecipePageWithTitlesAndPosition() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.searchEditText)).setText("Mango");
        Intent intent = tap(activity, 0);
        assertEquals(ContentPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("Mango Ice Cream"), Arrays.asList(intent.getStringArrayExtra("ALL_TITLE")));
        assertEquals(0, intent.getIntExtra("POS", -1));
    }

    @Test
    public void olderDatabaseIsCopiedAgainFromBundledOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Pre-creates a database at this path holding a single different title, standing in for an
        // older install.
        File file = app.getDatabasePath("database");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE ice_creams (Name TEXT)");
        old.execSQL("INSERT INTO ice_creams VALUES ('Old Ice Cream')");
        // The test treats version 2 as outdated, so the activity must replace this file with the
        // bundled database and show TITLES, not "Old Ice Cream".
        old.setVersion(2);
        old.close();
        assertEquals(TITLES, titles(Robolectric.setupActivity(MainActivity.class)));
    }
}
