/*
 * Checks the app's utility rules under Robolectric: the static PhoneUtils and DateUtils checks are
 * pure value assertions, SPUtils is exercised as write-then-read against named preference files,
 * and OkHttpUtils is driven against whatever AppHarness.server() provides. HTTP callbacks and
 * dialog dismissals arrive later, so those tests wait with AppHarness.waitUntil on shared arrays
 * that the callbacks fill, instead of asserting straight after the call. Result lets several
 * requests share one int array, each writing only its own slot, so answers in any order stay
 * apart.
 */
package com.lorvara.huanyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.lorvara.huanyuan.http.LoginedOkHttpUtils;
import com.lorvara.huanyuan.http.OkHttpUtils;
import com.lorvara.huanyuan.utils.CommontUtils;
import com.lorvara.huanyuan.utils.DateUtils;
import com.lorvara.huanyuan.utils.PhoneUtils;
import com.lorvara.huanyuan.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules that the forms and lists rest on: the input checks, the date formats, the stored preferences, the HTTP codes. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void phoneUtilsChecks() {
        assertTrue(PhoneUtils.isMobileNO("13812345678"));
        // Eleven digits yet rejected, so more than the length is checked after the leading 1; the
        // next case fails on ten digits.
        assertFalse(PhoneUtils.isMobileNO("12812345678"));
        assertFalse(PhoneUtils.isMobileNO("1381234567"));
        // Eight mixed characters pass, while letters only, digits only, four characters and
        // seventeen characters fail, so both a letter and a digit and a bounded length are
        // required.
        assertTrue(PhoneUtils.isPassword("abc12345"));
        assertFalse(PhoneUtils.isPassword("abcdefgh"));
        assertFalse(PhoneUtils.isPassword("12345678"));
        assertFalse(PhoneUtils.isPassword("ab12"));
        assertFalse(PhoneUtils.isPassword("abf84293xer47801p"));
        // The two numbers differ only in the last digit, so that digit is checked against the
        // rest; in Luhn terms the first sums to 60 and the second to 59.
        assertTrue(PhoneUtils.isBankNo("6222020200112233446"));
        assertFalse(PhoneUtils.isBankNo("6222020200112233445"));
        // The same seventeen digits pass when they end in X and fail when they end in 1, so the
        // last character is a check character derived from the others, not a free digit.
        assertTrue(PhoneUtils.isIdCard("11010519491231002X"));
        assertFalse(PhoneUtils.isIdCard("110105194912310021"));
    }

    @Test
    public void dateUtilsFormatsAndComparisons() {
        // Takes only a month-day string and keeps the zero padding in the output.
        assertEquals("03月05日", DateUtils.transfShowDate("03-05"));
        // Drops the year and the seconds from a full date-time string.
        assertEquals("03月05日 14:30", DateUtils.transfShowDateTwo("2026-03-05 14:30:00"));
        assertTrue(DateUtils.isDateOneBigger("2026-03-05 14:00:00", "2026-03-05 13:00:00"));
        // Equal times give false, so the comparison is strict.
        assertFalse(DateUtils.isDateOneBigger("2026-03-05 13:00:00", "2026-03-05 13:00:00"));
        // Earlier time first, later second, result in milliseconds: 1 h 2 min 3 s is 3600 + 120 +
        // 3 = 3723 s, that is 3723000 ms.
        assertEquals(3723000L, DateUtils.getDiff("2026-03-05 13:00:00", "2026-03-05 14:02:03"));
        // Turns that same millisecond count back into two-digit hours, minutes and seconds.
        assertEquals("01时02分03秒", DateUtils.getShowStr(3723000L));
        // Only the shape of the current time can be asserted, not its value.
        assertTrue(DateUtils.getNowDate().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(DateUtils.getTomorrow(true).compareTo(DateUtils.getToday(true)) > 0);
        // Every slot must be a whole hour with one or two hour digits; an empty list would pass
        // this loop without checking anything.
        for (String slot : DateUtils.todayShow()) {
            assertTrue(slot, slot.matches("\\d{1,2}:00"));
        }
    }

    @Test
    public void spUtilsRoundTrips() {
        // Three value types go into one preferences file; each get below takes a default of the
        // same type and must return the stored value in that type.
        SPUtils.put(AppHarness.app(), "login_data", "username", "13812345678");
        SPUtils.put(AppHarness.app(), "login_data", "is_login_key", true);
        SPUtils.put(AppHarness.app(), "login_data", "delete", 1);
        assertEquals("13812345678", SPUtils.get(AppHarness.app(), "login_data", "username", ""));
        assertEquals(true, SPUtils.get(AppHarness.app(), "login_data", "is_login_key", false));
        assertEquals(1, SPUtils.get(AppHarness.app(), "login_data", "delete", 0));
        List<String> history = new ArrayList<>(Arrays.asList("瓷器", "玉器"));
        // A whole list goes under one key, and the list read back must be equal, element order
        // included.
        SPUtils.setObject(AppHarness.app(), "history_data", "search_key", history);
        assertEquals(history, SPUtils.getObject(AppHarness.app(), "history_data", "search_key"));
        // clear empties the whole history_data file, so the read after it gives null rather than
        // an empty list.
        SPUtils.clear(AppHarness.app(), "history_data");
        assertNull(SPUtils.getObject(AppHarness.app(), "history_data", "search_key"));
        // A key never written in this file gives back the caller's default.
        assertEquals("", SPUtils.get(AppHarness.app(), "user_data", "nickname", ""));
    }

    @Test
    public void okHttpUtilsCodes() {
        AppHarness.server();
        final int[] codes = {0, 0};
        OkHttpUtils.get("/user/signin/salt/13900000000", new Result(codes, 0));
        OkHttpUtils.get("/utils/apps/hy/latest", new Result(codes, 1));
        // Both answers come back asynchronously, so a zero slot means not yet answered and the
        // test waits until neither is zero.
        AppHarness.waitUntil("both answers", () -> codes[0] != 0 && codes[1] != 0);
        // onFailure writes -1, so 9999 can only come from onSuccess: that path passes on codes
        // other than 200 too.
        assertEquals(9999, codes[0]);
        assertEquals(200, codes[1]);

        // A signed-in call whose answer is not the JSON envelope (a missing file's plain "not found") still ends.
        Object[] answer = new Object[1];
        LoginedOkHttpUtils.get(Robolectric.buildActivity(Activity.class).setup().get(), "/files/none.png",
                (isSuccess, obj) -> answer[0] = isSuccess + " " + obj);
        AppHarness.waitUntil("the answer", () -> answer[0] != null);
        // The callback gets false and the plain text of the answer, so a body that is not JSON is
        // reported instead of being dropped.
        assertEquals("false not found", answer[0]);
    }

    @Test
    public void loadingDialogClosesWhatItShowed() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Shown twice before the first answer: dismiss leaves neither on screen.
        CommontUtils.loadingShow(a);
        // Each show is followed by reading the newest dialog, so a single dismiss must close both
        // the first and the second.
        Dialog first = ShadowDialog.getLatestDialog();
        CommontUtils.loadingShow(a);
        Dialog second = ShadowDialog.getLatestDialog();
        CommontUtils.dismiss();
        // The dismiss takes effect later, not during the call, hence the wait before checking.
        AppHarness.waitUntil("the dialog closed", () -> !second.isShowing());
        assertFalse(first.isShowing());

        // A quick answer's late dismiss does not close the dialog of the next request.
        CommontUtils.loadingShow(a);
        CommontUtils.dismiss();
        // The dismiss just before this show belongs to the earlier request; the new dialog must
        // survive it.
        CommontUtils.loadingShow(a);
        Dialog next = ShadowDialog.getLatestDialog();
        // Sleeps on the assumption that any delayed dismiss is due within 700 ms, then lets queued
        // work run, so a stray dismiss would already have happened before the check.
        Thread.sleep(700);
        AppHarness.idle();
        assertTrue(next.isShowing());
    }

    /**
     * One instance per request, each bound to its own index, writes the code on success and -1 on
     * failure.
     */
    private static class Result implements OkHttpUtils.ResultCallback {
        private final int[] codes;
        private final int index;

        Result(int[] codes, int index) {
            this.codes = codes;
            this.index = index;
        }

        @Override
        public void onSuccess(Object response, int code) {
            codes[index] = code;
        }

        @Override
        public void onFailure(Exception e) {
            codes[index] = -1;
        }
    }
}
