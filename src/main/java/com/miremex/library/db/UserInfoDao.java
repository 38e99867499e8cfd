/*
 * Wraps an xUtils DbUtils handle on "miremex.db" to hold the current UserInfoModel record, in the
 * same way that UserDao handles UserModel. The constructor opens the database and creates the
 * table if needed. Create and update empty the table and then write the given model, GetUserInfo
 * reads the first row, and DeleUserInfo drops the table. Every DbException is caught and printed,
 * so failures show only as false results or a null read.
 */
package com.miremex.library.db;

import android.content.Context;

import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.model.UserInfoModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * Keeps at most one UserInfoModel row in "miremex.db", sharing the file and version 6 with UserDao.
 */
public class UserInfoDao extends BaseDao {
	private DbUtils dbUtils = null;
	private ConfigUtil config = null;

	public UserInfoDao(Context context) {
		dbUtils = DbUtils.create(context, "miremex.db", 6,
				null);
		dbUtils.configAllowTransaction(true);
		boolean flag = false;
		// A failed table creation is only logged, and construction carries on.
		try {
			dbUtils.createTableIfNotExist( UserInfoModel.class);
			flag = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		DebugUtil.d("createTableIfNotExist", "" + flag);
		config = new ConfigUtil(context);
	}

	// 增加用户信息
	public boolean CreateUserInfo(UserInfoModel usermodel) {
		// A failed deleteAll does not stop the save, and the returned flag reflects only the save.
		try {
			dbUtils.deleteAll(UserInfoModel.class);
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
	public boolean UpdateUserInfo(UserInfoModel usermodel) {
		// After the table is emptied, saveOrUpdate has no existing row to update, so it inserts
		// the model.
		try {
			dbUtils.deleteAll(UserInfoModel.class);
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
	public UserInfoModel GetUserInfo() {
		// Stays null when the table holds no row or the query throws.
		UserInfoModel userModel = null;
		try {
			userModel = dbUtils.findFirst(UserInfoModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return userModel;
	}

	/**
	 * Drops the table rather than its rows, and ignores the argument; a new DAO construction
	 * recreates the table.
	 */
	public boolean DeleUserInfo(UserInfoModel usermodel) {
		boolean flag = false;
		try {
			dbUtils.dropTable(UserInfoModel.class);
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

}
