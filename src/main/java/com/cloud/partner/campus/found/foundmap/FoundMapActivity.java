/*
 * Shows help posts as markers on a Tencent map and centres the camera on the device's position.
 * During setup it binds the map, requests one location fix and asks the presenter for posts with
 * page size 200. The presenter replies through setFoundList, which adds one marker per post and
 * stores the post as the marker's tag. Tapping a marker's info window fills the bottom card from
 * that tag and makes the card's button open HelpInfoActivity with the post; tapping the map hides
 * the card again. Lifecycle callbacks are forwarded to the MapView, and location updates are
 * removed on destroy.
 */
package com.cloud.partner.campus.found.foundmap;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.FoundBO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.found.foundhelper.HelpInfoActivity;
import com.cloud.partner.campus.mvp.MVPActivityImpl;
import com.cloud.partner.campus.util.LogUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

public class FoundMapActivity extends MVPActivityImpl<FoundMapPresenter> implements TencentLocationListener, FoundMapContact.View {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_school_for_help_title)
    TextView tvConnectTitle;
    @BindView(R.id.tv_school_for_help_tag)
    TextView tvConnectTag;
    @BindView(R.id.tv_school_for_help_describe)
    TextView tvConnectInfo;
    @BindView(R.id.tv_school_for_help_time)
    TextView tvConnectTime;
    @BindView(R.id.tv_school_for_help_address)
    TextView tvConnectAddress;
    @BindView(R.id.iv_connect_info)
    ImageView ivConnectImg;
    @BindView(R.id.ll_connect)
    LinearLayout llConnect;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_scale_up)
    ImageView ivScaleUp;
    @BindView(R.id.iv_scale_down)
    ImageView ivScaleDown;
    @BindView(R.id.btn_map_info)
    Button btnMapInfo;

    private TencentMap tencentMap;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private Marker myLocation;
    /**
     * Tracks whether the card is visible, so hideInfo only changes the view when the card is
     * showing.
     */
    private boolean isInfoShow = false;
    /**
     * The zoom limits are read once from the map in initMap; currZoom follows the camera after
     * each move ends.
     */
    private float minZoom;
    private float maxZoom;
    private float currZoom;

    @Override
    public int getLayoutId() {
        return R.layout.activity_found_map;
    }

    @Override
    protected FoundMapPresenter createPresenter() {
        return new FoundMapPresenter();
    }

    @Override
    protected String getLayoutTilte() {
        return getResources().getString(R.string.text_help_found_by_map);
    }

    @Override
    protected void initView() {
        super.initView();
        initMap();
        // The card starts hidden and appears only after a marker's info window is tapped.
        llConnect.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mPresenter.getFound(FoundBO.builder().school_id("0").page_size("200").build());
    }

    @OnClick({R.id.iv_location, R.id.iv_scale_up, R.id.iv_scale_down, R.id.btn_map_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                location();
                break;
            case R.id.iv_scale_up:
                // moveCamera applies each zoom step at once, without animation.
                tencentMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.iv_scale_down:
                tencentMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            // Once showInfo has run, the listener it sets on this button replaces this click
            // binding, because a view keeps a single click listener. From then on, taps no longer
            // reach this case.
            case R.id.btn_map_info:
                goInfo();
                break;
        }
    }


    private void showInfo(Marker marker) {
        try {
            // The tag is the post stored in setFoundList. A null tag leaves the card untouched,
            // and a tag of another type throws ClassCastException, which the catch below logs.
            final FoundDTO.RowsBean rowsBean = (FoundDTO.RowsBean) marker.getTag();
            if (rowsBean != null) {
                tvConnectTitle.setText(rowsBean.getTitle());
                // The amount is shown after a yuan sign: for example, amount "15" reads "¥15".
                tvConnectTag.setText("¥" + rowsBean.getAmount());
                tvConnectInfo.setText(rowsBean.getDetail());
                tvConnectTime.setText(rowsBean.getFormat_create_time());
                tvConnectAddress.setText(rowsBean.getAddress());
                llConnect.setVisibility(View.VISIBLE);
                isInfoShow = true;
                // A new listener is set on every tap, so the button opens the post shown last,
                // passed as the extra named found.
                btnMapInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FoundMapActivity.this, HelpInfoActivity.class);
                        intent.putExtra("found", rowsBean);
                        startActivity(intent);
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void hideInfo() {
        // hideInfo runs on every map tap; this flag makes taps do nothing while the card is
        // already hidden.
        if (isInfoShow) {
            llConnect.setVisibility(View.GONE);
            isInfoShow = false;
        }
    }

    private void goInfo() {

    }

    private void search() {

    }

    private void initMap() {
        tencentMap = mapView.getMap();
        maxZoom = tencentMap.getMaxZoomLevel();
        minZoom = tencentMap.getMinZoomLevel();
        // currZoom is updated only when a camera move ends, so button zooms and gestures are both
        // recorded once they settle.
        tencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                currZoom = cameraPosition.zoom;
                LogUtil.e("Zoom", "" + currZoom);
            }
        });
        tencentMap.setMyLocationEnabled(true);
        // Tapping the info window, not the marker itself, is what fills the bottom card.
        tencentMap.setOnInfoWindowClickListener(new TencentMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                showInfo(marker);
            }

            @Override
            public void onInfoWindowClickLocation(int i, int i1, int i2, int i3) {
            }
        });
        tencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hideInfo();
            }
        });
        // Location setup comes last, after tencentMap is set, because the first fix moves that
        // map's camera.
        initLocation();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(3);
        location();
    }

    /**
     * 定位
     */
    private void location() {
        // Asks for one fresh fix rather than continuous updates. The result arrives at
        // onLocationChanged on the main looper, so that method can move the camera directly. The
        // location button calls this again to get a new fix.
        locationManager.requestSingleFreshLocation(locationRequest, this, Looper.getMainLooper());
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Code 0 is success. Any other code leaves the camera where it is and logs the reason
        // string. newLatLng recentres the camera without changing the zoom.
        if (i == 0) {
            LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
            tencentMap.moveCamera(cameraUpdate);
        } else {
            Log.e("location", "location failed:" + s);
        }

    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        // Status codes 0 to 5 each get a description for the log; any other code logs an empty
        // description.
        String desc = "";
        switch (i) {
            case 0:
                desc = "模块关闭";
                break;
            case 1:
                desc = "模块开启";
                break;
            case 2:
                desc = "权限被禁止";
                break;
            case 3:
                desc = "GPS可用,代表GPS开关打开,且搜星定位成功";
                break;
            case 4:
                desc = "GPS不可用,可能 gps 权限被禁止或无法成功搜星";
                break;
            case 5:
                desc = "位置信息开关关闭,在android M系统中,此时禁止进行wifi扫描";
                break;
        }
        Log.e("location", "location status:" + s + ", " + s1 + " " + desc);
    }


    @Override
    protected void onStart() {
        if (mapView != null) {
            // Each lifecycle call is forwarded to the MapView before the base class runs. The null
            // check skips forwarding when the view is not bound.
            mapView.onStart();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            // Location updates are removed and the manager released only inside this check,
            // together with the map teardown.
            mapView.onDestroy();
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        super.onDestroy();
    }


    @Override
    public void setFoundList(List<FoundDTO.RowsBean> foundList) {
        // Markers are added on top of any from earlier calls, because nothing is cleared first.
        for (int i = 0; i < foundList.size(); i++) {
            FoundDTO.RowsBean found = foundList.get(i);
            // Lat and lng arrive as strings. A row with a null or non-numeric value is skipped, so
            // later rows still get a marker.
            LatLng latLng;
            try {
                // For example, lat "30.5" and lng "114.3" give LatLng(30.5, 114.3), while lat
                // "abc" throws NumberFormatException and the row is skipped.
                latLng = new LatLng(Double.parseDouble(found.getLat()), Double.parseDouble(found.getLng()));
            } catch (NumberFormatException | NullPointerException e) {
                continue;
            }
            // Each marker carries its post as the tag that showInfo reads back. Anchor (0.5, 0.5)
            // centres the icon on the position.
            tencentMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(found.getTitle())
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.ic_map_target))
                    .tag(found)
                    .anchor(0.5f, 0.5f));
        }
    }
}
