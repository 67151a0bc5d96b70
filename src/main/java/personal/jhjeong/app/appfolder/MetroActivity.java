/*
 * Opens a folder as a MetroMenuPopup anchored where the tapped widget sits. onCreate counts
 * launches in the metroType preference and sizes the dummy anchor view from the launch bounds. It
 * then loads the folder row and its shortcut rows from FolderDbAdapter into a list of FolderItems,
 * and picks a manager button listener by launch kind. The first onWindowFocusChanged shows one of
 * two things: a four-wheel code dialog, when the folder has a code and its stored time is over 30
 * minutes old, or the popup itself. onPause dismisses whichever is open.
 */
package personal.jhjeong.app.appfolder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import widget.wheel.WheelView;

public class MetroActivity extends Activity
{
	/**
	 * Screen rectangle of the launching widget, from the intent's source bounds or from the folder
	 * position extras.
	 */
	Rect        sourceBounds;
	FolderItem2[] shortcutItems;
	/**
	 * Set to a list, possibly empty, whenever the database branch of onCreate runs; entries keep
	 * cursor order.
	 */
	List<FolderItem> folderItems;
	boolean firstOpen;
	boolean folderAnimation;
	
	int widgetType;
	int widgetId;
	int folderType;
	int folderId;
	DialogPopup passwordDialog = null;
	MetroMenuPopup metroFolderView = null;

	/**
	 * Low 16 bits hold the four-digit code, and the remaining bits are compared against the
	 * current time in milliseconds; 0 or less means no code.
	 */
	long passwordValue;
	final int pageCount = 2;
	
	String folderTitle = "DB Fail!";
	String folderSubtitle = "";
	
	int folderIconIndex = 0;
	int itemCount = 0;
	boolean showLabels = true;
	
	Handler handler = new ItemLaunchHandler(this);
	
	boolean wheelDragging = false;
	WheelView[] passwordWheels;
    /**
     * Handed to the popup as its own-button listener; the class depends on whether the launch came
     * through a widget mapping.
     */
    View.OnClickListener linkListener = null;
	
	private void showPasswordDialog()
	{
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.passw_dlg_layout, null);
		
        int[] wheelIds = {R.id.passw_1, R.id.passw_2, R.id.passw_3, R.id.passw_4};
        
        passwordDialog = new DialogPopup(findViewById(R.id.ImageViewDummy), layout);

        passwordWheels = new WheelView[wheelIds.length];
        
        // Each wheel gets its own listeners, shows digits 0 to 9, wraps around and starts on a
        // random digit.
        for (int i = 0; i < wheelIds.length; i += 1)
        {
    		WheelScrollEndListener wheelListener = new WheelScrollEndListener(this);
    		MetroWheelScrollStateListener wheelStateListener = new MetroWheelScrollStateListener(this);

			passwordWheels[i] = (WheelView)layout.findViewById(wheelIds[i]);
			passwordWheels[i].setViewAdapter(new widget.wheel.DigitWheelAdapter(this));
			passwordWheels[i].setCurrentItem((int)(Math.random() * 10));
			passwordWheels[i].addIdleListener(wheelListener);
			passwordWheels[i].addScrollingListener(wheelStateListener);
			passwordWheels[i].makeCyclic();
    		passwordWheels[i].setInterpolator(new AnticipateOvershootInterpolator());
        }

        passwordDialog.setOnDismissListener(new MetroPasswordDismissListener(this));
        passwordDialog.showPopup();

        // A ShakeItemsRunnable is queued on the anchor view to run 300 ms after the dialog
        // appears.
        findViewById(R.id.ImageViewDummy).postDelayed(new ShakeItemsRunnable(this), 300);
	}
	
	/**
	 * Reads the wheels as a four-digit decimal and compares it with passwordValue & 0xFFFF; e.g.
	 * wheels 0,9,0,7 give 0+900+0+7 = 907.
	 */
	boolean checkPassword()
	{
        int currentPassword = 	passwordWheels[0].getCurrentItem() * 1000 + 
        						passwordWheels[1].getCurrentItem() * 100 +
        						passwordWheels[2].getCurrentItem() * 10 +
        						passwordWheels[3].getCurrentItem();
        
        return (currentPassword == (passwordValue & 0xFFFF));
	}
	
	/**
	 * Sizes the popup by the item count, adds every item in order, then sets the folder title and
	 * button listener before showing.
	 */
	void showFolder()
	{
        metroFolderView = new MetroMenuPopup(findViewById(R.id.ImageViewDummy), folderItems.size());
        metroFolderView.setOnDismissListener(new MetroPopupDismissListener(this));

        if (folderItems != null)
		{
			for (FolderItem item : folderItems)
			{
				metroFolderView.addItem(item);
			}
		}
        
        metroFolderView.setFolderName(folderTitle);
        metroFolderView.setMyselfClickListener(linkListener);
        
        // With metroFolderAnimation off, the popup's animation type is reset; otherwise it keeps
        // the one it was built with.
        if (folderAnimation == false)
        {
        	metroFolderView.resetAnimationType();
        }

        metroFolderView.showPopup();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		if (preferences.getBoolean("hideStatusBar", false))
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (preferences.getBoolean("forcePortrait", false))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Counts each creation of this activity in metroType, starting from 0; commit writes the
		// value synchronously.
		preferences.edit().putInt("metroType", preferences.getInt("metroType", 0) + 1).commit();
		folderAnimation = preferences.getBoolean("metroFolderAnimation", true);

		setContentView(R.layout.dummy);
        
        firstOpen = true;

        // Runs before the height calculation below, which reads FolderItem2.errorIcon.
        FolderItem2.loadDefaultIcons(this.getResources());

        Intent bundle = this.getIntent();

        RelativeLayout.LayoutParams containerParams  = (RelativeLayout.LayoutParams)findViewById(R.id.ImageViewDummy).getLayoutParams();

        sourceBounds = bundle.getSourceBounds();

		// Extras that are missing give a 1x1 rectangle at 0,0.
		if (sourceBounds == null)
		{
			sourceBounds = new Rect(bundle.getIntExtra("folderLeft", 0), bundle.getIntExtra("folderTop", 0), bundle.getIntExtra("folderRight", 1), bundle.getIntExtra("folderBottom", 1));
		}
		
        containerParams.leftMargin = sourceBounds.left;
        containerParams.topMargin = sourceBounds.top - ApplicationFolderManager.getStatusBarHeight(this);

        containerParams.width = sourceBounds.width();
        // Three fifths of the widget height, but at least 56 scaled by density over 160; e.g.
        // height 200 gives 120, density 160 gives 56, so 120 is used.
        containerParams.height = Math.max(sourceBounds.height() * 3 / 5, FolderItem2.errorIcon.getDensity() * 56 / 160);
        
        findViewById(R.id.ImageViewDummy).setLayoutParams(containerParams);
        
        PackageManager packageManager = this.getPackageManager();
		
        widgetType = bundle.getIntExtra("widgetType", 0);
        widgetId = bundle.getIntExtra("widgetId", -1);

        // Widget types below 2 need a widget id; without one the activity finishes.
        if ((widgetType < 2) && (widgetId == -1))
        {
        	finish();
        }
        else
        {
			FolderDbAdapter db = new FolderDbAdapter(this);
			db.open();
			
			if (widgetType < 2)
			{
				Cursor widgetCursor = db.queryMapping(widgetId);
				
				if (widgetCursor != null)
				{
					if (widgetCursor.moveToFirst())
					{
						// Column 5 of the mapping row is the folder type and column 2 the folder
						// id; with no row, folderId stays 0.
						folderType = widgetCursor.getInt(5);
						folderId = widgetCursor.getInt(2);
						
		    	        // This value is overwritten below, where showLabels is set to true for
		    	        // every launch.
		    	        showLabels = folderType == 14;
					}
					widgetCursor.close();
				}
				// Widget launches use this listener, and direct folder launches use
				// ManagerButtonTapListener.
				linkListener = new MetroManagerButtonClickListener(this);
			}
			else
			{
				folderType = bundle.getIntExtra("folderOpen", -1);
				folderId = widgetId;
				
    	        showLabels = folderType == 14;
				linkListener = new ManagerButtonTapListener(this);
			}

			// Labels are forced on for all items here, whatever the folder type.
			showLabels = true;
			folderItems = new ArrayList<FolderItem>();

			// folderId is -1 only for a launch of type 2 or above without a widgetId; the list
			// then stays empty.
			if (folderId != -1)
			{
				Cursor folderCursor = db.queryWidgetFolders(folderId);
				
				if (folderCursor != null)
				{
					if (folderCursor.moveToFirst())
					{
						folderTitle = folderCursor.getString(2);
						folderSubtitle = folderCursor.getString(3);
						folderIconIndex = folderCursor.getInt(4);
						
						// Column 10 holds the packed code and time read by onWindowFocusChanged.
						passwordValue = folderCursor.getLong(10);
					}
					folderCursor.close();
				}
				Cursor itemCursor = db.queryWidgetApps(folderId);
				if (itemCursor != null)
				{
					if(itemCursor.moveToFirst())
					{
						itemCount = itemCursor.getCount();
						
						shortcutItems = new FolderItem2[itemCount];
			
						itemCursor.moveToFirst();
						// The cursor moves once per pass, so row i becomes shortcutItems[i] and
						// the i-th list entry.
						for (int i = 0; i < itemCount; i += 1)
						{
							shortcutItems[i] = new FolderItem2(itemCursor);
	
			        		FolderItem item = new FolderItem();
			        		
			        		// For type 2 rows the contact action picks the look: 0 uses the
			        		// shortcut icon, 1 and 2 use a call or SMS frame with that icon as
			        		// badge, and other values leave both null.
			        		if (shortcutItems[i].getType() == 2)
			        		{
			        			int action = shortcutItems[i].getContactActionIndex();
			        			if (action == 0)
			        			{
			        				item.setIcon(shortcutItems[i].getIcon(this, packageManager));
			        			}
			        			else if (action == 1)
			        			{
			        				item.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.call_frame));
			        				item.setBadge(shortcutItems[i].getIcon(this, packageManager));
			        			}
			        			else if (action == 2)
			        			{
			        				item.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.sms_frame));
			        				item.setBadge(shortcutItems[i].getIcon(this, packageManager));
			        			}
			        		}
			        		else
			        		{
			        			item.setIcon(shortcutItems[i].getIcon(this, packageManager));
			        		}
			        		item.setLabel(showLabels?shortcutItems[i].getLabel():null);
			        		// The listener gets index i, matching the row's position in
			        		// shortcutItems.
			        		item.setClickListener(new LaunchItemClickListener(this, i));
			        		
			        		folderItems.add(item);
							itemCursor.moveToNext();
						}
					}
					itemCursor.close();
				}
			}
			db.close();
        }
    }
    
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	protected void onPause() 
	{
		// Either popup may still be null if it was never created.
		if (metroFolderView != null)
		{
			metroFolderView.dismiss();
		}
		if (passwordDialog != null)
		{
			passwordDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		if (firstOpen)
		{
			// Clearing the low 16 bits removes the code and leaves the stored time.
			long lastExit = (passwordValue & (~0xFFFF));

			firstOpen = false;
			
			// The code is asked for only when passwordValue is positive and over 1,800,000 ms (30
			// minutes) have passed since the stored time.
			if ((passwordValue > 0) && ((new Date().getTime() - lastExit) > (30 * 60 * 1000)))
			{
				showPasswordDialog();
			}
			else
			{
				showFolder();
			}
		}

		// While the code dialog is focusable and the window loses focus, each wheel scrolls by a
		// random amount from -25 to 24.
		if (!hasFocus && (passwordDialog != null) && (passwordDialog.focusable))
		{
			passwordWheels[0].scroll((int)(Math.random() * 50) - 25);
			passwordWheels[1].scroll((int)(Math.random() * 50) - 25);
			passwordWheels[2].scroll((int)(Math.random() * 50) - 25);
			passwordWheels[3].scroll((int)(Math.random() * 50) - 25);
		}
		
		super.onWindowFocusChanged(hasFocus);
	}
	
}
