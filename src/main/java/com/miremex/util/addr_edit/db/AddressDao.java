/*
 * Contract for a three-level address lookup: provinces, the cities of a province, the areas of a
 * city, and a full address from an area code.
 */
package com.miremex.util.addr_edit.db;

import com.miremex.library.model.UserAddressModel;
import com.miremex.util.addr_edit.bean.AddressMeta;

import java.util.List;

public interface AddressDao {

    List<AddressMeta> selectProvinces();

    List<AddressMeta> selectCities(AddressMeta province);

    List<AddressMeta> selectAreas(AddressMeta city);

    UserAddressModel selectAddressByAreaCode(String areaCode);

}
