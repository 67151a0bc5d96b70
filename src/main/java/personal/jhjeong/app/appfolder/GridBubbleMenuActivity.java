/*
 * Shows a folder's launcher items as a grid popup anchored over the launching widget, optionally
 * behind a four-wheel PIN dialog. onCreate reads preferences, sizes an invisible anchor view from
 * the launch bounds, loads the folder row and item rows from FolderDbAdapter into the parallel
 * arrays itemInfos and items, and may build one extra settings item. The first
 * onWindowFocusChanged opens either the PIN dialog or the grid popup, and checkPassword reads the
 * wheels that showPasswordDialog creates. onPause dismisses any popup that has been created.
 */
package personal.jhjeong.app.appfolder;

import android.app.Activity;
import android.content.Context;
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

public class GridBubbleMenuActivity extends Activity {
	
	Handler handler = new LaunchItemHandler( this );
	
	DialogPopup passwordDialog = null;
	GridPopupMenu bubblePopup = null;
	boolean firstRun;
	boolean wheelDragging;
	boolean animateFolder;
	int widgetType;
	int widgetId;
	int folderId;
	/**
	 * The low 16 bits are compared with the wheel entry, and the higher bits are read as a
	 * millisecond time-stamp; zero or negative skips the PIN dialog.
	 */
	long password;
	String folderTitle = "DB Fail!";
	String folderIconPath = "";
	int folderIconIndex = 0;
	Rect bounds;
	
	/**
	 * Extra grid entry appended after the folder items; it stays null when the matching preference
	 * is off.
	 */
	FolderItem settingsItem = null;
	
	// Items to be injected
	FolderItem2[] itemInfos;
	/**
	 * Parallel to itemInfos, index for index; null when the app query returns no rows or folderId
	 * is -1.
	 */
	FolderItem[] items;
	
	// Number of items
	int itemCount = 0;
	
	boolean showLabels;
	
	// Wheels used to enter the password
	WheelView wheels[];
	
	final int maxDigits = 2;
	
	/**
	 * Sets the flag defaults; firstRun must start true or onWindowFocusChanged would never show
	 * anything.
	 */
	public GridBubbleMenuActivity() {
		firstRun = true;	// To check whether to show the password dialog
		wheelDragging = false;
		showLabels = true;
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this );
		
		if( prefs.getBoolean( "hideStatusBar", false ) ) {
			// Fullscreen mode
			getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		}
		
		if( prefs.getBoolean( "forcePortrait", false ) ) {
			// Force portrait orientation
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		}
		
		animateFolder = prefs.getBoolean( "bubbleFolderAnimation", true );
		
		setContentView( R.layout.dummy );
		
		// Initialize default icons
		FolderItem2.loadDefaultIcons( getResources() );
		
		Intent i = getIntent();
		
		final RelativeLayout.LayoutParams lp = ( RelativeLayout.LayoutParams ) findViewById( R.id.ImageViewDummy ).getLayoutParams();
		bounds = i.getSourceBounds();
		
		// With no source bounds, the folderLeft, folderTop, folderRight and folderBottom extras
		// are used, defaulting to a 1 by 1 rectangle at the origin.
		if( bounds == null ) {
			bounds = new Rect( i.getIntExtra( "folderLeft", 0 ),
					i.getIntExtra( "folderTop", 0 ),
					i.getIntExtra( "folderRight", 1 ),
					i.getIntExtra( "folderBottom", 1 ) );
		}
		
		lp.leftMargin = bounds.left;
		// Bounds are screen coordinates, so the status bar height is subtracted to position the
		// anchor in the content layout.
		lp.topMargin = bounds.top - ApplicationFolderManager.getStatusBarHeight( this );
		lp.width = bounds.width();
		// Three fifths of the widget height, never below 56 dp at the default icon's density. E.g.
		// 200 px at 240 dpi gives max(120, 84) = 120. This needs FolderItem2.errorIcon loaded
		// above.
		lp.height = Math.max( bounds.height() * 3 / 5, 56 * FolderItem2.errorIcon.getDensity() / 160 );
		findViewById( R.id.ImageViewDummy ).setLayoutParams( lp );
		
		final PackageManager pm = getPackageManager();
		
		widgetType = i.getIntExtra( "widgetType", 0 );
		widgetId = i.getIntExtra( "widgetId", -1 );
		
		// Types 0 and 1 cannot find their folder without a widget id, so the activity ends before
		// opening the database.
		if( ( widgetType < 2 ) && ( widgetId == -1 ) ) {
			finish();
			return;
		}
		
		FolderDbAdapter db = new FolderDbAdapter( this );
		db.open();
		
		if( widgetType < 2 ) {
			Cursor c = db.queryMapping( widgetId );
			if( c != null ) {
				if( c.moveToFirst() ) {
					folderId = c.getInt( 2 );
					// Labels appear only for open mode 10 here; the mode itself is not kept in a
					// field.
					showLabels = ( c.getInt( 5 ) == 10 );
				}
				c.close();
			}
			// Types 0 and 1 get a settings entry with ManagerButtonClickListener; higher types use
			// the linkToEditor preference and the delayed listener instead.
			if( prefs.getBoolean( "linkToSetting", true ) ) {
				settingsItem = new FolderItem();
				settingsItem.setLabel( showLabels ? getString( R.string.setting_label ) : null );
				settingsItem.setIcon( BitmapFactory.decodeResource( getResources(), R.drawable.settings2 ) );
				settingsItem.setClickListener( new ManagerButtonClickListener( this ) );
			}
		} else {
			folderId = widgetId;
			showLabels = ( i.getIntExtra( "folderOpen", -1 ) == 10 );
			if( prefs.getBoolean( "linkToEditor", false ) ) {
				settingsItem = new FolderItem();
				settingsItem.setLabel( showLabels ? getString( R.string.manager_name ) : null );
				settingsItem.setIcon( BitmapFactory.decodeResource( getResources(), R.drawable.icon_end10 ) );
				settingsItem.setClickListener( new ManagerButtonDelayedClickListener( this ) );
			}
		}
		
		items = null;
		
		// folderId is -1 only for a type 2 or higher intent with no widgetId; a missing mapping
		// row leaves it at 0.
		if( folderId != -1 ) {
			Cursor fc = db.queryWidgetFolders( folderId );
			if( fc != null ) {
				if( fc.moveToFirst() ) {
					folderTitle = fc.getString( 2 );
					folderIconPath = fc.getString( 3 );
					folderIconIndex = fc.getInt( 4 );
					password = fc.getLong( 10 );
				}
				fc.close();
			}
			
			Cursor ic = db.queryWidgetApps( folderId );
			if( ic != null ) {
				if( ic.moveToFirst() ) {
					itemCount = ic.getCount();
					
					itemInfos = new FolderItem2[ itemCount ];
					items = new FolderItem[ itemCount ];
					
					ic.moveToFirst();
					
					// One cursor row per pass fills itemInfos[idx] and items[idx], with the cursor
					// moved forward at the end of each pass.
					for( int idx = 0; idx < items.length; idx++ ) {
						itemInfos[ idx ] = new FolderItem2( ic );
						items[ idx ] = new FolderItem();
						
						// Contact items, type 2: action 0 uses the item icon, 1 and 2 badge it
						// onto the call or SMS frame, and other actions leave the icon unset.
						if( itemInfos[ idx ].getType() == 2 ) {
							int action = itemInfos[ idx ].getContactActionIndex();
							if( action == 0 ) {
								items[ idx ].setIcon( itemInfos[ idx ].getIcon( this, pm ) );
							} else if( action == 1 ) {
								items[ idx ].setIcon( BitmapFactory.decodeResource( getResources(), R.drawable.call_frame ) );
								items[ idx ].setBadge( itemInfos[ idx ].getIcon( this, pm ) );
							} else if( action == 2 ) {
								items[ idx ].setIcon( BitmapFactory.decodeResource( getResources(), R.drawable.sms_frame ) );
								items[ idx ].setBadge( itemInfos[ idx ].getIcon( this, pm ) );
							}
						} else {
							items[ idx ].setIcon( itemInfos[ idx ].getIcon( this, pm ) );
						}
						
						items[ idx ].setLabel( showLabels ? itemInfos[ idx ].getLabel() : null );
						// idx ties the click back to the matching itemInfos entry.
						items[ idx ].setClickListener( new ItemClickListener( this, idx ) );
						ic.moveToNext();
					}
				}
				ic.close();
			}
		}
		
		// Reached only after open; the early finish path returns before the adapter exists.
		db.close();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Dismisses whichever of the two popups was built, so neither outlives the pause.
		if( bubblePopup != null ) {
			bubblePopup.dismiss();
		}
		if( passwordDialog != null ) {
			passwordDialog.dismiss();
		}			
		super.onPause();
	}
	
	/**
	 * Builds four digit wheels in the PIN dialog, each with a random start digit, stop and
	 * scroll-state listeners, cyclic scrolling and an overshoot interpolator, then shows the
	 * dialog.
	 */
	private void showPasswordDialog() {
		LayoutInflater inflater = ( LayoutInflater ) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View passwordDialogView = inflater.inflate( R.layout.passw_dlg_layout, null );
	    int[] wheelRes = new int[] { R.id.passw_1, R.id.passw_2, R.id.passw_3, R.id.passw_4 };
		
	    // Dummy view
    	final View view = findViewById( R.id.ImageViewDummy );
    	passwordDialog = new DialogPopup( view, passwordDialogView );
    	
    	wheels = new WheelView[4];
    	
    	for( int i = 0; i < wheelRes.length; i++ ) {
    		WheelScrollStopListener settleListener = new WheelScrollStopListener( this );
            WheelScrollStateListener scrollListener = new WheelScrollStateListener( this );
    		
    		wheels[i] = ( WheelView ) passwordDialogView.findViewById( wheelRes[i] );
    		wheels[i].setViewAdapter( new widget.wheel.DigitWheelAdapter( this ) );
    		// Truncation maps Math.random() * 10 to a start digit from 0 to 9.
    		int pos = ( int ) ( Math.random() * 10 );
    		wheels[i].setCurrentItem( pos );
    		wheels[i].addIdleListener( settleListener );
    		wheels[i].addScrollingListener( scrollListener );
    		wheels[i].makeCyclic();
    		wheels[i].setInterpolator( new AnticipateOvershootInterpolator() );
    	}
    	
        passwordDialog.setOnDismissListener( new GridPasswordDismissListener( this ) );
        // The shake runnable is posted 300 ms ahead, so it runs after showPopup below.
        view.postDelayed( new ItemShakeRunnable( this ), 300 );
        passwordDialog.showPopup();
	}
	
	/**
	 * Wheels 0 to 3 are the thousands to units digits, e.g. 9, 0, 0, 1 give 9001, matched against
	 * the low 16 bits of password.
	 */
	final boolean checkPassword() {
		int inputPassword = 0;
		inputPassword += 1000 * wheels[ 0 ].getCurrentItem();
		inputPassword += 100 * wheels[ 1 ].getCurrentItem();
		inputPassword += 10 * wheels[ 2 ].getCurrentItem();
		inputPassword += wheels[ 3 ].getCurrentItem();
		return ( inputPassword == ( password & 65535L ) );
	}
	
	/**
	 * Adds the folder items in database order, then settingsItem last, picks animation type 3 or
	 * 0, and shows the grid.
	 */
	final void showBubbleMenu() {
		bubblePopup = new GridPopupMenu( findViewById( R.id.ImageViewDummy ) );
		bubblePopup.setOnDismissListener( new GridReturnDismissListener( this ) );
		if( items != null ) {
			for( FolderItem i : items ) {
				bubblePopup.addItem( i );
			}
		}
		if( settingsItem != null ) {
			bubblePopup.addItem( settingsItem );
		}
		// Type 3 unless the bubbleFolderAnimation preference is off, which switches it to 0.
		bubblePopup.setAnimationType( 3 );
		if( animateFolder == false ) {
			bubblePopup.setAnimationType( 0 );
		}
		bubblePopup.showPopup();
	}
	
	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		// One-time gate on the first focus change, when the window can host a popup.
		if( firstRun ) {
			// Strip the PIN digits, leaving the stored time-stamp
			long storedTime = password & ( ~65535L );
			firstRun = false;

			// If current time minus time-stamp is later than 30 min
			if( ( password > 0 ) && ( ( ( new Date() ).getTime() - storedTime ) > 30L * 60L * 1000L ) ) {
				showPasswordDialog();
			} else {
				showBubbleMenu();
			}
		}
		
		// On focus loss with a focusable PIN dialog, each wheel jumps by a random -25 to 24, since
		// (int)(random * 50) gives 0 to 49.
		if( ( hasFocus == false ) && ( passwordDialog != null ) && ( passwordDialog.focusable == true ) ) {
			wheels[ 0 ].scroll( ( int ) ( Math.random() * 50 ) - 25 );
			wheels[ 1 ].scroll( ( int ) ( Math.random() * 50 ) - 25 );
			wheels[ 2 ].scroll( ( int ) ( Math.random() * 50 ) - 25 );
			wheels[ 3 ].scroll( ( int ) ( Math.random() * 50 ) - 25 );
		}
		
		super.onWindowFocusChanged( hasFocus );
	}
}
