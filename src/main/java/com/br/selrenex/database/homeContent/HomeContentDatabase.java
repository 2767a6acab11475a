package com.br.selrenex.database.homeContent;

import io.nn.lpop.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class HomeContentDatabase extends RoomDatabase {

    /**
     * One pool of four worker threads shared by every instance of this database. Nothing here
     * shuts it down.
     */
    static final ExecutorService executor = Executors.newFixedThreadPool(4);
}
