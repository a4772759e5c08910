/*
 * Backs a grid of all pictures, with a selection toggle and a badge in each cell. Each cell loads
 * its thumbnail through an adapter-owned BitmapCache. On every bind it shows whether its picture
 * is in the caller's selected list: a checked toggle with the badge visible, or unchecked with the
 * badge gone. The adapter never changes that list. A toggle tap is only reported through
 * OnClickItemListener, so the listener must update selected for the change to survive the next
 * rebind.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.img.BitmapCache;
import believe.can.woxiangwoxing.vo.ImageItem;

import java.util.List;

public class AllPicsAdapter extends BaseAdapter {
    private Context c = null;
    private List<ImageItem> pics = null;
    /**
     * The caller's selection. Membership is tested with contains, so it relies on ImageItem
     * equality.
     */
    private List<ImageItem> selected = null;
    private BitmapCache cache = null;
    private String path = null;
    private OnClickItemListener mOnItemClickListener;

    public AllPicsAdapter(Context c, List<ImageItem> list, List<ImageItem> selected) {
        this.c = c;
        cache = new BitmapCache();
        pics = list;
        this.selected = selected;
    }

    public int getCount() {
        return pics.size() == 0 ? 0 : pics.size();
    }

    public Object getItem(int index) {
        return pics.get(index);
    }

    public long getItemId(int index) {
        return index;
    }

    /**
     * Drops a loaded bitmap unless the view's tag still equals the path the load was for, so
     * recycled cells don't flash the previous picture.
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

    public View getView(int position, View v, ViewGroup parent) {
        final ViewHolder view;
        if (v == null) {
            view = new ViewHolder();
            // Inflating against the parent without attaching it lets the grid's layout parameters
            // apply to the root of the cell.
            v = LayoutInflater.from(c).inflate(R.layout.all_pic_item, parent,
                    false);
            view.imageView = (ImageView) v.findViewById(R.id.allPic);
            view.toggleButton = (ToggleButton) v.findViewById(R.id.toggleBg);
            view.choosetoggle = (Button) v.findViewById(R.id.selectBg);
            v.setTag(view);
        } else {
            view = (ViewHolder) v.getTag();
        }

        // Positions past the end of the list get the placeholder path, which leads to the launcher
        // icon instead of a load.
        if (pics != null && pics.size() > position) {
            path = pics.get(position).getPath();
        } else {
            path = "camera_default";
        }
        if (path.contains("camera_default")) {
            view.imageView.setImageResource(R.drawable.ic_launcher);
        } else {
            ImageItem item = pics.get(position);
            view.imageView.setTag(item.getPath());
            cache.displayBmp(view.imageView, item.getThumPath(), item.getPath(),
                    callback);
        }

        // The position is kept in the tags because the click listener reads it at tap time. A new
        // listener holding this cell's badge button is attached on each bind.
        view.toggleButton.setTag(position);
        view.choosetoggle.setTag(position);
        view.toggleButton.setOnClickListener(new ToggleClickListener(view.choosetoggle));
        // The checked state is rebuilt from selected on every bind, so a recycled cell shows its
        // new picture's state, not the state of the picture it showed before.
        if (selected.contains(pics.get(position))) {
            view.toggleButton.setChecked(true);
            view.choosetoggle.setVisibility(View.VISIBLE);
        } else {
            view.toggleButton.setChecked(false);
            view.choosetoggle.setVisibility(View.GONE);
        }

        return v;
    }

    private class ViewHolder {
        ImageView imageView = null;
        ToggleButton toggleButton = null;
        Button choosetoggle = null;
    }

    /**
     * Reads the position from the toggle's tag and forwards the tap only when a listener is set
     * and the position is still inside the list. A ToggleButton flips before its click listener
     * runs, so isChecked is the new state.
     */
    private class ToggleClickListener implements View.OnClickListener {
        public ToggleClickListener() {

        }

        public Button chooseBt;

        public ToggleClickListener(Button choosebt) {
            chooseBt = choosebt;
        }

        @Override
        public void onClick(View view) {
            if (view instanceof ToggleButton) {
                ToggleButton toggleButton = (ToggleButton) view;
                int position = (Integer) toggleButton.getTag();
                if (pics != null && mOnItemClickListener != null
                        && position < pics.size()) {
                    mOnItemClickListener.onClickItem(toggleButton, position,
                            toggleButton.isChecked(), chooseBt);
                }

            }
        }
    }

    /**
     * Receives the tapped toggle, its position, the checked state after the tap and the cell's
     * badge button, so the handler can show or hide the badge itself.
     */
    public interface OnClickItemListener {

        public void onClickItem(ToggleButton v, int postion, boolean isChecked,
                Button btn);
    }

    /**
     * With no listener set, a tap only flips the toggle on screen, and the next bind resets it
     * from selected.
     */
    public void setOnClickItemListener(OnClickItemListener l) {
        mOnItemClickListener = l;
    }
}
