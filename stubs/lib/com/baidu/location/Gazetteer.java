/*
 * Stand-in for the Baidu Location SDK (BaiduLBS location, com.baidu.lbsyun): not served by any registry here; only the members this app calls.
 */
package com.baidu.location;

/**
 * The address part of a fix without the SDK's online reverse geocoding: the nearest of China's
 * municipalities, provincial capitals and a few other large cities, if its centre lies within
 * {@link #REACH_KM}. Only country, province and city are known; district and street stay null.
 */
final class Gazetteer {
    static final double REACH_KM = 60;

    /** Province, city, and the city centre in WGS84 (lat, lng). */
    private static final Object[][] CITIES = {
            {"北京市", "北京市", 39.9042, 116.4074},
            {"上海市", "上海市", 31.2304, 121.4737},
            {"天津市", "天津市", 39.3434, 117.3616},
            {"重庆市", "重庆市", 29.5630, 106.5516},
            {"广东省", "广州市", 23.1291, 113.2644},
            {"广东省", "深圳市", 22.5431, 114.0579},
            {"江苏省", "南京市", 32.0603, 118.7969},
            {"江苏省", "苏州市", 31.2990, 120.5853},
            {"浙江省", "杭州市", 30.2741, 120.1551},
            {"四川省", "成都市", 30.5728, 104.0668},
            {"湖北省", "武汉市", 30.5928, 114.3055},
            {"陕西省", "西安市", 34.3416, 108.9398},
            {"湖南省", "长沙市", 28.2282, 112.9388},
            {"河南省", "郑州市", 34.7466, 113.6254},
            {"山东省", "济南市", 36.6512, 117.1201},
            {"山东省", "青岛市", 36.0671, 120.3826},
            {"河北省", "石家庄市", 38.0428, 114.5149},
            {"山西省", "太原市", 37.8706, 112.5489},
            {"辽宁省", "沈阳市", 41.8057, 123.4315},
            {"吉林省", "长春市", 43.8171, 125.3235},
            {"黑龙江省", "哈尔滨市", 45.8038, 126.5350},
            {"安徽省", "合肥市", 31.8206, 117.2272},
            {"福建省", "福州市", 26.0745, 119.2965},
            {"福建省", "厦门市", 24.4798, 118.0894},
            {"江西省", "南昌市", 28.6820, 115.8579},
            {"广西壮族自治区", "南宁市", 22.8170, 108.3665},
            {"海南省", "海口市", 20.0440, 110.1999},
            {"贵州省", "贵阳市", 26.6470, 106.6302},
            {"云南省", "昆明市", 25.0389, 102.7183},
            {"西藏自治区", "拉萨市", 29.6520, 91.1721},
            {"甘肃省", "兰州市", 36.0611, 103.8343},
            {"青海省", "西宁市", 36.6171, 101.7782},
            {"宁夏回族自治区", "银川市", 38.4872, 106.2309},
            {"新疆维吾尔自治区", "乌鲁木齐市", 43.8256, 87.6168},
            {"内蒙古自治区", "呼和浩特市", 40.8424, 111.7492},
    };

    private Gazetteer() {
    }

    /** The address of a WGS84 position, or null when no listed city is near. */
    static Address lookUp(double lat, double lng) {
        Object[] nearest = null;
        double best = REACH_KM;
        for (Object[] city : CITIES) {
            double km = distanceKm(lat, lng, (Double) city[2], (Double) city[3]);
            if (km <= best) {
                best = km;
                nearest = city;
            }
        }
        if (nearest == null) {
            return null;
        }
        String province = (String) nearest[0];
        String city = (String) nearest[1];
        String text = "中国" + province + (province.equals(city) ? "" : city);
        return new Address("中国", province, city, null, null, text);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(a));
    }
}
