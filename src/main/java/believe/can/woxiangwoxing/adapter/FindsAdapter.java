/*
 * Lists nearby players with their picture, name and distance. Pictures come through
 * ImageTool.loadImage, keyed by a file path made of Constanst.CACHE_PATH plus the md5 of the
 * picture URL. A bitmap returned at once is shown immediately; otherwise the default icon stays
 * until the callback sets the picture, if the row still shows that player.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.vo.FindPlayer;

import java.util.Collection;
import java.util.List;

public class FindsAdapter extends MyBaseAdapter<FindPlayer> {
    private Context c = null;
    private List<FindPlayer> list = null;
    /**
     * item, path and bit are reused by each getView call and only hold the row currently being
     * bound.
     */
    private FindPlayer item = null;
    private String path = null;
    private Bitmap bit = null;

    public FindsAdapter(Context c, List<FindPlayer> list) {
        super(c, list);
        this.c = c;
        this.list = list;
    }

    public FindPlayer getItem(int position) {
        return list.get(position);
    }

    public int getCount() {
        return list.size() == 0 ? 0 : list.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public void addAll(Collection<? extends FindPlayer> c) {
        super.addAll(c);
    }

    public View getView(int position, View v, ViewGroup parent) {
        // A new holder is made and the views are looked up on every call, because the row's tag is
        // used for the player id instead of a holder.
        final ViewHolder view = new ViewHolder();
        item = getItem(position);
        if (v == null) {
            v = LayoutInflater.from(c).inflate(R.layout.wo_finds_item, null);
        }
        v.setTag(item.getId());
        view.pic = (ImageView) v.findViewById(R.id.findPic);
        view.name = (TextView) v.findViewById(R.id.findName);
        view.distance = (TextView) v.findViewById(R.id.findDis);
        // The picture URL in the tag is what the load callback compares its imgPath with before
        // setting the bitmap.
        view.pic.setTag(item.getPic());
        // The md5 of the URL is appended straight to CACHE_PATH, with no separator added here.
        path = Constanst.CACHE_PATH.concat( ImageTool.md5(item.getPic()));
       
        // loadImage returns the bitmap when it is available now. Otherwise it returns null and the
        // callback sets the image once loading ends, unless the row shows another player by then.
        bit = ImageTool.loadImage(path, item.getPic(), new ImageTool.ImageCallback() {
            
            @Override
            public void loadImage(Bitmap bitmap, String imgPath) {
                if (imgPath.equals(view.pic.getTag())) {
                    view.pic.setImageBitmap(bitmap);
                }
            }
        });
        // The default icon also replaces any picture a recycled row still shows from another
        // player.
        if (bit == null) {
            view.pic.setImageResource(R.drawable.icon);
        } else {
            view.pic.setImageBitmap(bit);
        }
        view.name.setText(item.getName());
        // Passing a String means setText never treats a numeric distance as a string resource id.
        view.distance.setText(new StringBuilder().append(item.getDistance()).toString());
        return v;
    }

    /**
     * Views of one row, looked up on each bind; this holder is never stored in the row.
     */
    private class ViewHolder {
        ImageView pic = null;
        TextView name = null;
        TextView distance = null;
    }
}
