/*
 * Holds one entry of an application folder and turns it into an icon and a title according to its
 * type code. Type 0 reads an activity icon, 1 the shared bookmark icon, 2 a contact photo looked
 * up by the phone number kept in packageName, and 4 a resource icon or a saved shortcut file.
 * Items come from the value constructors or from a database cursor in one of two column layouts.
 * Icons go through an internal-file cache and fall back to shared static defaults, which
 * loadDefaultIcons must fill before any icon is requested.
 */
package personal.jhjeong.app.appfolder;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.provider.ContactsContract;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

public final class FolderItem2 {

	/**
	 * Pixel cap for icons read from other packages or contacts before the caller's size is
	 * applied; also the size getIcon asks for.
	 */
	private static final int ICON_SIZE = 84;
    /**
     * Shared fallback bitmaps, filled once by loadDefaultIcons and null until then.
     */
    static Bitmap errorIcon = null;
    static Bitmap bookmarkIcon = null;
    static Bitmap contactIcon = null;

	int itemId;
    /**
     * Type code: 0 an activity given by package and class, 1 a bookmark, 2 a phone contact, 4 a
     * shortcut; getIconOfSize, resolveTitle and isSameItem branch on it.
     */
    int type;

    // 애플리케이션 폴더의 항목 (ApplicationFolderManager) 
    Intent intent;
    /**
     * For type 2 packageName holds the phone number and className the contact action index as
     * text; for type 1 packageName is returned as the bookmark URL.
     */
    String label, packageName, className;
    /**
     * These flags start false in the value constructors and are all set true by the cursor
     * constructor.
     */
    boolean resolved, cached, checked;    

    /**
     * @param id
     *            the item id
     * @param newIntent
     *            the intent to open
     * @param label
     *            the label of the item
     * @param className
     *            the name of the activity
     * @param packageName
     *            the package that the activity can be found in
     * @param type
     *            the item type
     */
    FolderItem2(int id, Intent newIntent, String label, String className, String packageName, int type) {
    	this.itemId = id;
        this.intent = newIntent;
        // A null label becomes an empty string, so the label compareTo in isSameItem can run for
        // type 1 items.
        this.label = (label == null) ? "" : label;
        this.packageName = packageName;
        this.className = className;
        this.type = type;
        this.checked = false;
        this.cached = false;
        this.resolved = false;
    }

    /**
     * Builds a type 4 item; here the label is stored exactly as given.
     */
    FolderItem2(int id, String label, String packageName, String className, Intent intent) {
    	this.itemId = id;
    	this.intent = intent;
        this.label = label;
        this.className = className;
        this.packageName = packageName;
        this.type = 4;
        this.checked = false;
        this.cached = false;
        this.resolved = false;
    }
    
    /**
     * Two row layouts are told apart by column count: five columns give id, label, package, class
     * and intent URI for a type 4 item; any other count is read from fixed columns 3 to 12, with
     * package and class in swapped positions.
     */
    FolderItem2(Cursor cursor) {
    	if(cursor.getColumnCount() == 5) {
    		itemId = cursor.getInt(0);
            label = cursor.getString(1);
            packageName = cursor.getString(2);
            className = cursor.getString(3);
            try {
				// Intent.getIntent parses the stored URI string; an unparsable string leaves
				// intent null.
				intent = Intent.getIntent(cursor.getString(4));
            } catch (URISyntaxException e) {
				e.printStackTrace();
				intent = null; 
            }
            type = 4;
    	}
    	else {
    		// Non-shortcut rows get id -1 and no intent; only type 4 reads its id from column 4
    		// and its intent URI from column 3.
    		itemId = -1;
            label = cursor.getString(5);
            className = cursor.getString(6);
            packageName = cursor.getString(7);
            type = cursor.getInt(12);
            if(type == 4) {
            	itemId = cursor.getInt(4);
                try {
					intent = Intent.getIntent(cursor.getString(3));
				} catch (URISyntaxException e) {
					e.printStackTrace();
					intent = null;
				}
            }
            else
            	intent = null;
    	}
        this.resolved = true;
        this.cached = true;
        this.checked = true;
    }
    
    final int getItemId() {
    	return this.itemId;
    }
    
    final Bitmap getIcon(Context context, PackageManager packageManager) {
    	return getIconOfSize(context, packageManager, ICON_SIZE);
    }
    
    private Bitmap loadIcon(Context context, PackageManager packageManager, int iconSize) {
        // 아이콘 1차 캐시입니다. 즉, 내부 파일에 아이콘 이미지가 있는지 알아냅니다.
        String iconFileName = new StringBuilder(String.valueOf(this.className)).append(" in ").append(this.packageName).toString();
        Bitmap bitmap = null;
        try {
            InputStream inputStream = context.openFileInput(iconFileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }
        catch(FileNotFoundException ffe) {
            // 아이콘 2차 캐시입니다. 앱의 리소스로 부터 아이콘 얻기를 시도합니다.
            /* app package가 없다면 정상적으로 로드되지 않습니다 */
            try {
                Drawable activityIcon = packageManager.getActivityIcon(new ComponentName(this.packageName, this.className));
                // Only BitmapDrawable icons are handled; any other drawable throws
                // ClassCastException, which the generic handler below turns into errorIcon.
                bitmap = ((BitmapDrawable) activityIcon).getBitmap();
                try {
                    // Icons over 84 pixels on either side are shrunk to 84 by 84 before caching,
                    // so the cache file holds at most that size.
                    if(bitmap.getWidth() > ICON_SIZE || 
                        bitmap.getHeight() > ICON_SIZE)
                        bitmap = Bitmap.createScaledBitmap(bitmap, ICON_SIZE, ICON_SIZE, true);
                    saveIcon(context, iconFileName, bitmap);
                } catch (Exception e) {
                    // 크기 변환이나 저장에 실패하면 얻은 아이콘을 그대로 씁니다.
                }
            } catch (PackageManager.NameNotFoundException nfe) {
            	// 앱이 설치되어 있지 않으면 여기로 들어옵니다.
                bitmap = null;
            } catch (Exception e) {
                bitmap = null;
            }
        } catch (OutOfMemoryError e) {
            // 메모리 부족으로 아이콘을 로딩하지 못하였습니다.
        } catch (IOException e) {
            // Closing the cached file failed; the decoded icon is kept.
        }
        // Also reached after OutOfMemoryError; if loadDefaultIcons has not run, errorIcon is null
        // and null is returned.
        if (bitmap == null) {
            bitmap = errorIcon;
        }

        // 애플리케이션 아이콘을 최대 사이즈로 변환합니다.
        if(bitmap != null) {
    		// Scales to an exact iconSize square, ignoring aspect ratio, only when a side exceeds
    		// it: 96x96 at size 48 gives 48x48, while 40x40 is returned unchanged.
    		if(bitmap.getWidth() > iconSize || bitmap.getHeight() > iconSize)
    			bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
        }
        
        return bitmap;
    }
    
    
    /**
     * Decodes each default bitmap only while its field is null, so repeated calls keep the
     * existing bitmaps.
     */
    static void loadDefaultIcons(Resources resources) {
    	if(errorIcon == null)
    		errorIcon = BitmapFactory.decodeResource(resources, R.drawable.error);
    	if(bookmarkIcon == null)
    		bookmarkIcon = BitmapFactory.decodeResource(resources, R.drawable.bookmark);
    	if(contactIcon == null)
    		contactIcon = BitmapFactory.decodeResource(resources, R.drawable.contact);
    }

    /**
     * Writes the bitmap as PNG (the quality argument has no effect for PNG) into a private file,
     * replacing any earlier one; write failures are only logged.
     */
    static void saveIcon(Context context, String iconFileName, Bitmap iconBitmap) {
    	try {
			FileOutputStream out = context.openFileOutput(iconFileName, Context.MODE_PRIVATE);
			iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

    /**
     * Type 4 icon: with non-empty package and class, className is looked up as a resource name in
     * that package; otherwise a file saved as SHORTCUT.<itemId>, e.g. SHORTCUT.7 for item 7, is
     * decoded.
     */
    private Bitmap loadResourceIcon(Context context, PackageManager packageManager, int iconSize) {
    	Bitmap bitmap = null;
    	if(this.packageName != null && this.className != null && this.packageName.length() > 0 && this.className.length() > 0) {
	    	String resourceName = this.className;
	
			try {
	            Resources resources = packageManager.getResourcesForApplication(this.packageName);
	            // With null type and package arguments, getIdentifier resolves only a fully
	            // qualified package:type/entry name; 0 means not found and leads to errorIcon.
	            int id = resources.getIdentifier(resourceName, null, null);
	            if (id != 0) {
	            	Drawable drawable = resources.getDrawable(id);
	            	// Layer drawables have no single bitmap, so they are drawn onto a new
	            	// transparent iconSize square.
	            	if(drawable instanceof LayerDrawable) {
	            		bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
	            		drawable.setBounds(0, 0, iconSize, iconSize);
	            		drawable.draw(new Canvas(bitmap));
	            	}
	            	else
	            		bitmap = ((BitmapDrawable) drawable).getBitmap();
	            }
			} catch (PackageManager.NameNotFoundException | ClassCastException e) {
				e.printStackTrace();
			}
    	}
    	else {
			try {
                InputStream inputStream = context.openFileInput("SHORTCUT." + this.itemId);
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
    			// A missing shortcut file raises FileNotFoundException, an IOException, so it also
    			// ends in errorIcon.
    			e.printStackTrace();
				bitmap = null;
			}
    	}
        if(bitmap == null) {
        	bitmap = errorIcon;
        }
        
        if(bitmap != null) {
        	if(bitmap.getWidth() > iconSize || bitmap.getHeight() > iconSize)
        		bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
        }
        return bitmap;

    }

    /**
     * Dispatches on type; unknown types return errorIcon without scaling.
     */
    final Bitmap getIconOfSize(Context context, PackageManager packageManager, int iconSize) {
    	Bitmap bitmap = null;
    	if(this.type == 0) {
    		bitmap = loadIcon(context, packageManager, iconSize);
    	}
    	else if(this.type == 1) {
    		// Needs bookmarkIcon from loadDefaultIcons; scaling yields a new bitmap, so the shared
    		// one keeps its size.
    		bitmap = bookmarkIcon;
    		if(bitmap.getWidth() > iconSize || bitmap.getHeight() > iconSize)
				bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
    	}
    	else if(this.type == 2) {
    		// The phone number in packageName must equal Phone.NUMBER exactly.
    		String phone = this.packageName;
    		String[] projection = new String[] {
	            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
	        };
    		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { String.valueOf(phone) }, null);
    		// Stays -1 when no row matches, which selects contactIcon; only the first matching row
    		// is used.
    		long contactId = -1;
    		if (cursor != null) {
	            if (cursor.moveToFirst()) {
	            	contactId = cursor.getInt(0);
	            }
	        	cursor.close();
    		}
    		if(contactId >= 0) {

	    		InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
	    		// A null stream means the contact has no photo.
	    		if(is == null)
	    			bitmap = contactIcon;
	    		else {
	    			bitmap = BitmapFactory.decodeStream(is);
	    			try {
	    				is.close();
	    			} catch (IOException e) {
	    			}
	    			if(bitmap == null)
	    				bitmap = contactIcon;
	    		}
    		}
    		else
    			bitmap = contactIcon;

    		// Photos are capped at 84 first and then at iconSize: a 200x200 photo with iconSize
    		// 120 becomes 84x84, and with iconSize 48 becomes 48x48.
    		if(bitmap != null) {
    			if(bitmap.getWidth() > ICON_SIZE || bitmap.getHeight() > ICON_SIZE)
    				bitmap = Bitmap.createScaledBitmap(bitmap, ICON_SIZE, ICON_SIZE, true);
    		}
    		if(bitmap.getWidth() > iconSize || bitmap.getHeight() > iconSize)
				bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
    	}
    	else if(this.type == 4) {
			bitmap = loadResourceIcon(context, packageManager, iconSize);
    	}
    	else
    		bitmap = errorIcon;
    	
		return bitmap;
    }

    /**
     * Type 0 gives className, type 1 packageName, type 2 "<number> - <action>", and type 4 the
     * component class or the intent action. Other types, and type 4 without an intent, give null.
     * Resources are read only for type 2.
     */
    final String resolveTitle(Resources resources) {
    	String label = null;
    	if(this.type == 0) {
    		label = this.className;
    	}
    	else if(this.type == 1) {
    		label = this.packageName;
    	}
    	else if(this.type == 2) {
			// className is parsed as the action index, with 0 on failure, so "1" picks the second
			// contactAction string and "x" the first.
			int idx = getContactActionIndex();
    		String action = resources.getStringArray(R.array.contactAction)[idx];
    		label = new StringBuilder(String.valueOf(this.packageName)).append(" - ").append(action).toString();
    	}
    	else if(this.type == 4 && this.intent != null) {
        	// 컴포넌트가 없으면 액션명을 대신 보여줍니다.
            ComponentName component = this.intent.getComponent();
            if(component == null)
            	label = this.intent.getAction();
            else
            	label = component.getClassName();
    	}

    	return label;
	}

	/**
	 * Items match only with equal type: type 0 by class and package, type 1 by label and package,
	 * type 4 by itemId; type 2 and other types never match, not even themselves.
	 */
	final boolean isSameItem(FolderItem2 folderItem) {
		boolean result = false;
    	if(this.type == folderItem.type) {
    		// compareTo needs non-null strings, so type 0 and 1 items need class, package and
    		// label set.
    		if(this.type == 0 && this.className.compareTo(folderItem.className) == 0 && this.packageName.compareTo(folderItem.packageName) == 0)
    			result = true;
    		else if(this.type == 1 && this.label.compareTo(folderItem.label) == 0 && this.packageName.compareTo(folderItem.packageName) == 0)
    			result = true;
    		else if(this.type == 2)
    			;
    		else if(this.type == 4 && this.itemId == folderItem.itemId)
    			result = true;
    	}
    	return result;
	}

	final String getLabel() {
		return this.label;
	}
	
	final Intent getIntent() {
		return this.intent;
	}
	
	/**
	 * Needs a non-null intent; cursor rows with an unparsable URI have none.
	 */
	final ComponentName getComponent() {
		return this.intent.getComponent();
	}
	
	final String getAction() {
		return this.intent.getAction();
	}
	
	/**
	 * Passes no Resources, which resolveTitle reads only for type 2.
	 */
	final String getDisplayName() {
		return resolveTitle(null);
	}
	
	final String getPackageName() {
		return this.packageName;
	}
	final String getPhoneNumber() {
		return this.packageName;
	}
	final String getBookmarkUrl() {
		return this.packageName;
	}
	
	final String getClassName() {
		return this.className;
	}
	
	/**
	 * Parses className as a decimal index; a non-numeric or null className yields 0.
	 */
	final int getContactActionIndex() {
		int result = 0;
		try {
			result = Integer.parseInt(this.className);
		} catch (NumberFormatException e) {
			; // 숫자가 아니면 0번 동작을 씁니다.
		}
		return result;
	}
	
	final int getType() {
		return this.type;
	}
}
