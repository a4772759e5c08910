/*
 * Binds comment rows from a list of CommandData and turns face codes inside the comment text into
 * inline images. getType picks one of two layouts per row: true shows the sender and receiver
 * names (yin1), false shows a single name (yin2). Taps on the names and on the whole row go to
 * three optional listener interfaces, each given the id and name of that row's item and false.
 * getCount and getItem read the list kept here, while addAll passes new items to MyBaseAdapter.
 */
package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.vo.CommandData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandAdapter extends MyBaseAdapter<CommandData> {
    private Context c = null;
    private List<CommandData> list = null;
    /**
     * Holds the item of the row being bound; the click listeners use a final copy so each keeps
     * its own row's data.
     */
    private CommandData item = null;
    /**
     * listener gets taps on the sender or single name, listenr1 gets taps on the receiver name,
     * and listener2 gets taps on the whole row.
     */
    private OnClickAListener listener = null;
    private OnClickBListener listenr1 = null;
    private OnClickViewListener listener2 = null;

    public CommandAdapter(Context c, List<CommandData> list) {
        super(c, list);
        this.c = c;
        this.list = list;
    }

    public void setAListener(OnClickAListener listener) {
        this.listener = listener;
    }

    public void setBListener(OnClickBListener listener) {
        listenr1 = listener;
    }

    public void setViewListener(OnClickViewListener listener) {
        listener2 = listener;
    }

    public int getCount() {
        return list.size() == 0 ? 0 : list.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public CommandData getItem(int position) {
        return list.get(position);
    }

    public void addAll(Collection<? extends CommandData> c) {
        super.addAll(c);
    }

    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder view = null;
        if (v == null) {
            v = LayoutInflater.from(c).inflate(R.layout.comment_item, null);
            view = new ViewHolder();
            view.send = (TextView) v.findViewById(R.id.name1);
            view.get = (TextView) v.findViewById(R.id.name2);
            view.command = (TextView) v.findViewById(R.id.com_Detail);
            view.name = (TextView) v.findViewById(R.id.name3);
            view.command1 = (TextView) v.findViewById(R.id.com_Detail1);
            view.yin1 = (RelativeLayout) v.findViewById(R.id.yin1);
            view.yin2 = (RelativeLayout) v.findViewById(R.id.yin2);
            v.setTag(view);
        } else {
            view = (ViewHolder) v.getTag();
        }

        item = getItem(position);
        // the listeners below report the item of this row, not the last one bound
        final CommandData rowItem = item;
        // Only the layout chosen here is made visible; the other one is hidden, so a recycled row
        // never shows both.
        if (item.getType()) {
            view.yin1.setVisibility(View.VISIBLE);
            view.yin2.setVisibility(View.GONE);
            view.send.setText(item.getName());
            view.get.setText(item.getUName());
            view.command.setText(handler(item.getCommand()));

            // Listeners are attached anew on every bind, so a recycled row reports its current
            // item and not the one it showed earlier.
            view.send.setOnClickListener(new View.OnClickListener() {

                public void onClick(View clickedView) {
                    if (listener != null) {
                        listener.onClickA(rowItem.getId(), rowItem.getName(), false);
                    }

                }
            });
            view.get.setOnClickListener(new View.OnClickListener() {

                public void onClick(View clickedView) {
                    if (listenr1 != null) {
                        // The receiver tap reports getUId and getUName, while the other taps
                        // report getId and getName.
                        listenr1.onClickB(rowItem.getUId(), rowItem.getUName(), false);
                    }
                }
            });
        } else {
            view.yin2.setVisibility(View.VISIBLE);
            view.yin1.setVisibility(View.GONE);
            view.name.setText(item.getName());
            // The single-name layout shows its text through the same face-code conversion as the
            // two-name layout.
            view.command1.setText(handler(item.getCommand()));
            view.name.setOnClickListener(new View.OnClickListener() {

                public void onClick(View clickedView) {
                    if (listener != null) {
                        listener.onClickA(rowItem.getId(), rowItem.getName(), false);
                    }

                }
            });
        }
        // A click anywhere on the row goes to the view listener with the row's id and name. Only
        // with one set does the row take clicks; otherwise the list's own item click gets them.
        if (listener2 != null) {
            v.setOnClickListener(new View.OnClickListener() {

                public void onClick(View clickedView) {
                    if (listener2 != null) {
                        listener2.onClickView(rowItem.getId(), rowItem.getName(), false);
                    }
                }
            });
        }

        return v;
    }
    /**
     * Scans the text for face tags and covers each one with an ImageSpan whose bitmap comes from
     * assets. For example, "#[face/f07.png]#" loads asset "face/f07.png" and spans the whole tag.
     * The characters stay in the text and are drawn as the image.
     */
    private SpannableStringBuilder handler(String content) {

        SpannableStringBuilder sb = new SpannableStringBuilder(content);

        // Exactly two digits are required, so "f7" with no leading zero stays plain text.
        String regex = "(\\#\\[face/f)\\d{2}(.png\\]\\#)";

        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(content);

        

        while (m.find()) {

            String tempText = m.group();

            // Strips the "#[" prefix and the "]#" suffix, leaving the asset path.
            String  png = tempText.substring("#[".length(), tempText.length() -"]#".length());

            try {
                InputStream in = c.getAssets().open(png);
                try {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the tag out of
                    // the image span.
                    sb.setSpan(new ImageSpan(c, BitmapFactory.decodeStream(in)),m.start(),m.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // If the asset can't be opened, that tag is left as plain text and scanning goes
                // on with the next match.
                e.printStackTrace();
            }
        }

        return sb;

    }

    /**
     * All three callbacks take an id, a name and a flag; this adapter always passes false for the
     * flag.
     */
    public interface OnClickAListener {
        public void onClickA(int id, String name, boolean isZhanghu);
    }

    public interface OnClickBListener {
        public void onClickB(int id, String name, boolean isZhanghu);
    }

    public interface OnClickViewListener {
        public void onClickView(int id, String name, boolean isZhanghu);
    }

    private class ViewHolder {
        TextView send = null;
        TextView get = null;
        TextView name = null;
        TextView command1 = null;
        TextView command = null;
        RelativeLayout yin1 = null;
        RelativeLayout yin2 = null;
    }

}
