/*
 * Holds one folder's settings and entry arrays, and builds a short numbered summary of its entry
 * names for display, falling back to a string resource when the folder is empty.
 */
package personal.jhjeong.app.appfolder;

final class FolderInfo
{
    final ApplicationFolderManager manager;

    public int folderId;
    public String title;
    public int iconIndex;
    public String iconPath;
    public String[] entryNames;
    public String[] entryIds;
    public String[] entryPaths;
    public int[] entryOrder;
    public boolean checked;
    public int sortMode;
    public long pinTime;
    public int position;
    public String labelText;

    /**
     * The constructor leaves the entry arrays null; they must be filled before buildLabel can list
     * any names.
     */
    FolderInfo(ApplicationFolderManager manager,
               int folderId, String title, int iconIndex, String iconPath,
               int sortMode, long pinTime, int pos)
    {
        this.manager = manager;

        this.folderId = folderId;
        this.title = title;
        this.iconIndex = iconIndex;
        this.iconPath = iconPath;
        this.sortMode = sortMode;
        this.pinTime = pinTime;
        this.position = pos;
        labelText = "";
        checked = false;
    }

    final void buildLabel()
    {
        // For names a, b and c this yields "1) a, 2) b, 3) c"; at most twelve names are listed,
        // and more than twelve adds ", ...".
        if (entryNames != null && entryNames.length != 0) {
            labelText = "1) " + entryNames[0];
            for (int i = 1; i < entryNames.length; i++) {
                if (i >= 12) {
                    break;
                }
                labelText += ", " + (i + 1) + ") " + entryNames[i];
            }
            if (entryNames.length > 12) {
                labelText += ", ...";
            }
        } else {
            labelText = manager.getString(R.string.empty_folder_label);
        }
    }
}
