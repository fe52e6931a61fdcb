package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge.entity.StationInfoErrorEntity;
import administrator.peak.com.hailvcharge_beijing.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The picture grid of the info-error page: a cell per picked picture showing its thumbnail, and a
 * cell with an empty path that offers to add one, while there are fewer than five pictures.
 */
public class StationInfoErrorAdapter extends BaseAdapter {
    private static final int MAX_PICTURES = 5;
    private static final int MAX_SIDE = 1024;
    private final Fragment fragment;
    private final ArrayList<StationInfoErrorEntity> cells = new ArrayList<>();

    public StationInfoErrorAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Appends a cell; an empty path makes it the add cell.
     */
    public void addPicture(String path) {
        StationInfoErrorEntity cell = new StationInfoErrorEntity();
        load(cell, path);
        cells.add(cell);
        notifyDataSetChanged();
    }

    /**
     * Puts the picture at path into the cell at index; when that was the add cell, a new add cell
     * follows while there is room.
     */
    public void setPicture(int index, String path) {
        if (index < 0 || index >= cells.size() || TextUtils.isEmpty(path)) {
            return;
        }
        StationInfoErrorEntity cell = cells.get(index);
        boolean wasAddCell = TextUtils.isEmpty(cell.getPath());
        load(cell, path);
        if (wasAddCell && cells.size() < MAX_PICTURES) {
            addPicture("");
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * The picked pictures (the add cell left out); a picture that could not be read has no bitmap.
     */
    public ArrayList<StationInfoErrorEntity> getPictures() {
        ArrayList<StationInfoErrorEntity> pictures = new ArrayList<>();
        for (StationInfoErrorEntity cell : cells) {
            if (!TextUtils.isEmpty(cell.getPath())) {
                pictures.add(cell);
            }
        }
        return pictures;
    }

    private void load(StationInfoErrorEntity cell, String path) {
        cell.setPath(path);
        cell.setBitmap(TextUtils.isEmpty(path) ? null : decode(path));
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public StationInfoErrorEntity getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getContext())
                    .inflate(R.layout.item_station_info_error_picture, parent, false);
        }
        ImageView picture = (ImageView) convertView.findViewById(R.id.imv_station_info_error_picture);
        StationInfoErrorEntity cell = getItem(position);
        if (cell.getBitmap() != null) {
            picture.setImageBitmap(cell.getBitmap());
        } else if (TextUtils.isEmpty(cell.getPath())) {
            picture.setImageResource(android.R.drawable.ic_input_add);
        } else {
            picture.setImageResource(R.mipmap.loadfailed_icon);
        }
        return convertView;
    }
}
