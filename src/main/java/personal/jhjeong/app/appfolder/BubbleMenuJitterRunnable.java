package personal.jhjeong.app.appfolder;

final class BubbleMenuJitterRunnable implements Runnable {

    final BubbleMenuActivity activity;

    BubbleMenuJitterRunnable(BubbleMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {
        // Nudges each of the four wheels by a random step from -20 to 19. wheel must therefore
        // hold at least four entries.
        activity.wheel[0].scroll((int)(Math.random() * 40) - 20);
        activity.wheel[1].scroll((int)(Math.random() * 40) - 20);
        activity.wheel[2].scroll((int)(Math.random() * 40) - 20);
        activity.wheel[3].scroll((int)(Math.random() * 40) - 20);
    }
}
