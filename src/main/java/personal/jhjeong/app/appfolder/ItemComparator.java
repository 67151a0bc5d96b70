/*
 * Orders FolderItem2 entries by type, with the higher type first, and breaks ties by label,
 * ignoring case.
 */
package personal.jhjeong.app.appfolder;

import java.util.Comparator;

final class ItemComparator implements Comparator
{
    final ApplicationFolderManager manager;

    ItemComparator(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        FolderItem2 item1 = (FolderItem2) o1;
        FolderItem2 item2 = (FolderItem2) o2;
        
        if (item1.type == item2.type) {
            return item1.label.compareToIgnoreCase(item2.label);
        }
        // With types 0 and 4, compare(type-0 item, type-4 item) returns 4, so the type-4 item
        // sorts first.
        return item2.type - item1.type;
    }
}
