package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.widget.Toast;

final class ToastHelper
{

	static Toast toast;

	static 
	{
		toast = null;
	}

	/**
	 * Cancels the previous toast so a new one replaces it instead of queueing.
	 */
	static void showToast(Context context, int i)
	{
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(context, i, Toast.LENGTH_LONG);
		toast.show();
	}

	static void showToast(Context context, String s)
	{
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
		toast.show();
	}
}
