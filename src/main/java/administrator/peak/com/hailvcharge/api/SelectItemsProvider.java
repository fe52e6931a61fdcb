package administrator.peak.com.hailvcharge.api;

import administrator.peak.com.hailvcharge.dialog.SelectDialogFragment;
import administrator.peak.com.hailvcharge_beijing.R;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SelectItemsProvider {

    /**
     * The two sources of a picture: the album (R.id.album) and the camera (R.id.camera).
     */
    public static List<SelectDialogFragment.Item> getPictureItems(Context context) {
        List<SelectDialogFragment.Item> items = new ArrayList<>();
        items.add(new SelectDialogFragment.Item(R.id.album, "图片库"));
        items.add(new SelectDialogFragment.Item(R.id.camera, "照相机"));
        return items;
    }
}
