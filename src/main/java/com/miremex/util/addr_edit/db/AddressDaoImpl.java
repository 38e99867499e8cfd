/*
 * Reads a three-level address hierarchy from the local SQLite table address, where levelid 1, 2
 * and 3 mark province, city and area rows. One shared instance opens the database once and reuses
 * it for every query. Each select method walks its cursor into AddressMeta items tagged with the
 * matching level number, and a child list is found by passing the parent item back in, so callers
 * go from provinces to cities to areas. selectAddressByAreaCode goes the other way, filling a
 * UserAddressModel with all three levels from one area row.
 */
package com.miremex.util.addr_edit.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miremex.library.model.UserAddressModel;
import com.miremex.util.addr_edit.bean.AddressMeta;

import java.util.ArrayList;
import java.util.List;

public class AddressDaoImpl implements AddressDao {

    /**
     * Column names passed to getColumnIndex; each query selects exactly the columns it then reads
     * by these names.
     */
    public static final String provincename = "provincename";
    public static final String cityname = "cityname";
    public static final String areaname = "areaname";

    public static final String provincecode = "provincecode";
    public static final String citycode = "citycode";
    public static final String areacode = "areacode";

    /**
     * Readable database opened once in the constructor and shared by all query methods.
     */
    private SQLiteDatabase sqLiteDatabase;
    private AddressDBHelper addressDBHelper;

    private static AddressDaoImpl mInstance;

    private AddressDaoImpl(Context context) {
        addressDBHelper = new AddressDBHelper(context);
        sqLiteDatabase = addressDBHelper.getReadableDatabase();
    }

    /**
     * Creates the instance on the first call only; the context given on later calls is not used.
     */
    public static AddressDaoImpl getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AddressDaoImpl(context);
        }
        return mInstance;
    }

    @Override
    public List<AddressMeta> selectProvinces() {
        List<AddressMeta> provinceList = new ArrayList<>();
        // Province rows are the levelid 1 rows; an empty result gives an empty list, never null.
        Cursor cursor = sqLiteDatabase.rawQuery("select provincecode,provincename from address where levelid = 1", null);
        while (cursor.moveToNext()) {
            AddressMeta addressMeta = new AddressMeta();
            addressMeta.setName(cursor.getString(cursor.getColumnIndex(provincename)));
            addressMeta.setCode(cursor.getString(cursor.getColumnIndex(provincecode)));
            addressMeta.setType(1);
            provinceList.add(addressMeta);
        }
        cursor.close();
        return provinceList;
    }

    @Override
    public List<AddressMeta> selectCities(AddressMeta province) {
        List<AddressMeta> cityList = new ArrayList<>();
        // The parent's code is bound as the parameter, so province must be non-null; its type is
        // not checked, so any item's code is matched against provincecode.
        Cursor cursor = sqLiteDatabase.rawQuery("select citycode,cityname from address where provincecode =? and levelid =2", new String[]{province.getCode()});
        while (cursor.moveToNext()) {
            AddressMeta addressMeta = new AddressMeta();
            addressMeta.setName(cursor.getString(cursor.getColumnIndex(cityname)));
            addressMeta.setCode(cursor.getString(cursor.getColumnIndex(citycode)));
            addressMeta.setType(2);
            cityList.add(addressMeta);
        }
        cursor.close();
        return cityList;
    }

    @Override
    public List<AddressMeta> selectAreas(AddressMeta city) {
        List<AddressMeta> areaList = new ArrayList<>();
        // Same pattern one level down: city.getCode() is matched against citycode on levelid 3
        // rows, and each result is tagged type 3.
        Cursor cursor = sqLiteDatabase.rawQuery("select areacode,areaname from address where citycode =? and levelid = 3", new String[]{city.getCode()});
        while (cursor.moveToNext()) {
            AddressMeta addressMeta = new AddressMeta();
            addressMeta.setName(cursor.getString(cursor.getColumnIndex(areaname)));
            addressMeta.setCode(cursor.getString(cursor.getColumnIndex(areacode)));
            addressMeta.setType(3);
            areaList.add(addressMeta);
        }
        cursor.close();
        return areaList;
    }

    @Override
    public UserAddressModel selectAddressByAreaCode(String areaCode) {
        UserAddressModel userAddressModel = new UserAddressModel();
        List<AddressMeta> addressMetaList = new ArrayList<>();
        // All six name and code columns are read, hence select *; if several rows share the area
        // code, only the first is used.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from address where areacode = ?", new String[]{areaCode});
        // With no matching row, the model is returned with its fields left unset.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return userAddressModel;
        }
        userAddressModel.setStrProvinceName(cursor.getString(cursor.getColumnIndex(provincename)));
        userAddressModel.setStrProvinceCode(cursor.getString(cursor.getColumnIndex(provincecode)));
        userAddressModel.setStrDistrictName(cursor.getString(cursor.getColumnIndex(areaname)));
        userAddressModel.setStrDistrictCode(cursor.getString(cursor.getColumnIndex(areacode)));
        userAddressModel.setStrCityCode(cursor.getString(cursor.getColumnIndex(citycode)));
        userAddressModel.setStrCityName(cursor.getString(cursor.getColumnIndex(cityname)));
        cursor.close();
        return userAddressModel;
    }
}
