/*
 * Wraps an xUtils DbUtils handle on "miremex.db" to hold the current UserModel record. The
 * constructor opens the database and makes sure the table exists. Create and update first empty
 * the table and then write the given model, reading takes the first row, and delete drops the
 * table. Every DbException is caught and printed, so callers learn of failures only from the
 * boolean results or a null read.
 */
package com.miremex.library.db;

import android.content.Context;

import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.model.UserModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * Keeps at most one UserModel row in "miremex.db"; opening with version 6 must agree with every
 * other DAO on the same file.
 */
public class UserDao extends BaseDao {
	private DbUtils dbUtils = null;
	private ConfigUtil config = null;

	public UserDao(Context context) {
		dbUtils = DbUtils.create(context, "miremex.db", 6,
				null);
		dbUtils.configAllowTransaction(true);
		boolean flag = false;
		// A failed table creation is only logged, and the DAO is still built.
		try {
			dbUtils.createTableIfNotExist( UserModel.class);
			flag = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		DebugUtil.d("createTableIfNotExist", "" + flag);
		config = new ConfigUtil(context);
	}

	// 增加用户信息
	public boolean CreateUserInfo(UserModel usermodel) {
		// If deleteAll fails the save still runs, and the returned flag reflects only the save.
		try {
			dbUtils.deleteAll(UserModel.class);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		boolean flag = true;
		try {
			dbUtils.save(usermodel);
		} catch (DbException e) {
			flag = false;
			e.printStackTrace();
		}
		DebugUtil.d("CreateUserInfo", "" + flag);
		return flag;
	}

	// 更新用户信息
	public boolean UpdateUserInfo(UserModel usermodel) {
		// The table has just been emptied, so saveOrUpdate finds no row to update and inserts the
		// model.
		try {
			dbUtils.deleteAll(UserModel.class);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		boolean flag = true;
		try {
			dbUtils.saveOrUpdate(usermodel);
		} catch (DbException e) {
			flag = false;
			e.printStackTrace();
		}
		DebugUtil.d("UpdateUserInfo", "" + flag);
		return flag;
	}

	/**
	 * 获得用户信息表内容
	 */
	public UserModel GetUserInfo() {
		// Stays null when the table is empty or the query throws.
		UserModel userModel = null;
		try {
			userModel = dbUtils.findFirst(UserModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return userModel;
	}

	/**
	 * Drops the whole table instead of deleting rows, and the argument is not used; constructing a
	 * new DAO creates the table again.
	 */
	public boolean DeleUserInfo(UserModel usermodel) {
		boolean flag = false;
		try {
			dbUtils.dropTable(UserModel.class);
			flag = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		DebugUtil.d("DeleUserInfo", "" + flag);
		return flag;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

};
