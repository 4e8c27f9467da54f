/*
 * Checks the encrypted preference store. Each type reads back through a fresh instance, and a
 * string never appears as plain text in the underlying lock_screen_file. Missing names give each
 * getter's default, and batch writes, delete and clear are checked too.
 */
package com.zenterix.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.zenterix.lockscreen.preference.LockScreenSharedPreferences;

@RunWith(RobolectricTestRunner.class)
public class LockScreenSharedPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LockScreenSharedPreferences prefs = new LockScreenSharedPreferences(context);

    /**
     * Reading through a new instance shows that values reached storage rather than being held only
     * by the writer.
     */
    private LockScreenSharedPreferences reopened() {
        return new LockScreenSharedPreferences(context);
    }

    @Test
    public void eachTypeReadsBackAndStringsAreStoredEncrypted() {
        prefs.addOrUpdateBoolean("flag", true);
        prefs.addOrUpdateFloat("ratio", 1.5f);
        prefs.addOrUpdateInt("count", 7);
        prefs.addOrUpdateLong("date", 1234567890123L);
        prefs.addOrUpdateString("name", "secret value");

        LockScreenSharedPreferences read = reopened();
        assertTrue(read.getBoolean("flag"));
        assertEquals(1.5f, read.getFloat("ratio"), 0f);
        assertEquals(7, read.getInt("count"));
        // A stored value wins over the default given.
        assertEquals(7, read.getInt("count", 3));
        assertEquals(1234567890123L, read.getLong("date"));
        assertEquals("secret value", read.getString("name"));
        assertEquals("secret value", read.getString("name", "other"));
        assertEquals("secret value", read.getKeyString("name"));

        // Reads the raw file without the wrapper: five names in gives five entries out, and
        // neither the string's plain name nor its plain value appears.
        Map<String, ?> raw = context.getSharedPreferences("lock_screen_file", Context.MODE_PRIVATE).getAll();
        assertEquals(5, raw.size());
        assertFalse(raw.containsKey("name"));
        assertFalse(raw.containsValue("secret value"));
    }

    @Test
    public void missingNamesGiveEachGettersDefault() {
        assertFalse(prefs.getBoolean("missing"));
        assertEquals(0, prefs.getInt("missing"));
        assertEquals(3, prefs.getInt("missing", 3));
        assertEquals(0L, prefs.getLong("missing"));
        assertNull(prefs.getString("missing"));
        assertEquals("fallback", prefs.getString("missing", "fallback"));
        // getKeyString falls back to the text "0", not null.
        assertEquals("0", prefs.getKeyString("missing"));
    }

    @Test
    public void batchWriteDeleteAndClear() {
        // With a duplicate name the first value stays: a reads 1, not 3.
        prefs.addOrUpdateStringsBatch(new String[] { "a", "b", "a" }, new String[] { "1", "2", "3" });
        // The names outnumber the values here, and c is left unset.
        prefs.addOrUpdateStringsBatch(new String[] { "c", "d" }, new String[] { "4" });
        LockScreenSharedPreferences read = reopened();
        assertEquals("1", read.getString("a"));
        assertEquals("2", read.getString("b"));
        assertNull(read.getString("c"));

        read.delete("a");
        assertNull(reopened().getString("a"));
        assertEquals("2", reopened().getString("b"));

        prefs.addOrUpdateInt("count", 7);
        // Clearing from any instance removes every type, strings and ints alike.
        reopened().clearAllPrefs();
        assertNull(reopened().getString("b"));
        assertEquals(0, reopened().getInt("count"));
    }
}
