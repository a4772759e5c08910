/*
 * Lists the album folders in a grid through FolderAdapter. Tapping a folder adds its bucket name
 * to the received extras and opens AlbumPic. The back text clears the shared selection and opens
 * AllAlbumPic, while the back key calls kill on this screen.
 */
package believe.can.woxiangwoxing.pics;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;

/**
 * 相册显示界面
 */
public class Albums extends BaseActivity implements View.OnClickListener,FolderAdapter.OnClickWhichListener{
	private FolderAdapter  adapter = null;
	private TextView       back    = null;
	private GridView       views   = null;
	/**
	 * The received extras, forwarded to the next screen; set to null once a screen is opened with
	 * them.
	 */
	private Bundle         bun = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_albumshow);

		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back  = (TextView)Albums.this.findViewById(R.id.back);
		views = (GridView)Albums.this.findViewById(R.id.albums);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		adapter.setListener(Albums.this);
	}

	@Override
	protected void progressLoading() {
		adapter = new FolderAdapter(Albums.this);
		views.setAdapter(adapter);
		bun = super.getIntent().getExtras();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Returns true for every key, so all keys are consumed and only back does anything.
			kill(Albums.class);
		}
		return true;
	}

	@Override
	public void onClick(View arg0) {
		// Only the back text is registered, so any click clears the shared selection before
		// AllAlbumPic opens.
		Bimp.tempSelectBitmap.clear();
		open(AllAlbumPic.class,bun);bun=null;
	}

	@Override
	public void onClickWhich(int position) {
		// The tapped position indexes AllAlbumPic.albums directly, so FolderAdapter's rows must
		// follow that list's order.
		String  name = AllAlbumPic.albums.get(position).bucketName;
		bun.putString("flodName",name);
		open(AlbumPic.class,bun);bun=null;
	}

	@Override
	protected void release() {
		adapter = null;
		back    = null;
		views   = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy(); 
	}
}
