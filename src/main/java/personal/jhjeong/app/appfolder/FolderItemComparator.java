package personal.jhjeong.app.appfolder;

import java.util.Comparator;

final class FolderItemComparator implements Comparator {
    final ApplicationFolderManager manager;

    FolderItemComparator(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        FolderItem2 item1 = (FolderItem2) o1;
        FolderItem2 item2 = (FolderItem2) o2;
        // The add-item entry always sorts after every other item; the rest sort by label ignoring
        // case, so labels must be non-null.
        return item1 == manager.addItemEntry ? 1 : item2 == manager.addItemEntry ? -1 
            : item1.label.compareToIgnoreCase(item2.label);
    }
}
