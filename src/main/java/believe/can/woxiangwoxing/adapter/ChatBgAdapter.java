/*
 * Shows chat background images from a resource id array, each cell with a toggle and a select
 * badge, and keeps a single choice. Checking a cell unchecks the row chosen before, shows this
 * cell's badge and stores the position through Share's setChatBg. The field last carries the most
 * recent toggled position between these listeners.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.tool.Share;

public class ChatBgAdapter extends BaseAdapter {
    private Context c = null;
    private int[] imgId = new int[] {};
    private Share sp = null;
    /**
     * -1 means nothing has been toggled yet. Otherwise it holds the position from the latest
     * checked-state change, whether that change checked or unchecked.
     */
    private int last  = -1;
    public ChatBgAdapter(Context c) {
        this.c = c;
        sp = new Share(c, "MY");
    }

    public int getCount() {
        return imgId.length;
    }

    public Object getItem(int position) {
        return imgId[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View v, final ViewGroup parent) {
      // A fresh holder is built and the views are looked up again on every call, even for recycled
      // cells. The tag is overwritten each time.
      final  ViewHolder view = new ViewHolder();
        if (v == null) {
            v = LayoutInflater.from(c).inflate(R.layout.all_pic_item, null);
        } 
        view.pic = (ImageView)v.findViewById(R.id.allPic);
        view.bg = (ToggleButton)v.findViewById(R.id.toggleBg);
        view.select = (Button)v.findViewById(R.id.selectBg);
        v.setTag(view);
        view.bg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The loop only tests whether last is a valid index. If it is, the earlier row is
                // found through its badge, whose tag is its position. For example, with last = 2
                // and position 5 checked, the badge tagged 2 is found and the toggle beside it is
                // unchecked.
                int len = imgId.length;
                for (int i = 0; i < len; i++) {
                    if (last == i) { // 如果已选了某个
                        // The chosen row is found by its select badge's tag; its toggle's own
                        // listener hides the badge.
                        View old = parent.findViewWithTag(last);
                        if (old != null) {
                            ((ToggleButton) ((View) old.getParent()).findViewById(R.id.toggleBg)).setChecked(false);
                        }
                        last = position;
                        break;
                    }
                }
                last = position;
                if (isChecked) {
                    view.bg.setChecked(true);
                    view.select.setVisibility(View.VISIBLE);
                    // Only a check stores the choice; unchecking leaves the stored background as
                    // it was.
                    sp.setChatBg(last);
                } else {
                    view.bg.setChecked(false);
                    view.select.setVisibility(View.GONE);
                }
            }
        });
        view.pic.setImageResource(imgId[position]);
        // Tagging the badge with the position lets later toggles find this row with
        // findViewWithTag.
        view.select.setTag(position);
        return v;
    }

    private class ViewHolder {
        ImageView pic = null;
        ToggleButton bg = null;
        Button select = null;
    }
}
