package personal.jhjeong.app.appfolder;

import android.content.Context;
import android.widget.Toast;

final class ToastHelper
{

	static Toast toast;

	/**
	 * Cancels the previous toast so a new one replaces it instead of queueing.
	 */
	static void showToast(Context context, int resId)
	{
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
		toast.show();
	}

	static void showToast(Context context, String text)
	{
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.show();
	}
}
