package io.nn.lpop;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.br.selrenex.models.home_content.HomeContent;

/**
 * The home content cache: one row, replaced by each reply from the server.
 */
@Dao
public interface HomeContentDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HomeContent homeContent);

    @Query("SELECT * FROM home_content_table WHERE home_content_id = 1")
    HomeContent getHomeContent();

    @Query("DELETE FROM home_content_table")
    void deleteAll();
}
