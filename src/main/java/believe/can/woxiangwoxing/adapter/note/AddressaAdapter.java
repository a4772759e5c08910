/*
 * Shows an expandable list with two fixed groups, whose titles and icons come from the parallel
 * title and id arrays. The first group has no children and the second has one row per AddressNote.
 * The child counts are kept in num, which the constructor and update keep in step with the list
 * size. Each child row joins the note's own fields with an unread count and latest message looked
 * up in ConversationHelp. Clicks on a group header, a row, a row picture or a long press are
 * passed to optional listeners as the group or child position.
 */
package believe.can.woxiangwoxing.adapter.note;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.img.ImageLoaderConfig;
import believe.can.woxiangwoxing.tool.ConversationHelp;
import believe.can.woxiangwoxing.vo.address.AddressNote;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 讯盟Adapter
 */
public class AddressaAdapter extends BaseExpandableListAdapter
{
	private Context c=null;
	private List<AddressNote> list=null;
	private String[] title={"标签世界","标记"};
	/**
	 * Child counts indexed by group position: index 0 is set to 0 and index 1 follows the list
	 * size.
	 */
	private int[] num=null;
	/**
	 * Group icons in the same order as title, so group 0 uses mys and group 1 uses lableo.
	 */
	private int[] id={R.drawable.mys,R.drawable.lableo};
	private OnClickTitleListener listener1=null;
	private OnClickContentListener listener2=null;
	private OnClickHeaderListener listener3=null;
	private OnLongContentListener listener4=null;
	private String path=null;
	private Bitmap bit=null;
	/**
	 * Shared field overwritten by every getChildView call with the note being bound.
	 */
	private AddressNote note=null;
	private ConversationHelp  help=null;
	private ImageLoader  load=null;
	private DisplayImageOptions option =null;
	/**
	 * The list must be non-null, since its size is read right away.
	 */
	public  AddressaAdapter(Context c,List<AddressNote> list)
	{
		this.c=c;
		this.list=list;
		num=new int[2];
		// With five notes this leaves num as {0, 5}.
		for(int i=0;i<2;i++)
		{
			if(i>0)
				num[i]=list.size();
			else
				num[i]=0;
		}
		help=new ConversationHelp();
		load=ImageLoader.getInstance();
		option=ImageLoaderConfig.getListOptions();
	}
	public void setHeaderListener(OnClickHeaderListener l)
	{
		listener3=l;
	}
	public void setContentListener(OnClickContentListener l)
	{
		listener2=l;
	}
	public void setTitleListener(OnClickTitleListener l)
	{
		listener1=l;
	}
	public void setLongListener(OnLongContentListener l)
	{
		listener4=l;
	}
	/**
	 * Without refreshing num[1], getChildrenCount would keep reporting the old list's size.
	 */
	public void update(List<AddressNote> list)
	{
		this.list=list;
		num[1]=list.size();
		notifyDataSetChanged();
	}
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Group 0 holds no notes, so it has no child object.
		if(groupPosition>0)
			return list.get(childPosition);
		else
			return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View view=null;
		// A fresh holder is built on every bind because the view's tag holds the note id, not a
		// holder.
		ChildViewHolder holder=new ChildViewHolder();
		// Returns null for group 0, which reports zero children in getChildrenCount.
		if(groupPosition>0)
		{
			if(convertView==null)
				convertView=LayoutInflater.from(c).inflate(R.layout.tongxin_address_item, null);
			
			note=list.get(childPosition);
			convertView.setTag(note.getId());
			
			holder.pic=(ImageView) convertView.findViewById(R.id.addressPic);
			holder.name=(TextView)convertView.findViewById(R.id.addressName);
			holder.time=(TextView)convertView.findViewById(R.id.addressTime);
			holder.nums=(TextView)convertView.findViewById(R.id.nums);
			holder.lable=(TextView)convertView.findViewById(R.id.types);
			holder.content=(TextView)convertView.findViewById(R.id.content);
			
			// Cancels any pending load on this reused ImageView, so an earlier row's download does
			// not land here.
			load.cancelDisplayTask(holder.pic);
			// The string "drawable" marks a note with no remote picture, which gets the built-in
			// user image.
			if(note.getPic().equals("drawable"))
				holder.pic.setImageResource(R.drawable.user);
			else
				load.displayImage(note.getPic(), holder.pic, option);
			holder.name.setText(note.getName());
			holder.time.setText(note.getTime());
			holder.content.setText(note.getMessage());
			
			if(help!=null)
			{
				// Row views are reused, so the GONE branch hides a badge that was shown for an
				// earlier note.
				if(help.getUnreadCount(note.getId()+"")!=0)
				{
					holder.nums.setText(help.getUnreadCount(note.getId()+"")+"");
					holder.nums.setVisibility(View.VISIBLE);
				}else
					holder.nums.setVisibility(View.GONE);
				
				// When a latest message exists, its content replaces the note's own message set
				// above.
				if(help.getLatestMessage(note.getId()+"")!=null)
					holder.content.setText(help.getLatestMessage(note.getId()+"").getMessageBody().getContent());
			}
			
			if(note.getType()==0)
				holder.lable.setText("ta标记我");
			else if(note.getType()==1)
				holder.lable.setText("我标记ta");
			else
				holder.lable.setText("互相标记");
			
			// Each handler captures the final childPosition and reads the listener only when
			// clicked, so listeners set after binding still fire.
			holder.pic.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(listener3!=null)
						listener3.onClickHeader(childPosition);
				}		
			});
			
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(listener2!=null)
						listener2.onClickContent(childPosition);
				}
			});
			
			convertView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					if(listener4!=null)
						listener4.onLongContent(childPosition);
					// Returns true even with no listener, so the long press is always consumed.
					return true;
				}					
			});
			view=convertView;
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Indexes num directly, so a group position above 1 would throw.
		return num[groupPosition];
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return title[groupPosition];
	}

	@Override
	public int getGroupCount()
	{
		return title.length;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		ViewHolder holder=null;
		if(convertView==null)
		{
			convertView=LayoutInflater.from(c).inflate(R.layout.note_head, null);		
			holder=new ViewHolder();
			holder.pic=(ImageView) convertView.findViewById(R.id.pic);
			holder.title=(TextView)convertView.findViewById(R.id.title);
			
			convertView.setTag(holder);
		}else
				holder=(ViewHolder) convertView.getTag();
			
		// Icon and title are picked by the same group position from their parallel arrays.
		holder.pic.setImageResource(id[groupPosition]);
		holder.title.setText(title[groupPosition]);
				
		// A new click handler is attached on every bind, replacing the one from the reused view.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(listener1!=null)
					listener1.onClickTitle(groupPosition);
			}		
		});
		return convertView;
	}
	@Override
	public boolean hasStableIds()
	{
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Child clicks are handled by the listeners set in getChildView instead.
		return false;
	}
	private class ViewHolder
	{
		ImageView pic=null;
		TextView  title=null;
	}
	private class ChildViewHolder
	{
		ImageView pic=null;
		TextView name=null;
		TextView time=null;
		TextView nums=null;
		TextView lable=null;
		TextView content=null;
	}
	public interface OnClickTitleListener
	{
		public void onClickTitle(int position);
	}
	public interface OnClickContentListener
	{
		public void onClickContent(int position);
	}
	public interface OnClickHeaderListener
	{
		public void onClickHeader(int position);
	}
	public interface OnLongContentListener
	{
		public void onLongContent(int position);
	}
}
