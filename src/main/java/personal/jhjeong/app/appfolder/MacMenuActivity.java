/*
 * Opens a folder as a MacPopupMenu anchored where the tapped widget sits on screen. onCreate sizes
 * the dummy anchor view from the launch bounds, then reads the folder row and its shortcut rows
 * from FolderDbAdapter and turns each row into a FolderItem. It also adds an optional settings or
 * editor link. The first onWindowFocusChanged shows one of two things: a four-wheel code dialog,
 * when the folder has a code and its stored time is over 30 minutes old, or the popup itself.
 * onPause dismisses whichever is open.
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

import java.util.Date;

import widget.wheel.WheelView;

public class MacMenuActivity extends Activity
{
	/**
	 * Screen rectangle of the launching widget, taken from the intent's source bounds or, when
	 * those are absent, from the folderLeft/Top/Right/Bottom extras.
	 */
	Rect        sourceBounds;
	/**
	 * One entry per item row, at the same index as the matching entry in folderItems.
	 */
	FolderItem2[] shortcutItems;
	/**
	 * Stays null when the folder has no item rows, which showFolder checks before adding entries.
	 */
	FolderItem[] folderItems;
	/**
	 * True until the first onWindowFocusChanged, so the choice between code dialog and folder is
	 * made once per creation.
	 */
	boolean firstOpen;
	boolean folderAnimation;
	
	int widgetType;
	int widgetId;
	int folderType;
	int folderId;
	FolderItem settingsLink = null;
	DialogPopup passwordDialog = null;
	MacPopupMenu folderPopup = null;

	/**
	 * Packs two values: the low 16 bits hold the four-digit code, and the remaining bits are
	 * compared against the current time in milliseconds; 0 or less means no code is asked for.
	 */
	long passwordValue;
	final int pageCount = 2;
	
	String folderTitle = "DB Fail!";
	String folderSubtitle = "";
	
	int folderIconIndex = 0;
	int itemCount = 0;
	boolean showLabels = true;
	
	Handler handler = new MacMenuHandler(this);
	
	boolean wheelDragging = false;
	/**
	 * One wheel per digit, read as thousands, hundreds, tens and units; null until
	 * showPasswordDialog runs.
	 */
	WheelView[] passwordWheels;
	
	private void showPasswordDialog()
	{
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.passw_dlg_layout, null);
		
        int[] wheelIds = {R.id.passw_1, R.id.passw_2, R.id.passw_3, R.id.passw_4};
        
        passwordDialog = new DialogPopup(findViewById(R.id.ImageViewDummy), layout);

        passwordWheels = new WheelView[wheelIds.length];
        
        // Each wheel gets its own listener instances, shows digits through the digit adapter,
        // wraps around, and starts on a random digit from 0 to 9.
        for (int i = 0; i < wheelIds.length; i += 1)
        {
    		MacMenuWheelListener wheelListener = new MacMenuWheelListener(this);
    		MacMenuWheelStateListener wheelStateListener = new MacMenuWheelStateListener(this);

			passwordWheels[i] = (WheelView)layout.findViewById(wheelIds[i]);
			passwordWheels[i].setViewAdapter(new widget.wheel.DigitWheelAdapter(this));
			passwordWheels[i].setCurrentItem((int)(Math.random() * 10));
			passwordWheels[i].addIdleListener(wheelListener);
			passwordWheels[i].addScrollingListener(wheelStateListener);
			passwordWheels[i].makeCyclic();
    		passwordWheels[i].setInterpolator(new AnticipateOvershootInterpolator());
        }

        passwordDialog.setOnDismissListener(new PopupDismissListener(this));
        passwordDialog.showPopup();

        // A ShakeRunnable is queued on the anchor view to run 300 ms after the dialog is shown.
        findViewById(R.id.ImageViewDummy).postDelayed(new ShakeRunnable(this), 300);
	}
	
	/**
	 * Reads the wheels as one decimal number and compares it with the low 16 bits of
	 * passwordValue; e.g. wheels 1,2,3,4 give 1*1000+2*100+3*10+4 = 1234, and wheels 0,0,4,2 give
	 * 42.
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
	 * Builds a new popup on the anchor, adds the folder items in cursor order and then the link
	 * last, and shows it.
	 */
	void showFolder()
	{
        folderPopup = new MacPopupMenu(findViewById(R.id.ImageViewDummy));

        folderPopup.setOnDismissListener(new ResetDismissListener(this));

        if (folderItems != null)
		{
			for (FolderItem item : folderItems)
			{
		        folderPopup.addItem(item);
			}
		}
        if (settingsLink != null)
        {
        	folderPopup.addItem(settingsLink);
        }
        
        // Animation type 3 is used unless the macFolderAnimation preference is off, in which case
        // it is replaced by 0.
        folderPopup.setAnimationType(3);
        if (!folderAnimation)
        {
	        folderPopup.setAnimationType(0);
        }

        folderPopup.showPopup();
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
		folderAnimation = preferences.getBoolean("macFolderAnimation", true);
		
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
        // The status bar height is subtracted from the top so the anchor lines up with the
        // widget's screen position.
        containerParams.topMargin = sourceBounds.top - ApplicationFolderManager.getStatusBarHeight(this);

        containerParams.width = sourceBounds.width();
        // Three fifths of the widget height, but at least 56 scaled by the error icon's density
        // over 160; e.g. height 100 gives 60, density 240 gives 240*56/160 = 84, so 84 is used.
        containerParams.height = Math.max(sourceBounds.height() * 3 / 5, FolderItem2.errorIcon.getDensity() * 56 / 160);
        
        findViewById(R.id.ImageViewDummy).setLayoutParams(containerParams);

        PackageManager packageManager = this.getPackageManager();
		
        widgetType = bundle.getIntExtra("widgetType", 0);
        widgetId = bundle.getIntExtra("widgetId", -1);

        // Widget types below 2 need a widget id; without one the activity finishes and no data is
        // loaded.
        if ((widgetType < 2) && (widgetId == -1))
        {
        	finish();
        }
        else
        {
			FolderDbAdapter db = new FolderDbAdapter(this);
			db.open();
			
			// Types below 2 find the folder through the widget mapping row; other types take the
			// type from the folderOpen extra and use widgetId as the folder id.
			if (widgetType < 2)
			{
				Cursor widgetCursor = db.queryMapping(widgetId);
				
				if (widgetCursor != null)
				{
					if (widgetCursor.moveToFirst())
					{
						// Column 5 of the mapping row is the folder type and column 2 the folder
						// id; with no row, folderId keeps its default 0.
						folderType = widgetCursor.getInt(5);
						folderId = widgetCursor.getInt(2);
						
		    	        // Labels are shown only for folder type 8, and the same flag decides the
		    	        // link label below.
		    	        showLabels = folderType == 8;
					}
					widgetCursor.close();
				}
				if (preferences.getBoolean("linkToSetting", true))
		        {
		        	settingsLink = new FolderItem();
					settingsLink.setLabel(showLabels?getString(R.string.setting_label):null);
		        	settingsLink.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.settings));
		        	settingsLink.setClickListener(new MacMenuSettingsClickListener(this));
		        }
			}
			else
			{
				folderType = bundle.getIntExtra("folderOpen", -1);
				folderId = widgetId;

    	        showLabels = folderType == 8;
				
				if (preferences.getBoolean("linkToEditor", false))
		        {
		        	settingsLink = new FolderItem();
		        	settingsLink.setLabel(showLabels?getString(R.string.manager_name):null);
		        	settingsLink.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon_end10));
		        	settingsLink.setClickListener(new MacMenuEditorClickListener(this));
		        }
			}

			folderItems = null;
        	
			// A launch of type 2 or above without a widgetId gives folderId -1; loading is
			// skipped, folderItems stays null and only the link, if any, is shown.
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
						
						// Column 10 holds the packed code and time that onWindowFocusChanged reads
						// later.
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
						
						// Both arrays are sized to the row count, and the cursor moves once per
						// pass, so row i fills index i.
						shortcutItems = new FolderItem2[itemCount];
						folderItems = new FolderItem[itemCount];
			
						itemCursor.moveToFirst();
						for (int i = 0; i < folderItems.length; i += 1)
						{
							shortcutItems[i] = new FolderItem2(itemCursor);
	
			        		folderItems[i] = new FolderItem();
			        		
			        		// For type 2 rows the contact action picks the look: 0 uses the
			        		// shortcut icon, 1 and 2 use a call or SMS frame with the shortcut
			        		// icon as badge, and any other value leaves icon and badge null.
			        		if (shortcutItems[i].getType() == 2)
			        		{
			        			int action = shortcutItems[i].getContactActionIndex();
			        			if (action == 0)
			        			{
			        				folderItems[i].setIcon(shortcutItems[i].getIcon(this, packageManager));
			        			}
			        			else if (action == 1)
			        			{
		        					folderItems[i].setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.call_frame));
		        					folderItems[i].setBadge(shortcutItems[i].getIcon(this, packageManager));
			        			}
			        			else if (action == 2)
			        			{
		        					folderItems[i].setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.sms_frame));
		        					folderItems[i].setBadge(shortcutItems[i].getIcon(this, packageManager));
			        			}
			        		}
			        		else
			        		{
		        				folderItems[i].setIcon(shortcutItems[i].getIcon(this, packageManager));
			        		}
			        		folderItems[i].setLabel(showLabels?shortcutItems[i].getLabel():null);
			        		// The listener gets index i, the same position the row has in
			        		// shortcutItems.
			        		folderItems[i].setClickListener(new MacItemClickListener(this, i));
			        		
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
		if (folderPopup != null)
		{
			folderPopup.dismiss();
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
			// Clearing the low 16 bits removes the code and leaves the stored time part.
			long lastExit = (passwordValue & (~0xFFFF));

			firstOpen = false;
			
			// The code is asked for only when passwordValue is positive and more than 30*60*1000 =
			// 1,800,000 ms have passed since the stored time.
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
