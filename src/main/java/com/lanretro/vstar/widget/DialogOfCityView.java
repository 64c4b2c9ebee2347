/*
 * Shows a two-wheel province and city picker whose data comes from the "sysregion" service, with
 * child regions queried by parentId. The dialog appears at once, and the first query loads the
 * provinces under parentId "1". If "广东省" is among them it is preselected, and a second query loads
 * its cities and preselects "深圳市". Picking another province triggers a fresh city query, and each
 * city response is applied only if the province wheel still shows the province it was requested
 * for. Confirm writes a display string into the TextView and reports province and city ids to the
 * listener, and all of these callbacks share the fields below.
 */
package com.lanretro.vstar.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.MyApplication;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.SysRegion;
import com.lanretro.vstar.listener.CityDialogListener;
import com.lanretro.vstar.util.ScreenUtil;
import com.lanretro.vstar.util.ToastUtil;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * *************
 * Description：弹窗 地址
 * ***********
 */

public class DialogOfCityView {

    /**
     * Sorted display names shown on the province wheel, rebuilt on each successful province load.
     */
    private List<String> provinceNames;
    /**
     * Raw province regions in server order, used to map a selected name back to an id. It stays
     * null until the first province response arrives.
     */
    private List<SysRegion> provinces;
    private List<String> cityNames;
    /**
     * Starts empty and is then cleared and refilled in place, so confirm can iterate it even if no
     * city list has arrived yet.
     */
    private List<SysRegion> cities = new ArrayList<>();

    /**
     * Ids reported on confirm, where -1 means none has been resolved. They keep their earlier
     * values when the confirm loops find no matching name.
     */
    private long provinceId = -1L;
    private long cityId = -1L;

    /**
     * A null context or target view makes the method return without inflating or querying
     * anything.
     */
    public void showCityDialog(Context context, final TextView textView, final CityDialogListener cityDialogListener) {
        if (context == null || textView == null) return;

        View view;
        view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_city, null);
        final WheelView wvProvence = (WheelView) view.findViewById(R.id.listViewProvince);
        final WheelView wvCity = (WheelView) view.findViewById(R.id.listViewCity);
        FxNetClient<SysRegion> client = new FxNetClient<>("sysregion");
        Type type=new TypeToken<FxCommonResult<List<SysRegion>>>(){}.getType();
        client.listQueryTyped(new FxQuery().eq("parentId","1"), type,
                new FxCallback<List<SysRegion>>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, FxCommonResult<List<SysRegion>> result) {
                        if (result!=null){
                            if(result.getData()!=null&&result.getData().size()>0){
                                provinces=result.getData();
                                provinceNames=new ArrayList<>();
                                // Stays 0 when no region carries the default province name, and it
                                // is only used when that name was found.
                                long guangdongId=0L;
                                for (SysRegion region:provinces) {
                                    if (region.getRegionName()!=null){
                                        provinceNames.add(region.getRegionName());
                                        if (region.getRegionName().equals("广东省")){
                                            guangdongId=region.getId();
                                        }
                                    }
                                }
                                // Names are sorted after they are collected, so the default index
                                // must be looked up in the sorted list rather than taken from the
                                // loop.
                                Collections.sort(provinceNames);
                                wvProvence.setData((ArrayList<String>) provinceNames);
                                if (provinceNames.contains("广东省")){
                                    int index=provinceNames.indexOf("广东省");
                                    wvProvence.setDefault(index);
                                    // Seeds the field so that a confirm pressed before any other
                                    // lookup still carries the default province id.
                                    provinceId=guangdongId;
                                    FxNetClient<SysRegion> cityClient = new FxNetClient<>("sysregion");
                                    Type cityType=new TypeToken<FxCommonResult<List<SysRegion>>>(){}.getType();
                                    cityClient.listQueryTyped(new FxQuery().eq("parentId",""+guangdongId), cityType,
                                            new FxCallback<List<SysRegion>>() {
                                                @Override
                                                public void onSuccess(Call<ResponseBody> call, FxCommonResult<List<SysRegion>> result) {
                                                    // Drops a late response if the user has already
                                                    // moved the province wheel away from the default
                                                    // province, so stale cities cannot overwrite a newer
                                                    // list.
                                                    if (result!=null&&"广东省".equals(wvProvence.getSelectedText())){
                                                        if(result.getData()!=null&&result.getData().size()>0){
                                                            // Clearing and refilling the same list object keeps
                                                            // the reference used by the confirm handler valid.
                                                            cities.clear();
                                                            cities.addAll(result.getData());
                                                            cityNames=new ArrayList<>();
                                                            for (SysRegion region:cities) {
                                                                if (region.getRegionName()!=null){
                                                                    cityNames.add(region.getRegionName());
                                                                }
                                                            }
                                                            Collections.sort(cityNames);
                                                            wvCity.setData((ArrayList<String>) cityNames);
                                                            if (cityNames.contains("深圳市")){
                                                                int cityIndex=cityNames.indexOf("深圳市");
                                                                wvCity.setDefault(cityIndex);
                                                                // The loop scans to the end, so if several regions
                                                                // share the default city name, the last one's id is
                                                                // kept.
                                                                for (SysRegion region:cities) {
                                                                    if (region.getRegionName()!=null&&region.getRegionName().equals("深圳市")){
                                                                        cityId=region.getId();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(Call<ResponseBody> call, Throwable t) {
                                                    ToastUtil.getInstance().showToastRes(context,R.string.net_error);
                                                }
                                            });
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Throwable t) {
                        ToastUtil.getInstance().showToastRes(context,R.string.net_error);
                    }
                });

        wvProvence.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void onSelected(int id, String text) {
                String provinceStr=wvProvence.getSelectedText();
                // This local shadows the field of the same name, and the field itself is updated
                // only on confirm. It stays -1 when no province has the selected name, and then no
                // city request is made.
                long provinceId=-1;
                for (SysRegion region:provinces) {
                    if (region.getRegionName()!=null&&region.getRegionName().equals(provinceStr)){
                        provinceId=region.getId();
                    }
                }
                if (provinceId!=-1){
                    FxNetClient<SysRegion> cityClient = new FxNetClient<>("sysregion");
                    Type cityType=new TypeToken<FxCommonResult<List<SysRegion>>>(){}.getType();
                    cityClient.listQueryTyped(new FxQuery().eq("parentId",""+provinceId), cityType,
                            new FxCallback<List<SysRegion>>() {
                                @Override
                                public void onSuccess(Call<ResponseBody> call, FxCommonResult<List<SysRegion>> result) {
                                    // provinceStr is captured when the request starts. Comparing
                                    // it with the current wheel text drops responses for provinces
                                    // the user has since scrolled past, e.g. a slow reply for
                                    // province A arriving after B was chosen.
                                    if (result!=null&&provinceStr.equals(wvProvence.getSelectedText())){
                                        // A null or empty city list leaves the previous province's
                                        // cities on the wheel and in the cities field.
                                        if(result.getData()!=null&&result.getData().size()>0){
                                            cities.clear();
                                            cities.addAll(result.getData());
                                            cityNames=new ArrayList<>();
                                            for (SysRegion region:cities) {
                                                if (region.getRegionName()!=null){
                                                    cityNames.add(region.getRegionName());
                                                }
                                            }
                                            Collections.sort(cityNames);
                                            wvCity.setData((ArrayList<String>) cityNames);
                                            // Unlike the initial load, which preselects a named
                                            // city, a province change resets the city wheel to its
                                            // first sorted entry.
                                            wvCity.setDefault(0);
                                            // The redraw is posted to the calling thread's message
                                            // queue, so it runs after this callback returns and
                                            // the new data is in place.
                                            new Handler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    wvCity.invalidate();
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onError(Call<ResponseBody> call, Throwable t) {
                                    ToastUtil.getInstance().showToastRes(context,R.string.net_error);
                                }
                            });
                }

            }

            @Override
            public void onSelecting(int id, String text) {

            }

        });

        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            final WindowManager.LayoutParams wlParams = window.getAttributes();
            wlParams.height = ScreenUtil.getViewHeight(view);
            wlParams.width = ScreenUtil.getScreenWidth(context);
            window.setGravity(Gravity.BOTTOM);
            dialog.getWindow().setAttributes(wlParams);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }

        // The dialog is shown before the province request returns, so the wheels start empty and
        // fill in as responses arrive.
        dialog.show();

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String province = wvProvence.getSelectedText();
                String city = wvCity.getSelectedText();
                // If either wheel returns null, the click ends without closing the dialog or
                // notifying the listener.
                if(province==null||city==null){
                    return;
                }

                // The text becomes "province.city", e.g. "广东省.深圳市". When the city is empty or
                // equals the province name, only the province is shown.
                if(!city.isEmpty()&&!province.equals(city)){
                    String area = province + "." + city;
                    textView.setText(area);
                }else{
                    String area = province;
                    textView.setText(area);
                }
                // Ids are resolved again by name here because the wheels hold sorted names whose
                // indexes do not match the region lists.
                for (SysRegion region:provinces) {
                    if (region.getRegionName()!=null&&region.getRegionName().equals(province)){
                        provinceId=region.getId();
                    }
                }
                for (SysRegion region:cities) {
                    if (region.getRegionName()!=null&&region.getRegionName().equals(city)){
                        cityId=region.getId();
                    }
                }

                // When no name matched, the ids passed are whatever the fields last held, which
                // may be -1 or an earlier selection.
                cityDialogListener.onCitySelected(provinceId,cityId);
                dialog.dismiss();
            }
        });
    }

    /**
     * 从 XML 资源文件解析省市数据
     * @return 返回一个省市数据的 HashMap
     */
    private HashMap<String, List<String>> parseProvinceCities() {
        // Reads the bundled province_data XML with a pull parser and keys the map by each province
        // tag's name attribute. Each value is the list of city names that follow that tag.
        HashMap<String, List<String>> provinceCityMap = new HashMap<>();
        Context context = MyApplication.getAppContext();
        XmlResourceParser parser = context.getResources().getXml(R.xml.province_data);
        try {
            int eventType = parser.getEventType();
            String currentProvince = null;
            // Only start tags are handled. Each city is appended to the list of the most recently
            // opened province, so city tags must appear after their province.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if ("province".equals(tagName)) {
                            currentProvince = parser.getAttributeValue(null, "name");
                            // A repeated province name replaces its earlier list with a fresh
                            // empty one, discarding the cities gathered for it before.
                            provinceCityMap.put(currentProvince, new ArrayList<>());
                        } else if ("city".equals(tagName)) {
                            String cityName = parser.getAttributeValue(null, "name");
                            // 过滤掉空的城市名称
                            if (cityName != null && !cityName.trim().isEmpty()) {
                                provinceCityMap.get(currentProvince).add(cityName);
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any exception while parsing stops reading, and the map built up to that point is
            // returned.
            e.printStackTrace();
        }
        return provinceCityMap;
    }
}
