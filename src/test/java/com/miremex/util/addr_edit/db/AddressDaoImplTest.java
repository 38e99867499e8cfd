/*
 * Reads the address database bundled with the app through the AddressDao singleton. It walks down
 * from a province to its cities and areas, then back up from an area code to a full address.
 */
package com.miremex.util.addr_edit.db;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.miremex.library.model.UserAddressModel;
import com.miremex.util.addr_edit.bean.AddressMeta;

@RunWith(RobolectricTestRunner.class)
public class AddressDaoImplTest {

    @Test
    public void provincesCitiesAndAreasComeFromTheBundledDatabase() {
        AddressDao dao = AddressDaoImpl.getInstance(RuntimeEnvironment.getApplication());

        List<AddressMeta> provinces = dao.selectProvinces();
        assertEquals(4, provinces.size());
        AddressMeta guangdong = provinces.get(3);
        assertEquals("广东省", guangdong.getName());
        // Type marks the level: 1 for a province, 2 for a city and 3 for an area, as the later
        // asserts also show.
        assertEquals(1, guangdong.getType());

        List<AddressMeta> cities = dao.selectCities(guangdong);
        assertEquals(2, cities.size());
        AddressMeta shenzhen = cities.get(1);
        assertEquals("深圳市", shenzhen.getName());
        assertEquals("440300", shenzhen.getCode());
        assertEquals(2, shenzhen.getType());

        // Each area is folded into one string of code, name and type, so a single assert checks
        // all three and their order.
        List<String> areas = new ArrayList<>();
        for (AddressMeta area : dao.selectAreas(shenzhen)) {
            areas.add(area.getCode() + area.getName() + area.getType());
        }
        assertEquals("[440304福田区3, 440305南山区3]", areas.toString());

        // From 440305 alone, the dao fills in the city 440300 and the province 440000 above it.
        UserAddressModel address = dao.selectAddressByAreaCode("440305");
        assertEquals("440000广东省", address.getStrProvinceCode() + address.getStrProvinceName());
        assertEquals("440300深圳市", address.getStrCityCode() + address.getStrCityName());
        assertEquals("440305南山区", address.getStrDistrictCode() + address.getStrDistrictName());
    }
}
