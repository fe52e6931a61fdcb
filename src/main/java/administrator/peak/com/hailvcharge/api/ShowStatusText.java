package administrator.peak.com.hailvcharge.api;

import administrator.peak.com.hailvcharge_beijing.R;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Text and colour of a pile's show status: 0 idle, 1 charging, 100 fault, anything else unknown.
 */
public class ShowStatusText {

    public static String getText(int status) {
        switch (status) {
            case 0:
                return "空闲";
            case 1:
                return "充电中";
            case 100:
                return "故障";
            default:
                return "未知";
        }
    }

    public static int getStatusColor(Context context, Integer status) {
        int color = R.color.light_gray;
        if (status != null) {
            if (status == 0) {
                color = R.color.bag_green;
            } else if (status == 1) {
                color = R.color.bag_blue;
            } else if (status == 100) {
                color = R.color.color_e04e4b;
            }
        }
        return ContextCompat.getColor(context, color);
    }
}
