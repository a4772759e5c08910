/*
 * Shows three mood feeds (mine, friends' and nearby) as pages of a ViewPager, and all three lists
 * share one MoodAdapter whose data is swapped to the selected page's list. onCreate runs findView,
 * then progressLoading, then setListener. setListener must come last because it uses the adapter
 * and lists that progressLoading creates. A page change goes through hand1, which slides a
 * highlight image, recolours the tabs and fetches the friends' or nearby feed on its first visit.
 * Pull-to-refresh and load-more fetch around the first or last shown item, and every server
 * callback returns early once release has nulled moodAdapter.
 */
package believe.can.woxiangwoxing.i;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuI;
import believe.can.woxiangwoxing.adapter.MoodAdapter;
import believe.can.woxiangwoxing.adapter.PageAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.dao.DBMyMood;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.MoodParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.CommandPopupWindow;
import believe.can.woxiangwoxing.view.SlidListView;
import believe.can.woxiangwoxing.vo.CommandData;
import believe.can.woxiangwoxing.vo.MoodData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class MoodI extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, SlidListView.IXListViewListener,
		MoodAdapter.OnOKListener, MoodAdapter.OnCommendListener {
	/**
	 * Base index for the pages (WHO, WHO + 1, WHO + 2) and for other[], so page i maps to other[i
	 * - 1].
	 */
	public static final int WHO = 0;

	private TextView back = null;
	private TextView my = null;
	private TextView friend = null;
	private TextView local = null;
	private ImageView write = null;
	private ImageView bg = null;
	private ViewPager page = null;
	private PageAdapter pageAdapter = null;
	/**
	 * Index 0 holds the friends' list and index 1 the nearby list; myList holds page 0.
	 */
	private SlidListView[] other = new SlidListView[2];
	private SlidListView myList = null;
	private MoodAdapter moodAdapter = null;
	private View pageView = null;
	private LinearLayout bgLayout = null;

	private Animation anim = null;
	private RequestVo requestVo = null;
	private DBMyMood db = null;
	private List<View> views = null;
	private LinkedList<MoodData> myMoods = null;
	private LinkedList<MoodData> friendMoods = null;
	private LinkedList<MoodData> localMoods = null;
	/**
	 * Indexed by page, in parallel with id: the layout to inflate and the list view id inside it.
	 */
	private int[] layoutId = new int[] { R.layout.wo_mood_page1,
			R.layout.wo_mood_page2, R.layout.wo_mood_page3 };
	private int[] id = new int[] { R.id.myMoods, R.id.friendMoods,
			R.id.localMoods };

	/**
	 * One tab's width, a third of getWidth(), used as the unit for sliding bg.
	 */
	private int width = 0;
	/**
	 * The selected page; callbacks push data into the shared adapter only when their target equals
	 * this.
	 */
	private int now = 0;
	private int last = 0;
	/**
	 * Each of these stays true until the friends' or nearby feed has been requested once, so each
	 * feed is fetched on its first visit only.
	 */
	private boolean isShow1 = true;
	private boolean isShow2 = true;

	private Handler hand = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_mood);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		my = (TextView) findViewById(R.id.my);
		friend = (TextView) findViewById(R.id.friend);
		local = (TextView) findViewById(R.id.local);
		write = (ImageView) findViewById(R.id.write);
		page = (ViewPager) findViewById(R.id.moods);
		bg = (ImageView) findViewById(R.id.bgMove);
		bgLayout = (LinearLayout) findViewById(R.id.bgl);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		write.setOnClickListener(this);
		my.setOnClickListener(this);
		friend.setOnClickListener(this);
		local.setOnClickListener(this);
		page.setOnPageChangeListener(this);
		// moodAdapter and the lists exist only after progressLoading, so calling this earlier
		// would throw a NullPointerException.
		moodAdapter.setSend(this);
		moodAdapter.setCommend(this);
		myList.setXListViewListener(this);
		myList.setPullLoadEnable(true);
		other[WHO].setXListViewListener(this);
		other[WHO].setPullLoadEnable(true);
		other[WHO + 1].setXListViewListener(this);
		other[WHO + 1].setPullLoadEnable(true);
	}

	private void init() {
		views = new ArrayList<View>();
		// Inflates the three pages; the first list goes to myList and the other two fill other[0]
		// and other[1].
		for (int i = WHO; i < 3; i++) {
			pageView = LayoutInflater.from(this).inflate(layoutId[i], null);
			if (0 == i)
				myList = (SlidListView) pageView.findViewById(id[i]);
			else
				other[i - 1] = (SlidListView) pageView.findViewById(id[i]);
			views.add(pageView);
		}
		pageAdapter = new PageAdapter(views);
		page.setAdapter(pageAdapter);
		db = new DBMyMood(this);
		width = getWidth();
		// For example, a width of 720 gives 240 per tab.
		width /= 3;
	}

	@Override
	protected void progressLoading() {
		init();
		myMoods = new LinkedList<MoodData>();
		friendMoods = new LinkedList<MoodData>();
		localMoods = new LinkedList<MoodData>();
		// Moods cached in the database are shown before the network response arrives.
		myMoods.addAll(db.findAll());
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		fillValues(map);
		getData(R.string.url_moodI);
		// The same adapter is set on all three lists, so update() changes what every list shows.
		moodAdapter = new MoodAdapter(this, myMoods, true);
		moodAdapter.setView(bgLayout, true);
		myList.setAdapter(moodAdapter);
		other[WHO].setAdapter(moodAdapter);
		other[WHO + 1].setAdapter(moodAdapter);
		hand = new Handler();
	}

	/**
	 * The page a feed url fills: WHO for mine, WHO + 1 for my friends', WHO + 2 for nearby.
	 */
	private int pageOf(int url) {
		// Any url other than url_moodI or url_moodNote, such as url_moodNear, maps to page WHO +
		// 2.
		return R.string.url_moodI == url ? WHO
				: (R.string.url_moodNote == url ? WHO + 1 : WHO + 2);
	}

	private void getData(int url) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map = fillValues(map);
		requestVo = new RequestVo(url, map, new MoodParser(), this);
		// The target is captured when the request is sent, so a late response still lands in its
		// own list even if the user has changed page.
		final int target = pageOf(url);
		getDataFromServer(WHO, requestVo, new DataCallback<LinkedList<MoodData>>() {

			@Override
			public void loadData(LinkedList<MoodData> moods, Boolean flag) {
				if (null == moodAdapter)
					return;
				if (null != moods) {
					int size = 0, i = 0, j = 0;
					// The target list is picked by the url the request was sent to.
					switch (target) {
					case WHO:
						// While my list is empty, the response is taken as is, in server order.
						if(null != myMoods && myMoods.size() == 0)
						{
							myMoods.addAll(moods);
							if (target == now)
								moodAdapter.update(myMoods);
							break;
						}
						// moods already cached move to the front, new ones are prepended
						size = moods.size();
						for (i = 0; i < size; i++) {
							int s = myMoods.size();
							// Trace: with myMoods [A, B] and a response [B, C], B matches at j = 1
							// and moves to the front, giving [B, A]; C matches nothing, so at j ==
							// s - 1 it is prepended, giving [C, B, A].
							for (j = 0; j < s; j++) {
								if (myMoods.get(j).getId() == moods.get(i)
										.getId()) {
									myMoods.remove(j);
									myMoods.addFirst(moods.get(i));
									break;
								}
								if (j == s - 1)
									myMoods.addFirst(moods.get(i));
							}
						}
						if (target == now)
							moodAdapter.update(myMoods);
						// The database cache is dropped once server data has been merged into
						// myMoods.
						db.drop();
						break;
					case WHO + 1:
						// Shows the number of items received.
						toast(moods.size() + "");
						friendMoods.addAll(moods);
						if (target == now)
							moodAdapter.update(friendMoods);
						break;
					default:
						toast(moods.size() + "");
						localMoods.addAll(moods);
						if (target == now)
							moodAdapter.update(localMoods);
						break;
					}
				} else
					toast();
			}
		});
	}

	private void addHead(int url) {
		if (0 != moodAdapter.getCount()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", sp.getId());
			// The first item is taken as the newest, so "since" asks for anything after it. No
			// request is sent while the list is empty, and the spinner stops.
			map.put("since", moodAdapter.getItem(0).getPublishTime());
			map = fillValues(map);
			requestVo = new RequestVo(url, map, new MoodParser(), this);
			final int target = pageOf(url);
			getDataFromServer(WHO, requestVo,
					new DataCallback<LinkedList<MoodData>>() {

						@Override
						public void loadData(LinkedList<MoodData> moods,
								Boolean flag) {
							if (null == moodAdapter)
								return;
							// The response does not record which list was pulled, so all three
							// spinners are stopped.
							myList.stopRefresh();
							other[WHO].stopRefresh();
							other[WHO + 1].stopRefresh();
							if (null != moods) {
								int i = 0;
								int len = 0;
								switch (target) {
								case 0:
									len = moods.size();
									for (int j = 0; j < len; j++) {
										// Prepending in iteration order reverses the response: [X,
										// Y] ends up as [Y, X, ...old items].
										myMoods.addFirst(moods.get(j));
									}
									if (target == now)
										moodAdapter.update(myMoods);
									break;
								case 1:
									len = moods.size();
									while (i < len) {
										friendMoods.addFirst(moods.get(i++));
									}
									if (target == now)
										moodAdapter.update(friendMoods);
									break;
								default:
									len = moods.size();
									while (i < len) {
										localMoods.addFirst(moods.get(i++));
									}
									if (target == now)
										moodAdapter.update(localMoods);
									break;
								}
							} else
								toast();
						}
					});
		} else {
			myList.stopRefresh();
			other[WHO].stopRefresh();
			other[WHO + 1].stopRefresh();
		}
	}

	private void addFoot(int url) {
		if (0 != moodAdapter.getCount()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", sp.getId());
			// The last shown item's publish time bounds the request from the other end.
			map.put("max", moodAdapter.getItem(moodAdapter.getCount() - 1)
					.getPublishTime());
			map = fillValues(map);
			requestVo = new RequestVo(url, map, new MoodParser(), this);
			final int target = pageOf(url);
			getDataFromServer(WHO, requestVo,
					new DataCallback<LinkedList<MoodData>>() {

						@Override
						public void loadData(LinkedList<MoodData> moods,
								Boolean flag) {
							if (null == moodAdapter)
								return;
							myList.stopLoadMore();
							other[WHO].stopLoadMore();
							other[WHO + 1].stopLoadMore();
							if (null != moods) {
								switch (target) {
								case 0:
									// Older items are appended in the order the server returned
									// them.
									myMoods.addAll(moods);
									if (target == now)
										moodAdapter.update(myMoods);
									break;
								case 1:
									friendMoods.addAll(moods);
									if (target == now)
										moodAdapter.update(friendMoods);
									break;
								default:
									localMoods.addAll(moods);
									if (target == now)
										moodAdapter.update(localMoods);
									break;
								}
							} else
								toast();
						}
					});
		} else {
			myList.stopLoadMore();
			other[WHO].stopLoadMore();
			other[WHO + 1].stopLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back returns to MenuI.
			open(MenuI.class);
			break;
		case R.id.my:
			this.page.setCurrentItem(WHO);
			break;
		case R.id.friend:
			this.page.setCurrentItem(WHO + 1);
			break;
		case R.id.local:
			this.page.setCurrentItem(WHO + 2);
			break;
		case R.id.write:
			open(MoodWrite.class);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// now is set before the message is handled, so callbacks compare against the new page.
		now = arg0;
		hand1.sendEmptyMessage(arg0);
	}

	/**
	 * Runs on the looper of the thread that built the activity.
	 */
	private Handler hand1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHO:
				// Each case slides bg from the last tab's offset to this tab's; with width 240 and
				// last 2, it moves from 480 to 0.
				if (1 == last) {
					anim = new TranslateAnimation(width, 0, 0, 0);
				} else if (2 == last) {
					anim = new TranslateAnimation(width * 2, 0, 0, 0);
				}
				my.setTextColor(0xffffffff);
				friend.setTextColor(0xff000000);
				local.setTextColor(0xff000000);
				// The shared adapter is pointed at the selected page's list.
				moodAdapter.update(myMoods);
				break;
			case WHO + 1:
				if (0 == last) {
					anim = new TranslateAnimation(0, width, 0, 0);
				} else if (2 == last) {
					anim = new TranslateAnimation(width * 2, width, 0, 0);
				}
				my.setTextColor(0xff000000);
				friend.setTextColor(0xffffffff);
				local.setTextColor(0xff000000);
				// The first visit to the friends' page triggers its initial fetch.
				if (isShow1) {
					getData(R.string.url_moodNote);
					isShow1 = false;
				}
				moodAdapter.update(friendMoods);
				break;
			default:
				if (1 == last) {
					anim = new TranslateAnimation(width, width * 2, 0, 0);
				} else if (0 == last) {
					anim = new TranslateAnimation(0, width * 2, 0, 0);
				}
				my.setTextColor(0xff000000);
				friend.setTextColor(0xff000000);
				local.setTextColor(0xffffffff);
				if (isShow2) {
					getData(R.string.url_moodNear);
					isShow2 = false;
				}
				moodAdapter.update(localMoods);
				break;
			}
			// last is recorded only after the animation start has been chosen from its old value.
			last = msg.what;
			// Keeps bg at the end position after the 300 ms slide.
			anim.setFillAfter(true);
			anim.setDuration(300);
			bg.startAnimation(anim);
		}

	};

	@Override
	public void onRefresh() {
		// The feed is chosen from now when the runnable runs, one second after the pull, not when
		// it started.
		hand.postDelayed(new Runnable() {

			@Override
			public void run() {
				switch (now) {
				case WHO:
					addHead(R.string.url_moodI);
					break;
				case WHO + 1:
					addHead(R.string.url_moodNote);
					break;
				default:
					addHead(R.string.url_moodNear);
					break;
				}
			}
		}, 1000);
	}

	@Override
	public void onLoadMore() {
		hand.postDelayed(new Runnable() {

			@Override
			public void run() {
				switch (now) {
				case 0:
					addFoot(R.string.url_moodI);
					break;
				case 1:
					addFoot(R.string.url_moodNote);
					break;
				default:
					addFoot(R.string.url_moodNear);
					break;
				}
			}
		}, 1000);
	}

	@Override
	public void onOK(int position, long moodId, int id, String name) {
		// The reply text is read from the adapter's popup input, and type true marks it as a
		// reply.
		sendComment(id, moodId, moodAdapter.pop.getInput().getText().toString().trim(),
				name, position, true);
	}

	private void sendComment(final int to, final long moodId,
			final String content, final String name, final int position,
			final boolean type) {
		// The item is fetched before the request, so the new comment is attached to that object
		// even if the adapter's list changes meanwhile.
		final MoodData item = moodAdapter.getItem(position);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("feedId", moodId + "");
		map.put("toUid", to + "");
		map.put("content", content);
		map = fillValues(map);
		requestVo = new RequestVo(R.string.url_moodComment, map,
				new FeedbackParser(), this);
		getDataFromServer(WHO + 1, requestVo, new DataCallback<Integer>() {

			@Override
			public void loadData(Integer result, Boolean flag) {
				if (null == moodAdapter)
					return;
				// A result of 0 counts as success, and the comment is built locally from the
				// stored user's id and name instead of refetching.
				if (null != result && result.intValue() == 0) {
					CommandData data = new CommandData();
					// Integer.valueOf throws NumberFormatException if the stored id is not
					// numeric.
					data.setId(Integer.valueOf(sp.getId()));
					data.setUId(to);
					data.setName(sp.getName());
					data.setUName(name);
					data.setCommand(content);
					data.setType(type);
					item.getCommands().add(data);
					moodAdapter.notifyDataSetChanged();
				} else
					toast();
			}
		});
	}

	@Override
	public void onCommend(final int position, final int id, final long moodId,
			final String name) {
		// nextInt(25) % 8 gives 0 to 7; 0 comes from 0, 8, 16 and 24, so it is slightly more
		// likely than each other value.
		moodAdapter.pop.setEffect(new Random().nextInt(25) % 8);
		// The listener is replaced on each open so that sending uses this item's position and ids,
		// with type false.
		moodAdapter.pop.setListener(new CommandPopupWindow.OnSendListener() {

			@Override
			public void onSend(View v) {
				sendComment(id, moodId, moodAdapter.pop.getInput().getText()
						.toString().trim(), name, position, false);
			}
		});
		moodAdapter.pop.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back opens MenuI instead of relying on default back handling.
			open(MenuI.class);
		}
		return false;
	}

	@Override
	protected void release() {
		// The nulled fields, moodAdapter above all, make any late server callback return early.
		back = null;
		my = null;
		friend = null;
		local = null;
		write = null;
		myList = null;
		pageAdapter = null;
		moodAdapter = null;
		bg = null;
		requestVo = null;
		myMoods = null;
		friendMoods = null;
		localMoods = null;
		other = null;
		page = null;
		views = null;
		pageView = null;
		db = null;
		anim = null;
		layoutId = null;
		id = null;
		width = -1;
		last = -1;
		bgLayout = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// Pending delayed refreshes and page messages are removed before release, so none runs
		// against nulled lists.
		hand.removeCallbacksAndMessages(null);
		hand1.removeCallbacksAndMessages(null);
		release();
		super.onDestroy();
	}

}
