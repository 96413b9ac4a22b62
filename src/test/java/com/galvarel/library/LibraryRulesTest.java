/*
 * Runs the storage, 3DES and format helpers under Robolectric without starting any screen. The
 * store test writes through one SharedPreferencesUtils instance and reads through a second one
 * with the same name, so values must live in the MMKV store rather than in the instance. The 3DES
 * test repeats the Base64-over-3DES round trip and requires decryption of other bytes to throw.
 */
package com.galvarel.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.galvarel.library.utils.DES3Util;
import com.galvarel.library.utils.FormatCheckUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The store, the account's 3DES form and the input checks that log-in and the profile rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryRulesTest {

    @Test
    public void storedValuesAreReadBackByANewInstance() {
        // MMKV must be initialised before getInstance can open the "mmkv_poko" store.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance("mmkv_poko", Context.MODE_PRIVATE);
        sp.put("LastLoginUserName", "13812345678");
        sp.put("agree_privacy_key", true);
        sp.put("Start_Use_Time", 1700000000000L);

        SharedPreferencesUtils again = SharedPreferencesUtils.getInstance("mmkv_poko", Context.MODE_PRIVATE);
        assertEquals("13812345678", again.getString("LastLoginUserName"));
        assertTrue(again.getBoolean("agree_privacy_key", false));
        assertEquals(1700000000000L, again.getLong("Start_Use_Time"));
        // A key never written reads as the empty string, not null.
        assertEquals("", again.getString("never_stored"));
    }

    @Test
    public void accountSurvives3desAndForeignTextIsRefused() throws Exception {
        byte[] key = "YOUR_24_BYTE_3DES_KEY_00".getBytes(); // AccountManager's key
        String json = "{\"uid\":\"u1\",\"token\":\"t0k\",\"userName\":\"张三\"}";
        // as AccountManager.encryptedData / decryptedData
        String stored = new String(Base64.encode(DES3Util.encrypt3DES(json.getBytes(), key), Base64.DEFAULT), "UTF-8");
        assertNotEquals(json, stored);
        byte[] read = DES3Util.decrypt3DES(Base64.decode(stored.getBytes("UTF-8"), Base64.DEFAULT), key);
        // Both json.getBytes() and new String(read) use the default charset, so the Chinese name
        // compares equal.
        assertEquals(json, new String(read));

        try {
            DES3Util.decrypt3DES(Base64.decode("bm90IGEgY2lwaGVy", Base64.DEFAULT), key);
            // fail() throws an AssertionError, which is an Error, so the catch of Exception below
            // does not swallow it.
            fail("text that 3DES did not make must throw, so AccountManager drops it");
        } catch (Exception expected) {
        }
    }

    @Test
    public void phoneAndIdCardChecks() {
        assertTrue(FormatCheckUtils.isPhone("13812345678"));
        // Rejected for its second digit, 2; the next case is one digit short of eleven.
        assertFalse(FormatCheckUtils.isPhone("12812345678"));
        assertFalse(FormatCheckUtils.isPhone("1381234567"));
        assertTrue(FormatCheckUtils.isCardNo("11010519491231002X"));
        // Sixteen characters fail, and so does the same eighteen-character number with a space
        // inside.
        assertFalse(FormatCheckUtils.isCardNo("1101051949123100"));
        assertFalse(FormatCheckUtils.isCardNo("110105 19491231002X"));
    }
}
