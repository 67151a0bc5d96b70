/*
 * Handles the delete entry of a shortcut's quick action. It builds a preview row for the chosen
 * shortcut and shows it in a confirmation dialog whose OK button hands the item to
 * ShortcutDeleteListener, then schedules the quick action's dismissal. All access to the activity
 * goes through the manager held by the ShortcutItemClickListener it was built with.
 */
package personal.jhjeong.app.appfolder;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

final class DeleteClickListener implements View.OnClickListener {
    private final FolderItem2 item;
    private final TextQuickAction quickAction;
	/**
	 * Kept package-visible and reached through for the manager's inflater, package manager and
	 * context; ShortcutDeleteListener also receives this object as its first argument.
	 */
	final ShortcutItemClickListener	listener;

	DeleteClickListener(ShortcutItemClickListener listener, FolderItem2 item, TextQuickAction quickAction) {
		this.listener = listener;
		this.item = item;
		this.quickAction = quickAction;
	}

			public void onClick(View view) {
				// inflating xml
				LinearLayout element = (LinearLayout)listener.manager.inflater.inflate(R.layout.manager_activity_row, null);
		        LayoutInflater layoutInflater = (LayoutInflater) listener.manager.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        View deletionLayout = layoutInflater.inflate(R.layout.deletion, null);

				// The row's relativeLayout child is hidden; the preview shows the icon and the two
				// texts filled in next, both drawn in black.
				element.findViewById(R.id.relativeLayout).setVisibility(View.GONE);
				((android.widget.ImageView)element.findViewById(R.id.ImageIcon)).setImageBitmap(item.getIcon(listener.manager, listener.manager.packageManager));
				((android.widget.TextView)element.findViewById(R.id.TextHumanName)).setText( item.getLabel() );
				((android.widget.TextView)element.findViewById(R.id.TextHumanName)).setTextColor( Color.BLACK );
				((android.widget.TextView)element.findViewById(R.id.TextActivityName)).setText( item.getDisplayName() );
				((android.widget.TextView)element.findViewById(R.id.TextActivityName)).setTextColor( Color.BLACK );

				((LinearLayout)deletionLayout.findViewById(R.id.linearLayout)).addView(element);
				((android.widget.TextView)deletionLayout.findViewById(R.id.textDelete)).setText( R.string.folder_deletion_warning2 );
    	        
    	        // A null negative listener makes Cancel only close the dialog, so nothing is
    	        // removed unless OK runs ShortcutDeleteListener with this item.
    	        new AlertDialog.Builder(listener.manager)
    		    .setView(deletionLayout)
    		    .setTitle(R.string.folder_deletion_warning)
    		    .setPositiveButton(R.string.ok_title, new ShortcutDeleteListener(this, item))
    		    .setNegativeButton(R.string.cancel_title, null)
    		    .create().show();
				// SheetDismissRunnable receives the quick action and runs 300 ms after the dialog
				// is shown.
				view.postDelayed(new SheetDismissRunnable(this, quickAction), 300L);
			}
		}
