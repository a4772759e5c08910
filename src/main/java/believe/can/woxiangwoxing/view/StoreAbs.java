/*
 * Inflates a store item layout and fills its name text, its picture grid and its sales text from
 * the arguments. storeInf needs at least two entries: index 0 is the name and index 1 is the sales
 * text.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PicsAdapter;

import java.util.List;

public class StoreAbs {

	public static void showStore(
			Context context,
			String[] storeInf,
			List<String> imageUrls) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.want_toast_store_item, null);

		TextView name = (TextView) view.findViewById(R.id.tsName);
		name.setText(storeInf[0]);

		// The adapter is handed the same grid it is then set on.
		PicsAdapter adapter = new PicsAdapter(context, imageUrls, (GridView) view.findViewById(R.id.tsPic));
		GridView gridView = (GridView) view.findViewById(R.id.tsPic);
		gridView.setAdapter(adapter);

		TextView sales = (TextView) view.findViewById(R.id.tsSales);
		sales.setText(storeInf[1]);
	}

}
