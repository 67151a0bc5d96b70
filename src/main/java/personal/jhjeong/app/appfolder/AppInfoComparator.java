/*
 * Orders folder entries for sorting. Entries without a component come before those with one.
 * Entries without a component are ranked by action, then label; entries with one by class name,
 * then label; all comparisons ignore case.
 */
package personal.jhjeong.app.appfolder;

import android.content.ComponentName;

import java.util.Comparator;

final class AppInfoComparator implements Comparator {
   final ApplicationFolderManager manager;

   AppInfoComparator(ApplicationFolderManager manager) {
      this.manager = manager;
   }

   public final int compare(Object item1, Object item2) {
      final FolderItem2 entry1 = (FolderItem2)item1;
      final FolderItem2 entry2 = (FolderItem2)item2;
      ComponentName component1 = entry1.getComponent();
      ComponentName component2 = entry2.getComponent();
      int result;
      // entries without a component come first
      if (component1 == null && component2 != null) {
         result = -1;
      } else if (component1 != null && component2 == null) {
         result = 1;
      } else if (component1 == null && component2 == null) {
         // Neither entry has a component, so the action string decides: actions "VIEW" and "call"
         // put "call" first, and the label breaks ties.
         result = entry1.getAction().compareToIgnoreCase(entry2.getAction());
         if (result == 0) {
            result = entry1.getLabel().compareToIgnoreCase(entry2.getLabel());
         }
      } else {
         result = component1.getClassName().compareToIgnoreCase(component2.getClassName());
         if (result == 0) {
            result = entry1.getLabel().compareToIgnoreCase(entry2.getLabel());
         }
      }

      return result;
   }
}
