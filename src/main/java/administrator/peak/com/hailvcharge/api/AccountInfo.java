package administrator.peak.com.hailvcharge.api;

import administrator.peak.com.hailvcharge.entity.Bean_Charge_Before.RecordBean.ChargPileSysConfBean;
import administrator.peak.com.hailvcharge.entity.UserInfoEntity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user and the pile platform config, kept in the SharedPreferences "account".
 */
public class AccountInfo {
    private static final String KEY_USER = "user";
    private static final String KEY_PILE_CONFIG = "pile_config";
    private static SharedPreferences preferences;
    private static UserInfoEntity user;
    private static ChargPileSysConfBean pileConfig;

    public static synchronized void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("account", Context.MODE_PRIVATE);
        user = JsonParser.getGson().fromJson(preferences.getString(KEY_USER, null), UserInfoEntity.class);
        pileConfig = JsonParser.getGson().fromJson(preferences.getString(KEY_PILE_CONFIG, null), ChargPileSysConfBean.class);
    }

    public static long getUserId() {
        UserInfoEntity current = user;
        return current != null && current.getId() != null ? current.getId() : 0;
    }

    public static boolean isLoggedIn() {
        return getUserId() > 0;
    }

    public static UserInfoEntity getUser() {
        return user;
    }

    public static synchronized void setUser(UserInfoEntity entity) {
        user = entity;
        save(KEY_USER, entity);
    }

    public static synchronized void clear() {
        user = null;
        save(KEY_USER, null);
    }

    public static synchronized void setPileConfig(ChargPileSysConfBean config) {
        pileConfig = config;
        save(KEY_PILE_CONFIG, config);
    }

    public static boolean hasPileConfig() {
        return pileConfig != null;
    }

    /**
     * Payment type 1 is paid from the balance; any other type is paid to the partner.
     */
    public static boolean isPayToPartner() {
        ChargPileSysConfBean config = pileConfig;
        return config != null && config.getPaymentType() != 1;
    }

    public static int getDepositAmount() {
        ChargPileSysConfBean config = pileConfig;
        return config != null ? config.getDepositAmount() : 0;
    }

    private static void save(String key, Object value) {
        if (preferences != null) {
            preferences.edit().putString(key, value == null ? null : JsonParser.getGson().toJson(value)).apply();
        }
    }
}
