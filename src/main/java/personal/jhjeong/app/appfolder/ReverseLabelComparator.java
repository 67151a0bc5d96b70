/*
 * Comparator over FolderItem2 entries. It checks manager.addItemEntry by identity and orders all
 * other entries by the negated case-insensitive comparison of their labels.
 */
package personal.jhjeong.app.appfolder;

import java.util.Comparator;

/**
 * Sorts entries by label, ignoring case, in reverse order. For example, "Banana" comes before
 * "apple". The add-item entry always sorts last.
 */
final class ReverseLabelComparator implements Comparator
{
	final ApplicationFolderManager manager;
	
	ReverseLabelComparator(ApplicationFolderManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public final int compare(Object first_, Object second_)
	{
		int result = 0;

		FolderItem2 first = (FolderItem2)first_;
		FolderItem2 second = (FolderItem2)second_;
		
		if (first == manager.addItemEntry)
		{
			result = 1;
		}
		else if (second == manager.addItemEntry)
		{
			result =  -1;
		}
		else
		{
			// Labels must be non-null. Labels that differ only in case, such as "Cat" and "cat",
			// compare as 0, so the sort decides their relative order.
			result =  - first.label.compareToIgnoreCase(second.label);
		}

		return result;
	}
}
