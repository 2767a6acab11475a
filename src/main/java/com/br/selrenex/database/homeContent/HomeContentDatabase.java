/*
 * Keeps one Room database per application context for the home content table and lazily hands out
 * a single DAO bound to it. getInstance builds it through Room, which instantiates
 * HomeContentDatabase_Impl from the same package, and callers then reach the data through
 * homeContentDao, using getExecutor's shared pool to run that work off their own thread.
 */
package com.br.selrenex.database.homeContent;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import io.nn.lpop.HomeContentDAO;
import io.nn.lpop.HomeContentDAO_Impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class HomeContentDatabase extends RoomDatabase {

    static final ExecutorService executor = Executors.newFixedThreadPool(4);

    private static volatile HomeContentDatabase instance;
    private static Context instanceContext;
    private HomeContentDAO dao;

    public static HomeContentDatabase getInstance(Context context) {
        // The check runs twice, outside and inside the lock, so concurrent first callers build
        // only one database; a call with a different application context rebuilds it.
        if (instance == null || instanceContext != context.getApplicationContext()) {
            synchronized (HomeContentDatabase.class) {
                if (instance == null || instanceContext != context.getApplicationContext()) {
                    instanceContext = context.getApplicationContext();
                    instance = Room.databaseBuilder(context.getApplicationContext(), HomeContentDatabase.class, "home_content_database")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public synchronized HomeContentDAO homeContentDao() {
        if (dao == null) {
            dao = new HomeContentDAO_Impl(this);
        }
        return dao;
    }

    @Override
    public void clearAllTables() {
        homeContentDao().deleteAll();
    }
}
