/*
 * Drives one paid charging session through to the pay page: log in, start charging on a terminal,
 * end it, then check that the pay page shows the bill amount that record(21, GUN) reads back. A
 * coupon is then picked on the coupon page, its discounted price is compared with what call(66,
 * ...) answers, and the coupon is cleared. Both pay methods are tried, each expecting its own
 * failure toast. The finally block always hands the value returned by paymentType(2) back to
 * paymentType, so the changed setting does not carry into other tests.
 */
package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import administrator.peak.com.hailvcharge.base.BaseActivity;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXPayEntryActivity;

public class PartnerPayJobTest extends ChargePages {
    @Test
    public void paysTheBillWithCouponByAlipayOrWechat() {
        // The previous value is kept here only so the finally block can restore it, even if an
        // assertion fails midway.
        int type = paymentType(2);
        try {
            loginAs("13800000001", "123456");
            Activity charging = startCharging(openTerminal());
            TextView end = charging.findViewById(R.id.btn_end_charge);
            end.performClick();
            // The end button's text becoming empty is taken as the sign that the stop was
            // accepted; the pay activity is looked for only after that and idleFor(3).
            waitUntil(() -> end.length() == 0);
            idleFor(3);
            Activity pay = opened(charging);
            assertEquals(WXPayEntryActivity.class, pay.getClass());
            long recordId = record(21, GUN).get("id").getAsLong();
            // The label must contain totalAmount as Java prints a double, so 12.5 must appear as
            // "金额：12.5元"; a fixed two-decimal format such as "12.50" would fail this check.
            assertTrue(text(pay, R.id.txv_account_selected_200).contains("金额：" + record(21, GUN).get("totalAmount").getAsDouble() + "元"));

            chooseCoupon(pay);
            View after = pay.findViewById(R.id.tv_to_select_after);
            // The discounted row is awaited rather than asserted at once, because it is shown only
            // after the coupon choice has been handled.
            waitUntil(() -> after.getVisibility() == View.VISIBLE);
            assertEquals("5元充电券", text(pay, R.id.tv_to_select_coupon));
            // The expected label embeds the JSON "record" element exactly as its toString prints
            // it, asked for with userId=1, couponId=1 and this session's recordId.
            assertEquals("用券后价格：" + JsonParser.parseString(call(66, "userId=1&couponId=1&recordId=" + recordId)).getAsJsonObject().get("record"), text(pay, R.id.tv_to_select_after));
            tap(pay, R.id.tv_to_select_coupon_clear);
            // Clearing the coupon must hide the discounted row completely (GONE, not INVISIBLE).
            assertEquals(View.GONE, after.getVisibility());

            tap(pay, R.id.txv_account_alipay_check);
            tap(pay, R.id.btn_account_confirm_charge);
            // With Alipay checked, confirming is expected to end in the "支付失败" toast; the test
            // waits for it, because the toast does not come synchronously.
            waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
            tap(pay, R.id.txv_account_wechat_check);
            tap(pay, R.id.btn_account_confirm_charge);
            // The same confirm with WeChat checked must end instead in the toast saying the WeChat
            // client is not installed.
            waitUntil(() -> "您未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

            // leaving the page before the price after the coupon comes drops its request
            chooseCoupon(pay);
            ((BaseActivity) pay).getSupportFragmentManager().beginTransaction()
                    .remove(((BaseActivity) pay).getCurrentFragment()).commitNow();
            // A full second passes after the fragment is removed, so a late price answer has time
            // to arrive; the test passes only if nothing fails while that answer meets a page that
            // is gone.
            long left = System.currentTimeMillis() + 1000;
            waitUntil(() -> System.currentTimeMillis() > left);
        } finally {
            // Runs on success and on failure alike.
            paymentType(type);
        }
    }

    /** Chooses the 5元 coupon on the coupon page and brings its answer back to the pay page. */
    private static void chooseCoupon(Activity pay) {
        // tapOpens returns the coupon activity that was started from the pay page.
        Activity select = tapOpens(pay, pay.findViewById(R.id.tv_to_select_coupon));
        ListView coupons = select.findViewById(R.id.list_screen);
        // The adapter is set only once the coupon list has loaded, so the rows cannot be read
        // before that.
        waitUntil(() -> coupons.getAdapter() != null);
        // The scan does not stop at the first match: every row whose text starts with "5元充电券" is
        // clicked.
        for (int i = 0; i < coupons.getCount(); i++) {
            if (coupons.getItemAtPosition(i).toString().startsWith("5元充电券")) {
                coupons.performItemClick(null, i, i);
            }
        }
        // Robolectric does not pass results between activities by itself, so the coupon page's
        // result code and intent are delivered to the pay page by hand, as onActivityResult would
        // get them.
        shadowOf(pay).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

        /** A tap; ButterKnife ignores the next one until the main looper has run. */
    private static void tap(Activity page, int id) {
        page.findViewById(id).performClick();
        // Without this idle the next performClick on the page would be swallowed, and taps made in
        // sequence would silently do nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
