/*
 * Binds manager_activity_row rows for an ApplicationShortcutManager. getView reuses convertView
 * when one is given and keeps the looked-up child views in a RowViewHolder stored as the view's
 * tag. Each item then goes either to manager.bindViewHolder or to the new-folder branch. That
 * branch shows newFolderLayout, hides the item parts and wires the text to a
 * ShortcutNewFolderClickListener.
 */
package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for the manager list. The entry that is manager.defaultShortcut is drawn as a "new
 * folder" row instead of a shortcut.
 */
final class ShortcutRowAdapter extends ArrayAdapter{

	/**
	 * The same list that is passed to the super constructor; getView reads entries from it
	 * directly by position.
	 */
	ArrayList items;
	final ApplicationShortcutManager manager;
	
	public ShortcutRowAdapter(ApplicationShortcutManager manager, Context context, List objects) {
		// The layout id given to ArrayAdapter is the same one getView inflates itself.
		super(context, R.layout.manager_activity_row, objects);
		this.manager = manager;
		
		// The list passed in must be an ArrayList, since it is cast here.
		this.items = (ArrayList) objects;
	}
	
    @Override
    public final View getView(int position, View convertView, ViewGroup parent){
    	RowViewHolder holder;
    	
    	// Entries are cast to FolderItem2. A position past the end of the list throws, and a null
    	// entry is handled by the check below.
    	FolderItem2 item = (FolderItem2)items.get(position);    	
    	
    	
    	// A row view is inflated only when none is offered for reuse. Its child views are cached
    	// in the tag so recycled rows skip the lookups.
    	if( convertView == null ){
    		// With no parent given, the layout's root layout_ attributes are not applied at
    		// inflation.
    		convertView = manager.inflater.inflate( R.layout.manager_activity_row, null);
    		holder = new RowViewHolder();
    		holder.newFolderLayout = convertView.findViewById( R.id.relativeLayout );
    		holder.newFolderText = convertView.findViewById( R.id.TextNewFolder );
    		holder.itemLayout = convertView.findViewById( R.id.linearLayout );
    		holder.icon = convertView.findViewById( R.id.ImageIcon );
    		holder.humanName = convertView.findViewById( R.id.TextHumanName );
    		holder.activityName = convertView.findViewById( R.id.TextActivityName );
    		holder.goIcon = convertView.findViewById( R.id.imageGoItem );
    		convertView.setTag(holder);
    	}else{
    		holder = (RowViewHolder)convertView.getTag();
    	}
    	
    	// A null item leaves the recycled view exactly as it was.
    	if( item != null ){
    		// Identity comparison: only that exact object gets the new-folder layout.
    		if( item != manager.defaultShortcut ){
    			// A recycled view may come from the new-folder branch with itemLayout and goIcon
    			// hidden, so binding a normal row has to make them visible again.
    			manager.bindViewHolder(holder, item);
	    	}else{
	    		holder.newFolderLayout.setVisibility(View.VISIBLE);
	    		holder.itemLayout.setVisibility(View.GONE);
	    		holder.goIcon.setVisibility(View.GONE);

	    		// A new listener is attached each time the row is bound.
	    		holder.newFolderText.setOnClickListener(new ShortcutNewFolderClickListener(this));
	    	}
    	}
    	
        return convertView;
    }
	
}
