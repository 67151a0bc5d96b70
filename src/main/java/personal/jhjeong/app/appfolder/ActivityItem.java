/*
 * Models one launchable entry (an application, bookmark, contact or shortcut) built either from
 * explicit values or from a database cursor row, and supplies its icon and secondary label.
 * getIcon and getSubLabel branch on mType, so the same fields carry different data per type:
 * mPackageName holds a bookmark's URL or a contact's phone number, and mActivityName holds a
 * contact action index or a shortcut's resource name. Icon loaders fall back to the shared static
 * default bitmaps, which initResources must load before icons are fetched. Application icons are
 * cached in app-private files and reused on later calls, and each icon larger than the requested
 * size is scaled to a dim by dim square.
 */
package personal.jhjeong.app.appfolder;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

public class ActivityItem {
	static final int TYPE_NONE = -1;
	static final int TYPE_APPLICATION = 0;
	static final int TYPE_BOOKMARK = 1;
	static final int TYPE_CONTACT = 2;
	static final int TYPE_FOLDER = 3;
	static final int TYPE_SHORTCUT = 4;
	/**
	 * Maximum edge, in pixels, of cached and default-sized icons; the one-argument icon getters
	 * pass it as dim.
	 */
	static final int HIRES = 84;

	int _id; // ID
	Intent mIntent; // intent
	String mLabel; // 레이블
	String mActivityName; // 액티비티 명칭
	String mPackageName; // 패키지 명칭
	int mType;

	/**
	 * Both row-reading constructors set these three flags the same way: the two value constructors
	 * clear them and the cursor constructor sets them.
	 */
	boolean mChecked;
	boolean mSelected;
	boolean mUsed;

	ActivityItem(int id, Intent intent, String label, String activity, String _package, int type) {
		_id = id;
		mIntent = intent;
		mLabel = label != null ? label : "";
		mActivityName = activity;
		mPackageName = _package;
		mType = type;
		mChecked = false;
		mSelected = false;
		mUsed = false;
	}

	ActivityItem(int id, String label, String _package, String activity, Intent intent) {
		_id = id;
		mIntent = intent;
		mLabel = label;
		mPackageName = _package;
		mActivityName = activity;
		mType = TYPE_SHORTCUT;
		mChecked = false;
		mSelected = false;
		mUsed = false;
	}

	/**
	 * The column count picks the row layout: a 5-column row is a shortcut record (id, label,
	 * package, activity, intent URI), while any other row takes the type from column 12 and reads
	 * the id and intent URI only when that type is TYPE_SHORTCUT.
	 */
	ActivityItem(Cursor cursor) {
		if (cursor.getColumnCount() == 5) {
			_id = cursor.getInt(0);
			mLabel = cursor.getString(1);
			mPackageName = cursor.getString(2);
			mActivityName = cursor.getString(3);
			try {
				// An unparsable intent URI leaves mIntent null rather than failing construction.
				mIntent = Intent.getIntent(cursor.getString(4));
			} catch (URISyntaxException e) {
				mIntent = null;
				e.printStackTrace();
			}
			mType = TYPE_SHORTCUT;
		} else {
			_id = -1;
			mLabel = cursor.getString(5);
			mActivityName = cursor.getString(6);
			mPackageName = cursor.getString(7);
			mType = cursor.getInt(12);
			if (mType == TYPE_SHORTCUT) {
				_id = cursor.getInt(4);
				try {
					mIntent = Intent.getIntent(cursor.getString(3));
				} catch (URISyntaxException e) {
					mIntent = null;					
					e.printStackTrace();
				}
			} else {
				mIntent = null;				
			}
		}
		// Entries read from storage are marked checked, selected and used.
		mChecked = true;
		mSelected = true;
		mUsed = true;
	}

	/**
	 * Matches by type-specific identity: applications by activity and package, bookmarks by label
	 * and URL, shortcuts by id. Contacts, folders and TYPE_NONE items never match, even against
	 * themselves.
	 */
	boolean contentEquals(ActivityItem item) {
		if (mType != item.mType)
			return false;
		if (mType == TYPE_APPLICATION && mActivityName.compareTo(item.mActivityName) == 0 && mPackageName.compareTo(item.mPackageName) == 0)
			return true;
		if (mType == TYPE_BOOKMARK && mLabel.compareTo(item.mLabel) == 0 && mPackageName.compareTo(item.mPackageName) == 0)
			return true;
		if (mType == TYPE_CONTACT)
			return false;
		if (mType == TYPE_SHORTCUT && _id == item._id)
			return true;
		return false;
	}

	String getAction() {
		return mIntent.getAction();
	}

	String getActivityName() {
		return mActivityName;
	}

	static Bitmap mErrorIcon = null;

	Bitmap getApplicationIcon(Context context, PackageManager pm) {
		return getApplicationIcon(context, pm, HIRES);
	}

	Bitmap getApplicationIcon(Context context, PackageManager pm, int dim) {
		// The cache file name joins activity and package, so each component has its own file.
		String iconName = mActivityName + " in " + mPackageName;
		Bitmap bitmap = null;
		try {
			FileInputStream in = context.openFileInput(iconName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (FileNotFoundException e) {
			// No cached icon yet: load it from the package manager and cache it
			try {
				ComponentName componentName = new ComponentName(mPackageName, mActivityName);
				BitmapDrawable d;
				d = (BitmapDrawable) pm.getActivityIcon(componentName);
				bitmap = d.getBitmap();
				// Icons are cached at no more than HIRES square; for example a 96x96 icon is
				// stored at 84x84 and, with dim 48, returned at 48x48.
				if (bitmap.getWidth() > HIRES || bitmap.getHeight() > HIRES)
					bitmap = Bitmap.createScaledBitmap(bitmap, HIRES, HIRES, true);
				// Later calls read this file instead of asking the package manager again.
				writeToFile(context, iconName, bitmap);
			} catch (NameNotFoundException e1) {
			} catch (Exception e1) {
			}
		} catch (IOException e) {
			// Closing the cached file failed; the decoded icon is kept.
		}
		if (bitmap == null) {
			bitmap = mErrorIcon;
		}
		if (bitmap != null && (bitmap.getWidth() > dim || bitmap.getHeight() > dim)) {
			// Scaling always targets a square, so a 100x50 bitmap with dim 84 becomes 84x84 and
			// its aspect ratio is not kept.
			bitmap = Bitmap.createScaledBitmap(bitmap, dim, dim, true);
		}
		return bitmap;
	}

	static Bitmap mBookmarkIcon = null;

	Bitmap getBookmarkIcon(Context context, PackageManager pm) {
		return getBookmarkIcon(context, pm, HIRES);
	}

	Bitmap getBookmarkIcon(Context context, PackageManager pm, int dim) {
		Bitmap bitmap = mBookmarkIcon;
		if (bitmap.getWidth() > dim || bitmap.getHeight() > dim) {
			bitmap = Bitmap.createScaledBitmap(bitmap, dim, dim, true);
		}
		return bitmap;
	}

	String getBookmarkURL() {
		return getPackageName();
	}

	ComponentName getComponent() {
		return mIntent.getComponent();
	}

	String getContactEmail(Context context, long id) {
		if (id < 0)
			return null;
		String contactEmail = null;
		String[] emailFields = new String[] { CommonDataKinds.Email.DATA };
		ContentResolver cResolver = context.getContentResolver();
		Cursor emailCursor = cResolver.query(Email.CONTENT_URI, emailFields, Email.CONTACT_ID + " = '" + id + "'", null, null);
		if (emailCursor != null) {
			if (emailCursor.moveToFirst()) {
				contactEmail = emailCursor.getString(0);
			}
			emailCursor.close();
		}
		return contactEmail;
	}

	/**
	 * Looks up the contact owning a stored phone number; returns -1 when no phone row matches,
	 * which getPhoto turns into the default contact icon.
	 */
	int getContactID(Context context, String number) {
		int id = -1;
		String[] field = new String[] { Phone.CONTACT_ID };
		Cursor phoneCursor = context.getContentResolver().query(Phone.CONTENT_URI, field, Phone.NUMBER + " = ?", new String[] { String.valueOf(number) }, null);
		if (phoneCursor != null) {
			if (phoneCursor.moveToFirst()) {
				id = phoneCursor.getInt(0);
			}
			phoneCursor.close();
		}
		return id;
	}

	static Bitmap mContactIcon = null;

	Bitmap getContactIcon(Context context, PackageManager pm, int dim) {
		long id = getContactID(context, mPackageName);
		Bitmap icon = getPhoto(context, id);
		if (icon.getWidth() > dim || icon.getHeight() > dim) {
			icon = Bitmap.createScaledBitmap(icon, dim, dim, true);
		}
		return icon;
	}

	String getContactNumber() {
		return getPackageName();
	}

	/**
	 * mActivityName holds the contact action as a decimal index; non-numeric text gives 0, the
	 * first entry of the contactAction array.
	 */
	int getContactType() {
		int contactType = 0;
		try {
			contactType = Integer.parseInt(getActivityName());
		} catch (NumberFormatException e) {
		}
		return contactType;
	}

	Bitmap getContactIcon(Context context, PackageManager pm) {
		return getContactIcon(context, pm, HIRES);
	}

	int getID() {
		return _id;
	}

	Bitmap getIcon(Context context, PackageManager pm) {
		return getIcon(context, pm, HIRES);
	}

	/**
	 * Types with no branch here, such as TYPE_FOLDER, get the shared error icon unscaled.
	 */
	Bitmap getIcon(Context context, PackageManager pm, int dim) {
		if (mType == TYPE_APPLICATION)
			return getApplicationIcon(context, pm, dim);
		if (mType == TYPE_BOOKMARK)
			return getBookmarkIcon(context, pm, dim);
		if (mType == TYPE_CONTACT) {
			return getContactIcon(context, pm, dim);
		}
		if (mType == TYPE_SHORTCUT)
			return getShortcutIcon(context, pm, dim);
		return mErrorIcon;
	}

	Intent getIntent() {
		return mIntent;
	}

	String getLabel() {
		return mLabel;
	}

	String getPackageName() {
		return mPackageName;
	}

	/**
	 * Any contact photo is first brought down to at most HIRES square; a missing id, missing photo
	 * or undecodable stream all give the default contact icon.
	 */
	Bitmap getPhoto(Context context, long id) {
		Bitmap photo = null;
		if (id < 0) {
			photo = mContactIcon;
		} else {
			InputStream in = Contacts.openContactPhotoInputStream(context.getContentResolver(), ContentUris.withAppendedId(Contacts.CONTENT_URI, id));
			if (in == null) {
				photo = mContactIcon;
			} else {
				photo = BitmapFactory.decodeStream(in);
				try {
					in.close();
				} catch (IOException e) {
				}
				if (photo == null) {
					photo = mContactIcon;
				}
			}
		}
		if (photo != null) {
			if (photo.getWidth() > HIRES || photo.getHeight() > HIRES) {
				photo = Bitmap.createScaledBitmap(photo, HIRES, HIRES, true);
			}
		}
		return photo;
	}

	Bitmap getShortcutIcon(Context context, PackageManager pm, int dim) {
		Bitmap bitmap = null;
		// Shortcuts without a package and resource name use a bitmap saved under SHORTCUT.<id>;
		// otherwise mActivityName is resolved as a full resource name inside the named package.
		if (mPackageName == null || mActivityName == null || mPackageName.length() <= 0 || mActivityName.length() <= 0) {
			try {
				FileInputStream in = context.openFileInput("SHORTCUT." + _id);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				Resources res = pm.getResourcesForApplication(mPackageName);
				int id = res.getIdentifier(mActivityName, null, null);
				BitmapDrawable d = (BitmapDrawable)res.getDrawable(id);
				bitmap = d.getBitmap();
			} catch (NameNotFoundException | Resources.NotFoundException | ClassCastException e) {
				e.printStackTrace();
			}
		}
		if (bitmap == null) {
			bitmap = mErrorIcon;
		}
		if (bitmap != null && (bitmap.getWidth() > dim || bitmap.getHeight() > dim)) {
			bitmap = Bitmap.createScaledBitmap(bitmap, dim, dim, true);
		}
		return bitmap;
	}

	String getSubLabel() {
		return getSubLabel(null);
	}

	/**
	 * The Resources argument is read only for contacts, whose sub-label combines the number with
	 * the action name from the contactAction array.
	 */
	String getSubLabel(Resources res) {
		String sub = null;
		if (mType == TYPE_APPLICATION) {
			sub = getActivityName();
		} else if (mType == TYPE_BOOKMARK) {
			sub = getBookmarkURL();
		} else if (mType == TYPE_CONTACT) {
			int type = getContactType();
			sub = getContactNumber() + " - " + res.getStringArray(R.array.contactAction)[type];
		} else if (mType == TYPE_SHORTCUT) {
			// Shortcuts with an explicit component show its class name; others show the intent
			// action.
			ComponentName componentName = getComponent();
			if (componentName == null)
				sub = getAction();
			else
				sub = componentName.getClassName();
		}
		return sub;
	}

	int getType() {
		return mType;
	}

	/**
	 * Each default bitmap is decoded only while still null, so repeat calls keep the existing
	 * bitmaps.
	 */
	static void initResources(Resources res) {
		if (mErrorIcon == null) {
			mErrorIcon = BitmapFactory.decodeResource(res, R.drawable.error);
		}
		if (mBookmarkIcon == null) {
			mBookmarkIcon = BitmapFactory.decodeResource(res, R.drawable.bookmark);
		}
		if (mContactIcon == null) {
			mContactIcon = BitmapFactory.decodeResource(res, R.drawable.contact);
		}
	}

	void setID(int id) {
		_id = id;
	}

	/**
	 * Writes PNG, which is lossless, so the quality argument has no effect; MODE_PRIVATE replaces
	 * any existing file of the same name.
	 */
	static void writeToFile(Context context, String fileName, Bitmap bm) {
		try {
			FileOutputStream fs = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			bm.compress(Bitmap.CompressFormat.PNG, 100, fs);
			fs.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
