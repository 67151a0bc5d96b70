/*
 * Orders folder items by label without regard to case, and keeps the manager's add-item entry
 * after all other items.
 */
package personal.jhjeong.app.appfolder;

import java.util.Comparator;

final class FolderItemComparator implements Comparator {
    final ApplicationFolderManager manager;

    FolderItemComparator(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object item1, Object item2) {
        FolderItem2 item1C = (FolderItem2) item1;
        FolderItem2 item2C = (FolderItem2) item2;
        // The add entry is matched by reference against both arguments before any labels are
        // compared. For example, "apple" sorts before "Banana", and the add entry sorts after
        // both.
        return item1C == manager.addItemEntry ? 1 : item2C == manager.addItemEntry ? -1 
            : item1C.label.compareToIgnoreCase(item2C.label);
    }
}
