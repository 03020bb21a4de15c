package com.sh.satel.activity;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.sh.db.message.MessageItemBean;
import com.sh.satel.R;
import com.sh.satel.bean.CommonLocation;
import com.sh.satel.bluetooth.blebean.cmd.bd.rmo.GgaCmdImpl;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.GPSUtil;
import com.sh.satel.utils.SatelThreadUtils;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives data callbacks from the service and permission results; tracks the visible tab so the
 * message badge is only shown when the user is elsewhere.
 */
public class MainActivity extends BaseActivity implements ServiceDataListener, EasyPermissions.PermissionCallbacks {
    private TextView redPoint;
    private int currentFrameResId = R.id.navigation_home;
    private MainViewModel mainViewModel;


    /**
     * Always posts a switch to the message tab, but shows the notification and red badge only if
     * the message tab was not current when called; the UI work runs on the main thread.
     */
    private void showRedPoint(String finalMsgTag, MessageItemBean finalMsgItem) {

        mainViewModel.switchTab.postValue(R.id.navigation_msg);
        if (currentFrameResId != R.id.navigation_msg) {
            SatelThreadUtils.ui(new Runnable() {
                @Override
                public void run() {
                    openNotification(finalMsgItem, finalMsgTag);
                    redPoint.setVisibility(View.VISIBLE);
                }
            });

        }

    }


    /**
     * 存储
     */
    private void saveCommonLocation(String ggalat, String ggalng, String address, String locationdescribe, GgaCmdImpl commonGgaInfo, BDLocation location) {
        // Without both coordinates nothing is stored, so the cached location keeps its previous
        // value.
        if (TextUtils.isEmpty(ggalat) || TextUtils.isEmpty(ggalng)) {
            return;
        }


        Geocoder geocoder = new Geocoder(this);
        try {
            double lat = Double.parseDouble(ggalat);
            double lng = Double.parseDouble(ggalng);
            // Out-of-range coordinates are dropped before geocoding or touching the cache.
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
                return;
            }


            String commonLocationStr = DataStoreSpeedCache.getInstance().getStringValue("commonLocation");
            CommonLocation commonLocation;
            if (TextUtils.isEmpty(commonLocationStr)) {
                commonLocation = new CommonLocation();
            } else {
                // Loads the previously cached location and overwrites only the fields that have
                // new values, so empty inputs keep the old address, description and height.
                commonLocation = JSONObject.parseObject(commonLocationStr, CommonLocation.class);
            }


            if (!TextUtils.isEmpty(address)) {
                commonLocation.setAddr(address);
            }

            if (!TextUtils.isEmpty(locationdescribe)) {
                commonLocation.setLocationdescribe(locationdescribe);
            }

            if (commonGgaInfo != null) {
                String ga = commonGgaInfo.getEllipsoidalHeight();
                // A missing or non-numeric ellipsoidal height is ignored and the old height stays.
                try {
                    double ga1 = Double.parseDouble(ga);
                    commonLocation.setHeight(ga1);
                } catch (Exception e) {
                }

            }


            // Blocking geocoder call; an IOException here skips everything below, so neither the
            // view model nor the cache is updated.
            List<Address> list = geocoder.getFromLocation(lat, lng, 1);
            String shortAddress = "未知地区";
            if (list != null && list.size() > 0) {
                Address address2 = list.get(0);
                String subLocality = address2.getSubLocality();
                String locality = address2.getLocality();
                String featureName = address2.getFeatureName();
                String countryName = address2.getCountryName();
                String adminArea = address2.getAdminArea();
                commonLocation.setSubLocality(subLocality);
                commonLocation.setFeatureName(featureName);
                commonLocation.setCountryName(countryName);
                commonLocation.setAdminArea(adminArea);


                // Null parts concatenate as the text "null", so this string is never empty once
                // built; the "null" check below is what rejects partial results and falls back to
                // the GGA coordinates.
                String str = countryName + adminArea + locality + subLocality;
                if (!TextUtils.isEmpty(str)) {
                    shortAddress = str;
                } else {
                    shortAddress = featureName;
                }


                String latlon = null;
                if (commonGgaInfo != null) {
                    latlon = commonGgaInfo.getLngDirection() + GPSUtil.df2df(commonGgaInfo.getLngOri()) + " "
                            + commonGgaInfo.getLatDirection() + GPSUtil.df2df(commonGgaInfo.getLatOri());
                } else {
                    latlon = "位置未知";
                }


                commonLocation.setLat(lat + "");
                commonLocation.setLng(lng + "");
                // If the geocoded name contains "null", the GGA direction-and-degree text is shown
                // instead.
                if (!TextUtils.isEmpty(shortAddress) && !shortAddress.contains("null")) {
                    commonLocation.setShortAddress(shortAddress);
                } else {
                    commonLocation.setShortAddress(latlon);
                }

            } else {

                String latlon = null;
                if (commonGgaInfo != null) {
                    latlon = commonGgaInfo.getLngDirection() + GPSUtil.df2df(commonGgaInfo.getLngOri()) + " "
                            + commonGgaInfo.getLatDirection() + GPSUtil.df2df(commonGgaInfo.getLatOri());
                }
                commonLocation.setLat(lat + "");
                commonLocation.setLng(lng + "");
                // With no geocoder result, the GGA coordinate text is used, or "未知地区" when it is
                // missing or contains "null".
                if (!TextUtils.isEmpty(latlon) && !latlon.contains("null")) {
                    commonLocation.setShortAddress(latlon);
                } else {
                    commonLocation.setShortAddress("未知地区");
                }

            }


            // Any short address still containing "未知" is replaced from the Baidu address: district
            // first, then city, then province, else "未知地区". The location argument must be non-null
            // here.
            if (commonLocation.getShortAddress().contains("未知")) {
                com.baidu.location.Address address11 = location.getAddress();
                FileLog.e("未知地区", JSONObject.toJSONString(address11));
                if (address11 != null) {
                    String province = address11.province;
                    String city = address11.city;
                    String district = address11.district;
                    String street = address11.street;
                    String address1 = "未知地区";
                    if (!TextUtils.isEmpty(district)) {
                        address1 = district;
                    } else {
                        if (!TextUtils.isEmpty(city)) {
                            address1 = city;
                        } else {
                            if (!TextUtils.isEmpty(province)) {
                                address1 = province;
                            }
                        }
                    }

                    commonLocation.setShortAddress(address1);
                }
            }


            // Publishes to observers before persisting, so listeners see the value even if storing
            // is slow.
            mainViewModel.commonLocationMutableLiveData.postValue(commonLocation);


            // Persisted as JSON under "commonLocation", the same key read above, so the next call
            // merges onto it.
            String json = JSONObject.toJSONString(commonLocation);
            DataStoreSpeedCache.getInstance().setStringValue("commonLocation", json);
        } catch (IOException e) {
        }


    }


}
