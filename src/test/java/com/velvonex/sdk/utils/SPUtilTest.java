/*
 * Round-trips every SPUtil value type, in both single-key and array forms, and pins the value each
 * getter returns for absent keys. Overloads without a file name use the default file, which is
 * shown when removing "s" from VELVONEX_FILE clears it. Explicit file names address separate
 * preference files, so the same key can hold different values in each.
 */
package com.velvonex.sdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvonex.mvvm.base.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

    private static final String FILE = SPUtil.VELVONEX_PERMISSION_FILE;

    @Before
    public void setUp() {
        AppManager.getIns().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesRoundTripWithDocumentedDefaults() {
        String[] keys = {"a", "b"};
        String[] absent = {"x", "y"};
        SPUtil.putString("s", "text");
        SPUtil.putString(keys, new String[]{"1", "2"}, FILE);
        assertEquals("text", SPUtil.getString("s"));
        assertArrayEquals(new String[]{"1", "2"}, SPUtil.getString(keys, FILE));
        // Absent keys give "" for strings, -1 for ints and floats, and false for booleans.
        assertArrayEquals(new String[]{"", ""}, SPUtil.getString(absent, FILE));
        assertEquals("", SPUtil.getString("x", FILE));

        SPUtil.putInt("i", 7);
        SPUtil.putInt(keys, new int[]{3, 4}, FILE);
        assertEquals(7, SPUtil.getInt("i"));
        assertArrayEquals(new int[]{3, 4}, SPUtil.getInt(keys, FILE));
        assertArrayEquals(new int[]{-1, -1}, SPUtil.getInt(absent, FILE));
        assertEquals(-1, SPUtil.getInt("x", FILE));

        // 1L << 40 lies outside int range, so a value stored any narrower than a long would not
        // read back.
        SPUtil.putLong("l", 1L << 40);
        SPUtil.putLong(keys, new long[]{5L, 6L}, FILE);
        assertEquals(1L << 40, SPUtil.getLong("l"));
        assertArrayEquals(new long[]{5L, 6L}, SPUtil.getLong(keys, FILE));
        assertArrayEquals(new long[]{-1L, -1L}, SPUtil.getLong(absent, FILE));
        // For an absent key the single-key getLong gives 0, while the array form gives -1 for each
        // key.
        assertEquals(0L, SPUtil.getLong("x", FILE));

        SPUtil.putFloat("f", 1.5f);
        SPUtil.putFloat(keys, new float[]{2.5f, 3.5f}, FILE);
        assertEquals(1.5f, SPUtil.getFloat("f"), 0f);
        assertArrayEquals(new float[]{2.5f, 3.5f}, SPUtil.getFloat(keys, FILE), 0f);
        assertArrayEquals(new float[]{-1f, -1f}, SPUtil.getFloat(absent, FILE), 0f);
        assertEquals(-1f, SPUtil.getFloat("x", FILE), 0f);

        SPUtil.putBoolean("z", true);
        SPUtil.putBoolean(keys, new boolean[]{true, false}, FILE);
        assertTrue(SPUtil.getBoolean("z"));
        assertArrayEquals(new boolean[]{true, false}, SPUtil.getBoolean(keys, FILE));
        assertArrayEquals(new boolean[]{false, false}, SPUtil.getBoolean(absent, FILE));
        assertFalse(SPUtil.getBoolean("x", FILE));
        // Overloads taking a default return it for an absent key, here true instead of false.
        assertTrue(SPUtil.getBoolean("x", true));
        assertTrue(SPUtil.getBoolean("x", FILE, true));

        SPUtil.removeValueFromSharedPreferences("s", SPUtil.VELVONEX_FILE);
        assertEquals("", SPUtil.getString("s"));
    }

    @Test
    public void eachFileKeepsItsOwnValues() {
        SPUtil.putString("key", "default file");
        SPUtil.putString("key", "permission file", FILE);
        assertEquals("default file", SPUtil.getString("key"));
        assertEquals("permission file", SPUtil.getString("key", FILE));
        // Reading the platform SharedPreferences file of that name directly shows that SPUtil
        // stores the value under the unchanged key.
        assertEquals("permission file", RuntimeEnvironment.getApplication()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("key", null));
    }
}
