/*
 * Jolts each of the four password wheels by a random scroll: (int)(40 * random) gives 0 to 39, so
 * each wheel moves between -20 and 19.
 */
package personal.jhjeong.app.appfolder;

final class ShakeItemsRunnable implements Runnable
{

	final MetroActivity activity;

	ShakeItemsRunnable(MetroActivity metroActivity)
	{
		activity = metroActivity;
	}

	public final void run()
	{
		activity.passwordWheels[0].scroll((int)(40D * Math.random()) - 20);
		activity.passwordWheels[1].scroll((int)(40D * Math.random()) - 20);
		activity.passwordWheels[2].scroll((int)(40D * Math.random()) - 20);
		activity.passwordWheels[3].scroll((int)(40D * Math.random()) - 20);
	}
}
