// Stand-in for the device's contacts provider (authority com.android.contacts), which only a device holds.
package stubs.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds contacts and their phone numbers in memory and answers the ContactsContract queries
 * ContactListActivity makes: contacts (_id, display_name, has_phone_number), phone numbers
 * (contact_id, number, type) filtered by "column = ?", and a contact's photo (none is stored, so
 * openContactPhotoInputStream gives null). Rows come in through insert(): a contact with
 * DISPLAY_NAME on Contacts.CONTENT_URI, a number with CONTACT_ID, NUMBER and TYPE on
 * Phone.CONTENT_URI; or through addContact. Register it in a test or run with
 * Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY).
 */
public class ContactsStandInProvider extends ContentProvider {
    private static final int CONTACTS = 1;
    private static final int CONTACT_PHOTO = 2;
    private static final int PHONES = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] CONTACT_COLUMNS = {Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER};
    private static final String[] PHONE_COLUMNS = {Phone._ID, Phone.CONTACT_ID, Phone.NUMBER, Phone.TYPE};
    private static final Pattern EQUALS_ARG = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#/" + Contacts.Photo.CONTENT_DIRECTORY, CONTACT_PHOTO);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
    }

    private final List<Object[]> contacts = new ArrayList<>();
    private final List<Object[]> phones = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Adds a contact with the given mobile numbers; returns its id. */
    public long addContact(String displayName, String... mobileNumbers) {
        ContentValues contact = new ContentValues();
        contact.put(Contacts.DISPLAY_NAME, displayName);
        long id = ContentUris.parseId(insert(Contacts.CONTENT_URI, contact));
        for (String number : mobileNumbers) {
            ContentValues phone = new ContentValues();
            phone.put(Phone.CONTACT_ID, id);
            phone.put(Phone.NUMBER, number);
            phone.put(Phone.TYPE, Phone.TYPE_MOBILE);
            insert(Phone.CONTENT_URI, phone);
        }
        return id;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case CONTACTS: {
                long id = contacts.size() + 1;
                contacts.add(new Object[]{id, values.getAsString(Contacts.DISPLAY_NAME), 0});
                return ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
            }
            case PHONES: {
                long id = phones.size() + 1;
                long contactId = values.getAsLong(Phone.CONTACT_ID);
                phones.add(new Object[]{id, contactId, values.getAsString(Phone.NUMBER), values.getAsInteger(Phone.TYPE)});
                contacts.get((int) contactId - 1)[2] = 1;
                return ContentUris.withAppendedId(Phone.CONTENT_URI, id);
            }
            default:
                throw new IllegalArgumentException("Unsupported URI " + uri);
        }
    }

    /**
     * The sortOrder argument is ignored in this stub, so rows come back in the order they were
     * inserted, unlike the platform contacts provider, which sorts by the given order.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return select(CONTACT_COLUMNS, contacts, projection, selection, selectionArgs);
            case PHONES:
                return select(PHONE_COLUMNS, phones, projection, selection, selectionArgs);
            case CONTACT_PHOTO:
                // No photos are held: an empty cursor, so the caller sees no photo.
                return new MatrixCursor(projection != null ? projection : new String[]{Contacts.Photo.PHOTO});
            default:
                throw new IllegalArgumentException("Unsupported URI " + uri);
        }
    }

    /** The rows matching "column = ?" (or all without a selection), with the projected columns. */
    private static Cursor select(String[] columns, List<Object[]> rows, String[] projection, String selection,
                                 String[] selectionArgs) {
        String[] names = projection != null ? projection : columns;
        int[] indexes = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            indexes[i] = indexOf(columns, names[i]);
        }
        int filterIndex = -1;
        // This stub understands only a single "column = ?" selection and throws on any other,
        // unlike the platform contacts provider, which accepts general SQL selections.
        if (selection != null) {
            Matcher matcher = EQUALS_ARG.matcher(selection);
            if (!matcher.matches()) {
                throw new IllegalArgumentException("Unsupported selection " + selection);
            }
            filterIndex = indexOf(columns, matcher.group(1));
        }
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : rows) {
            if (filterIndex >= 0 && !String.valueOf(row[filterIndex]).equals(selectionArgs[0])) {
                continue;
            }
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row[indexes[i]];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static int indexOf(String[] columns, String name) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Unknown column " + name);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return Contacts.CONTENT_TYPE;
            case PHONES:
                return Phone.CONTENT_TYPE;
            default:
                return null;
        }
    }

    /**
     * Deleting and updating throw in this stub, unlike the platform contacts provider, which
     * supports both.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Contacts are only added");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Contacts are only added");
    }
}
