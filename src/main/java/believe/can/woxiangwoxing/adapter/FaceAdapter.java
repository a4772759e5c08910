/*
 * Feeds a grid of face images read from the app's assets under "face/", one for each file name in
 * the list, captioned from a fixed label array. The type flag picks which part of that array is
 * used and at which position a fixed literal label replaces it. The help view gets the asset path
 * of the image, so the cell carries the file it shows.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

import java.io.InputStream;
import java.util.List;

public class FaceAdapter extends BaseAdapter {
    private Context c = null;
    private List<String> list = null;
    /**
     * true: captions come from the array starting at index 0, and position 11 gets the literal
     * label. false: captions start at index 11, and position 5 gets the literal label.
     */
    private boolean type = false;
    /**
     * 16 captions, indexed by position as picked by type.
     */
    private String[]str = new String[]{"呆", "哈哈", "好瞌睡", "奸笑", "惊呆了", "哭哭", "冷眼旁观", "求亲亲", "色", "生气","吐舌","委屈","吓死宝宝","想吃","笑眯眯","晕了"};
    public FaceAdapter(Context c, List<String> list, boolean type) {
        this.c = c;
        this.list = list;
        this.type = type;
    }

    public int getCount() {
        return list.size() == 0 ? 0 : list.size();
    }

    public Object getItem(int index) {
        return list.get(index);
    }

    public long getItemId(int index) {
        return index;
    }

    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder view = null;
        if (v == null) {
            v = LayoutInflater.from(c).inflate(R.layout.mood_face_item, null);
            view = new ViewHolder();
            view.pic = (ImageView) v.findViewById(R.id.faces_item);
            view.name = (TextView) v.findViewById(R.id.items_name);
            view.help = (TextView) v.findViewById(R.id.help);
            v.setTag(view);
        } else {
            view = (ViewHolder) v.getTag();
        }
        try {
            // List entries are file names relative to "face/". If the open or decode fails, the
            // error is printed and the image view keeps what it showed before.
            InputStream in = c.getAssets().open("face/"+list.get(position));
            try {
                view.pic.setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example with type false: position 2 shows str[13], position 4 shows str[15] (the last
        // entry), and position 5 shows the literal label.
        if (type) {
            if (position == 11) {
                view.name.setText("撤销");
            } else {
                view.name.setText(str[position]);
            }
        } else {
            if (position == 5) {
                view.name.setText("撤销");
            } else {
                view.name.setText(str[position+11]);
            }
        }
        // Uses the same asset path that the image was read from.
        view.help.setText("face/"+list.get(position));
        return v;
    }

    private class ViewHolder {
        ImageView pic = null;
        TextView name = null;
        TextView help = null;
    }
}
