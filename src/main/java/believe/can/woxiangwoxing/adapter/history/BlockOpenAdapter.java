/*
 * Binds BlockOpen records to rows that show a time and a labels text. Tapping a row opens a dialog
 * titled with the labels and filled with the record's detail. Rows are inflated from
 * guang_block_open_item once, and a ViewHolder kept as the tag lets recycled rows reuse their
 * TextViews. The constructor list goes both to the base class and to the list field that this
 * class reads.
 */
package believe.can.woxiangwoxing.adapter.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.MyBaseAdapter;
import believe.can.woxiangwoxing.tool.DialogTool;
import believe.can.woxiangwoxing.vo.history.BlockOpen;

import java.util.Collection;
import java.util.List;

public class BlockOpenAdapter extends MyBaseAdapter<BlockOpen> {
	private Context c = null;
	private List<BlockOpen> list = null;
	/**
	 * Overwritten on every getView, so it reflects only the last row bound.
	 */
	private BlockOpen item = null;
	private View vi = null;
	public BlockOpenAdapter(Context c, View vi,List<BlockOpen> list) {
		super(c,list);
		this.c = c;
		this.vi = vi;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// Returns list.size() either way. A null list throws.
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public BlockOpen getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addAll(Collection<? extends BlockOpen> c) {
		// Delegates to the base class. getCount and getItem still read the list field.
		super.addAll(c);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.guang_block_open_item, null);
			view = new ViewHolder();
			view.time = (TextView)convertView.findViewById(R.id.boTime);
			view.lables = (TextView)convertView.findViewById(R.id.botype);
			convertView.setTag(view);
		} else {
			view = (ViewHolder)convertView.getTag();
		}
		
		item = getItem(position);
		
		view.time.setText(item.getTime());
		view.lables.setText(item.getLables());
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads from list by the final position captured for this row, so the dialog
				// matches the tapped row even after the shared item field has moved on.
				DialogTool.showDialog(c, vi,list.get(position).getLables(), list.get(position).getDetail());
			}
		});

		return convertView;
		
	}
	
	private class ViewHolder {
		TextView time = null;
		TextView lables = null;
	}

}
