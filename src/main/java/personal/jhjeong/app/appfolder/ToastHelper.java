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
	 * Cancels the previous toast so a new one replaces it instead of queueing. Duration 1 is
	 * LENGTH_LONG.
	 */
	static void showToast(Context context, int i)
	{
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(context, i, 1);
		toast.show();
	}

	static void showToast(Context context, String s)
	{
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(context, s, 1);
		toast.show();
	}
}
