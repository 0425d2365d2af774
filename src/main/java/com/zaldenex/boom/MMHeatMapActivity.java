/*
 * Shows posts of one group as a like-weighted heat map on a Google map, with a swipeable pager of
 * those posts kept in step with a marker. The activity may open with a post; that post picks the
 * first group and heads the list. Loading waits for the map: every entry point goes through
 * loadGroup, which returns early until onMapReady has stored the map. Each result goes to
 * showHeatMap, which fills the pager, rebuilds the overlay data and selects the first post. Map
 * taps, page swipes and group picks from the popup or menu all funnel into showPostOnMap or a
 * fresh loadGroup.
 */
package com.zaldenex.boom;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.zaldenex.boom.api.BaseRewardActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.MDGroup;
import com.zaldenex.boom.model.MDPost;

import com.google.maps.android.heatmaps.Gradient;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.google.maps.android.heatmaps.WeightedLatLng;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;

import com.trello.rxlifecycle3.android.ActivityEvent;
import logging.Logger2;

import app.network.ApiResultObserver;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.image.ToastUtils;

public class MMHeatMapActivity extends BaseRewardActivity implements OnMapReadyCallback {
    public Context context = this;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.textView_selectableGroupName)
    TextView mTextViewSelectableGroupName;

    /**
     * Null until the first showHeatMap adds it, and again after clearHeatMapOverlay; showHeatMap
     * checks it to choose between adding a new overlay and refreshing the old one.
     */
    public TileOverlay heatMapOverlay;
    /**
     * Built once and reused for every later group; only its data is replaced.
     */
    public HeatmapTileProvider heatMapProvider;
    /**
     * The one highlighted marker; replaced or cleared through setSelectedMarker so at most one
     * stays on the map.
     */
    public Marker marker;
    public HeatMapPostPagerAdapter pagerAdapter;
    public GoogleMap map;
    public MDPost post;
    public RxPermissions rxPermissions;

    /**
     * Intent extra key under which startWithPost stores the post and onCreate reads it back.
     */
    public static String extraPost = "EXTRA_POST";
    public Menu menu;


    public static void start(Context context) {
        Intent intent = createIntent(context);
        context.startActivity(intent);
    }

    /**
     * The post must be serializable for putExtra to accept it, since onCreate reads it back with
     * getSerializableExtra.
     */
    public static void startWithPost(Context context, MDPost post) {
        Intent intent = createIntent(context);
        intent.putExtra(extraPost, post);
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MMHeatMapActivity.class);
    }

    /**
     * Called from the permission result, which is requested only after onMapReady has set map, so
     * map is non-null here.
     */
    private void enableMyLocation(Boolean granted) {
        if (granted) {
            MMHeatMapActivity.this.map.setMyLocationEnabled(true);
        }
    }

    /**
     * Needs the map and at least one post; otherwise it logs or shows a message and leaves the
     * current overlay and pager untouched.
     */
    public final void showHeatMap(ArrayList<MDPost> posts) {

        if (this.map == null) {
            Logger2.warn("地圖未初始化，無法顯示HeatMap");
            return;
        }

        if (posts.size() == 0) {
            ToastUtils.showMessage("目前貼文數量不足無法顯示！");
            return;
        }

        // The pager gets the same list that feeds the heat map, so page positions match the order
        // used when a map tap looks up the nearest post.
        pagerAdapter.setPosts(posts);

        ArrayList<WeightedLatLng> list = new ArrayList<>();
        // Page 0 and its marker are selected directly, since a new list may not fire a page-change
        // callback.
        mViewPager.setCurrentItem(0, true);
        showPostOnMap(posts.get(0));
        for (MDPost p : posts) {
            LatLng lalo = new LatLng(p.getLatitude(), p.getLongitude());
            // Like count is the point weight, so a post with zero likes adds no heat.
            WeightedLatLng w = new WeightedLatLng(lalo, p.getLikeCount());
            list.add(w);
        }

        // gradient from transparent red through orange and yellow to pale yellow
        int[] colors = {
                Color.argb(0, 0xf7, 0x4d, 0x50),
                Color.argb(127, 0xf7, 0x4d, 0x50),
                Color.argb(255, 0xf7, 0x4d, 0x50),
                Color.argb(255, 0xf7, 0x4d, 0x50),
                Color.argb(255, 0xf8, 0x90, 0x3a),
                Color.argb(255, 0xf8, 0x90, 0x3a),
                Color.argb(255, 0xf9, 0xd4, 0x23),
                Color.argb(255, 0xf9, 0xd4, 0x23),
                Color.argb(255, 0xf9, 0xd4, 0x23),
                Color.argb(255, 0xfe, 0xfd, 0x9f),
                Color.argb(255, 0xfe, 0xfd, 0x9f),
        };

        // One start point per color, rising from 0 to 1; Gradient needs both arrays the same
        // length, here 11.
        float[] startPoints = {
                0.0f,
                0.1f,
                0.2f,
                0.3f,
                0.4f,
                0.5f,
                0.6f,
                0.7f,
                0.8f,
                0.9f,
                1.0f,
        };
        Gradient gradient = new Gradient(colors, startPoints);
        // The first call builds the provider with a 40 px radius and full opacity; later calls
        // keep those settings and only swap the points.
        if (this.heatMapProvider == null) {
            this.heatMapProvider = new HeatmapTileProvider.Builder().weightedData(list)
                    .gradient(gradient)
                    .radius(40)
                    .opacity(1.0)
                    .build();
        } else {
            this.heatMapProvider.setWeightedData(list);
        }

        // Add a tile overlay to the map, using the heat map tile provider.
        if (this.heatMapOverlay != null) {
            // The existing overlay already draws from this provider, so dropping its cached tiles
            // makes it redraw with the new points.
            this.heatMapOverlay.clearTileCache();
        } else {
            this.heatMapOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(heatMapProvider));
        }
    }

    /**
     * Great-circle distance by the spherical law of cosines. Example: two points one degree of
     * latitude apart on the same meridian give acos(cos 1°) = 1°, so 60 × 1.1515 ≈ 69.09 miles, ×
     * 1.609344 ≈ 111.19 with "K", × 0.8684 ≈ 60.0 with "N".
     */
    public final double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // One degree of arc is taken as 60 nautical miles, and × 1.1515 turns that into statute
        // miles.
        dist = dist * 60 * 1.1515;
        // Any unit other than "K" or "N", including the empty string the map tap passes, leaves
        // the result in miles.
        if (unit.equals("K")) {
            dist = dist * 1.609344;
        } else if (unit.equals("N")) {
            dist = dist * 0.8684;
        }
        return (dist);
    }

    public final double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    public final double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Uses the launch post's group when there is one, otherwise group 1 with a fixed name.
     */
    public final void loadSelectedGroup() {
        int groupId = 1;
        if (this.post != null) {
            groupId = this.post.getGroup().getId();
        }

        String groupName = "預設群組";
        if (this.post != null) {
            groupName = this.post.getGroup().getName();
        }
        loadGroup(groupId, groupName);
    }

    /**
     * The name is shown right away; the posts arrive later on the main thread and replace whatever
     * showHeatMap last displayed.
     */
    public final void loadGroup(int groupId, String groupName) {
        if (this.map == null) {
            Logger2.warn("地圖未初始化，無法顯示HeatMap");
            return;
        }

        mTextViewSelectableGroupName.setText(groupName);
        MMAPI.getEndpointInstance().getMap(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResultObserver<APIArrayResultKT>() {
                    @Override
                    public void handleSuccess(APIArrayResultKT result) {
                        ArrayList<MDPost> list = result.getArray();
                        // The launch post is put at index 0 only when the loaded group is its own,
                        // so it becomes the first page and the first marker.
                        if (MMHeatMapActivity.this.post != null) {
                            if (MMHeatMapActivity.this.post.getGroup().getId() == groupId) {
                                list.add(0, MMHeatMapActivity.this.post);
                            }
                        }
                        MMHeatMapActivity.this.showHeatMap(list);
                    }
                });
    }

    public static void logError(Throwable error) {
        Logger2.error(error, "");
    }

    public static void onGroupsLoaded(ArrayList<MDGroup> groups) {
    }

    /**
     * Created on first popup use and kept for the life of the activity.
     */
    public GroupListAdapter3 groupPopupAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heat_map);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        // Without the extra, post stays null and the default group is loaded.
        if (getIntent().hasExtra(extraPost)) {
            this.post = (MDPost) getIntent().getSerializableExtra(extraPost);
        }
        rxPermissions = new RxPermissions(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setTitle("");
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // The adapter starts empty; showHeatMap fills it once a group loads.
        pagerAdapter = new HeatMapPostPagerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Logger2.debug(position);
                // Position indexes the adapter's current list, the same one showHeatMap set.
                MDPost post = pagerAdapter.getPosts().get(position);
                Logger2.debug(post);
                MMHeatMapActivity.this.showPostOnMap(post);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        mTextViewSelectableGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGrouopPupUpList(mToolbar);
            }
        });
        // Unless the map is already ready, map is still null here and loadGroup only warns; the
        // load that counts comes from onMapReady.
        loadSelectedGroup();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so other code can reach the options menu later; the superclass still decides what
        // it shows.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onMapReady(GoogleMap map) {

        // Returning false keeps the map's default marker tap behavior.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Logger2.debug("點到標記了啦");
                return false;
            }
        });
        // Stored before loadSelectedGroup, which returns early while map is null.
        this.map = map;
        loadSelectedGroup();


        LatLng TAIWAN = new LatLng(23.683865952394445, 121.01646289229394);
        float zoomLevel2 = 8;
        this.map.stopAnimation();
        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(TAIWAN, zoomLevel2));
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Hours 6 through 17 get the day style; for example 18:00 and 05:59 both get the night
        // style.
        if (hour >= 6 && hour < 18) {
            Logger2.debug("白天");
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.boom_map_style_day));
        } else {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.boom_map_style_night));
            Logger2.debug("晚上");
        }
        this.map.getUiSettings().setMapToolbarEnabled(false);
        // With rotation off, north stays up.
        this.map.getUiSettings().setRotateGesturesEnabled(false);
        this.map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                ArrayList<MDPost> posts = pagerAdapter.getPosts();
                // Strict less-than keeps the first post found when two are equally close; with no
                // posts closestPost stays null and the message is shown.
                double closetDistance = Double.MAX_VALUE;
                MDPost closestPost = null;
                for (MDPost p : posts) {
                    // Units don't matter for the comparison, so the empty unit (miles) is enough.
                    double distance = distance(latLng.latitude, latLng.longitude, p.getLatitude(), p.getLongitude(), "");
                    // The page change that follows moves the camera and marker through the page
                    // listener.
                    if (distance < closetDistance) {
                        closestPost = p;
                        closetDistance = distance;
                    }
                }
                if (closestPost != null) {
                    int indexOfPost = pagerAdapter.getPosts().indexOf(closestPost);
                    mViewPager.setCurrentItem(indexOfPost, true);
                } else {
                    ToastUtils.showMessage("目前貼文數量不足無法顯示！");
                }
            }
        });
        // The subscription ends when the activity is destroyed, so a late result can't reach a
        // finished activity.
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        granted -> enableMyLocation(granted)
                );

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        // 清除原有的圖形與資料
        this.pagerAdapter.clear();
        // Pager, overlay and marker are cleared before the request so old data isn't shown while
        // the new group loads.
        clearHeatMapOverlay();
        setSelectedMarker(null);
        // The menu item's id and title serve as the group id and name.
        loadGroup(item.getItemId(), item.getTitle().toString());
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removing the overlay and nulling the field makes the next showHeatMap add a fresh overlay on
     * the reused provider.
     */
    public void clearHeatMapOverlay() {
        if (this.heatMapOverlay != null) {
            this.heatMapOverlay.remove();
            this.heatMapOverlay = null;
        }
    }

    /**
     * Passing null removes the current marker and leaves none selected.
     */
    public void setSelectedMarker(Marker marker) {
        if (this.marker != null) {
            this.marker.remove();
        }
        this.marker = marker;
    }

    public void showGrouopPupUpList(View anchorView) {
        if (this.groupPopupAdapter == null) {
            this.groupPopupAdapter = new GroupListAdapter3(new ArrayList<MDGroup>(), getLayoutInflater());
        }
        // Groups are fetched only while the adapter holds none; the popup is shown at once,
        // without waiting for the fetch.
        if (this.groupPopupAdapter.getGroups().isEmpty()) {
            this.groupPopupAdapter.refresh()
                    .subscribe(groups -> onGroupsLoaded(groups), error -> logError(error));
        }

        final ListPopupWindow popupWindow = new ListPopupWindow(MMHeatMapActivity.this);
        popupWindow.setAdapter(this.groupPopupAdapter);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnchorView(anchorView);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView p, View v, int i, long id) {
                popupWindow.dismiss();
                // i indexes the adapter's list, the same list the popup rows are drawn from.
                MDGroup group = MMHeatMapActivity.this.groupPopupAdapter.getGroups().get(i);
                MMHeatMapActivity.this.pagerAdapter.clear();
                MMHeatMapActivity.this.clearHeatMapOverlay();
                MMHeatMapActivity.this.setSelectedMarker(null);
                MMHeatMapActivity.this.loadGroup(group.getId(), group.getName());
            }
        });
        popupWindow.show();
    }

    /**
     * Requires a non-null map; callers reach it only after showHeatMap or the page listener, both
     * of which run after onMapReady.
     */
    public void showPostOnMap(MDPost post) {
        LatLng latLng = new LatLng(post.getLatitude(), post.getLongitude());
        map.stopAnimation();
        // Stopping the running animation first lets this 500 ms pan start from where the camera is
        // now.
        map.animateCamera(CameraUpdateFactory.newLatLng(latLng), 500, null);
        MarkerOptions markerOptions = new MarkerOptions();//畫出定位點相關資訊如位子
        markerOptions.position(latLng);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pos9));
        if (this.marker != null) {
            this.marker.remove();
        }
        // The new marker uses an icon centred on the post's position and becomes the only selected
        // marker.
        this.setSelectedMarker(map.addMarker(markerOptions));
    }


}
