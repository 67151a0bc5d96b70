/*
 * Switches the app's locale when a spinner entry is picked. It takes the code after " - " in the
 * chosen string-array entry and builds a Locale from it. It then sets that Locale as the JVM
 * default and pushes it into the base context's resources.
 */
package personal.jhjeong.app.appfolder;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

final class LocaleSelectionListener implements AdapterView.OnItemSelectedListener {
    final ApplicationFolderManager manager;

    LocaleSelectionListener(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        String[] supportedLocales = manager.getBaseContext().getResources().getStringArray(R.array.setLocale);
        // Entries are read as "name - code", with the code starting three characters past the
        // separator; for example, "Name - ko" gives "ko".
        String localeCode = supportedLocales[position].substring(supportedLocales[position].indexOf(" - ") + 3);
        Configuration config = new Configuration();
        Locale locale;
        if (localeCode.contains("-")) {
            // A hyphenated code must be two letters, a separator, then two letters. For example,
            // "pt-BR" gives language "pt" and country "BR", while a shorter code throws.
            locale = new Locale(localeCode.substring(0, 2), localeCode.substring(3, 5));
        } else {
            locale = new Locale(localeCode);
        }
        // The default is set as well as the configuration, so Locale-dependent formatting in this
        // process follows the choice.
        Locale.setDefault(locale);
        config.locale = locale;
        manager.getBaseContext().getResources()
                .updateConfiguration(config, manager.getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
