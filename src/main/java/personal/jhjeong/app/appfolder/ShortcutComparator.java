/*
 * Orders shortcut items for the shortcut manager. The manager's default shortcut sorts last, and
 * items without a component come before those with one. Ties are broken case-insensitively by
 * action or class name, then by label.
 */
package personal.jhjeong.app.appfolder;

import android.content.ComponentName;

import java.util.Comparator;

final class ShortcutComparator implements Comparator {
	final ApplicationShortcutManager	manager;

	ShortcutComparator(ApplicationShortcutManager manager) {
		this.manager = manager;
	}

			public int compare(Object o1, Object o2) {
                FolderItem2 shortcut1 = (FolderItem2)o1;
                FolderItem2 shortcut2 = (FolderItem2)o2;
                int ret;
                // Compared by reference with manager.defaultShortcut; returning 1 when o1 is the
                // default places it after o2.
                if (shortcut1==manager.defaultShortcut) {
                    ret = 1;
                }
                else if (shortcut2==manager.defaultShortcut) {
                    ret = -1;
                }
                else {
                    ComponentName name1 = shortcut1.getComponent();
                    ComponentName name2 = shortcut2.getComponent();
                    if (name1==null && name2!=null)
                    {
                        ret = -1;
                    }
                    else if (name1!=null && name2==null)
                    {
                        ret = 1;
                    }
                    else if (name1==null && name2==null)
                    {
                        // Items without a component sort by intent action, and the label decides
                        // only between two with the same action.
                        ret = shortcut1.getAction().compareToIgnoreCase(shortcut2.getAction());
                        if (ret==0) {
                            ret = shortcut1.getLabel().compareToIgnoreCase(shortcut2.getLabel());
                        }
                    }
                    else
                    {
                        // For example, two items with the same class name ignoring case, labelled
                        // "beta" and "Alpha", sort with "Alpha" first.
                        ret = name1.getClassName().compareToIgnoreCase(name2.getClassName());
                        if (ret==0) {
                            ret = shortcut1.getLabel().compareToIgnoreCase(shortcut2.getLabel());
                        }
                    }
                }
				return ret;
			}
		}
