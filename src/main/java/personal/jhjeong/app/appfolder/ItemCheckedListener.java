/*
 * Reacts to a checkbox toggle by first telling the manager that an item changed and then copying
 * the new checked state into the bound FolderItem2.
 */
package personal.jhjeong.app.appfolder;

import android.widget.CompoundButton;

/**
 * Keeps an item's checked flag in step with its checkbox.
 */
final class ItemCheckedListener
        implements CompoundButton.OnCheckedChangeListener
{
    final ApplicationFolderManager manager;
    private final FolderItem2 item;

    ItemCheckedListener(ApplicationFolderManager manager, FolderItem2 item)
    {
        this.manager = manager;
        this.item = item;
    }

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
	    manager.markItemChanged();
	    item.checked = isChecked;
	}
}
