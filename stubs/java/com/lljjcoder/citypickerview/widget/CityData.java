/* Data for the CityPicker stand-in (the lljjcoder citypickerview library is not served by any registry):
 * a small province / city / district table with postal codes, one "province,city,district,zip" row a line.
 * It is a Java constant because stubs/java is a source root only, so a resource file there would not
 * reach the class path. */
package com.lljjcoder.citypickerview.widget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CityData {

    private static final String ROWS = ""
            + "北京市,北京市,东城区,100010\n"
            + "北京市,北京市,西城区,100032\n"
            + "北京市,北京市,朝阳区,100020\n"
            + "北京市,北京市,海淀区,100080\n"
            + "北京市,北京市,丰台区,100071\n"
            + "上海市,上海市,黄浦区,200001\n"
            + "上海市,上海市,徐汇区,200030\n"
            + "上海市,上海市,静安区,200040\n"
            + "上海市,上海市,浦东新区,200120\n"
            + "重庆市,重庆市,渝中区,400010\n"
            + "重庆市,重庆市,江北区,400020\n"
            + "重庆市,重庆市,沙坪坝区,400030\n"
            + "重庆市,重庆市,九龙坡区,400050\n"
            + "广东省,广州市,越秀区,510030\n"
            + "广东省,广州市,海珠区,510220\n"
            + "广东省,广州市,天河区,510630\n"
            + "广东省,深圳市,罗湖区,518001\n"
            + "广东省,深圳市,福田区,518033\n"
            + "广东省,深圳市,南山区,518052\n"
            + "四川省,成都市,锦江区,610021\n"
            + "四川省,成都市,青羊区,610031\n"
            + "四川省,成都市,金牛区,610036\n"
            + "四川省,成都市,武侯区,610041\n"
            + "四川省,成都市,成华区,610051\n"
            + "四川省,成都市,龙泉驿区,610100\n"
            + "四川省,成都市,新都区,610500\n"
            + "四川省,成都市,双流区,610200\n"
            + "四川省,绵阳市,涪城区,621000\n"
            + "四川省,绵阳市,游仙区,621022\n"
            + "四川省,德阳市,旌阳区,618000\n"
            + "四川省,德阳市,广汉市,618300\n"
            + "浙江省,杭州市,上城区,310002\n"
            + "浙江省,杭州市,西湖区,310013\n"
            + "浙江省,杭州市,滨江区,310051\n"
            + "浙江省,宁波市,海曙区,315000\n"
            + "浙江省,宁波市,鄞州区,315100\n";

    /** province -> city -> rows of {district, zip}, in table order. */
    static Map<String, Map<String, List<String[]>>> load() {
        Map<String, Map<String, List<String[]>>> provinces = new LinkedHashMap<>();
        for (String line : ROWS.split("\n")) {
            String[] f = line.split(",");
            Map<String, List<String[]>> cities = provinces.get(f[0]);
            if (cities == null) {
                cities = new LinkedHashMap<>();
                provinces.put(f[0], cities);
            }
            List<String[]> districts = cities.get(f[1]);
            if (districts == null) {
                districts = new ArrayList<>();
                cities.put(f[1], districts);
            }
            districts.add(new String[]{f[2], f[3]});
        }
        return provinces;
    }

    private CityData() {
    }
}
