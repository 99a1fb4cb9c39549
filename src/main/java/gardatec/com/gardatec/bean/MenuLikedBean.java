package gardatec.com.gardatec.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import gardatec.com.gardatec.utils.LocalStore;

/**
 * An interest keyword that a user has liked on the map, with its radius in whole miles. Kept in the
 * device's LocalStore, one row per user and keyword.
 */
public class MenuLikedBean {

    private String userId;
    private String keyword;
    private int radius;

    public MenuLikedBean(String userId, String keyword, int radius) {
        this.userId = userId == null ? "" : userId;
        this.keyword = keyword == null ? "" : keyword;
        this.radius = radius;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getRadius() {
        return radius;
    }

    /** Stores the like; liking the same keyword again only updates its radius. */
    public void save() {
        SQLiteDatabase db = LocalStore.db();
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("keyword", keyword);
        values.put("radius", radius);
        if (db.update(LocalStore.TABLE_LIKED, values, "userId = ? AND keyword = ?", new String[]{userId, keyword}) == 0) {
            db.insert(LocalStore.TABLE_LIKED, null, values);
        }
    }

    public static boolean isLiked(String userId, String keyword) {
        try (Cursor c = LocalStore.db().query(LocalStore.TABLE_LIKED, new String[]{"id"}, "userId = ? AND keyword = ?",
                new String[]{nonNull(userId), nonNull(keyword)}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    public static void unLike(String userId, String keyword) {
        LocalStore.db().delete(LocalStore.TABLE_LIKED, "userId = ? AND keyword = ?", new String[]{nonNull(userId), nonNull(keyword)});
    }

    /** The user's liked keywords in the order they were liked; empty when there are none. */
    public static List<MenuLikedBean> getLikedData(String userId) {
        List<MenuLikedBean> list = new ArrayList<>();
        try (Cursor c = LocalStore.db().query(LocalStore.TABLE_LIKED, new String[]{"userId", "keyword", "radius"}, "userId = ?",
                new String[]{nonNull(userId)}, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(new MenuLikedBean(c.getString(0), c.getString(1), c.getInt(2)));
            }
        }
        return list;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
