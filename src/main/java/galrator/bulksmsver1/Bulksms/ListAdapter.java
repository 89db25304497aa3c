package galrator.bulksmsver1.Bulksms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

// class for check boxes and to map the data
public class ListAdapter extends BaseAdapter {
	Context ctx;
	LayoutInflater lInflater;
	Object[] objects;
	/**
	 * Shared with the check box listener; it holds the last position drawn or clicked, not the row
	 * a given view belongs to.
	 */
	int pos = 0;
	// map to store all the data which is choosen
	Map<Integer, Integer> data = null;

	CheckBox cb;

	/**
	 * Each item's toString() becomes the check box label for its row.
	 */
	ListAdapter(Context context, Object[] items) {
		ctx = context;
		objects = items;
		// to handle the data(ui) on the check box
		lInflater = LayoutInflater.from(ctx);
		data = new HashMap<Integer, Integer>();
	}
	//this is to return the lenght of the object
	@Override
	public int getCount() {
		return objects.length;
	}
	//returns the map which consisis of the choosen checkboxes(that is data)
	public Map getmapdata(){
		return data;
	}
	//adding data of all loaded objects to the map
	public void adddata_map(){
		// Marks every row as chosen; keys equal values, so for 3 items the map becomes {0=0, 1=1,
		// 2=2}.
		int count = getCount();
		for(int i=0;i<count;i++){
			data.put(i, i);
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return objects[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	//Print statements
	public void print(String s){
		Context c=ctx;
		int dur =300000000;
		Toast t=Toast.makeText(c, s, dur);
		t.show();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Viewholder holder=null;
		pos = position;
		// method for viewing the layout
		if (view == null) {
			view = lInflater.inflate(R.layout.tview, parent, false);
			//creating the holder for storing and mapping the objects to the check boxes
			holder = new Viewholder();
			//getting the references to the checkbox and to the text view
			holder.cb = (CheckBox) view.findViewById(R.id.chbox);
			holder.temp=(TextView)view.findViewById(R.id.temp);
			view.setTag(holder);
		} else {
			holder=(Viewholder)view.getTag();
		}
		//setting the check box
		holder.cb.setText(objects[position].toString());
		// The position is stored on the check box so the listener can tell which row a recycled
		// view now shows.
		holder.cb.setTag(Integer.valueOf(pos));
		// A new listener replaces the old one before setChecked below, so that call fires this
		// listener and re-stores the same state for this row.
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Read from the tag, not captured from getView, because pos changes with every row
				// drawn.
				pos = (Integer) buttonView.getTag();
				//storing the value of the check box to the map
				if (buttonView.isChecked())
					data.put(pos, pos);
				else// checking the unchecked box object in the map if present removing it
					data.remove(pos);
				//notifying the adapter to display the data
				notifyDataSetChanged();
			}
		});
		// comparing the pos of the object with the map , if it is present displaying it selected
		if (data.containsKey(pos))
			holder.cb.setChecked(true);
		else
			holder.cb.setChecked(false);
		return view;
	}
	//viewholder for mapping the data
	public class Viewholder{
		public CheckBox cb=null;
		public TextView temp=null;
	}
}
