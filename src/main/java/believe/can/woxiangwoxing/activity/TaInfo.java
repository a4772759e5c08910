/*
 * Shows another user's profile loaded from the server and lets the viewer browse its photos, mark
 * or unmark the user, block or unblock them, report them, and accept or ignore a pending request.
 * progressLoading fills the field list with three popup labels in a fixed order (mark at index 0,
 * block at 1, report at 2); showPop builds a CustomPopupWindow from that list, and each success
 * callback swaps the label at the same index and pushes the list back into the popup. The lable
 * and ban flags carry the current mark and block state between the menu and those callbacks. The
 * extras bundle's "which" int decides which screen back, ignore and the back key open. Reporting
 * runs on a Timer thread and hands its outcome to the main-thread Handler through the isOk flag.
 */
package believe.can.woxiangwoxing.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.adapter.PicsAdapter;
import believe.can.woxiangwoxing.addressbook.Lables;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.history.H_BlockPersonDetail;
import believe.can.woxiangwoxing.history.H_PersonDetail;
import believe.can.woxiangwoxing.history.H_TaHistory;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.message.Messagess;
import believe.can.woxiangwoxing.message.TaWants;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.TainfoParser;
import believe.can.woxiangwoxing.server.Notification;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.DialogTool;
import believe.can.woxiangwoxing.tool.DialogTool.OnAcceptListener;
import believe.can.woxiangwoxing.tool.DialogTool.OnIgnoreListenr;
import believe.can.woxiangwoxing.tool.LoginHelp;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.BlockPopupWindow;
import believe.can.woxiangwoxing.view.BlockPopupWindow.OnClickBlockListener;
import believe.can.woxiangwoxing.view.CustomPopupWindow;
import believe.can.woxiangwoxing.view.CustomPopupWindow.OnClickCloseListener;
import believe.can.woxiangwoxing.view.CustomPopupWindow.OnClickItemListener;
import believe.can.woxiangwoxing.view.PicShowPopupWindow;
import believe.can.woxiangwoxing.view.ReportPopupWindow;
import believe.can.woxiangwoxing.view.ReportPopupWindow.OnClickReportListener;
import believe.can.woxiangwoxing.vo.Tainfo;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 *         Description：他的资料一
 */
public class TaInfo extends BaseActivity implements OnClickListener,
		OnItemClickListener, OnAcceptListener, OnIgnoreListenr {
	private TextView back = null;// 返回按钮
	private TextView name = null;// 他的姓名
	private TextView ta = null;// 陌生人心情
	private TextView distance = null;// 非好友项：相距距离
	private TextView lNum = null;// 光明值
	private TextView bgNum = null;// 灰度值
	private TextView nick = null;// 他的昵称
	private TextView age = null;// 年龄
	private TextView sex = null;// 性别
	private TextView constellation = null;// 星座
	private TextView identity = null;// 身份
	private TextView com_sch = null;// 公司学校
	private TextView work = null;// 工作
	private TextView books = null;// 图书
	private TextView musics = null;// 歌曲
	private TextView movies = null;// 电影
	private TextView introduce = null;// 自我介绍
	private TextView usually = null;// 常出没地
	private TextView ignore = null;// 非好友项：忽略
	private TextView accept = null;// 非好友项：接受
	private LinearLayout yin = null;// 非好友项：隐藏窗口
	private ImageView option = null;// 非好友项：其他操作
	private ImageView sexImg = null;// 性别图片
	private GridView pics = null;// 用户上传的照片
	private PicsAdapter adapter = null;// 照片适配器
	private RelativeLayout v = null;// 布局窗口
	private DialogTool dialog = null;// 选择对话框
	private ReportPopupWindow report = null;// 举报pop
	private HashMap<String, String> map = null;// 传输参数map集合
	private RequestVo vo = null;// 请求vo
	private List<String> pic = null;// 用来传递给图片加载对话框的pics集合
	/**
	 * Popup menu labels, filled once the profile response arrives; it stays empty until then, and
	 * index 0, 1 and 2 must keep matching the positions handled in showPop.
	 */
	private List<String> list = null;// 焦点项
	private Bundle bun = null;// 接受上个activity的请求信息的bun
	private LoginHelp help = null;// 阿里百川配置类

	/**
	 * True while the option popup is open; showPop opens a new popup only when this is false, and
	 * the close listener resets it.
	 */
	private boolean isChange = false;// 是否改变了底部图片
	/**
	 * Written on the report timer thread just before message 291 is sent, then read by hand on the
	 * main thread to choose the toast.
	 */
	private boolean isOk = false;// 上传数据是否
	/**
	 * Block state of the shown user: set from the profile response, then flipped by cancelBlock
	 * and showBlock on success; it chooses between the unblock and block branches of popup item 1.
	 */
	private boolean ban = false;
	/**
	 * Mark state: starts true but is overwritten by getIsFocus() when the profile loads; showPop
	 * uses it to choose between cancelLable and lableTa.
	 */
	private boolean lable = true;

	/**
	 * Description：处理举报上传结果
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {

		// Only message 291 is handled. Both branches close the report popup: on success it shows
		// the success toast, otherwise it shows the default toast.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 291:
				if (isOk) {
					toast("举报成功！");
					report.close();
				} else {
					toast();
					report.close();
				}
				break;
			}
		};
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see believe.can.woxiangwoxing.base.BaseActivity#onCreate(android.os.
	 * Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tainfo);
		// findView must run before progressLoading, because progressLoading changes yin's
		// visibility and the load callback writes into the looked-up views.
		findView();
		progressLoading();
		setListener();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see believe.can.woxiangwoxing.base.BaseActivity#findView()
	 */
	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		name = (TextView) findViewById(R.id.tName);
		ta = (TextView) findViewById(R.id.tMotion);
		distance = (TextView) findViewById(R.id.distance);
		sexImg = (ImageView) findViewById(R.id.sexImg);
		lNum = (TextView) findViewById(R.id.lNum);
		bgNum = (TextView) findViewById(R.id.bgNUm);
		nick = (TextView) findViewById(R.id.tNick);
		age = (TextView) findViewById(R.id.tAge);
		sex = (TextView) findViewById(R.id.tSex);
		constellation = (TextView) findViewById(R.id.tConstellation);
		identity = (TextView) findViewById(R.id.tIdentity);
		com_sch = (TextView) findViewById(R.id.tCon_sch);
		work = (TextView) findViewById(R.id.tWork);
		books = (TextView) findViewById(R.id.tBooks);
		musics = (TextView) findViewById(R.id.tMusic);
		movies = (TextView) findViewById(R.id.tMovie);
		introduce = (TextView) findViewById(R.id.tself);
		usually = (TextView) findViewById(R.id.tLoc);
		yin = (LinearLayout) findViewById(R.id.bottom);
		ignore = (TextView) findViewById(R.id.ignore);
		accept = (TextView) findViewById(R.id.accept);
		option = (ImageView) findViewById(R.id.doFocus);
		pics = (GridView) findViewById(R.id.tPics);
		v = (RelativeLayout) findViewById(R.id.bgl);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see believe.can.woxiangwoxing.base.BaseActivity#setListener()
	 */
	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		option.setOnClickListener(this);
		pics.setOnItemClickListener(this);
		ta.setOnClickListener(this);
		bgNum.setOnClickListener(this);
		ignore.setOnClickListener(this);
		accept.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see believe.can.woxiangwoxing.base.BaseActivity#progressLoading()
	 */
	@Override
	protected void progressLoading() {
		// The extras stay in bun for the whole screen: back, ignore and the back key read "which"
		// from it, and some clicks add an "id" before passing it on.
		bun = this.getIntent().getExtras();
		// The accept/ignore bar is hidden unless this stored preference is true.
		if (sp.getTaInfoShow()) {
			yin.setVisibility(View.VISIBLE);
		}
		list = new ArrayList<>();
		map = new HashMap<>();
		// Sends sp.getId() as uid and sp.getTId() as id, passed through fillValues before the GET
		// request is built.
		map.put("uid", sp.getId());
		map.put("id", sp.getTId());
		map = this.fillValues(map);
		vo = new RequestVo(R.string.url_infos, map, new TainfoParser(), this);
		this.getDataFromServer(Constanst.GET, vo, new DataCallback<Tainfo>() {

			@Override
			public void loadData(Tainfo value, Boolean flag) {
				// A null result leaves every view untouched and the menu list empty.
				if (value != null) {
					// Labels are added in a fixed order, so the mark label always sits at index 0,
					// the block label at 1 and the report label at 2.
					lable = value.getIsFocus();
					if (lable) {
						list.add("取消标记");
					} else {
						list.add("标记一下");

					}
					ban = value.isBan();
					if (ban) {
						list.add("取消屏蔽");
					} else {
						list.add("屏蔽");

					}
					list.add("举报");
					// A null photo list leaves the grid as it is, and an empty one hides it.
					// Otherwise pic keeps a copy for the full-screen viewer while the adapter gets
					// the original list; for example, with three photos, tapping grid item 2 opens
					// the viewer at position 2 of pic.
					if (value.getPics() != null) {
						if (value.getPics().size() == 0) {

							pics.setVisibility(View.GONE);
						} else {
							pic = new ArrayList<>();
							pic.addAll((value.getPics()));
							adapter = new PicsAdapter(TaInfo.this,
									value.getPics(), pics);
							pics.setAdapter(adapter);
						}
					}
					// The title and the nickname row both show getName().
					name.setText(value.getName());
					nick.setText(value.getName());
					// Any non-empty value other than "男" is shown as female with the girl icon; an
					// empty value leaves both views unchanged.
					if (!TextUtils.isEmpty(value.getSex())) {

						if (value.getSex().equals("男")) {
							sex.setText("男");
							sexImg.setImageResource(R.drawable.boy);
						} else {
							sex.setText("女");
							sexImg.setImageResource(R.drawable.girl);
						}
					}
					// Appends the unit to the raw value; for example, 3.5 becomes "3.5km".
					distance.setText(value.getDistance() + "km");
					lNum.setText("光明值" + value.getLNum());
					bgNum.setText("灰白值" + value.getBgNum());
					// Concatenating with "" turns the value into text; if getAge() returns an int,
					// setText(int) would instead look it up as a string resource id.
					age.setText(value.getAge() + "");
					constellation.setText(value.getConstellation());
					identity.setText(value.getIdentity());
					com_sch.setText(value.getCom_sch());
					work.setText(value.getWork());
					books.setText(value.getBooks());
					musics.setText(value.getMusics());
					movies.setText(value.getMovies());
					introduce.setText(value.getIntroduce());
					usually.setText(value.getLocation());
					// Empties the field map once the response is handled; the later requests each
					// build their own local map.
					map.clear();
				}
			}
		});
	}

	/**
	 * Description：显示接受或忽略对话框
	 * 
	 * @param b
	 */
	private void showDialog(boolean b) {
		// A new DialogTool is made on every call. true shows the accept dialog and routes it to
		// onAccept, false shows the ignore dialog and routes it to onIgnore.
		dialog = new DialogTool(this);
		if (b) {
			dialog.showAcceptDialog(v);
			dialog.setAcceptListener(this);
		} else {
			dialog.showIgnoreDialog(v);
			dialog.setIgnoreListener(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Back maps "which" values 0 to 5 to the screen to return to; 2 to 5 also pass bun along,
		// and any other value does nothing.
		switch (v.getId()) {
		case R.id.back:
			switch (bun.getInt("which")) {
			case 0:
				this.open(MenuNotes.class);
				break;
			case 1:
				this.open(Lables.class);
				break;
			case 2:
				this.open(H_PersonDetail.class, bun);
				break;
			case 3:
				this.open(H_BlockPersonDetail.class, bun);
				break;
			case 4:
				this.open(Messagess.class, bun);
				break;
			case 5:
				this.open(TaWants.class, bun);
				break;
			}
			break;
		case R.id.ignore:
			showDialog(false);
			break;
		case R.id.accept:
			showDialog(true);
			break;
		case R.id.doFocus:
			showPop();
			break;
		case R.id.tMotion:
			// Writes the profile id into the shared bun, so any later navigation that passes bun
			// also carries this "id".
			bun.putString("id", sp.getTId());
			this.open(MoodTa.class, bun);
			break;
		case R.id.bgNUm:
			bun.putString("id", sp.getTId());
			this.open(H_TaHistory.class, bun);
			break;
		}
	}

	/**
	 * Description：基于pop的底部图片的功能选择
	 */
	private void showPop() {
		// A popup is built on every tap, but it opens only when none is already open (isChange
		// false); otherwise the new one is discarded.
		CustomPopupWindow pop = new CustomPopupWindow(this, option, list);
		pop.setListener(new OnClickItemListener() {

			@Override
			public void onClickItem(int position) {

				// Positions follow the label order set in progressLoading: 0 toggles the mark, 1
				// toggles the block, and anything else opens the report popup.
				switch (position) {
				case 0:
					if (lable) {
						cancelLable(pop);
					} else {
						lableTa(pop);
					}
					break;
				case 1:
					if (ban) {

						cancelBlock(pop);
					} else {
						showBlock(pop);
					}
					break;
				default:
					showReport();
					break;
				}

			}
		});
		// Closing restores the open icon and clears isChange, so the next tap can open the popup
		// again.
		pop.setCloseListener(new OnClickCloseListener() {

			@Override
			public void onClickClose() {
				option.setImageResource(R.drawable.open);
				isChange = false;
				pop.close();
			}
		});
		if (!isChange) {
			option.setImageResource(R.drawable.close);
			isChange = true;
			pop.open();
		}
	}

	/**
	 * Description：取消屏蔽
	 * 
	 * @param pop
	 */
	private void cancelBlock(final CustomPopupWindow pop) {
		// Sends a DELETE with the blocked id under "banned". Only a parsed result of 0 counts as
		// success; null or any other value shows the default toast and leaves ban and the label
		// unchanged.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("banned", sp.getTId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_blockDelete, map,
				new FeedbackParser(), this);
		this.getDataFromServer(Constanst.DELETE, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer value, Boolean flag) {
				if (value != null && value.intValue() == 0) {
					// help must be assigned before init, because init calls loginHelp, which calls
					// help.login_Sample.
					help = LoginHelp.getInstance();
					init(sp.getId(), "YOUR_APP_KEY");
					YWIMKit kit = help.getIMKit();
					IYWContactService server = kit.getIMCore()
							.getContactService();
					server.removeBlackContact(sp.getTId(), "YOUR_APP_KEY",
							null);
					ban = false;
					// Replaces index 1 in place, so the mark label at 0 and the report label at 2
					// keep their positions.
					list.remove(1);
					list.add(1, "屏蔽");
					pop.update(list);
					toast("取消屏蔽成功！");
				} else {
					toast();
				}
			}
		});
	}

	/**
	 * Description：登录阿里百川
	 * 
	 * @param id
	 * @param password
	 */
	private void loginHelp(final String id, final String password) {
		// The IM password sent is the digest of the stored password concatenated with the stored
		// phone number.
		help.login_Sample(id, CommonTool.digest(password + sp.getTelNum()),
				"YOUR_APP_KEY", new IWxCallback() {

					@Override
					public void onSuccess(Object... result) {
						/* 登录成功 */
					}

					/** 登录失败 */
					@Override
					public void onError(int errorCode, String errorMsg) {
						if (errorCode == 1 || errorCode == 2 || errorCode == 42 || errorCode == 41
								|| errorCode == 6) {
						} else {
							if (!TextUtils.isEmpty(id)) {

							} else {
								if (TextUtils.isEmpty(password)) {
								} else {
								}
							}
						}
					}

					/** 登录过程中，显示进度 */
					@Override
					public void onProgress(int progress) {

					}
				});
	}

	/**
	 * Description：初始化IM并登录
	 * 
	 * @param id
	 * @param password
	 */
	private void init(String id, String password) {
		// The password argument reaches only initIMKit; the login that follows always uses sp's
		// stored id and password, not the arguments.
		LoginHelp.getInstance().initIMKit(id, password);
		Notification.init();
		loginHelp(sp.getId(), sp.getPassword());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes pic, which is filled in the same callback that sets the grid's adapter.
		PicShowPopupWindow show = new PicShowPopupWindow(this, v, pic, position);
		show.show();
	}

	/**
	 * Description：标记他
	 * 
	 * @param poop
	 */
	private void lableTa(final CustomPopupWindow poop) {
		// Marking and unmarking use the same url_focus endpoint and are told apart by the method:
		// POST here, DELETE in cancelLable.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("id", sp.getTId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_focus, map, new FeedbackParser(), this);
		this.getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer value, Boolean flag) {
				if (value != null && value.intValue() == 0) {
					lable = true;
					list.remove(0);
					list.add(0, "取消标记");
					poop.update(list);
					toast("标记成功！");
				} else {
					toast();
					// On failure the flag is reset to its value before the request (false), and
					// the label is not touched.
					lable = false;
				}
			}
		});
	}

	/**
	 * Description：取消标记
	 * 
	 * @param pop
	 */
	private void cancelLable(final CustomPopupWindow pop) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("id", sp.getTId());
		map = fillValues(map);
		// Uses the local vo1 instead of the vo field, so the field keeps the last request built
		// elsewhere.
		RequestVo vo1 = new RequestVo(R.string.url_focus, map,
				new FeedbackParser(), this);
		this.getDataFromServer(Constanst.DELETE, vo1, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer value, Boolean flag) {
				if (value != null && value.intValue() == 0) {
					lable = false;
					list.remove(0);
					list.add(0, "标记一下");
					pop.update(list);
					toast("取消成功！");
				} else {
					toast();
					lable = true;
				}
			}
		});

	}

	/**
	 * Description：屏蔽他
	 * 
	 * @param pop
	 */
	private void showBlock(final CustomPopupWindow pop) {
		// The block popup requires a short reason in the first field and accepts an optional
		// detail in the second.
		final BlockPopupWindow block = new BlockPopupWindow(this, v);
		block.setListener(new OnClickBlockListener() {

			@Override
			public void onClickBlock(View v, int position) {
				// An empty or whitespace-only reason plays the CommonTool animation on the field
				// and sends nothing.
				if (TextUtils.isEmpty(block.getEdit1().getText().toString()
						.trim())) {
					block.getEdit1().startAnimation(
							CommonTool.setAnimation());
					toast("简要原因不能为空哦");
				} else {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("uid", sp.getId());
					map.put("ban", sp.getTId());
					if (!TextUtils.isEmpty(block.getEdit1().getText().toString()
							.trim())) {
						map.put("reason", block.getEdit1().getText().toString()
								.trim());
					}
					if (!TextUtils.isEmpty(block.getEdit2().getText().toString()
							.trim())) {
						map.put("detail", block.getEdit2().getText().toString()
								.trim());

					}
					map = fillValues(map);
					vo = new RequestVo(R.string.url_block, map,
							new FeedbackParser(), TaInfo.this);
					getDataFromServer(Constanst.POST, vo,
							new DataCallback<Integer>() {

								@Override
								public void loadData(Integer value, Boolean flag) {
									// On success the user is also added to the IM blacklist, ban
									// flips, label 1 becomes the unblock text, and the block popup
									// closes; on failure it stays open so the user can retry.
									if (value != null && value.intValue() == 0) {
										help = LoginHelp.getInstance();
										init(sp.getId(), "YOUR_APP_KEY");
										YWIMKit kit = help.getIMKit();
										IYWContactService server = kit
												.getIMCore().getContactService();
										server.addBlackContact(sp.getTId(),
												"YOUR_APP_KEY", null);
										ban = true;
										list.remove(1);
										list.add(1, "取消屏蔽");
										pop.update(list);
										toast("屏蔽成功！");
										block.close();
									} else {
										toast();
									}

								}
							});

				}
			}
		});
		block.show();
	}

	/**
	 * Description：举报
	 */
	private void showReport() {
		// Kept in a field because hand closes it after the upload finishes.
		report = new ReportPopupWindow(this, v);
		report.setlistener(new OnClickReportListener() {

			@Override
			public void onClickReport(View v, int position) {
				uploadReport();
			}
		});
		report.show();
	}

	/**
	 * Description：上传举报
	 */
	private void uploadReport() {
		// With a delay of 0 the task runs once on the Timer's background thread, so
		// ImageTool.upload does not run on the main thread; cancelling at the start of run() stops
		// the timer thread after this single run.
		final Timer time = new Timer();
		time.schedule(new TimerTask() {

			@Override
			public void run() {
				time.cancel();
				// An empty reason returns without posting to hand, so the report popup stays open
				// for another try; its toast is shown on the main thread.
				if (TextUtils.isEmpty(report.getResult())) {
					runOnUiThread(new Runnable() {
						public void run() {
							toast("亲，举报原因不能为空哦！");
						}
					});
				} else {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("uid", sp.getId());
					map.put("rid", sp.getTId());
					map.put("reason", report.getResult());
					map = fillValues(map);
					// isOk is set before the message is sent, so the handler reads the value from
					// this attempt.
					if (ImageTool
							.upload(Constanst.REPORT, map, null, "imgs")) {
						isOk = true;
						hand.sendEmptyMessage(291);
					} else {
						isOk = false;
						hand.sendEmptyMessage(291);
					}
					map.clear();
				}
			}
		}, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * believe.can.woxiangwoxing.tool.DialogTool.OnAcceptListener#onAccept()
	 */
	@Override
	public void onAccept() {
		// Sends uid, suid and eid by POST. On result 0 the bar hides, sp's go is set to 1 and its
		// option to true, and Chat opens; any other result only shows a toast.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("suid", sp.getTId());
		map.put("eid", sp.getEId());
		map = fillValues(map);
		vo = new RequestVo(R.string.url_accept, map, new FeedbackParser(), this);
		this.getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer value, Boolean flag) {
				if (value != null && value.intValue() == 0) {

					yin.setVisibility(View.GONE);
					sp.setGo(1);
					sp.setOption(true);
					open(Chat.class);
				} else {
					toast();
				}
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * believe.can.woxiangwoxing.tool.DialogTool.OnIgnoreListenr#onIgnore()
	 */
	@Override
	public void onIgnore() {
		// Ignoring leads back to the same "which"-based screen as the back button.
		switch (bun.getInt("which")) {
		case 0:
			this.open(MenuNotes.class);
			break;
		case 1:
			this.open(Lables.class);
			break;
		case 2:
			this.open(H_PersonDetail.class, bun);
			break;
		case 3:
			this.open(H_BlockPersonDetail.class, bun);
			break;
		case 4:
			this.open(Messagess.class, bun);
			break;
		case 5:
			this.open(TaWants.class, bun);
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is routed; the method returns false for every key, so the event is
		// never reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (bun.getInt("which")) {
			case 0:
				this.open(MenuNotes.class);
				break;
			case 1:
				this.open(Lables.class);
				break;
			case 2:
				this.open(H_PersonDetail.class, bun);
				break;
			case 3:
				this.open(H_BlockPersonDetail.class, bun);
				break;
			case 4:

				Log.i("Jjjj----", "jjjj--" + bun.getString("eid"));
				this.open(Messagess.class, bun);
				break;
			case 5:
				this.open(TaWants.class, bun);
				break;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see believe.can.woxiangwoxing.base.BaseActivity#release()
	 */
	@Override
	protected void release() {
		// Runs from onDestroy before super.onDestroy and clears the views, request state, shared
		// preferences helper and menu list, and resets isChange and lable.
		back = null;
		name = null;
		ta = null;
		distance = null;
		lNum = null;
		bgNum = null;
		nick = null;
		age = null;
		sex = null;
		constellation = null;
		identity = null;
		com_sch = null;
		work = null;
		books = null;
		musics = null;
		movies = null;
		introduce = null;
		usually = null;
		yin = null;
		ignore = null;
		accept = null;
		option = null;
		sexImg = null;
		pics = null;
		adapter = null;
		map = null;
		vo = null;
		sp = null;
		bun = null;
		isChange = false;
		lable = false;
		list = null;
		System.gc();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
