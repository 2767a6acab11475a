package io.nn.lpop;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.br.selrenex.database.homeContent.converters.BannerConverter;
import com.br.selrenex.database.homeContent.converters.FeaturedTvConverter;
import com.br.selrenex.database.homeContent.converters.FeaturesGenreConverter;
import com.br.selrenex.database.homeContent.converters.FootBallConverter;
import com.br.selrenex.database.homeContent.converters.GenreConverter;
import com.br.selrenex.database.homeContent.converters.NotificationConverter;
import com.br.selrenex.database.homeContent.converters.PopularStarsConverter;
import com.br.selrenex.database.homeContent.converters.SliderTypeConverter;
import com.br.selrenex.database.homeContent.converters.VideoConverter;
import com.br.selrenex.models.home_content.HomeContent;

import java.util.Collections;
import java.util.List;

/**
 * HomeContentDAO over home_content_table, in the form Room's compiler gives it (written here: the
 * compiler does not run in this build).
 */
public final class HomeContentDAO_Impl implements HomeContentDAO {

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<HomeContent> __insertionAdapterOfHomeContent;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public HomeContentDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHomeContent = new EntityInsertionAdapter<HomeContent>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `home_content_table` (`home_content_id`,`slider`,`notifications`,`all_genre`,`football_game`,`banner`,`featured_tv_channel`,`features_home_content`,`features_genre_and_movie`,`popular_stars`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, HomeContent value) {
                stmt.bindLong(1, value.homeContentId);
                bindText(stmt, 2, SliderTypeConverter.fromValue(value.slider));
                bindText(stmt, 3, NotificationConverter.fromValue(value.notifications));
                bindText(stmt, 4, GenreConverter.fromValue(value.allGenre));
                bindText(stmt, 5, FootBallConverter.fromValue(value.footballGame));
                bindText(stmt, 6, BannerConverter.fromValue(value.banner));
                bindText(stmt, 7, FeaturedTvConverter.fromValue(value.featuredTvChannel));
                bindText(stmt, 8, VideoConverter.fromValue(value.featuresHomeContent));
                bindText(stmt, 9, FeaturesGenreConverter.fromValue(value.featuresGenreAndMovie));
                bindText(stmt, 10, PopularStarsConverter.fromValue(value.popularStars));
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM home_content_table";
            }
        };
    }

    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(HomeContent homeContent) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfHomeContent.insert(homeContent);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public HomeContent getHomeContent() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM home_content_table WHERE home_content_id = 1", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            HomeContent _result = new HomeContent();
            _result.homeContentId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "home_content_id"));
            _result.slider = SliderTypeConverter.toValue(text(_cursor, "slider"));
            _result.notifications = NotificationConverter.toValue(text(_cursor, "notifications"));
            _result.allGenre = GenreConverter.toValue(text(_cursor, "all_genre"));
            _result.footballGame = FootBallConverter.toValue(text(_cursor, "football_game"));
            _result.banner = BannerConverter.toValue(text(_cursor, "banner"));
            _result.featuredTvChannel = FeaturedTvConverter.toValue(text(_cursor, "featured_tv_channel"));
            _result.featuresHomeContent = VideoConverter.toValue(text(_cursor, "features_home_content"));
            _result.featuresGenreAndMovie = FeaturesGenreConverter.toValue(text(_cursor, "features_genre_and_movie"));
            _result.popularStars = PopularStarsConverter.toValue(text(_cursor, "popular_stars"));
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static String text(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
