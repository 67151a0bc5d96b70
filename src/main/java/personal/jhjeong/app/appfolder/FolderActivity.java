/*
 * Shows a folder's launcher items as a popup anchored over the widget that started the activity,
 * optionally behind a four-wheel PIN dialog. onCreate reads preferences, sizes an invisible anchor
 * view from the launch bounds, then loads the folder row and its item rows from FolderDbAdapter
 * into the parallel arrays itemInfos and items. Nothing is shown until the first
 * onWindowFocusChanged, which opens either the PIN dialog or the folder popup. checkPassword reads
 * the wheels that showPasswordDialog creates, so it only works after that dialog exists. onPause
 * dismisses any popup that has been created.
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

public class FolderActivity extends Activity {
	
	Handler handler = new FolderHandler(this);
	
	DialogPopup passwordDialog = null;
	ActionPopupMenu folderPopup = null;
	int widgetType;
	int widgetId;
	int folderId;
	/**
	 * Open mode, taken from mapping column 5 or the folderOpen extra; modes 1 and 6 show labels,
	 * and modes below 5 pass true to ActionPopupMenu.
	 */
	int folderOpen;
	/**
	 * The low 16 bits are compared with the four-digit wheel entry, and the remaining bits are
	 * read as a millisecond time-stamp; zero or negative skips the PIN dialog.
	 */
	long password;
	boolean wheelDragging = false;
	boolean animateFolder;
	
	String folderTitle = "DB Fail!";
	String folderIconPath = "";
	int folderIconIndex = 0;
	int linkIconRes;
	
	/**
	 * Screen rectangle of the launching widget, used to place the anchor view.
	 */
	Rect bounds;
	
	// Items to be injected
	FolderItem2[] itemInfos;
	/**
	 * Parallel to itemInfos, index for index; stays null when the app query returns no rows or
	 * folderId is -1, which showFolder checks.
	 */
	FolderItem[] items;
	
	// Number of items
	int itemCount = 0;
	
	boolean firstRun = true;		// To check whether to show the password dialog
	boolean showLabels = true;
	
	View.OnClickListener linkListener = null;
	
	// Wheels used to enter the password
	WheelView wheels[];
	
	final int maxDigits = 2;
	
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
		
		animateFolder = prefs.getBoolean( "windowFolderAnimation", true );
		
		setContentView( R.layout.dummy );
		
		// Initialize default icons
		FolderItem2.loadDefaultIcons( getResources() );
		
		Intent i = getIntent();
		
		final RelativeLayout.LayoutParams lp = ( RelativeLayout.LayoutParams ) findViewById( R.id.ImageViewDummy ).getLayoutParams();
		bounds = i.getSourceBounds();
		
		// With no source bounds on the intent, the extras are used, and missing extras give a 1 by
		// 1 rectangle at the origin.
		if( bounds == null ) {
			bounds = new Rect( i.getIntExtra( "folderLeft", 0 ),
					i.getIntExtra( "folderTop", 0 ),
					i.getIntExtra( "folderRight", 1 ),
					i.getIntExtra( "folderBottom", 1 ) );
		}
		
		lp.leftMargin = bounds.left;
		// Source bounds are screen coordinates, so the status bar height is subtracted to place
		// the anchor inside the content layout.
		lp.topMargin = bounds.top - ApplicationFolderManager.getStatusBarHeight( this );
		lp.width = bounds.width();
		// Three fifths of the widget height, but never below 56 dp at the default icon's density.
		// E.g. 200 px at 240 dpi gives max(120, 84) = 120. FolderItem2.errorIcon has to be loaded
		// above before this runs.
		lp.height = Math.max( bounds.height() * 3 / 5, 56 * FolderItem2.errorIcon.getDensity() / 160 );
		findViewById( R.id.ImageViewDummy ).setLayoutParams( lp );
		
		final PackageManager pm = getPackageManager();
		
		widgetType = i.getIntExtra( "widgetType", 0 );
		widgetId = i.getIntExtra( "widgetId", -1 );
		
		// Types 0 and 1 need a widget id to find the folder through the mapping table, so without
		// one the activity ends before the database is opened.
		if( ( widgetType < 2 ) && ( widgetId == -1 ) ) {
			finish();
			return;
		}
		
		FolderDbAdapter db = new FolderDbAdapter( this );
		db.open();
		
		// Types 0 and 1 resolve the folder through the mapping row; higher types treat widgetId
		// itself as the folder id.
		if( widgetType < 2 ) {
			Cursor c = db.queryMapping( widgetId );
			if( c != null ) {
				if( c.moveToFirst() ) {
					folderOpen = c.getInt( 5 );
					folderId = c.getInt( 2 );
					showLabels = ( folderOpen == 1 ) || ( folderOpen == 6 );
				}
				c.close();
			}			
			if( prefs.getBoolean( "linkToSetting", true ) ) {
				linkListener = new FolderSettingsClickListener( this );
				linkIconRes = R.drawable.settings2;
			}
		} else {
			folderOpen = i.getIntExtra( "folderOpen", -1 );
			folderId = widgetId;
			showLabels = ( folderOpen == 1 ) || ( folderOpen == 6 );

			if( prefs.getBoolean( "linkToEditor", false ) ) {
				linkListener = new FolderEditorClickListener( this );
				linkIconRes = R.drawable.icon_end10;
			}
		}
		
		items = null;
		
		// folderId is -1 only when a type 2 or higher intent has no widgetId; a missing mapping
		// row leaves it at 0, and the queries still run.
		if( folderId != -1 ) {
			Cursor fc = db.queryWidgetFolders( folderId );
			if( fc != null ) {
				if( fc.moveToFirst() ) {
					folderTitle = fc.getString( 2 );
					folderIconPath = fc.getString( 3 );
					folderIconIndex = fc.getInt( 4 );
					// Column 10 packs the PIN and time-stamp read later by onWindowFocusChanged
					// and checkPassword.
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
					
					// The array length equals the cursor's row count and the cursor advances once
					// per pass, so row idx fills both itemInfos[idx] and items[idx].
					for( int idx = 0; idx < items.length; idx++ ) {
						itemInfos[ idx ] = new FolderItem2( ic );
						items[ idx ] = new FolderItem();
						
						// Type 2 items choose their icon by contact action: 0 uses the item icon,
						// 1 and 2 put the item icon as a badge on the call or SMS frame, and any
						// other action leaves the icon unset.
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
						// The listener gets idx, the position shared by items and itemInfos.
						items[ idx ].setClickListener( new FolderPopupItemClickListener( this, idx ) );
						ic.moveToNext();
					}
				}
				ic.close();
			}
		}
		
		// Closed only after every cursor above; the early finish path returns before open, so it
		// never reaches this line.
		db.close();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Both popups are dismissed here, since either one may exist depending on which path
		// onWindowFocusChanged took.
		if( folderPopup != null ) {
			folderPopup.dismiss();
		}
		if( passwordDialog != null ) {
			passwordDialog.dismiss();
		}			
		super.onPause();
	}
	
	/**
	 * Builds four digit wheels in the PIN dialog, each with a random start digit, settle and
	 * scroll listeners, cyclic scrolling and an overshoot interpolator, then shows the dialog over
	 * the anchor view.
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
    		FolderWheelSettleListener settleListener = new FolderWheelSettleListener( this );
            FolderWheelScrollListener scrollListener = new FolderWheelScrollListener( this );
    		
    		wheels[i] = ( WheelView ) passwordDialogView.findViewById( wheelRes[i] );
    		wheels[i].setViewAdapter( new widget.wheel.DigitWheelAdapter( this ) );
    		// (int)(Math.random() * 10) truncates to a digit from 0 to 9.
    		int pos = ( int ) ( Math.random() * 10 );
    		wheels[i].setCurrentItem( pos );
    		wheels[i].addIdleListener( settleListener );
    		wheels[i].addScrollingListener( scrollListener );
    		wheels[i].makeCyclic();
    		wheels[i].setInterpolator( new AnticipateOvershootInterpolator() );
    	}
    	
        passwordDialog.setOnDismissListener( new FolderSaveDismissListener( this ) );
        // The shake runnable runs 300 ms later on the anchor view, so it comes after showPopup
        // below.
        view.postDelayed( new FolderShakeRunnable( this ), 300 );
        passwordDialog.showPopup();
	}
	
	/**
	 * Builds the entry digit by digit from the wheel positions, e.g. wheels 3, 0, 5, 7 give 3057,
	 * and compares it with the low 16 bits of password.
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
	 * Fills the action popup from items in database order, with title, settings link and animation
	 * mode, then shows it.
	 */
	final void showFolder() {
		// Only open modes below 5 pass true to ActionPopupMenu.
		folderPopup = new ActionPopupMenu( findViewById( R.id.ImageViewDummy ), ( folderOpen < 5 ) );
		folderPopup.setOnDismissListener( new FolderReturnDismissListener( this ) );
		if( items != null ) {
			for( FolderItem i : items ) {
				folderPopup.addItem( i );
			}
		}
		folderPopup.setTitle( folderTitle );
		folderPopup.setSettingsButton( linkListener, linkIconRes );
		// Mode 3 by default; the windowFolderAnimation preference turned off switches it to 0.
		folderPopup.setAnimationMode( 3 );
		if( animateFolder == false ) {
			folderPopup.setAnimationMode( 0 );
		}
		folderPopup.showMenu();
	}
	
	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		// Runs once, on the first focus change, once the window can host a popup.
		if( firstRun ) {
			// Strip the PIN digits, leaving the stored time-stamp
			long storedTime = password & ( ~65535L );
			firstRun = false;

			// If current time minus time-stamp is later than 30 min
			if( ( password > 0 ) && ( ( ( new Date() ).getTime() - storedTime ) > 30L * 60L * 1000L ) ) {
				showPasswordDialog();
			} else {
				showFolder();
			}
		}
		
		// When focus is lost while the PIN dialog is focusable, each wheel scrolls by a random
		// amount from -25 to 24, since (int)(random * 50) gives 0 to 49.
		if( ( hasFocus == false ) && ( passwordDialog != null ) && ( passwordDialog.focusable == true ) ) {
			wheels[ 0 ].scroll( ( int ) ( Math.random() * 50 ) - 25 );
			wheels[ 1 ].scroll( ( int ) ( Math.random() * 50 ) - 25 );
			wheels[ 2 ].scroll( ( int ) ( Math.random() * 50 ) - 25 );
			wheels[ 3 ].scroll( ( int ) ( Math.random() * 50 ) - 25 );
		}
		
		super.onWindowFocusChanged( hasFocus );
	}
}
