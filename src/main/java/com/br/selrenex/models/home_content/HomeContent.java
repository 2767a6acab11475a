package com.br.selrenex.models.home_content;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import io.nn.lpop.Banner;
import io.nn.lpop.FavoriteItem;
import io.nn.lpop.FeaturedTvChannel;
import io.nn.lpop.FeaturesGenreAndMovie;
import io.nn.lpop.Genre;
import io.nn.lpop.Notification;
import io.nn.lpop.ResponseData;
import io.nn.lpop.Slider;

import java.util.List;

/**
 * The home screen's content as the server sends it (home_content) and as home_content_table keeps
 * it. Continue watching belongs to the profile and is not kept.
 */
@Entity(tableName = "home_content_table")
public class HomeContent {

    @PrimaryKey
    @ColumnInfo(name = "home_content_id")
    public int homeContentId = 1;

    @SerializedName("slider")
    public Slider slider;

    @SerializedName("notifications")
    public List<Notification> notifications;

    @SerializedName("all_genre")
    @ColumnInfo(name = "all_genre")
    public List<Genre> allGenre;

    @SerializedName("football_game")
    @ColumnInfo(name = "football_game")
    public List<ResponseData> footballGame;

    @SerializedName("banner")
    public Banner banner;

    @SerializedName("featured_tv_channel")
    @ColumnInfo(name = "featured_tv_channel")
    public List<FeaturedTvChannel> featuredTvChannel;

    @SerializedName("features_home_content")
    @ColumnInfo(name = "features_home_content")
    public List<FavoriteItem> featuresHomeContent;

    @SerializedName("features_genre_and_movie")
    @ColumnInfo(name = "features_genre_and_movie")
    public List<FeaturesGenreAndMovie> featuresGenreAndMovie;

    @SerializedName("popular_stars")
    @ColumnInfo(name = "popular_stars")
    public List<Object> popularStars;

    @Ignore
    @SerializedName("continue_watching")
    public List<FavoriteItem> continueWatching;
}
