/*
 * One of four menu screens, switched through the radio group (MenuWant, MenuNotes, MenuMessage and
 * this one). On creation it shows the avatar and nickname returned by sp.getImage and sp.getName.
 * Four rows open the introduction, history, store management and settings screens.
 */
package believe.can.woxiangwoxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.i.H_History;
import believe.can.woxiangwoxing.i.Introduce;
import believe.can.woxiangwoxing.img.ImageLoaderConfig;
import believe.can.woxiangwoxing.set.Set;
import believe.can.woxiangwoxing.store.S_StoreManage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MenuI extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener {
	
	private RelativeLayout goI = null;
	private RelativeLayout history = null;
	private RelativeLayout manage = null;
	private RelativeLayout set = null;
	private RadioGroup group = null;
	private TextView nick = null;
	private ImageView pic = null;
	
	private String path = null;
	private Bitmap bit = null;
	
	private ImageLoader load = null;
	private DisplayImageOptions option = null;

	/**
	 * progressLoading must follow findView because it writes into pic and nick. setListener comes
	 * last, so listeners attach only to views that are already filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.menu_i);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		goI = (RelativeLayout) this.findViewById(R.id.r1);
		history = (RelativeLayout) this.findViewById(R.id.r4);
		manage = (RelativeLayout) this.findViewById(R.id.r6);
		set = (RelativeLayout) this.findViewById(R.id.r7);
		group = (RadioGroup) this.findViewById(R.id.menu);
		pic = (ImageView) this.findViewById(R.id.myImg);
		nick = (TextView) this.findViewById(R.id.myName);
	}

	@Override
	protected void setListener() {
		goI.setOnClickListener(this);
		history.setOnClickListener(this);
		manage.setOnClickListener(this);
		set.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
	}

	/**
	 * ImageLoader.getInstance returns the library's shared loader, and displayImage loads the
	 * image from the sp.getImage address into pic asynchronously, using the list display options.
	 * The nickname text is set at once.
	 */
	@Override
	protected void progressLoading() {
		load = ImageLoader.getInstance();
		option = ImageLoaderConfig.getListOptions();
		load.displayImage(sp.getImage(), pic, option);
		nick.setText(sp.getName());
	}

	/**
	 * The default branch handles r7 and any other id, so every unmatched click opens Set.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.r1:
			this.open(Introduce.class);
			break;
		case R.id.r4:
			// History is opened with show set to false and isI set to true. These are the two
			// flags H_History receives from this screen.
			Bundle bun = new Bundle();
			bun.putBoolean("show", false);
			bun.putBoolean("isI", true);
			this.open(H_History.class, bun);
			break;
		case R.id.r6:
			this.open(S_StoreManage.class);
			break;
		default:
			this.open(Set.class);
			break;
		}
	}

	/**
	 * Only the three other menu buttons open a screen. Any other checked id does nothing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup arg0, int which) {
		switch (which) {
		case R.id.wants:
			this.open(MenuWant.class);
			break;
		case R.id.notes:
			this.open(MenuNotes.class);
			break;
		case R.id.messages:
			this.open(MenuMessage.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Drops the view references and then asks the runtime for a garbage collection. path and bit
	 * are not touched here.
	 */
	@Override
	protected void release() {
		goI = null;
		history = null;
		manage = null;
		set = null;
		nick = null;
		pic = null;
		group = null;
		System.gc();
	}

	/**
	 * release runs before super.onDestroy, the reverse of the order in Help.
	 */
	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

}
