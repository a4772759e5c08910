/*
 * Shows and edits the user's profile: text fields plus a grid of photos whose first slot holds the
 * head picture. progressLoading fetches the profile, fills the fields and the Pic list shared with
 * the adapter, and caches values in sp. The edit icon turns on edit mode. Tapping a photo opens a
 * replace/delete menu; replace stores the text in sp and opens the album picker. When the screen
 * loads again with sp's change flag set, update() rebuilds it from sp. save() posts the text and
 * calls upload(), which reports to the handler from a timer thread.
 */
package believe.can.woxiangwoxing.i;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.activity.MenuI;
import believe.can.woxiangwoxing.adapter.IntroduceAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.InfosParser;
import believe.can.woxiangwoxing.pics.AllAlbumPic;
import believe.can.woxiangwoxing.pics.Bimp;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.AutoClearEdit;
import believe.can.woxiangwoxing.view.ConstellationPopupWindow;
import believe.can.woxiangwoxing.view.CustomDialog;
import believe.can.woxiangwoxing.view.CustomProgress;
import believe.can.woxiangwoxing.view.PicOptPopupWindow;
import believe.can.woxiangwoxing.vo.MyInfo;
import believe.can.woxiangwoxing.vo.Pic;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// 我的资料
public class Introduce extends BaseActivity implements View.OnClickListener,
		ConstellationPopupWindow.OnClickConListener, AdapterView.OnItemClickListener {

	private ImageView edit = null; // 编辑图标

	private TextView back = null, save = null; // 返回、保存按钮

	private AutoClearEdit name = null; // 昵称

	private AutoClearEdit sex = null; // 性别

	private AutoClearEdit age = null; // 年龄

	private AutoClearEdit constellation = null; // 星座

	private AutoClearEdit identity = null; // 职位

	private AutoClearEdit com_sch = null; // 公司学校

	private AutoClearEdit work = null; // 工作所在专业

	private AutoClearEdit books = null; // 喜欢的书

	private AutoClearEdit musics = null; // 喜欢的音乐

	private AutoClearEdit movie = null; // 喜欢的电影

	private AutoClearEdit introduce = null; // 个人简介

	private AutoClearEdit usually = null; // 经常活动的场所

	private GridView views = null;

	/**
	 * Bound to the same list instance that the code mutates; each change is pushed with
	 * adapter.update(list).
	 */
	private IntroduceAdapter adapter = null;

	/**
	 * v is the root passed to the dialog, progress and popup windows; v1 to v12 are the views
	 * shown only in edit mode.
	 */
	private View v = null, v1 = null, v2 = null, v3 = null, v4 = null, v5 = null, v6 = null,
			v7 = null, v8 = null, v9 = null, v10 = null, v11 = null, v12 = null;

	private ConstellationPopupWindow pop = null; // 选择星座的弹出菜单

	private CustomDialog dialog = null;

	private CustomProgress pro = null;

	/**
	 * Reused request parameters: cleared and refilled by save(), replaced with the result of
	 * fillValues, and dropped by release().
	 */
	private HashMap<String, String> map = null;

	private RequestVo vo = null;

	/**
	 * Written by the upload timer thread before it sends message 291, and read by the handler on
	 * that message.
	 */
	private boolean isOk = false;

	/**
	 * Photo slots in grid order: index 0 is the head slot, and in edit mode the last entry is a
	 * local Pic with url "llha" that new picks are inserted before.
	 */
	private List<Pic> list = null;

	/**
	 * Created anew by each upload() and cancelled by the handler once the result message arrives.
	 */
	private Timer time = null;

	@SuppressLint("HandlerLeak")
	// 处理返回的消息
	private Handler hand = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only upload() sends 291. isOk holds the upload result and must be set before the
			// message is sent. The timer is cancelled on both paths. Unless release() has run,
			// the back button is re-enabled and the progress dialog opened in upload() is closed here.
			case 291:
				// Cancelled before the null check, so the timer is stopped even after release().
				time.cancel();
				if (back == null)
					break;

				if (isOk) {
					show(false);
					toast("\u4fe1\u606f\u4fdd\u5b58\u6210\u529f\uff01");
					back.setEnabled(true);
					// Clearing the change, editable and picsUrl state means a later load fills the
					// fields from the server, not from sp.
					sp.setChange(false);
					sp.setEditAble(false);
					sp.setPicsUrl("");
				} else {
					toast("\u4fe1\u606f\u4fdd\u5b58\u5931\u8d25\uff01");
					back.setEnabled(true);
				}
				pro.close();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: setListener registers on pop, which progressLoading creates, so
		// swapping the last two calls would throw a NullPointerException.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_i);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		save = (TextView) findViewById(R.id.save);

		name = (AutoClearEdit) findViewById(R.id.nick);
		sex = (AutoClearEdit) findViewById(R.id.sex);
		age = (AutoClearEdit) findViewById(R.id.age);
		constellation = (AutoClearEdit) findViewById(R.id.constellation);
		identity = (AutoClearEdit) findViewById(R.id.identity);
		com_sch = (AutoClearEdit) findViewById(R.id.com_sch);
		work = (AutoClearEdit) findViewById(R.id.work);
		books = (AutoClearEdit) findViewById(R.id.books);
		musics = (AutoClearEdit) findViewById(R.id.music);
		movie = (AutoClearEdit) findViewById(R.id.movie);
		introduce = (AutoClearEdit) findViewById(R.id.self);
		usually = (AutoClearEdit) findViewById(R.id.usually);

		edit = (ImageView) findViewById(R.id.editMy);

		views = (GridView) findViewById(R.id.pics);

		v1 = findViewById(R.id.v1);
		v2 = findViewById(R.id.v2);
		v3 = findViewById(R.id.v3);
		v4 = findViewById(R.id.v4);
		v5 = findViewById(R.id.v5);
		v6 = findViewById(R.id.v6);
		v7 = findViewById(R.id.v7);
		v8 = findViewById(R.id.v8);
		v9 = findViewById(R.id.v9);
		v10 = findViewById(R.id.v10);
		v11 = findViewById(R.id.v11);
		v12 = findViewById(R.id.v12);

		v = findViewById(R.id.bgl);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		save.setOnClickListener(this);

		edit.setOnClickListener(this);
		constellation.setOnClickListener(this);
		pop.setListener(this);

		views.setOnItemClickListener(this);
	}

	@Override
	protected void progressLoading() {
		// Starts in view mode with an empty grid, then loads the profile only when there is a
		// network.
		list = new ArrayList<Pic>();
		map = new HashMap<String, String>();
		show(false);
		adapter = new IntroduceAdapter(this, list);
		views.setAdapter(adapter);

		if (CommonTool.hasNet(this)) {

			map.put("uid", sp.getId());
			map = fillValues(map);
			vo = new RequestVo(R.string.url_infos, map, new InfosParser(), this);

			// The callback returns at once if release() has nulled sp, and the null checks on
			// each field guard the views.
			getDataFromServer(Constanst.GET, vo, new DataCallback<MyInfo>() {

				@Override
				public void loadData(MyInfo data, Boolean flag) {
					// The sp check runs first because release() nulls sp if the activity is
					// destroyed before the response arrives.
					if (sp == null)
						return;
					if (data != null) {
						if (name != null)
							name.setText(data.getName());
						// An age of -520 is neither shown nor cached.
						if (data.getAge() != -520) {
							if (age != null)
								age.setText(String.valueOf(data.getAge()));
							// Server values go into sp only when no edit is pending, so edits
							// saved before the album trip are not overwritten.
							if (!sp.getChange())
								sp.setAge(String.valueOf(data.getAge()));

						}

						if (constellation != null)
							constellation.setText(data.getConstellation());
						if (sex != null)
							sex.setText(data.getSex());
						if (identity != null)
							identity.setText(data.getIdentity());
						if (com_sch != null)
							com_sch.setText(data.getCom_sch());
						if (books != null)
							books.setText(data.getBooks());
						if (musics != null)
							musics.setText(data.getMusics());
						if (movie != null)
							movie.setText(data.getMovies());
						if (work != null)
							work.setText(data.getWork());
						if (introduce != null)
							introduce.setText((data.getIntroduce()));
						if (usually != null)
							usually.setText(data.getLocation());

						if (!sp.getChange()) {
							sp.setName(data.getName());
							sp.setSex(data.getSex());
							sp.setConstellation(data.getConstellation());
							sp.setIdentity(data.getIdentity());
							sp.setCom_Sch(data.getCom_sch());
							sp.setWork(data.getWork());
							sp.setBooks(data.getBooks());
							sp.setMusic(data.getMusics());
							sp.setMovie(data.getMovies());
							sp.setIntroduce(data.getIntroduce());
							sp.setUsuallyLoc(data.getLocation());
						}

						// For example, pics [A, B(head)] give add(0,A) then add(0,B), so the list
						// is [B, A]; the head always lands in slot 0.
						if (data.getPics() != null) {

							int len = data.getPics().size();
							// The photo count is cached so that the edit click and the delete
							// option can tell whether the user has any photos.
							sp.setHeadNum(len);
							// With no server photos the grid still gets one local entry, "llha" if
							// images are already selected, else "fansi".
							if (len == 0) {
								if (Bimp.tempSelectBitmap.size() > 0) {

									Pic p = new Pic();
									p.setLocal(true);
									p.setUrl("llha");
									list.add(p);
								} else {

									Pic p = new Pic();
									p.setLocal(true);
									p.setUrl("fansi");
									list.add(p);
								}
							} else {
								for (int i = 0; i < len; i++) {
									if (data.getPics().get(i).getIsHead()) {
										list.add(0, data.getPics().get(i));
										sp.setHasHead(true);
									} else {
										list.add(i, data.getPics().get(i));
									}
								}
							}
							adapter.update(list);
						}

						// A pending edit means the user is returning from the picker, so update()
						// puts the saved text and the selected images back on top of the fresh
						// data.
						if (sp.getChange()) {
							update();
						}

					} else {
						toast();
					}
				}
			});
		}

		showOrHide(false, name);
		// TYPE_NULL keeps the keyboard away; the constellation is chosen from pop instead, opened
		// in onClick.
		if (constellation != null)
			constellation.setInputType(InputType.TYPE_NULL); // 禁止弹出软键盘
		// 实例化菜单
		pop = new ConstellationPopupWindow(this, constellation);
	}

	// 控制文本框是否可以编辑： true is ok
	private void enable(boolean able) {
		if (able) {
			name.setEnabled(true);
			sex.setEnabled(true);
			age.setEnabled(true);
			constellation.setEnabled(true);
			identity.setEnabled(true);
			com_sch.setEnabled(true);
			work.setEnabled(true);
			musics.setEnabled(true);
			movie.setEnabled(true);
			books.setEnabled(true);
			introduce.setEnabled(true);
			usually.setEnabled(true);

			edit.setVisibility(View.GONE);
			save.setVisibility(View.VISIBLE);
		} else {

			name.setEnabled(false);
			sex.setEnabled(false);
			age.setEnabled(false);
			constellation.setEnabled(false);
			identity.setEnabled(false);
			com_sch.setEnabled(false);
			work.setEnabled(false);
			musics.setEnabled(false);
			books.setEnabled(false);
			usually.setEnabled(false);
			movie.setEnabled(false);
			introduce.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With no pending change the screen exits at once; otherwise showDialog asks before the
		// edits are dropped.
		case R.id.back: // back home page
			if (!sp.getChange())
				exit();
			else
				showDialog();
			break;

		case R.id.save: // save inf.
			save();
			break;

		case R.id.editMy: // edit personal inf.

			// Entering edit mode: with no server photos and no pending change, the lone entry from
			// loading is swapped for a local "drawable" entry, then an "llha" entry is appended as
			// the slot for adding images.
			sp.setEditAble(true);

			if (sp.getHeadNun() == 0 && !sp.getChange()) {
				if (list.size() == 1) {
					Pic p = new Pic();
					p.setLocal(true);
					p.setUrl("drawable");
					list.remove(0);
					list.add(0, p);
				}
			}
			Pic p = new Pic();
			p.setUrl("llha");
			p.setLocal(true);
			list.add(p);
			adapter.update(list);

			// The change flag set here is what routes the back button to the confirm dialog and
			// makes a reload call update().
			sp.setChange(true);
			show(true);
			break;
		case R.id.constellation:
			// The field is always clickable, but the menu opens only in edit mode.
			if (constellation.isEnabled())
				pop.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Resets every piece of edit state kept in sp and empties the shared selection in Bimp before
	 * opening MenuI, so the next visit starts clean.
	 */
	private void exit() {
		sp.setPosition(-1);
		sp.setEditAble(false);
		sp.setChange(false);
		sp.setPic1(false);
		sp.setPic2(false);
		sp.setPic3(false);
		sp.setPic4(false);
		sp.setHeadNum(0);
		sp.setPicsUrl("");
		Bimp.tempSelectBitmap.clear();
		
		open(MenuI.class);
	}

	// 显示或隐藏编辑状态下的控件 true is show
	private void show(boolean show) {

		// Every edit-mode view is shown or hidden together with the editable state of the fields,
		// so the two cannot drift apart.
		if (show) {
			v1.setVisibility(View.VISIBLE);
			v2.setVisibility(View.VISIBLE);
			v3.setVisibility(View.VISIBLE);
			v4.setVisibility(View.VISIBLE);
			v5.setVisibility(View.VISIBLE);
			v6.setVisibility(View.VISIBLE);
			v7.setVisibility(View.VISIBLE);
			v8.setVisibility(View.VISIBLE);
			v9.setVisibility(View.VISIBLE);
			v10.setVisibility(View.VISIBLE);
			v11.setVisibility(View.VISIBLE);
			v12.setVisibility(View.VISIBLE);

			enable(true);
		} else {
			v1.setVisibility(View.GONE);
			v2.setVisibility(View.GONE);
			v3.setVisibility(View.GONE);
			v4.setVisibility(View.GONE);
			v5.setVisibility(View.GONE);
			v6.setVisibility(View.GONE);
			v7.setVisibility(View.GONE);
			v8.setVisibility(View.GONE);
			v9.setVisibility(View.GONE);
			v10.setVisibility(View.GONE);
			v11.setVisibility(View.GONE);
			v12.setVisibility(View.GONE);
			save.setVisibility(View.GONE);
			edit.setVisibility(View.VISIBLE);

			enable(false);
		}
	}

	// 删除图片

	private void deletePic(final int position) {

		// Slot 0 is deleted on the server only when it is a real head picture; otherwise nothing
		// is sent.
		if (position != 0 || sp.getHasHead()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", sp.getId());
			// The photo id is read from the slot at call time, so the list must not have been
			// reordered since the tap.
			map.put("ids", String.valueOf(list.get(position).getId()));
			map = fillValues(map);
			vo = new RequestVo(R.string.url_deletePic, map,
					new FeedbackParser(), this);
			getDataFromServer(Constanst.DELETE, vo, new DataCallback<Integer>() {

				@Override
				public void loadData(Integer data, Boolean flag) {
					// The server reports success as 0; a null or any other value shows the generic
					// toast.
					if (data != null && data == 0) {

						// Deleting the head keeps slot 0 in place by replacing it with a local
						// "llha" entry and clearing hasHead.
						if (position == 0) {
							Pic p = new Pic();
							p.setUrl("llha");
							p.setLocal(true);
							list.remove(0);
							list.add(0, p);
							adapter.update(list);
							sp.setHasHead(false);
						} else {
							switch (position) {
							case 0:
								// Another slot is removed from the grid only when its picN flag is
								// false, that is, when it is not waiting for a replacement image.
								if (!sp.getPic1()) {
									list.remove(position);
									adapter.update(list);
								}
								break;

							case 1:
								if (!sp.getPic2()) {
									list.remove(position);
									adapter.update(list);
								}
								break;

							case 2:
								if (!sp.getPic3()) {
									list.remove(position);
									adapter.update(list);
								}
								break;
							case 3:
								if (!sp.getPic4()) {
									list.remove(position);
									adapter.update(list);
								}
								break;
							default:
								break;
							}
						}

					} else {
						toast();
					}
				}
			});

		}
	}

	// 保存编辑的资料
	private void saveInfo() {
		// Copies the field text into sp before the album picker opens; empty fields leave the
		// cached value unchanged, and update() reads these back later.
		if (!TextUtils.isEmpty(name.getText().toString().trim()))
			sp.setName(name.getText().toString().trim());
		if (!TextUtils.isEmpty(sex.getText().toString())) {
			// Sex is cached as the first literal only when it matches exactly; any other non-empty
			// text is cached as the second.
			if (sex.getText().toString().equals("\u7537"))
				sp.setSex("\u7537");
			else
				sp.setSex("\u5973");
		}
		if (!TextUtils.isEmpty(age.getText().toString().trim()))
			sp.setAge(age.getText().toString().trim());
		if (!TextUtils.isEmpty(constellation.getText().toString()))
			sp.setConstellation(constellation.getText().toString());

		if (!TextUtils.isEmpty(identity.getText().toString().trim()))
			sp.setIdentity(identity.getText().toString().trim());
		if (!TextUtils.isEmpty(com_sch.getText().toString().trim()))
			sp.setCom_Sch(com_sch.getText().toString().trim());
		if (!TextUtils.isEmpty(work.getText().toString().trim()))
			sp.setWork(work.getText().toString().trim());
		if (!TextUtils.isEmpty(books.getText().toString().trim()))
			sp.setBooks(books.getText().toString().trim());

		if (!TextUtils.isEmpty(movie.getText().toString().trim()))
			sp.setMovie(movie.getText().toString().trim());
		if (!TextUtils.isEmpty(musics.getText().toString().trim()))
			sp.setMusic(musics.getText().toString().trim());
		if (!TextUtils.isEmpty(introduce.getText().toString().trim()))
			sp.setIntroduce(introduce.getText().toString().trim());
		if (!TextUtils.isEmpty(usually.getText().toString().trim()))
			sp.setUsuallyLoc(usually.getText().toString().trim());
	}

	// 去本地照片墙上面挑选相片
	private void goPic() {
		// Setting the change flag before leaving makes the next load call update() to rebuild the
		// edited state; "which" = 0 is passed to the picker.
		sp.setChange(true);
		Bundle bun = new Bundle();
		bun.putInt("which", 0);
		open(AllAlbumPic.class, bun);
	}

	// 保存编辑资料
	private void save() {

		if (!CommonTool.hasNet(this)) {
			toast("\u6ca1\u6709\u7f51\u7edc\u54e6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
			// Without a network nothing is sent and the screen stays in edit mode.
			save.setEnabled(true);
		} else {
			map.clear();

			// Every text field is sent on each save; an empty field is sent as "" under its server
			// key.
			if (TextUtils.isEmpty(name.getText().toString().trim()))
				map.put("nickname", "");
			else
				map.put("nickname", name.getText().toString().trim());

			// Gender must equal one of the two literals exactly after trimming; anything else
			// aborts the save and clears the change flag.
			if (TextUtils.isEmpty(sex.getText().toString().trim())) {
				map.put("gender", "");
			} else if ("\u7537".equals(sex.getText().toString().trim())) {
				map.put("gender", "\u7537");
			} else if ("\u5973".equals(sex.getText().toString().trim())) {
				map.put("gender", "\u5973");
			} else {
				toast("\u6027\u522b\u76ee\u524d\u53ea\u80fd\u4e3a\u7537\u6216\u5973\u54e6\uff01");
				sp.setChange(false);
				return;
			}
			if (TextUtils.isEmpty(age.getText().toString().trim()))
				map.put("age", "");
			else {

				// Age must parse as an integer from 0 to 150: "30" is sent, "abc" fails in valueOf
				// and "200" fails the range check; both abort the save.
				int n = 0;
				try {
					n = Integer.valueOf(age.getText().toString().trim());
				} catch (Exception e) {
					toast("\u5e74\u9f84\u53ea\u80fd\u4e3a\u6570\u5b57\uff0c\u8303\u56f4\u53ea\u80fd\u4e3a0~150\u5c81\u54e6\uff01");
					sp.setChange(false);
					return;
				}

				if (n < 0 || n > 150) {
					toast("\u5e74\u9f84\u53ea\u80fd\u4e3a\u6570\u5b57\uff0c\u8303\u56f4\u53ea\u80fd\u4e3a0~150\u5c81\u54e6\uff01");
					return;
				} else {
					map.put("age", age.getText().toString().trim());
				}

			}

			if (TextUtils.isEmpty(constellation.getText().toString().trim()))
				map.put("constellation", "");
			else
				map.put("constellation", constellation.getText().toString()
						.trim());

			if (TextUtils.isEmpty(identity.getText().toString().trim()))
				map.put("identity", "");
			else
				map.put("identity", identity.getText().toString().trim());

			if (TextUtils.isEmpty(com_sch.getText().toString().trim()))
				map.put("workplace", "");
			else
				map.put("workplace", com_sch.getText().toString().trim());

			if (TextUtils.isEmpty(work.getText().toString().trim()))
				map.put("major", "");
			else
				map.put("major", work.getText().toString().trim());

			if (TextUtils.isEmpty(books.getText().toString().trim()))
				map.put("favoBook", "");
			else
				map.put("favoBook", books.getText().toString().trim());

			if (TextUtils.isEmpty(musics.getText().toString().trim()))
				map.put("favoMusic", "");
			else
				map.put("favoMusic", musics.getText().toString().trim());

			if (TextUtils.isEmpty(movie.getText().toString()))
				map.put("favoMovie", "");
			else
				map.put("favoMovie", movie.getText().toString().trim());

			if (TextUtils.isEmpty(introduce.getText().toString().trim()))
				map.put("introduction", "");
			else
				map.put("introduction", introduce.getText().toString().trim());

			if (TextUtils.isEmpty(usually.getText().toString().trim()))
				map.put("mainPlace", "");
			else
				map.put("mainPlace", usually.getText().toString().trim());

			map.put("uid", sp.getId());
			map = fillValues(map);
			vo = new RequestVo(R.string.url_infos, map, new FeedbackParser(),
					this);
			// The text is posted first, and the images are handled only after the server returns
			// 0.
			getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {

				@Override
				public void loadData(Integer data, Boolean flag) {
					if (data != null && data == 0) {
						sp.setHasEdit(true);
						// With no images selected the save ends here; otherwise the photos flagged
						// for replacement are deleted and the selected images are uploaded.
						if (Bimp.tempSelectBitmap.size() == 0) {
							sp.setChange(false);
							sp.setEditAble(false);
							show(false);
							toast("\u4fe1\u606f\u4fdd\u5b58\u6210\u529f\uff01");
						} else {

							if (sp.getPic1()) {
								deletePic(0);
							}
							if (sp.getPic2()) {
								deletePic(1);
							}
							if (sp.getPic3()) {
								deletePic(2);
							}
							if (sp.getPic4()) {
								deletePic(3);
							}
							upload();
						}

					} else {
						toast();
					}
				}
			});

		}
	}

	/**
	 * "Ok" only closes the dialog and keeps editing; "No" closes it and discards the edits through
	 * exit().
	 */
	private void showDialog() {
		dialog = new CustomDialog(this, v);
		dialog.setTitle("\u6e29\u99a8\u63d0\u793a");
		dialog.setMessage("\u8981\u653e\u5f03\u4fee\u6539\u5417\uff1f");
		dialog.hideEdit();
		dialog.setOk("\u518d\u60f3\u60f3");
		dialog.setNo("\u653e\u5f03");
		dialog.setOkListener(new CustomDialog.OnOkClickListener() {

			@Override
			public void onOkClick() {
				dialog.close();
			}
		});
		dialog.setNoListener(new CustomDialog.OnNoClickListener() {

			@Override
			public void onNoClick() {
				dialog.close();
				exit();
			}
		});
		dialog.open();
	}

	/**
	 * Rebuilds the screen from sp after a return from the album picker; called from the load
	 * callback only when the change flag is set.
	 */
	private void update() {

		if (sp.getChange()) {
			save.setVisibility(View.VISIBLE);
			edit.setVisibility(View.GONE);
			show(true);
		}

		name.setText(sp.getName());
		sex.setText(sp.getSex());
		age.setText(sp.getAge());
		constellation.setText(sp.getConstellation());
		identity.setText(sp.getIdentity());
		com_sch.setText(sp.getCom_Sch());
		work.setText(sp.getWork());
		books.setText(sp.getBooks());
		musics.setText(sp.getMusic());
		movie.setText(sp.getMovie());
		introduce.setText(sp.getIntroduce());
		usually.setText(sp.getUsuallyLoc());

		// Multi-select mode inserts each image before the last entry: [H, X, llha] with two picks
		// becomes [H, X, s1, s2, llha].
		if (Bimp.tempSelectBitmap.size() > 0) {
			if (!sp.getEditPic()) { // 多选

				int len = Bimp.tempSelectBitmap.size();
				for (int i = 0; i < len; i++) {
					Pic p = new Pic();
					p.setLocal(true);
					p.setUrl(Bimp.tempSelectBitmap.get(i).getImagePath());
					list.add(list.size() - 1, p);
				}
				adapter.update(list);

			} else { // 修改单一照片
				// Single-replace mode swaps the slot at getPostion() for the last selected image
				// and keeps the old id, so the server photo can still be matched.
				Pic p = new Pic();
				p.setId(list.get(sp.getPostion()).getId());
				p.setLocal(true);
				p.setUrl(Bimp.tempSelectBitmap
						.get(Bimp.tempSelectBitmap.size() - 1).getImagePath());
				list.remove(sp.getPostion());
				list.add(sp.getPostion(), p);

				// getPicsUrl() holds the earlier replacements as entries "index,path;", which are
				// put back into their slots, except the slot just replaced. The trailing ';' is cut before the split; for
				// example, "2,/a.jpg;" gives index 2 and path "/a.jpg".
				if (!TextUtils.isEmpty(sp.getPicsUrl())) {
					String[] s = sp.getPicsUrl()
							.substring(0, sp.getPicsUrl().length() - 1)
							.split(";");

					int len = s.length;

					for (int i = 0; i < len; i++) {
						int n = s[i].indexOf(",");
						if (Integer.parseInt(s[i].substring(0, n)) == sp.getPostion())
							continue;
					
						Pic p1 = new Pic();
						p1.setId(list.get(Integer.valueOf(s[i].substring(0, n)))
								.getId());
						p1.setLocal(true);
						p1.setUrl(s[i].substring(n + 1, s[i].length()));
						list.set(Integer.valueOf(s[i].substring(0, n)), p1);
					}
				}
				// The current position's entry is added to getPicsUrl().
				StringBuffer sb = new StringBuffer(sp.getPicsUrl());
				// The entry is appended as "position,path;" so later returns can restore this
				// replacement as well.
				sb.append(sp.getPostion()
						+ ","
						+ Bimp.tempSelectBitmap.get(
								Bimp.tempSelectBitmap.size() - 1)
								.getImagePath() + ";");

				sp.setPicsUrl(sb.toString());
				adapter.update(list);
			}
		} else {
			// No image came back, so the replace flag for the tapped slot is cleared, and save
			// will not delete that photo.
			switch (sp.getPostion()) {
			case 0:
				sp.setPic1(false);
				break;
			case 1:
				sp.setPic2(false);
				break;
			case 2:
				sp.setPic3(false);
				break;
			case 3:
				sp.setPic4(false);
				break;

			default:
				break;
			}
		}
	}

	// 点击头像墙时弹出菜单
	private void showMyDialog(final int index) {
		final PicOptPopupWindow opt = new PicOptPopupWindow(this, v);
		opt.setListener(new PicOptPopupWindow.OnClickWhichListener() {

			@Override
			public void onClickWhich(int position) {
				// Menu option 0 replaces the tapped photo, and option 1 deletes it.
				switch (position) {
				case 0:
					// Only the first four slots have a replace flag, and save() deletes only those
					// flagged slots before the upload.
					switch (index) {
					case 0:
						sp.setPic1(true);
						break;
					case 1:
						sp.setPic2(true);
						break;
					case 2:
						sp.setPic3(true);
						break;
					case 3:
						sp.setPic4(true);
						break;
					default:
						break;
					}

					// An index before the last entry means an existing photo is replaced; tapping
					// the last entry adds new images instead. For example, with 3 entries, index 2
					// gives editPic false.
					if ((index + 1) < list.size())
						sp.setEditPic(true);
					else
						sp.setEditPic(false);
					sp.setPosition(index);
					// The text is cached before leaving, since this screen rebuilds itself from sp
					// when it loads again.
					saveInfo();
					goPic();
					opt.close();
					break;

				case 1:

					// The cached photo count from loading blocks a delete when the user has no
					// photos.
					if (sp.getHeadNun() == 0) {
						toast("\u60a8\u8fd8\u6ca1\u6709\u56fe\u7247\u54e6\uff01");
					} else {
						deletePic(index);
						opt.close();
					}

					break;

				default:
					break;
				}

			}
		});

		opt.open();
	}

	// 上传编辑的头像、相册
	private void upload() {

		// The progress dialog opened here is closed by the handler on message 291.
		showProgress();

		// Uploads run with zero delay on the Timer's thread, so the UI thread never blocks; the
		// result reaches the UI only through hand.
		time = new Timer();
		time.schedule(new TimerTask() {

			@Override
			public void run() {

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", sp.getId());
				map = fillValues(map);

				Looper.prepare();
				// The task sends a message only when images are selected; save() calls upload()
				// only in that case.
				if (Bimp.tempSelectBitmap.size() > 0) {
					if (Bimp.tempSelectBitmap.size() == 1) {

						// A single image goes to the head endpoint when slot 0 was flagged for
						// replacement, and to the album endpoint otherwise.
						if (sp.getPic1()) {
							if (uploadHead(map)) {
								Bimp.tempSelectBitmap.clear();
								isOk = true;
								hand.sendEmptyMessage(291);
							} else {
								isOk = false;
								hand.sendEmptyMessage(291);
							}

						} else {

							HashMap<String, String> map1 = new HashMap<String, String>();
							map1.put("uid", sp.getId());
							map1 = fillValues(map1);
							File[] f = { new File(Bimp.tempSelectBitmap.get(0)
									.getImagePath()) };
							if (ImageTool.upload(Constanst.MY_PIC, map1,
									f, "images")) {
								Bimp.tempSelectBitmap.clear();
								isOk = true;
								hand.sendEmptyMessage(291);
							} else {
								isOk = false;
								hand.sendEmptyMessage(291);
							}
						}

					} else {
						// With several images, the first is the head and the rest, from index 1,
						// go to the album in one call; for 3 selected, f holds items 1 and 2.
						int len = Bimp.tempSelectBitmap.size();

						if (uploadHead(map)) {
							isOk = true;
							HashMap<String, String> map2 = new HashMap<String, String>();
							map2.put("uid", sp.getId());
							map2 = fillValues(map2);

							File[] f = new File[len - 1];
							for (int i = 1; i < len; i++) {

								f[i - 1] = new File(Bimp.tempSelectBitmap
										.get(i).getImagePath());

							}

							if (ImageTool.upload(Constanst.MY_PIC, map2,
									f, "images")) {
								Bimp.tempSelectBitmap.clear();
								isOk = true;
								hand.sendEmptyMessage(291);
								map2.clear();
							} else {
								isOk = false;
								map2.clear();
								hand.sendEmptyMessage(291);
							}
						} else {
							isOk = false;
							HashMap<String, String> map1 = new HashMap<String, String>();
							map1.put("uid", sp.getId());
							map1 = fillValues(map1);
							File[] f = new File[len - 1];
							for (int i = 1; i < len; i++) {

								f[i - 1] = new File(Bimp.tempSelectBitmap
										.get(i).getImagePath());
							}

							// The head failed, so the save fails (isOk stays false) even when
							// the album upload succeeds.
							ImageTool.upload(Constanst.MY_PIC, map1,
									f, "images");
							map1.clear();
							hand.sendEmptyMessage(291);

						}

					}

				}
			}
		}, 0);

	}

	// 上传头像

	private boolean uploadHead(HashMap<String, String> map) {
		// Always takes the first selected image and sends it under the field "image", while album
		// uploads use "images".
		File[] f1 = { new File(Bimp.tempSelectBitmap.get(0).getImagePath()) };
		return ImageTool.upload(Constanst.MY_HEAD, map, f1, "image");
	}

	// 进度条
	private void showProgress() {
		pro = new CustomProgress(this, v);
		pro.open();
	}

	@Override
	public void onClickCon() {
		// The text changes and the popup closes only when the popup returns a non-empty choice.
		if (!TextUtils.isEmpty(pop.getConstellation())) {
			constellation.setText(pop.getConstellation());
			pop.disappear();
		}
	}

	// 文本框是否有内容
	@SuppressWarnings("unused")
	private boolean check(AutoClearEdit edit) {
		if (!TextUtils.isEmpty(edit.getText().toString().trim()))
			return true;
		else
			return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on photos do nothing outside edit mode, which the edit icon turns on through sp.
		if (sp.getEditAble()) {
			showMyDialog(position);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same rule as the back button: exit at once, or confirm
		// when edits are pending.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!sp.getChange())
				exit();
			else
				showDialog();
		}
		return false;
	}

	/**
	 * Drops the references to views and state; the handler checks back and the load callback
	 * checks sp for null, so late results after this point are ignored.
	 */
	@Override
	protected void release() {

		edit = null;

		back = null;
		save = null;

		name = null;

		sex = null;

		age = null;

		constellation = null;

		identity = null;
		com_sch = null;
		work = null;

		books = null;
		musics = null;
		movie = null;

		introduce = null;
		usually = null;
		map = null;
		vo = null;
		// sp is nulled here; the info callback returns at once when it is null.
		sp = null;
		v1 = null;
		v2 = null;
		v3 = null;
		v4 = null;
		v5 = null;
		v6 = null;
		v7 = null;
		v8 = null;
		v9 = null;
		v10 = null;
		v11 = null;
		v12 = null;
		pop = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {

		// release() runs before super.onDestroy(), so the references are dropped while the
		// activity still exists.
		release();
		super.onDestroy();
	}

}
