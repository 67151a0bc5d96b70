/*
 * Checks a key typed into a dialog's text field against a fixed table of twelve keys, picking the
 * single entry that is valid for the current date. A match shows a thank-you toast and saves the
 * key under "key" in the default shared preferences. Anything else shows a refusal toast.
 */
package personal.jhjeong.app.appfolder;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.util.Calendar;

final class DonationKeyDialogListener implements DialogInterface.OnClickListener
{
    final ApplicationFolderManager manager;

    private final EditText input;

    DonationKeyDialogListener(ApplicationFolderManager manager, EditText input)
    {
        this.manager = manager;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String key = input.getText().toString();
        Calendar calendar = Calendar.getInstance();

        String[] keys = new String[]{ "DONATION_KEY_01", "DONATION_KEY_02", "DONATION_KEY_03", "DONATION_KEY_04", "DONATION_KEY_05", "DONATION_KEY_06",
                          "DONATION_KEY_07", "DONATION_KEY_08", "DONATION_KEY_09", "DONATION_KEY_10", "DONATION_KEY_11", "DONATION_KEY_12" };

        // One key per two-month span, with a second set for the latter half of each month.
        int index = (calendar.get(Calendar.MONTH) / 2) + ((calendar.get(Calendar.DAY_OF_MONTH) >= 16) ? 6 : 0);

        // For example, the 20th of May gives month 4, so the index is 4 / 2 + 6 = 8; the index
        // always falls between 0 and 11. A key is accepted only within the two hard-coded years,
        // and the comparison ignores case.
        if ((calendar.get(Calendar.YEAR) == 2011 || calendar.get(Calendar.YEAR) == 2012)
            && keys[index].compareToIgnoreCase(key) == 0) {
            ToastHelper.showToast(manager, "OK, thank you for donation!");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(manager);
            // The text is stored exactly as typed, not with the table's spelling.
            prefs.edit().putString("key", key).commit();
        } else {
            ToastHelper.showToast(manager, "Sorry, wrong...");
        }
    }
}
