/*
 * Generic list adapter that keeps its items in a List and re-notifies attached views after each
 * change. Each mutating method changes the list inside a synchronized block on a private lock. It
 * then calls notifyDataSetChanged outside that block while the change flag is set.
 * setNotifyChanged(false) turns off automatic notification, and any explicit notifyDataSetChanged
 * call turns it back on. getView here yields an empty View, so rows only show content if a
 * subclass overrides it.
 */
package believe.can.woxiangwoxing.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * BaseAdapter Rewrite
 */
public class MyBaseAdapter<T> extends BaseAdapter {

	protected List<T> list = null;// 适配器没什么好说的！！！显示文字等内容
	protected Context c = null;// 上下文对象
	protected LayoutInflater inflater = null;// 视图对象
	protected int layuotId = 0; // 加载进来的布局文件
	/**
	 * Guards only list mutations; getItem, getCount and getTposition read the list without taking
	 * it.
	 */
	private final Object lock = new Object();// 线程安全？
	/**
	 * Gates automatic notification after each mutation; starts true.
	 */
	private boolean change = true;

	/*
	 * 重新对适配器进行封装，实现了继承的Adapter的算法
	 */
	public MyBaseAdapter(Context context) {// 构造方法1
		init(context, new ArrayList<T>());// 获取初始化
	}

	public MyBaseAdapter(Context context, List<T> list) {// 构造方法2

		init(context, list);
	}

	/**
	 * Sets the same fields as init and also keeps layoutId; unlike the other constructors it does
	 * not route through init.
	 */
	public MyBaseAdapter(Context context, List<T> list, int layoutId) {// 构造方法3
		this.c = context;
		this.list = list;
		this.layuotId = layoutId;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Arrays.asList gives a fixed-size list backed by the array, so calls that change its size
	 * throw UnsupportedOperationException, and sort reorders the caller's array too.
	 */
	public MyBaseAdapter(Context context, T[] list) {
		init(context, Arrays.asList(list));// 数组转换成列表
	}

	private void init(Context context, List<T> list) {// 初始化
		this.c = context;
		this.list = list;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Context getContext() {
		return c;
	}

	/**
	 * Resets change to true after notifying, so a setNotifyChanged(false) lasts only until the
	 * next explicit call here.
	 */
	public void notifyDataSetChanged() {// 通知数据集改变
		super.notifyDataSetChanged();
		change = true;
	}

	public void addAll(Collection<? extends T> collection) {// 完全添加
		synchronized (lock) {
			list.addAll(collection);
		}
		if (change) {
			notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unchecked")
	public void addAll(T... item) {
		synchronized (lock) {
			Collections.addAll(list, item);
		}
		if (change) {
			notifyDataSetChanged();
		}
	}

	// 添加一项
	public void add(T item) {
		synchronized (lock) {
			list.add(item);
		}
		if (change) {
			notifyDataSetChanged();
		}
	}

	public void insert(int index) {
		synchronized (lock) {
			list.indexOf(index);
		}
		if (change) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Removes by position through List.remove(int); an index outside 0..size-1 throws
	 * IndexOutOfBoundsException before any notification.
	 */
	public void delete(int index) {
		synchronized (lock) {
			list.remove(index);
		}
		if (change) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Removes the first element equal to item; if none matches, the list is unchanged but
	 * observers are still notified while change is true.
	 */
	public void remove(T item) {
		synchronized (lock) {
			list.remove(item);
		}
		if (change) {
			notifyDataSetChanged();
		}
	}

	public void clear() {
		synchronized (lock) {
			list.clear();
		}
		if (change) {
			notifyDataSetChanged();
		}
	}

	public void sort(Comparator<? super T> comparator) {
		synchronized (lock) {
			Collections.sort(list, comparator);
		}
		if (change) {
			notifyDataSetChanged();
		}
	}

	public void setNotifyChanged(boolean change) {
		this.change = change;
	}

	public T getItem(int position) {
		return list.get(position);
	}

	public int getTposition(T item) {
		return list.indexOf(item);
	}

	/**
	 * The position doubles as the id, so ids shift when items before it are added or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public int getCount() {// 齐平list
		return list.size() == 0 ? 0 : list.size();
	}

	/**
	 * Returns a fresh blank View on every call and ignores convertView.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		return new View(c);
	}

	/**
	 * With a non-null viewGroup, LayoutInflater.inflate attaches the new view to it and returns
	 * viewGroup itself rather than the inflated view.
	 */
	public View getView(int layoutId, ViewGroup viewGroup) {
		return inflater.inflate(layoutId, viewGroup);
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

}
