/*
 * Checks the shared helpers that the page flows rely on, each against fixed inputs: number and
 * time formatting, the amount input filter fed one key at a time, phone, link and number checks,
 * text highlighting, pile status names and colours, and the login kept in AccountInfo across init
 * calls. It also checks that going back pops a fragment before it closes the activity, and that
 * request parameters come through URL decoding and JSON intact. decode splits a query on '&' and
 * then on the first '=', so it relies on the builders having escaped these characters inside
 * values.
 */
package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.api.ServerUrls;
import administrator.peak.com.hailvcharge.api.ShowStatusText;
import administrator.peak.com.hailvcharge.base.BaseActivity;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.Bean_Charge_Before.RecordBean.ChargPileSysConfBean;
import administrator.peak.com.hailvcharge.entity.UserInfoEntity;
import administrator.peak.com.hailvcharge.frg.login.LoginFragment;
import administrator.peak.com.hailvcharge.frg.login.RegisterFirstStepFragment;
import administrator.peak.com.hailvcharge.module.common.AmountInputFilter;
import administrator.peak.com.hailvcharge.module.common.DistanceFormatter;
import administrator.peak.com.hailvcharge.module.common.TimeFormatUtil;
import administrator.peak.com.hailvcharge.util.LoginChecker;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge.util.TextFormatUtil;
import administrator.peak.com.hailvcharge.util.ValidateUtils;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXEntryActivity;

/** The shared rules the jobs rest on: formats, the amount field, input checks, the kept login, navigation, request parameters. */
public class RulesTest extends AppTest {
    /**
     * The Robolectric application serves as the context for views, colours, AccountInfo and
     * ServerUrls.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void formatsMoneyDistancesTimesAndText() throws Exception {
        // Two decimals are always kept, so 100 gives "100.00", and the unit is appended with no
        // space.
        assertEquals("1.50km", DistanceFormatter.format(1.5, 2, true, "km"));
        assertEquals("100.00", DistanceFormatter.format(100, 2, true, ""));
        // Expected to be "1.01" even though the double nearest to 1.005 lies just below it, so the
        // rounding must not be done on the raw binary value.
        assertEquals("1.01", DistanceFormatter.format(1.005, 2, true, ""));
        // 1234 * 0.01 is 12.340000000000002 as a double and must still print as "12.34"; the float
        // 35 * 0.01f must print as "0.35".
        assertEquals("12.34", DistanceFormatter.format(1234 * 0.01, 2, true, ""));
        assertEquals("0.35", DistanceFormatter.format(35 * 0.01f, 2, true, ""));

        // 3725000 ms is 1 h 2 min 5 s, giving "01:02:05".
        assertEquals("01:02:05", TimeFormatUtil.formatDuration(3725000));
        // 59999 ms is cut to 59 s, not rounded up to a minute.
        assertEquals("00:00:59", TimeFormatUtil.formatDuration(59999));
        // 360000000 ms is 100 hours: hours do not wrap at 24 and may have more than two digits.
        assertEquals("100:00:00", TimeFormatUtil.formatDuration(360000000L));
        long t = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2019-03-05 08:09").getTime();
        // Mode 2 gives "yyyy-MM-dd HH:mm"; both sides use the default time zone, so the round trip
        // holds in any zone.
        assertEquals("2019-03-05 08:09", TimeFormatUtil.formatTime(t, 2));
        // the month key of the bills ("yyyy-MM") decides "this month", and is shown as a month
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), TimeFormatUtil.getCurrentTime(1));
        // Mode 1 drops the month's leading zero: "2019-03" becomes "2019年3月".
        assertEquals("2019年3月", TimeFormatUtil.convertTime("2019-03", 1));

        // A line break is added after the separator, and the separator itself is kept.
        assertEquals("优化充电流程。\n修复已知问题", TextFormatUtil.format("优化充电流程。修复已知问题", "。"));
        // Null input gives an empty string, not "null".
        assertEquals("", TextFormatUtil.format(null, "。"));
    }

    @Test
    public void amountFieldKeepsAMoneyAmountWhileTyping() {
        // Too many decimals: the third decimal key is refused, leaving two.
        assertEquals("12.34", type("12.345"));
        // Leading zeros: after "0", neither a second "0" nor "7" is accepted.
        assertEquals("0", type("007"));
        // A second dot is refused, and a leading dot as well on the next line.
        assertEquals("1.2", type("1..2"));
        assertEquals("5", type(".5"));
        assertEquals("0.05", type("0.05"));
    }

    private String type(String keys) {
        // A fresh field each call, so no text is carried over between cases.
        EditText edit = new EditText(app);
        edit.setFilters(new InputFilter[]{new AmountInputFilter()});
        for (char c : keys.toCharArray()) {
            // append goes through the filter once per key, as typing would, rather than filtering
            // the whole string at once.
            edit.append(String.valueOf(c));
        }
        return edit.getText().toString();
    }

    @Test
    public void checksPhonesLinksAndNumbers() {
        assertTrue(ValidateUtils.isPhoneNumber("13800000001"));
        assertTrue(ValidateUtils.isPhoneNumber("19912345678"));
        // Ten and twelve digits are both refused, as are a second digit of 2, a letter and null.
        assertFalse(ValidateUtils.isPhoneNumber("1380000000"));
        assertFalse(ValidateUtils.isPhoneNumber("138000000012"));
        assertFalse(ValidateUtils.isPhoneNumber("12800000001"));
        assertFalse(ValidateUtils.isPhoneNumber("1380000000a"));
        assertFalse(ValidateUtils.isPhoneNumber(null));

        // Only absolute http or https links pass; a bare host, a javascript: link, an empty string
        // and null are all refused.
        assertTrue(LoginChecker.isValidUrl("https://example.com/wash"));
        assertTrue(LoginChecker.isValidUrl("http://127.0.0.1:8080/a?b=1"));
        assertFalse(LoginChecker.isValidUrl("www.example.com"));
        assertFalse(LoginChecker.isValidUrl("javascript:alert(1)"));
        assertFalse(LoginChecker.isValidUrl(""));
        assertFalse(LoginChecker.isValidUrl(null));

        assertTrue(StringUtil2.isEmpty(null));
        // Whitespace-only counts as empty.
        assertTrue(StringUtil2.isEmpty("  "));
        assertTrue(StringUtil2.isNotEmpty("车主一"));
        // isNotEmpty takes any object, and the number 0 counts as empty.
        assertFalse(StringUtil2.isNotEmpty(0));
        // An unsigned decimal with at most one dot passes; an empty string, letters, two dots, a
        // minus sign and null do not.
        assertTrue(StringUtil2.isNumber("12") && StringUtil2.isNumber("12.5") && StringUtil2.isNumber("0.05"));
        assertFalse(StringUtil2.isNumber("") || StringUtil2.isNumber("abc") || StringUtil2.isNumber("1.2.3")
                || StringUtil2.isNumber("-1") || StringUtil2.isNumber(null));

        SpannableStringBuilder text = StringUtil2.highlight("余额10.00元，需10.00元", "10.00", Color.RED);
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Every occurrence is highlighted, so the two "10.00"s give two spans, and spans[1] covers
        // the second one.
        assertEquals(2, spans.length);
        assertEquals("10.00", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        assertEquals(Color.RED, spans[0].getForegroundColor());
    }

    @Test
    public void namesAndColoursPileStatuses() {
        // Codes 0, 1 and 100 have names; any other code, such as 4, is shown as "未知".
        assertEquals("空闲", ShowStatusText.getText(0));
        assertEquals("充电中", ShowStatusText.getText(1));
        assertEquals("故障", ShowStatusText.getText(100));
        assertEquals("未知", ShowStatusText.getText(4));
        assertEquals(color(R.color.bag_green), ShowStatusText.getStatusColor(app, 0));
        assertEquals(color(R.color.color_e04e4b), ShowStatusText.getStatusColor(app, 100));
        // A null status is accepted and gets the light grey colour.
        assertEquals(color(R.color.light_gray), ShowStatusText.getStatusColor(app, null));
    }

    private int color(int id) {
        return ContextCompat.getColor(app, id);
    }

    @Test
    public void keepsTheLoginAndPlatformConfigAcrossRestarts() {
        AccountInfo.setUser(JsonParser.getGson().fromJson("{\"id\":2,\"phone\":\"13800000002\"}", UserInfoEntity.class));
        AccountInfo.setPileConfig(JsonParser.getGson().fromJson("{\"paymentType\":2,\"depositAmount\":200}", ChargPileSysConfBean.class));
        // init re-reads what the setters stored, as it would after a restart.
        AccountInfo.init(app);
        assertEquals(2, AccountInfo.getUserId());
        assertEquals("13800000002", AccountInfo.getUser().getPhone());
        // paymentType 2 in the stored config makes isPayToPartner true.
        assertTrue(AccountInfo.isPayToPartner());
        assertEquals(200, AccountInfo.getDepositAmount());
        AccountInfo.clear();
        // After clear, a new init must find neither a login nor a user.
        AccountInfo.init(app);
        assertFalse(AccountInfo.isLoggedIn());
        assertNull(AccountInfo.getUser());
    }

    @Test
    public void goBackPopsThePageThenClosesTheActivity() {
        Activity login = Robolectric.buildActivity(WXEntryActivity.class,
                BaseActivity.intent(app, WXEntryActivity.class, LoginFragment.class.getName(), null)).setup().get();
        login.findViewById(R.id.txv_head_right).performClick();
        waitUntil(() -> current(login) instanceof RegisterFirstStepFragment);
        // The head's left button pops back to the login page and must not finish the activity.
        login.findViewById(R.id.imv_head_left).performClick();
        waitUntil(() -> current(login) instanceof LoginFragment);
        assertFalse(login.isFinishing());
        ((BaseFragment) current(login)).goBack();
        assertTrue(login.isFinishing());
    }

    private static Object current(Activity activity) {
        return ((BaseActivity) activity).getCurrentFragment();
    }

    @Test
    public void requestParametersSurviveEncoding() throws Exception {
        // A password holding '&', '=', '+', a space, a CJK character and '%' must decode back
        // unchanged, so every one of them has to be escaped.
        Map<String, String> q = decode(ChargeRequests.getLoginUrl("13800000001", "a&b=c+d 中%"));
        assertEquals("13800000001", q.get("phone"));
        assertEquals("a&b=c+d 中%", q.get("password"));
        // A negative transactionType must be sent as "-1".
        q = decode(ChargeRequests.monthBillDetailsUrl(app, "2019-03", -1));
        assertEquals("2019-03", q.get("transactionTime"));
        assertEquals("-1", q.get("transactionType"));
        // an unknown location is left out, not sent as "null"
        assertEquals("page=1", ChargeRequests.stationListUrl(1, null, null));

        String json = ChargeRequests.buildFeedbackParams(1L, 2, "桩\"坏\"了", null);
        // Quotes inside the content must be escaped so that the result still parses as JSON.
        assertEquals("桩\"坏\"了", new org.json.JSONObject(json).getString("content"));

        // After init, a relative image path is joined to the base, and a leading slash on it must
        // not become a double slash.
        ServerUrls.init(app);
        assertEquals("http://localhost:8765/4/img/station.png", ChargeRequests.getFullUrl("4/img/station.png"));
        assertEquals("http://localhost:8765/4/img/station.png", ChargeRequests.getFullUrl("/4/img/station.png"));
    }

    private static Map<String, String> decode(String query) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            // The split limit of 2 keeps everything after the first '=' as the value.
            map.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }
}
