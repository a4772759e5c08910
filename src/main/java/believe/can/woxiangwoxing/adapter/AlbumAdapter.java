/*
 * Feeds a grid with one cell per album in the list given at construction: the album name, its
 * picture count and its first image as the cover. Cover requests go to a BitmapCache owned by the
 * adapter. The shared callback sets a bitmap only when the ImageView's tag still equals the path
 * the result came back with, because a recycled cell may already show another album. A tap on the
 * cover is passed to the grid as an item click.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.img.BitmapCache;
import believe.can.woxiangwoxing.vo.ImageBucket;
import believe.can.woxiangwoxing.vo.ImageItem;

import java.util.List;

/**
 * Grid of album covers, one cell per album.
 */
public class AlbumAdapter extends BaseAdapter {
    private Context c = null;

    private List<ImageItem> pics = null;
    private List<ImageBucket> albums = null;
    /**
     * path and item are reused by every getView call, so they only hold values for the row being
     * bound.
     */
    private String path = null;
    private ImageItem item = null;
    private BitmapCache cache = null;

    public AlbumAdapter(Context c, List<ImageItem> pics,
            List<ImageBucket> albums) {
        this.c = c;
        this.pics = pics;
        this.albums = albums;
        cache = new BitmapCache();
    }

    public int getCount() {
        return albums.size() == 0 ? 0 : albums.size();
    }

    public Object getItem(int index) {
        return albums.get(index);
    }

    public long getItemId(int index) {
        return index;
    }

    /**
     * The first extra parameter is read as the path the load was for. A mismatch with the view's
     * current tag means the cell was rebound meanwhile, and the bitmap is dropped.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        public void imageLoad(ImageView imageView, Bitmap bitmap,
                Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals( imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }

            }
        }
    };

    /**
     * An inflated cell keeps its ViewHolder in its tag, so lookups by id happen once per cell and
     * are reused when the grid recycles it.
     */
    public View getView(final int position, View v, final ViewGroup parent) {
        ViewHolder view = null;

        if (v == null) {
            v = LayoutInflater.from(c).inflate(R.layout.album_item, null);
            view = new ViewHolder();
            view.bg = (ImageView) v.findViewById(R.id.file_back);
            view.imageView = (ImageView) v.findViewById(R.id.file_image);
            view.choosedBg = (ImageView) v.findViewById(R.id.choose_back);
            view.name = (TextView) v.findViewById(R.id.name);
            view.num = (TextView) v.findViewById(R.id.filenum);
            view.imageView.setAdjustViewBounds(true);
            view.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            v.setTag(view);
        } else {
            view = (ViewHolder) v.getTag();
        }

        // The name and count are set only for albums that have an image list. Albums without one
        // get the sentinel path, which routes them to the launcher icon below.
        if (albums.get(position).getImageItems() != null) {
            path = albums.get(position).getImageItems().get(0).getPath();
            view.name.setText(albums.get(position).getName());
            view.num.setText(albums.get(position).getCount() + "");
        } else {
            path = "android_hybrid_camera_default";
        }

        if (path.contains("android_hybrid_camera_default")) {
            view.imageView.setImageResource(R.drawable.ic_launcher);
        } else {
            item = albums.get(position).getImageItems().get(0);
            // The tag is set before the request so the callback can tell whether this cell still
            // wants this path when the bitmap arrives.
            view.imageView.setTag(item.getPath());
            cache.displayBmp(view.imageView, item.getThumPath(), item.getPath(),
 callback);
        }

        
        view.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                // A tap on the cover is a tap on its cell: the grid's listener opens the album.
                ((AdapterView<?>) parent).performItemClick(clickedView, position, position);
            }
        });
        return v;
    }

    /**
     * Views of one cell, found once at inflation and stored in the cell's tag.
     */
    private class ViewHolder {
        ImageView bg = null;
        ImageView imageView = null;
        ImageView choosedBg = null;
        TextView name = null;
        TextView num = null;
    }

}
