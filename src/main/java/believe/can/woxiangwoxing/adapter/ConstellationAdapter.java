/*
 * Shows a list of ConstellationItem rows, each with its name, type and time in three text views,
 * and reuses inflated rows through a ViewHolder kept in the row's tag.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.vo.ConstellationItem;

import java.util.List;

public class ConstellationAdapter extends BaseAdapter {
    private Context c = null;
    private List<ConstellationItem> list = null;
    /**
     * Reused by every getView call; it only means anything while one row is being bound.
     */
    private ConstellationItem item = null;

    public ConstellationAdapter(Context c, List<ConstellationItem> list) {
        this.c = c;
        this.list = list;
    }

    /**
     * The list must be non-null; an empty list gives no rows.
     */
    public int getCount() {
        return list.size();
    }

    public ConstellationItem getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder view = null;
        // The row is inflated without a parent, and only when the list has no view to recycle.
        if (v == null) {
            v = LayoutInflater.from(c).inflate(R.layout.wo_constellation_item,
                    null);
            view = new ViewHolder();
            view.name = (TextView) v.findViewById(R.id.my_cons);
            view.caleder = (TextView) v.findViewById(R.id.type_month);
            view.time = (TextView) v.findViewById(R.id.con_time);
            v.setTag(view);
        } else {
            view = (ViewHolder) v.getTag();
        }
        item = getItem(position);
        view.name.setText(item.getName());
        // getType is shown in the view held as caleder.
        view.caleder.setText(item.getType());
        view.time.setText(item.getTime());
        return v;
    }

    /**
     * Text views of one row, found once at inflation and reused after that.
     */
    private class ViewHolder {
        TextView name = null;
        TextView caleder = null;
        TextView time = null;
    }
}
