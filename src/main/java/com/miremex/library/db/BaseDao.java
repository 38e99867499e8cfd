package com.miremex.library.db;

/** Base class of the DAOs that keep a record in the app's database. */
public abstract class BaseDao {
}
