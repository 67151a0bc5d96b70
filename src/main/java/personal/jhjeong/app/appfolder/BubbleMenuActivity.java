/*
 * Shows a folder's items as a bubble popup anchored where the launching widget sits, optionally
 * behind a four-digit wheel lock. onCreate places an invisible anchor view from the intent's
 * source bounds and takes the folder id from the widget mapping table or straight from the intent.
 * It then loads the folder row and its items from FolderDbAdapter into the parallel arrays
 * menuItem and bubbleMenuItem. Nothing is shown until the window first gains focus, when
 * onWindowFocusChanged opens either the password wheels or the bubbles depending on packedState.
 * Both popups are dismissed in onPause.
 */
package personal.jhjeong.app.appfolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.RelativeLayout;

import java.util.Date;

import widget.wheel.WheelView;

public class BubbleMenuActivity extends Activity {

	// item menu layout view
	ActionBubblePopup bubbleMenu = null;
	// item link
	FolderItem linkItem = null;

	/**
	 * Created only by showPasswordDialog; it stays null when the lock was never shown.
	 */
	DialogPopup passwordDialog = null;


	/**
	 * Kept as the folder name when the folder row cannot be read.
	 */
	String folderName = "DB Fail!";
	String folderIconPath = "";

	int folderIconIndex = 0;
	/**
	 * Stays 0, not -1, when a mapped widget has no mapping row.
	 */
	int folderId;
	int widgetId, widgetType;

	// the size of callee widget
    Rect sourceBounds;

    /**
     * menuItem[i] and bubbleMenuItem[i] describe the same folder entry: the first holds the stored
     * data, the second what the popup draws.
     */
    FolderItem2 menuItem[];
    FolderItem bubbleMenuItem[];
    int itemCount = 0;

    boolean firstOpen = true;
    boolean animateFolder;
    boolean showLabels = true;

    /**
     * The four digit wheels are created in showPasswordDialog. isPasswordCorrect and the focus
     * jitter read them, so neither may run before the dialog is built.
     */
    WheelView wheel[];

    /**
     * Read from column 10 of the folder row. The low 16 bits hold the code compared against the
     * wheels; the rest, with those bits cleared, is a millisecond time. A value of 0 or below
     * opens the bubbles directly.
     */
    long packedState;


    /**
     * widgetType values below this are resolved through the widget mapping table; larger values
     * use widgetId itself as the folder id.
     */
    final int WIDGET_TYPE_LIMIT = 2;

    Handler handler = new BubbleMenuHandler(this);

    boolean wheelDragging = false;


    private void showPasswordDialog() {

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int wheelId[] = { R.id.passw_1, R.id.passw_2, R.id.passw_3, R.id.passw_4 };

		View dialogView = layoutInflater.inflate(R.layout.passw_dlg_layout, null);

		passwordDialog = new DialogPopup(findViewById(R.id.ImageViewDummy), dialogView);
		
		BubbleMenuWheelScrollListener scrollListener;
		BubbleMenuWheelSettleListener settleListener;
		
		wheel = new WheelView[4];

        for (int i = 0; i < wheelId.length; ++i) {

            settleListener = new BubbleMenuWheelSettleListener(this);
            scrollListener = new BubbleMenuWheelScrollListener(this);
	
			wheel[i] = (WheelView) dialogView.findViewById(wheelId[i]);
			wheel[i].setViewAdapter(new widget.wheel.DigitWheelAdapter(this));
			// Each wheel starts on a random digit from 0 to 9.
			wheel[i].setCurrentItem((int)(Math.random() * 10));
			wheel[i].addIdleListener(settleListener);
			wheel[i].addScrollingListener(scrollListener);
			wheel[i].makeCyclic();
			wheel[i].setInterpolator(new AnticipateOvershootInterpolator());
	
		}

        passwordDialog.setOnDismissListener(new BubbleMenuDismissListener(this));

        // A jitter runnable is posted on the anchor view 300 ms after the dialog is built.
        findViewById(R.id.ImageViewDummy).postDelayed(new BubbleMenuJitterRunnable(this), 300);

        passwordDialog.showPopup();

    }


    final boolean isPasswordCorrect() {

    	// The four wheels read as a decimal number from 0 to 9999, most significant first. Wheels
    	// showing 1, 2, 3, 4 give 1234, which matches when the low 16 bits of packedState equal
    	// 1234 (0x04D2).
    	return wheel[0].getCurrentItem()*1000 + wheel[1].getCurrentItem()*100 + wheel[2].getCurrentItem()*10 + wheel[3].getCurrentItem() == (packedState & 0xFFFF);

	}


    final void showBubbles() {

		bubbleMenu = new ActionBubblePopup(findViewById(R.id.ImageViewDummy));
		bubbleMenu.setOnDismissListener(new BubbleMenuCloseListener(this));


		if (bubbleMenuItem != null) {
			for (FolderItem item : bubbleMenuItem) {
				bubbleMenu.addItem(item);
			}
		}


		if (linkItem != null) {
			bubbleMenu.addItem(linkItem);
		} else {
			// Without a link item the divider above it is hidden.
			bubbleMenu.hideDivider();
		}


		// Mode 3 is the default; a false bubbleFolderAnimation preference switches to mode 0.
		bubbleMenu.setAnimationMode(3);

		// change animation mode
		if (!animateFolder) {
			bubbleMenu.setAnimationMode(0);
		}

		bubbleMenu.showPopup();

    }

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// hide status bar
		boolean hideStatusBar = preferences.getBoolean("hideStatusBar", false);
		if (hideStatusBar) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// portrait mode lock
		boolean forcePortrait = preferences.getBoolean("forcePortrait", false);
		if (forcePortrait) {
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

        // folder animaton
        animateFolder = preferences.getBoolean("bubbleFolderAnimation", true);

        // set dummy target layout
    	setContentView(R.layout.dummy);

    	// Runs before FolderItem2.errorIcon is read to size the anchor below.
    	FolderItem2.loadDefaultIcons(this.getResources());

        final Intent intent = this.getIntent();
        
		// The dummy view is the anchor both popups attach to, so it is moved over the widget that
		// launched this activity.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)findViewById(R.id.ImageViewDummy).
											getLayoutParams();

        /*******************************************
         * change source rectangle of dummy target *
         *******************************************/

        sourceBounds = intent.getSourceBounds();
		// Any missing extra falls back to a 1 by 1 rectangle at the origin.
		if (sourceBounds == null) {

			// fall back to the bounds passed as extras
			sourceBounds = new Rect(
						intent.getIntExtra("folderLeft", 0),
						intent.getIntExtra("folderTop", 0),
						intent.getIntExtra("folderRight", 1),
						intent.getIntExtra("folderBottom", 1));
		}

        params.leftMargin = sourceBounds.left;
        // Source bounds are in screen coordinates, so the status bar height is subtracted to get
        // the anchor's top margin.
        params.topMargin = sourceBounds.top - ApplicationFolderManager.getStatusBarHeight(this);
        params.width = sourceBounds.width();

        int baseHeight = sourceBounds.height() * 3 / 5;
        int minHeight = FolderItem2.errorIcon.getDensity() * 56 / 160;
        // The anchor is three fifths of the source height, with a floor of 56 units scaled by the
        // error icon's density over 160. For example, a 100 pixel source gives 60 while density
        // 240 gives 84, so 84 is used.
        params.height = Math.max(baseHeight, minHeight);

        findViewById(R.id.ImageViewDummy).setLayoutParams(params);


        PackageManager packageManager = this.getPackageManager();


        this.widgetType = intent.getIntExtra("widgetType", 0);
        this.widgetId = intent.getIntExtra("widgetId", -1);

        // With a type below the limit and no widget id there is nothing to open, so the activity
        // finishes.
        if (this.widgetType >= WIDGET_TYPE_LIMIT || widgetId != -1) {

	        // find folder ID for this widget
	        FolderDbAdapter dbAdapter = new FolderDbAdapter(this);
	        dbAdapter.open();

	        if (widgetType < WIDGET_TYPE_LIMIT) {

		        Cursor cursor = dbAdapter.queryMapping(this.widgetId);
		        if (cursor != null) {
		            if (cursor.moveToFirst()) {

		                // Mapping column 2 gives the folder id, and column 5 equal to 4 turns
		                // labels on.
		                this.folderId = cursor.getInt(2);
		                this.showLabels = cursor.getInt(5) == 4;

		            }

		            cursor.close();
		        }
		        
		        // add setting item
				if (preferences.getBoolean("linkToSetting", true)) {
					linkItem = new FolderItem();
					linkItem.setLabel(showLabels ? this.getString(R.string.setting_label) : null);
					linkItem.setIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.settings2));
					linkItem.setClickListener(new BubbleMenuClickListener(this));
				}

	        } else {

	        	// For these types the widgetId extra is itself the folder id, and the folderOpen
	        	// extra decides labels.
	        	this.folderId = widgetId;
	        	showLabels = intent.getIntExtra("folderOpen", -1) == 4;

	        	// add editor item
				if (preferences.getBoolean("linkToEditor", false)) {
					linkItem = new FolderItem();
					linkItem.setLabel(showLabels ? this.getString(R.string.manager_name) : null);
					linkItem.setIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_end10));
					linkItem.setClickListener(new BubbleMenuQuickClickListener(this));
				}

	        }

	        bubbleMenuItem = null;

	        // A folder id of -1 leaves bubbleMenuItem null, so the popup holds at most the link
	        // item.
	        if (this.folderId != -1) {

	            // in folder open, read and make all its items
	            Cursor cursor = dbAdapter.queryWidgetFolders(folderId);
	            if (cursor != null) {

	                // extract folder name
	                if (cursor.moveToFirst()) {
	                    this.folderName = cursor.getString(2);
	                    this.folderIconPath = cursor.getString(3);
	                    this.folderIconIndex = cursor.getInt(4);
	
	                    this.packedState = cursor.getLong(10);
	                }
	
	                cursor.close();
	            }

	            cursor = dbAdapter.queryWidgetApps(folderId);
	            if (cursor != null) {

                	if (cursor.moveToFirst()) {

	                	// Both arrays are sized by the cursor's row count and filled in cursor
	                	// order. Index i is handed to each click listener so it can find
	                	// menuItem[i] again.
	                	this.itemCount = cursor.getCount();
	                	menuItem = new FolderItem2[this.itemCount];
	                	bubbleMenuItem = new FolderItem[this.itemCount];
	
	                	cursor.moveToFirst();
	
	                	Bitmap iconImage, badgeImage;
	                	String labelName;
	                	for (int i = 0; i < bubbleMenuItem.length; ++i) {

	                        menuItem[i] = new FolderItem2(cursor);
	                        bubbleMenuItem[i] = new FolderItem();

							// Type 2 items take their look from getContactActionIndex: 0 uses the
							// item's own icon, while 1 and 2 use a fixed frame image with the
							// item's icon as a badge. Any other index leaves the icon unset.
							if (menuItem[i].getType() == 2) {

								switch (menuItem[i].getContactActionIndex()) {
								case 0:

									iconImage = menuItem[i].getIcon(this, packageManager);

									bubbleMenuItem[i].setIcon(iconImage);
									break;

								case 1:

									iconImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.call_frame);
									badgeImage = menuItem[i].getIcon(this, packageManager);

									bubbleMenuItem[i].setIcon(iconImage);
									bubbleMenuItem[i].setBadge(badgeImage);
									break;

								case 2:

									iconImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.sms_frame);
									badgeImage = menuItem[i].getIcon(this, packageManager);

									bubbleMenuItem[i].setIcon(iconImage);
									bubbleMenuItem[i].setBadge(badgeImage);
									break;

								}

							} else {

								iconImage = menuItem[i].getIcon(this, packageManager);
								bubbleMenuItem[i].setIcon(iconImage);
							}


	                        labelName = showLabels ?
	                                menuItem[i].getLabel() :
	                                null;

	                        bubbleMenuItem[i].setLabel(labelName);

	                        // attach item click listener
	                        bubbleMenuItem[i].setClickListener(new BubbleMenuItemClickListener(this, i));

	                        cursor.moveToNext();

	                	}
	
                	}
	                cursor.close();

	            }
	        }

	        dbAdapter.close();
        } else {
    		finish();
        }
        
    }


    @Override
    protected void onDestroy() {

    	super.onDestroy();
    	
    }


	@Override
	protected void onPause() {

		if (bubbleMenu != null) bubbleMenu.dismiss();
		if (passwordDialog != null) passwordDialog.dismiss();

		super.onPause();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (firstOpen) {
			// Clearing the low 16 bits leaves the stored time. The lock shows only if packedState
			// is positive and more than 1,800,000 ms, that is 30 minutes, have passed since then.
			long storedTime = (packedState & 0xFFFFFFFFFFFF0000L);

			// Cleared first so the choice between lock and bubbles is made on the first focus
			// change only.
			firstOpen = false;

			if (packedState > 0 && new Date().getTime() - storedTime > 1800000L) {

				showPasswordDialog();

			} else {

				showBubbles();
			}
		}
		
		// process jittering, in order to represent refusing password
		if (!hasFocus && passwordDialog != null && passwordDialog.focusable) {
			// Losing focus while the password dialog is focusable shakes every wheel by a random
			// step from -25 to 24.
			wheel[0].scroll((int)(Math.random() * 50.0) - 25);
			wheel[1].scroll((int)(Math.random() * 50.0) - 25);
			wheel[2].scroll((int)(Math.random() * 50.0) - 25);
			wheel[3].scroll((int)(Math.random() * 50.0) - 25);
		}

		super.onWindowFocusChanged(hasFocus);
	}

}
