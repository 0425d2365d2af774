/*
 * Drives a map screen that shows nearby users and open chat rooms as markers, post pins, a fixed
 * island area with tappable polygons, and a treasure-chest countdown tied to ads. Once the map is
 * ready and both the friend-map setting and location permission are in place, initializeMap starts
 * location updates, a debounced camera stream and a geo query. That query's enter, move and exit
 * callbacks add or remove markers through addUserMarker and the userMarkers map. Most Rx streams
 * end at the pause event, so onResume restarts them, and blockedUserIds is checked both before and
 * after a marker's icon is built. The treasure flow runs countdown, optional ad, open request,
 * result dialog, and then a reload when that dialog is cancelled.
 */
package com.zaldenex.boom;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseError;
import com.zaldenex.boom.ads.MMAdmobAdManager;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.api.MMFavor;
import com.zaldenex.boom.broadcast_receiver.MMAlarmNotificationReceiver;
import com.zaldenex.boom.custom_view.MMFriendMapRoomView;
import com.zaldenex.boom.custom_view.MMFriendMapUserView;
import com.zaldenex.boom.custom_view.MMUserPhotoView;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MDActivityStatus;
import com.zaldenex.boom.model.MDERelationshipStatus;
import com.zaldenex.boom.model.MDFirebaseUID;
import com.zaldenex.boom.model.MDPost;
import com.zaldenex.boom.model.MDRelationship;
import com.zaldenex.boom.model.MDTrasureStatus;
import com.zaldenex.boom.model.MDTreasureResult;
import com.zaldenex.boom.model.chat.MDPublicRoomMetadata;
import com.zaldenex.boom.model.chat.MDPublicRoomUser;
import com.zaldenex.boom.model.output.MDOActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.list.BaseFragment;
import config.AppConfigHolder;
import util.DimenUtil;
import com.zaldenex.boom.chat.MMFireChat;
import com.zaldenex.boom.chat.ChatRoomManager;
import receivers.LocationProviderChangeReceiver;
import app.image.LocationHelper;
import logging.Logger;
import notification.NotificationHelper;
import com.zaldenex.boom.ads.RewardedAdEngine;
import com.zaldenex.boom.ads.RewardedAdRouter;
import map.TileOverlayProvider;
import app.network.ApiResultObserver;
import app.network.LoadingHelper;

import com.firebase.geofire.GeoLocation;
import com.firebase.geofire.GeoQueryEventListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.Triple;
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

import io.reactivex.disposables.Disposable;

/**
 * The same instance is registered as the map's marker click listener and as the listener on
 * ChatRoomManager's shared geo query, so both kinds of events land in this class.
 */
public class MMTab3FriendsMapFragment extends BaseFragment implements GoogleMap.OnMarkerClickListener, GeoQueryEventListener {
    /**
     * Kept across onCreateView calls, so the layout, view bindings, map and click wiring are
     * created once per fragment instance rather than once per view creation.
     */
    public View rootView;


    /**
     * Created in onCreateView only when interstitials are enabled and Google ads are off;
     * onTreasureButtonClicked loads and shows it only in that same case.
     */
    public InterstitialAd interstitialAd;

    public MenuItem createRoomItem;

    /**
     * Listens to the device's location on/off switch; started in onResume and disposed in onPause.
     */
    public Disposable locationProviderSubscription;
    /**
     * Stream of location fixes that are pushed to ChatRoomManager; startLocationUpdates creates a
     * new one only when this is null or already disposed.
     */
    public Disposable locationUpdateSubscription;
    /**
     * Debounced camera stream; startCameraSubscription disposes the old one before making a new
     * one, because the map holds only one camera-move listener at a time.
     */
    public Disposable cameraMoveSubscription;
    /**
     * Cancelled before each new countdown starts, so two timers do not write to the chest labels
     * at once.
     */
    public CountDownTimer treasureTimer;
    /**
     * Created in onViewCreated and used by moveBackToMap, startLocationUpdates and
     * checkLocationSettings.
     */
    public ReactiveLocationProvider locationClient;

    @BindView(R.id.mapView)
    MapView mMapView;
    /**
     * Stays null until onMapReady runs; startCameraSubscription, onResume and the permission
     * handler check it before use.
     */
    public GoogleMap googleMap;

    @BindView(R.id.imageView_viewIsland)
    ImageView mImageViewViewIsland;

    @BindView(R.id.textView_roomName)
    TextView mTextViewRoomName;
    @BindView(R.id.textView_username)
    TextView mTextViewUserName;

    @BindView(R.id.bannerADContainer)
    LinearLayout mBannerADContainer;

    @BindView(R.id.imageView_chest)
    ImageView mImageViewChest;

    @BindView(R.id.textView_chestTime)
    TextView mTextViewChestTime;

    @BindView(R.id.textView_chestTimeBackGround)
    TextView mTextViewChestTimeBackGround;

    @BindView(R.id.textView_termOfUse)
    TextView mTextViewTermOfUse;

    @BindView(R.id.view_useLocationHint)
    View mViewUseLocationHint;

    @BindView(R.id.view_getPermission)
    View mViewGetPermission;

    @BindView(R.id.view_goIsland)
    View mViewGoIsland;

    @BindView(R.id.view_chest)
    View mViewChest;

    @BindView(R.id.view_room)
    View mViewRoom;

    @BindView(R.id.view_island)
    View mViewIsland;

    @BindView(R.id.textView_island)
    TextView mTextViewIsland;

    @BindView(R.id.mmFriendMapRoomView)
    MMFriendMapRoomView mmFriendMapRoomView;

    @BindView(R.id.mmFriendMapUserView)
    MMFriendMapUserView mmFriendMapUserView;

    @BindView(R.id.view_infoWindow)
    View mViewInfoWindow;

    @BindView(R.id.mmUserPhotoView)
    MMUserPhotoView mmUserPhotoView;

    @BindView(R.id.view_enter)
    View mViewEnter;

    @BindView(R.id.view_enterOperation)
    View mViewEnterOperation;

    @BindView(R.id.view_follow)
    View mViewFollow;

    @BindView(R.id.view_followed)
    View mViewFollowed;

    @BindView(R.id.view_followOperation)
    View mViewFollowOperation;

    /**
     * Marker whose panel is showing; onMarkerClick raises it to z-index 2 and hideInfoWindow
     * lowers it back to 1.
     */
    public Marker selectedMarker = null;
    /**
     * Length of the panel's zoom-out; onMarkerClick waits this plus 50 ms before showing a new
     * panel, so the hide runnable has already run.
     */
    public int infoWindowAnimDuration = 200;
    public int bounceDuration = 500;


    /**
     * Radius for the geo query and for pruning markers in onCameraMoved, where it is turned into
     * metres: 2 × 1000 = 2000 m.
     */
    public int searchRadiusKm = 2;
    /**
     * A camera position is emitted only after the camera has stayed still this long, so one drag
     * causes one reload instead of one per frame.
     */
    public int cameraMoveDebounceMs = 500;


    /**
     * Union of both block lists; replaced as a whole by fetchBlockedFriendUsers and read by
     * addUserMarker before and after each marker's icon loads.
     */
    public ArrayList<String> blockedUserIds = new ArrayList<>();
    /**
     * Searched by the map tap handler for the post nearest the tapped point.
     */
    public ArrayList<MDPost> posts = new ArrayList<>();

    @BindView(R.id.view_heatMap)
    View mViewHeatMap;

    @BindView(R.id.googleBannerAdView)
    AdManagerAdView mGoogleBannerAdView;
    /**
     * Both flags are read from the remote ad config in onCreate, before onCreateView decides which
     * ad views to build.
     */
    public boolean interstitialEnabled = Boolean.FALSE;
    public boolean bannerEnabled = Boolean.FALSE;

    /**
     * True selects the Google banner and the rewarded-ad path; false selects the Facebook banner
     * and interstitial.
     */
    public boolean useGoogleAds = Boolean.TRUE;
    public AdView facebookBannerAd;

    public MMTab3FriendsMapFragment() {
    }

    /**
     * Set in onAttach and cleared in onDetach; showTreasureDialog checks it for null because
     * network results can arrive after the fragment has detached.
     */
    public Context context = null;

    public static MMTab3FriendsMapFragment newInstance() {
        return new MMTab3FriendsMapFragment();
    }


    /**
     * Request code 1023 is the location-settings resolution started by
     * handleLocationSettingsResult. Any other request that comes back with RESULT_OK, such as the
     * map settings screen opened with 104, replays the permission handling under that code; the
     * null arrays passed along are not read there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1023) {
            // The user declined to turn device location on, so updates stop and the hint that asks
            // for location is shown again.
            if (resultCode == Activity.RESULT_CANCELED) {
                stopLocationUpdates();
                mViewUseLocationHint.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            onRequestPermissionsResult(requestCode, null, null);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for click handlers and dialogs that need a context after the view is built.
        context = activity;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here rather than in onCreateView because the first-time block in onCreateView
        // depends on both flags.
        interstitialEnabled = AppConfigHolder.getInstance().getConfig().getAd().getAdAndroidInterstitialIsEnable();
        bannerEnabled = AppConfigHolder.getInstance().getConfig().getAd().getAdAndroidBannerIsEnable();

    }

    /**
     * Hides the create-room item first, then shows it again only when the friend map is on and the
     * current user's room is missing or closed; an open room keeps it hidden because the user
     * already hosts one. Relies on onCreateOptionsMenu having set createRoomItem.
     */
    public void updateCreateRoomMenu() {
        if (createRoomItem != null) {
            createRoomItem.setVisible(false);
        }

        if (!MMAPI.getInstance().isFriendMapEnabled()) {
            return;
        }

        ChatRoomManager.getInstance()
                .findUserRoom(FirebaseAuth.getInstance().getUid())
                .subscribe(metadata -> {
                    if (metadata.isEmpty()) { // room doesn't exist
                        createRoomItem.setVisible(true);
                    } else if (metadata.isOpened()) { // room is active

                        createRoomItem.setVisible(false);
                    } else { // room exists but closed
                        createRoomItem.setVisible(true);
                    }
                });
    }

    /**
     * Error handler for the camera stream; it only logs, so after an error the stream ends until
     * startCameraSubscription runs again.
     */
    public static void logCameraError(Throwable e) throws Exception {
        Logger.warn(e.getMessage()
        );
    }

    /**
     * menu.clear drops items left by other fragments before this menu is inflated; the create-room
     * item starts hidden until updateCreateRoomMenu decides.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();

        inflater.inflate(R.menu.menu_fragment_3_map, menu);

        createRoomItem = menu.findItem(R.id.menu_create_room);
        createRoomItem.setVisible(false);
    }

    /**
     * Create room opens a name dialog that creates the room and enters it. Settings opens the map
     * settings screen with request code 104, whose RESULT_OK returns through onActivityResult into
     * the permission handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_create_room) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_create_room, (ViewGroup) getView(), false);
            EditText editTextRoomName = (EditText) view.findViewById(R.id.editText_roomName);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("建立聊天室");
            builder.setView(view);
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {

                // Hides the menu item since the user now owns an open room, then opens the new
                // room's chat with its id, name, start time and creator id.
                void openCreatedRoom(MDPublicRoomMetadata metadata) throws Exception {
                    createRoomItem.setVisible(false);
                    MMChatPublicActivity.launch(getContext(),
                            metadata.getId(),
                            metadata.getName(),
                            metadata.getStartAt(),
                            metadata.getCreatedByUserId());
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // An empty name does nothing; the dialog has already closed, because the
                    // positive button dismisses it.
                    if (TextUtils.isEmpty(editTextRoomName.getText())) {
                        return;
                    }
                    // Loading appears before the request and is dismissed whether the Maybe ends
                    // with a room, with an error or empty, via the two dismiss hooks below.
                    LoadingHelper.show(getContext());
                    ChatRoomManager.getInstance()
                            .createRoom(editTextRoomName.getText().toString())
                            .doOnComplete(LoadingHelper::dismiss)
                            .doOnEvent((metadata, e) -> LoadingHelper.dismiss())
                            .subscribe(this::openCreatedRoom, e -> Logger.error(e, ""));
                }
            });
            builder.show();
        } else if (itemId == R.id.menu_setting) {
            MMMapSettingActivity.startForResult(getContext(), this, 104);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the friend-map setting is checked here; onCreateView additionally requires the location
     * permission before it hides the hint.
     */
    public void updateLocationHint() {
        mViewUseLocationHint.setVisibility(MMAPI.getInstance().isFriendMapEnabled() ? View.GONE : View.VISIBLE);
    }

    private void onPermissionButtonClick(View view) {
        requestLocationPermission();
    }

    private void onIslandButtonClick(View view) {
        moveToIsland();
    }

    /**
     * Returns the same rootView on every call and inflates, binds and wires it only the first
     * time. Before returning, the view is detached from any earlier parent, because a view can
     * have only one parent and adding it again would throw.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.friend_map);
        setHasOptionsMenu(true);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_3, container, false);
            ButterKnife.bind(this, rootView);
            // MapView needs its host's lifecycle forwarded: onCreate here, and onResume, onPause,
            // onLowMemory and onDestroy in the matching callbacks below.
            mMapView.onCreate(savedInstanceState);

            mViewGetPermission.setOnClickListener(view -> {
                onPermissionButtonClick(view);
            });

            mViewGoIsland.setOnClickListener(view -> {
                onIslandButtonClick(view);
            });

            // The whole string is a consent notice; the two spans below make fixed character
            // ranges of it clickable.
            SpannableString spStr = new SpannableString("如要使用好友地圖功能，必須分享您的位置資訊，您的位置將會出現在其他用戶的地圖上30分鐘，但別擔心，我們會給予適當的偏移。一但開啟定位，即表示您同意我們的 《使用條款》 和 《隱私政策》。");
            // Offsets 77–83 and 86–92 index into this exact string, so any edit to the text shifts
            // which characters open the terms page and the privacy page.
            spStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    MMBoomWebviewActivity.Companion.openUrlInMode(context, MMAPI.termsUrl, 2);
                }
            }, 77, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    MMBoomWebviewActivity.Companion.openUrlInMode(context, MMAPI.privacyUrl, 2);
                }
            }, 86, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTextViewTermOfUse.setText(spStr);
            // ClickableSpan taps only reach their onClick when the TextView uses
            // LinkMovementMethod.
            mTextViewTermOfUse.setMovementMethod(LinkMovementMethod.getInstance());


            // The hint shows unless the setting is on and fine location is granted.
            mViewUseLocationHint.setVisibility(MMAPI.getInstance().isFriendMapEnabled() && hasLocationPermission() ? View.GONE : View.VISIBLE);
            mViewInfoWindow.setVisibility(View.GONE);

            mViewChest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTreasureFromClick(MMTab3FriendsMapFragment.this);
                }
            });

            mViewIsland.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The island button keeps its state in its own label: happy_island means the
                    // camera is on the map, back_to_map means it is on the island. moveToIsland
                    // and moveBackToMap swap the label.
                    String currentText = mTextViewIsland.getText().toString();
                    if (currentText.equals(getString(R.string.happy_island))) {
                        moveToIsland();
                    } else if (currentText.equals(getString(R.string.back_to_map))) {
                        moveBackToMap();
                    }
                }
            });

            mViewHeatMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MMHeatMapActivity.start(context);
                }
            });


            // Facebook 廣告 Banner ID = @string/facebook_ad_banner_id

            if (bannerEnabled) {
                // With Google ads the banner request comes from MMAdmobAdManager's default
                // builder. Otherwise a Facebook banner is added to the container, and any
                // exception is logged so the rest of the screen still loads.
                mBannerADContainer.setVisibility(View.VISIBLE);
                if (useGoogleAds) {
                    //----------广告设置-----------------------------------------------------
                    mGoogleBannerAdView.setVisibility(View.VISIBLE);
                    AdManagerAdRequest.Builder builder = MMAdmobAdManager.getInstance().createDefaultRequestBuilder();

                    AdManagerAdRequest adRequest = builder.build();

                    mGoogleBannerAdView.loadAd(adRequest);
                } else {
                    try {
                        mGoogleBannerAdView.setVisibility(View.GONE);
                        facebookBannerAd = new AdView(getContext(), getString(R.string.facebook_ad_banner_id), AdSize.BANNER_HEIGHT_50);

                        // Add the ad view to your activity layout
                        mBannerADContainer.addView(facebookBannerAd);

                        Logger.debug("mFacebookBannerAdView!!!!!");
                        // Request an ad
                        facebookBannerAd.loadAd(facebookBannerAd.buildLoadAdConfig().withAdListener(new AdListener() {

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Logger.warn(adError.getErrorMessage());

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Ad loaded callback
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }
                        }).build());
                    } catch (Exception e) {
                        Logger.error(e, "");
                    }
                }


            }


            // Only the Facebook interstitial object is made here; its ad is loaded later, when the
            // chest is tapped.
            if (interstitialEnabled) {
                if (!useGoogleAds) {
                    interstitialAd = new InterstitialAd(getContext(), getString(R.string.facebook_ad_interstitial_id));
                }
            }

            // Map setup is asynchronous; googleMap stays null until onMapReady runs.
            initMap();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // endViewTransition clears any pending removal animation, so removeView detaches the
            // view at once.
            parent.endViewTransition(rootView);
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new provider for each new view; it serves last-location lookups, location updates and
        // settings checks.
        locationClient = new ReactiveLocationProvider(getActivity());
    }

    /**
     * Turns the friend-map setting on first, so the handler's isFriendMapEnabled check can pass.
     * On Android M and later without fine location, the system permission dialog is requested with
     * code 104. Otherwise, on older versions where install time grants it or when already granted,
     * the handler runs directly with 104.
     */
    public void requestLocationPermission() {
        MMFavor.getInstance().setting.setFriendMapEnable(true);

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    104);
        } else {
            onRequestPermissionsResult(104, null, null);
        }
    }

    /**
     * Only fine location is checked, matching the single permission that is requested.
     */
    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Any result first hides the marker panel. For code 104 the hint is refreshed and location
     * updates stopped, so the startLocationUpdates inside initializeMap creates a fresh
     * subscription rather than skipping because one is still live. The arrays may be null because
     * onActivityResult and requestLocationPermission call this directly; they are not read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mViewInfoWindow.setVisibility(View.GONE);

        if (requestCode == 104) {
            updateLocationHint();
            stopLocationUpdates();

            // The map is initialised only if the setting is on, the permission is granted and the
            // map is ready. updateLocationHint has already shown the hint if the setting is off.
            if (MMAPI.getInstance().isFriendMapEnabled() && hasLocationPermission() && googleMap != null) {
                initializeMap();
            }
        }
    }

    /**
     * Releases the map view and both banner views; the null checks cover a banner that was never
     * created.
     */
    @Override
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
        if (mGoogleBannerAdView != null) {
            mGoogleBannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches the cached root from its container but keeps rootView, so the next onCreateView
        // reuses the same view and map.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onLowMemory() {
        // MapView must get low-memory notices from its host; nothing else passes them on.
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Static helper that forwards to addActivityPolygons on the given fragment.
     */
    public static void addPolygonsFor(MMTab3FriendsMapFragment tab3FriendsMapFragment, GoogleMap googleMap) {
        tab3FriendsMapFragment.addActivityPolygons(googleMap);
    }

    /**
     * Adds a tile overlay plus five clickable polygons at z-index 3 over the island area that
     * moveToIsland frames, then one polygon click listener. The listener compares the tapped
     * polygon with the local references to choose an action.
     */
    public void addActivityPolygons(GoogleMap map) {
        TileOverlayProvider tileProvider = new TileOverlayProvider(getContext());
        // The overlay provides what is drawn; the polygons that follow only define where taps
        // land.
        map.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));

        // With a transparent stroke and the default transparent fill, this polygon is an invisible
        // tap area; z-index 3 keeps it above other shapes drawn at the same place.
        Polygon dialogPolygon = map.addPolygon(new PolygonOptions()
                .add(new LatLng(85.04106694734496, -179.99461982399225),
                        new LatLng(85.04108827793084, -179.99458361417058),
                        new LatLng(85.04109271213085, -179.99423123896122),
                        new LatLng(85.04107761264935, -179.9941138923168),
                        new LatLng(85.04104405164138, -179.9941138923168),
                        new LatLng(85.04102999536607, -179.99449342489243),
                        new LatLng(85.04104405164138, -179.9948005378246),
                        new LatLng(85.04105784703994, -179.99480657279494),
                        new LatLng(85.04105784703994, -179.99480657279494))
                .strokeColor(Color.TRANSPARENT)
                .zIndex(3f));
        dialogPolygon.setClickable(true);

        Polygon bankPolygon = map.addPolygon(new PolygonOptions()
                .add(new LatLng(85.04126807722157, -179.99452594667676),
                        new LatLng(85.04125535469383, -179.9942818656564),
                        new LatLng(85.04122124424799, -179.9942909181118),
                        new LatLng(85.04122046176265, -179.99462518841025),
                        new LatLng(85.04124752988837, -179.9946432933211),
                        new LatLng(85.04125065981204, -179.994553104043),
                        new LatLng(85.04125767315232, -179.9945678561926),
                        new LatLng(85.04126028141688, -179.99452594667676))
                .strokeColor(Color.TRANSPARENT)
                .zIndex(3f));
        bankPolygon.setClickable(true);

        Polygon gamePolygon = map.addPolygon(new PolygonOptions()
                .add(new LatLng(85.04122411335995, -179.99296087771654),
                        new LatLng(85.04121814328677, -179.99278016388416),
                        new LatLng(85.04119469763884, -179.99272886663675),
                        new LatLng(85.04118742337947, -179.992819391191),
                        new LatLng(85.04117780163364, -179.99278016388416),
                        new LatLng(85.04116218074752, -179.9930514022708),
                        new LatLng(85.04117258501667, -179.99323815107346),
                        new LatLng(85.04119185749104, -179.9932438507676),
                        new LatLng(85.04119521929844, -179.99312046915293),
                        new LatLng(85.04121501334266, -179.99314159154895))
                .strokeColor(Color.TRANSPARENT)
                .zIndex(3f));
        gamePolygon.setClickable(true);

        Polygon activityPolygon = map.addPolygon(new PolygonOptions()
                .add(new LatLng(85.04130114404919, -179.99300882220268),
                        new LatLng(85.04129123271818, -179.99294545501468),
                        new LatLng(85.04128526272562, -179.99273791909218),
                        new LatLng(85.04127277208693, -179.99269869178534),
                        new LatLng(85.04126028141688, -179.9927318841219),
                        new LatLng(85.0412366041209, -179.99294847249985),
                        new LatLng(85.0412366041209, -179.99314729124308),
                        new LatLng(85.0412745978667, -179.99334309250116),
                        new LatLng(85.04128369777493, -179.9931623786688),
                        new LatLng(85.04130166569766, -179.99308124184608))
                .strokeColor(Color.TRANSPARENT)
                .zIndex(3f));
        activityPolygon.setClickable(true);

        // clickable, but has no action
        Polygon idlePolygon = map.addPolygon(new PolygonOptions()
                .add(new LatLng(85.04111282538045, -179.99639477580786),
                        new LatLng(85.04115780457214, -179.99639477580786),
                        new LatLng(85.04116704960043, -179.99559346586466),
                        new LatLng(85.04111998382284, -179.9956078827381),
                        new LatLng(85.04110529016678, -179.9960159137845))
                .strokeColor(Color.TRANSPARENT)
                .zIndex(3f));
        idlePolygon.setClickable(true);

        // A map holds one polygon click listener, so this listener covers all five polygons.
        map.setOnPolygonClickListener(new GoogleMap.OnPolygonClickListener() {
            @Override
            public void onPolygonClick(Polygon polygon) {
                if (polygon.equals(dialogPolygon)) {
                    new NightclubEnterDialog(context).loadData();
                } else if (polygon.equals(bankPolygon)) {
                    MMBankActivity.start(getActivity());
                } else if (polygon.equals(gamePolygon)) {
                    MMGameHotActivity.start(getActivity());
                } else if (!polygon.equals(idlePolygon) && polygon.equals(activityPolygon)) {
                    // The activity area opens an external link only when the last saved activity
                    // status is active and its name matches the string below; otherwise the tap
                    // does nothing.
                    MDActivityStatus lastActivityStatus = MMFavor.getInstance().setting.getLastActivityStatus();
                    if (lastActivityStatus != null && lastActivityStatus.isActive()
                            && lastActivityStatus.getActivityName().equals("軒轅劍")) {
                        // The link comes from the remote app config and is opened with
                        // ACTION_VIEW, so the system chooses the handler.
                        String appXuanYuanSwordUrl = AppConfigHolder.getInstance().getConfig().getApp().getAppXuanYuanSwordUrl();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appXuanYuanSwordUrl)));
                    }
                }
            }
        });
    }

    /**
     * Needs googleMap to be set and fine location granted, since setMyLocationEnabled throws a
     * SecurityException without the permission. It logs into chat, seeds a nearby search, starts
     * the camera stream, jumps to the last known fix, refreshes the create-room item, checks
     * device settings, starts updates and installs the marker handlers.
     */
    public void initializeMap() {
        MMFireChat.Companion.getInstance().setFriendsMapsLoginIfEnable();

        googleMap.setMyLocationEnabled(true);
        // The fixed point only seeds the geo query; once the camera settles, onCameraMoved
        // searches again around the real camera target.
        loadNearbyUsers(new LatLng(24.1568336, 120.6617216));

        startCameraSubscription();
        moveBackToMap();
        updateCreateRoomMenu();
        checkLocationSettings();
        startLocationUpdates();
        googleMap.setOnMarkerClickListener(this::onMarkerClick);
        googleMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    public static void logNearbyUsersError(Throwable e) throws Exception {
        Logger.error(e, "");
    }

    /**
     * Re-centres the shared geo query on the location with the configured radius and registers
     * this fragment for its key events; an exception while registering is logged rather than
     * thrown.
     */
    private void startFriendSearch(LatLng location, ArrayList<MDPublicRoomUser> roomUsers) throws Exception {
        // Start the nearby search around the location
        ChatRoomManager.getInstance().updateGeoQuery(location, searchRadiusKm);

        try {
            ChatRoomManager.getInstance().getGeoQuery().addGeoQueryEventListener(this);
            Logger.debug("開始監聽好友地圖");
        } catch (Exception e) {
            Logger.error(e, "");
        }
    }

    /**
     * Blocked users are fetched first so blockedUserIds is current before geo keys begin producing
     * markers. The chain is bound to pause, so a fetch that finishes after pausing does not
     * register a listener.
     */
    public void loadNearbyUsers(LatLng cameraLocation) {
        fetchBlockedFriendUsers()
                .compose(bindUntilEvent(FragmentEvent.PAUSE))
                .subscribe(roomUsers -> startFriendSearch(cameraLocation, roomUsers)
                        , MMTab3FriendsMapFragment::logNearbyUsersError);
    }


    /**
     * Clears the map's camera listener; called when the camera stream is disposed.
     */
    public static void clearCameraMoveListener(GoogleMap map) throws Exception {
        map.setOnCameraMoveListener(null);
    }


    /**
     * Bridges map callbacks into the emitter: each camera move sends the current camera position.
     */
    private void subscribeCameraMove(GoogleMap map, ObservableEmitter<CameraPosition> e) throws Exception {
        map.setOnCameraMoveListener(() -> {
            e.onNext(map.getCameraPosition());
        });
    }

    /**
     * Cold stream that installs the map listener on subscribe and removes it on dispose. debounce
     * drops in-between positions and emits on RxJava's computation scheduler, which is why
     * startCameraSubscription moves results to the main thread.
     */
    public Observable<CameraPosition> createCameraObservable(GoogleMap map) {
        return Observable
                .<CameraPosition>create(e -> subscribeCameraMove(map, e))
                .debounce(cameraMoveDebounceMs, TimeUnit.MILLISECONDS)
                .doOnDispose(() -> {
                    clearCameraMoveListener(map);
                });

    }


    /**
     * Removes user markers farther from the new camera target than the search radius, then
     * searches again around the target. Example: with the 2 km radius, a marker 2500 m away is
     * removed and one 1800 m away stays.
     */
    private void onCameraMoved(CameraPosition cameraPosition) throws Exception {
        LatLng camera = cameraPosition.target;
        Logger.debug(camera);

        // An explicit iterator is used so entries can be removed from userMarkers while looping
        // over it.
        Iterator<MarkerInfo> iterator = userMarkers.values().iterator();
        while (iterator.hasNext()) {
            MarkerInfo markerInfo = iterator.next();
            float markerDistance = distanceBetween(markerInfo.marker.getPosition(), camera);
            if (markerDistance > searchRadiusKm * 1000) {
                markerInfo.marker.remove();
                iterator.remove();
            }
        }

        loadNearbyUsers(cameraPosition.target);
    }

    /**
     * Does nothing until the map is ready; any earlier stream is disposed first, so its
     * doOnDispose clears the old listener before the new one is set.
     */
    public void startCameraSubscription() {
        if (googleMap == null) {
            return;
        }

        if (cameraMoveSubscription != null) {
            cameraMoveSubscription.dispose();
        }

        Logger.debug("開始監聽好友地圖相機");
        cameraMoveSubscription = createCameraObservable(googleMap)
                .compose(bindUntilEvent(FragmentEvent.PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCameraMoved, MMTab3FriendsMapFragment::logCameraError);
    }

    /**
     * Locks the camera to the island: setMapZoomLimits gives a narrow zoom range, and the target
     * bound's two corners share one latitude, so the target can only slide east–west between the
     * height-based edges. The button switches to back-to-map, and the location hint is forced
     * hidden after updateLocationHint.
     */
    public void moveToIsland() {
        setMapZoomLimits();

        mTextViewIsland.setText(R.string.back_to_map);
        mImageViewViewIsland.setImageResource(R.drawable.ic_backmap);
        LatLng displayLocation = new LatLng(85.04117455573925, -179.99454773962498);
        // Stops any running camera animation so it cannot override the move below.
        googleMap.stopAnimation();
        LatLngBounds drawerBounds = new LatLngBounds(
                new LatLng(85.04117441083321, getIslandWestBound()),
                new LatLng(85.04117441083321, getIslandEastBound()));
        googleMap.setLatLngBoundsForCameraTarget(drawerBounds);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(displayLocation, 17), 100, null);
        updateLocationHint();
        mViewUseLocationHint.setVisibility(View.GONE);
    }

    /**
     * The west edge moves further west as the map gets taller: the base value holds at 667 dp and
     * each extra dp adds about 2.6e-6 degrees westward. Example: 767 dp gives -179.99579 − 100 ×
     * 2.605e-6 ≈ -179.99605.
     */
    public float getIslandWestBound() {
        int deviceHeightdp = DimenUtil.pxToDp(mMapView.getHeight());
        return (float) (-179.99579060822725 + ((deviceHeightdp - 667) * (-2.604964024741031E-06)));
    }

    /**
     * The east edge moves east by about 2.66e-6 degrees per dp above 667; for example, 767 dp
     * gives -179.99336 + 0.00027 ≈ -179.99309.
     */
    public float getIslandEastBound() {
        int deviceHeightdp = DimenUtil.pxToDp(mMapView.getHeight());
        return (float) (-179.99335650354624 + ((deviceHeightdp - 667) * (2.6575563585056978E-06)));
    }

    /**
     * Restores the normal 15–20 zoom range, resets the island button, removes the camera bound
     * and, when the provider returns a last known fix, animates there.
     */
    public void moveBackToMap() {
        setZoomLimits();
        mTextViewIsland.setText(getString(R.string.happy_island));
        mImageViewViewIsland.setImageResource(R.drawable.ic_island);

        locationClient.getLastKnownLocation()
                .subscribe(this::moveCameraToLocation, MMTab3FriendsMapFragment::logIslandError);
        googleMap.setLatLngBoundsForCameraTarget(null);
        updateLocationHint();
    }

    public static void logIslandError(Throwable e) throws Exception {
        Logger.error(e, "");
    }


    /**
     * Animates to zoom 15 at the fix and pushes the same fix to ChatRoomManager, so the user's
     * shared position matches where the camera went.
     */
    private void moveCameraToLocation(Location location) throws Exception {
        Logger.debug(location);
        LatLng current = new LatLng(location.getLatitude(), location.getLongitude());

        googleMap.stopAnimation();
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                current, 15), 100, null);

        ChatRoomManager.getInstance().updateLocation(location);
    }

    /**
     * Wraps both points in Location objects to use Location.distanceTo, which returns metres on
     * the WGS84 ellipsoid; onCameraMoved compares the result against radius × 1000.
     */
    public float distanceBetween(LatLng point1, LatLng point2) {
        Location location1 = new Location("");
        location1.setLatitude(point1.latitude);
        location1.setLongitude(point1.longitude);

        Location location2 = new Location("");
        location2.setLatitude(point2.latitude);
        location2.setLongitude(point2.longitude);
        return location1.distanceTo(location2);
    }

    /**
     * Island zoom scales with map height in dp: 17.6 at 667 dp plus about 0.00294 per extra dp,
     * with a range 0.4 wide. Example: 767 dp gives min 17.894 and max 18.294; 567 dp gives 17.306
     * and 17.706.
     */
    public void setMapZoomLimits() {
        int deviceHeightdp = DimenUtil.pxToDp(mMapView.getHeight());
        Logger.debug("多高：" + deviceHeightdp);

        float y = (float) (17.6 + (deviceHeightdp - 667) * (0.002941176470588242));
        googleMap.setMinZoomPreference(y);
        googleMap.setMaxZoomPreference(y + 0.4f);
    }

    /**
     * The zoom range for the normal map, used everywhere except the island.
     */
    public void setZoomLimits() {
        googleMap.setMaxZoomPreference(20f);
        googleMap.setMinZoomPreference(15f);
    }


    /**
     * Markers without a MarkerInfo tag are ignored. Post markers open the post screen. Room and
     * user markers hide any open panel and show the new one after the hide finishes: at once if
     * the panel was already gone, otherwise after 250 ms. Returning false keeps the map's default
     * click behaviour, such as centring on the marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (marker.getTag() == null || !(marker.getTag() instanceof MarkerInfo)) return false;

        MarkerInfo m = (MarkerInfo) marker.getTag();
        Logger.debug(m);

        //POST
        if (m.kind == MarkerInfo.TYPE_POST) {
            MMPostContentPagerActivity.startWithHashId(String.valueOf(m.postId), context, false);
        } else {
            mViewInfoWindow.postDelayed(() -> showMarkerInfo(m),
                    hideInfoWindow() ? 0 : (infoWindowAnimDuration + 50));
            // z-index 2 draws the selected marker above the others, which stay at 1.
            marker.setZIndex(2);
            selectedMarker = marker;
        }
        return Boolean.FALSE;
    }

    /**
     * Fills the bottom panel: rooms show their name and an enter button, while users show neither.
     * For a user other than the current one, the relationship is fetched and a follow or followed
     * button appears; one shared listener on both buttons flips the state.
     */
    private void showMarkerInfo(MarkerInfo markerInfo) {
        // infoWindow show
        boolean isUser = markerInfo.kind == MarkerInfo.TYPE_USER;
        mTextViewRoomName.setVisibility(isUser ? View.GONE : View.VISIBLE);
        mTextViewRoomName.setText(isUser ? "" : markerInfo.roomName);
        mmUserPhotoView.bindFirebaseUser(markerInfo.userId, true);

        mTextViewUserName.setText(markerInfo.userName);
        mViewFollowOperation.setVisibility(View.GONE);
        mViewEnterOperation.setVisibility(isUser ? View.GONE : View.VISIBLE);

        // Enters the room's public chat using the room id, name, start time and owner id stored in
        // the marker.
        mViewEnter.setOnClickListener(v -> {
            MMChatPublicActivity.launch(getActivity(),
                    markerInfo.roomId,
                    markerInfo.roomName,
                    markerInfo.startAt,
                    markerInfo.userId);
        });

        mViewInfoWindow.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.BounceInUp)
                .duration(bounceDuration)
                .playOn(mViewInfoWindow);


        // Rooms and the current user stop here, so no relationship request is sent for them.
        if (!isUser) return;
        if (markerInfo.userId.equals(FirebaseAuth.getInstance().getUid())) return;

        MMAPI.getService().getRelationship(markerInfo.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiResultObserver<APIObjectResultKT<MDRelationship>>() {
                    @Override
                    public void handleSuccess(APIObjectResultKT<MDRelationship> response) {
                        final MDRelationship data = response.getData();

                        // updateUI reads data's status each time it runs, so after the status
                        // changes a second run swaps which of the two buttons is visible.
                        Runnable updateUI = () -> {
                            mViewFollow.setVisibility(
                                    data.getStatus() != MDERelationshipStatus.FOLLOW ? View.VISIBLE : View.GONE);
                            mViewFollowed.setVisibility(
                                    data.getStatus() == MDERelationshipStatus.FOLLOW ? View.VISIBLE : View.GONE);
                            mViewFollowOperation.setVisibility(View.VISIBLE);
                        };

                        updateUI.run();

                        YoYo.with(Techniques.BounceInUp)
                                .duration(bounceDuration)
                                .playOn(mViewFollowOperation);

                        View.OnClickListener listener = new View.OnClickListener() {

                            // Recomputes the toggled status from data, which has not changed since
                            // the click, so it matches the action just sent; it then stores that
                            // status and refreshes the buttons.
                            void updateFollowStatus(MDRelationship data, Runnable updateUI) throws Exception {
                                MDERelationshipStatus action = data.getStatus() == MDERelationshipStatus.FOLLOW ?
                                        MDERelationshipStatus.EMPTY : MDERelationshipStatus.FOLLOW;
                                data.setStatus(action);
                                updateUI.run();
                            }

                            void logFollowError(Throwable e) throws Exception {
                                Logger.error(e, "");
                            }

                            @Override
                            public void onClick(View view) {
                                // The click toggles between FOLLOW and EMPTY. The local data is
                                // changed only after setUserRelationship succeeds.
                                MDERelationshipStatus action = data.getStatus() == MDERelationshipStatus.FOLLOW ?
                                        MDERelationshipStatus.EMPTY : MDERelationshipStatus.FOLLOW;
                                MMFireChat.Companion.getInstance()
                                        .setUserRelationship(markerInfo.userId, action, getActivity())
                                        .subscribe(() -> updateFollowStatus(data, updateUI),
                                                this::logFollowError);

                            }
                        };
                        mViewFollow.setOnClickListener(listener);
                        mViewFollowed.setOnClickListener(listener);
                    }
                });
    }

    /**
     * Tag stored on each marker and as the value in userMarkers and postMarkers; kind decides what
     * a click does. Post markers use the first constructor and carry only postId, while room and
     * user markers use the second. TYPE_ROOM is 0, the same as the default kind.
     */
    public static class MarkerInfo {
        public int kind = 0;
        public static int TYPE_USER = 1;
        public static int TYPE_POST = 2;
        public static int TYPE_ROOM = 0;
        public Marker marker;
        public String userName = null;
        public String userId = null;
        public String roomId = null;
        public String roomName = null;
        public int postId;
        public long startAt;

        public MarkerInfo(Marker marker, int kind, int postId) {
            this.kind = kind;
            this.marker = marker;
            this.postId = postId;
        }

        public MarkerInfo(Marker marker,
                          int kind,
                          String userName,
                          String userId,
                          String roomId,
                          String roomName,
                          long startAt) {
            this.kind = kind;
            this.marker = marker;
            this.userName = userName;
            this.userId = userId;
            this.roomId = roomId;
            this.roomName = roomName;
            this.startAt = startAt;
        }
    }

    /**
     * Lowers the selected marker back to z-index 1. Returns true at once when the panel is already
     * gone; otherwise it starts a zoom-out and, after the same duration, hides the panel and both
     * action rows, returning false so callers know to wait.
     */
    public boolean hideInfoWindow() {
        if (selectedMarker != null) {
            selectedMarker.setZIndex(1);
        }
        if (mViewInfoWindow.getVisibility() == View.GONE) {
            return Boolean.TRUE;
        }
        YoYo.with(Techniques.ZoomOut)
                .duration(infoWindowAnimDuration)
                .playOn(mViewInfoWindow);

        mViewInfoWindow.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewInfoWindow.setVisibility(View.GONE);
                mViewFollowOperation.setVisibility(View.GONE);
                mViewEnterOperation.setVisibility(View.GONE);
            }
        }, infoWindowAnimDuration);
        return Boolean.FALSE;
    }

    /**
     * Pauses the map view, stops the provider listener, removes geo listeners from ChatRoomManager
     * and stops the camera stream; location updates end through their pause binding.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();

        stopLocationProviderSubscription();
        ChatRoomManager.getInstance().removeGeoListeners();
        stopCameraSubscription();
        Logger.debug("停止監聽好友地圖");
    }

    public void stopCameraSubscription() {
        if (cameraMoveSubscription != null) {
            cameraMoveSubscription.dispose();
            Logger.debug("停止監聽好友地圖相機");
        }
    }

    /**
     * Refreshes the block list, the menu item and the panel, then restarts location updates and
     * the provider listener, which pause ended. Nearby search and the camera stream restart only
     * when the hint is hidden, the setting is on and the map exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.info("onResume");
        mMapView.onResume();


        // The emitted list is ignored; the call is made for its side effects on blockedUserIds and
        // existing markers.
        fetchBlockedFriendUsers()
                .subscribe(MMTab3FriendsMapFragment::onBlockedUsersLoaded, MMTab3FriendsMapFragment::logBlockedUsersError);

        updateCreateRoomMenu();
        hideInfoWindow();
        // Hides the chest's background label; the countdown's next tick or onFinish shows it
        // again.
        mTextViewChestTimeBackGround.setVisibility(View.GONE);

        startLocationUpdates();
        startLocationProviderListener();

        if (mViewUseLocationHint.getVisibility() == View.GONE &&
                MMAPI.getInstance().isFriendMapEnabled()) {

            if (googleMap != null) {
                loadNearbyUsers(googleMap.getCameraPosition().target);
                startCameraSubscription();
            }
            checkLocationSettings();
        }

        onMapTaskComplete();
    }

    /**
     * userMarkers holds one MarkerInfo per geo key; roomSubscriptions holds, under the same key,
     * the marker build in progress for it.
     */
    public HashMap<String, MarkerInfo> userMarkers = new HashMap<>();
    public HashMap<String, Disposable> roomSubscriptions = new HashMap<>();

    /**
     * Logs failures of the block-list refresh made in onResume.
     */
    public static void logBlockedUsersError(Throwable e) throws Exception {
        Logger.error(e, "");
    }

    /**
     * Consumer for onResume's block-list refresh; the work happens in the fetch's own steps.
     */
    public static void onBlockedUsersLoaded(ArrayList<MDPublicRoomUser> roomUsers) throws Exception {
    }

    /**
     * Logs failures while building or adding a user or room marker.
     */
    public static void logMarkerError(Throwable e) throws Exception {
        Logger.error(e, "");
    }

    /**
     * Lets the block-list fetch still produce a value after an error.
     */
    public static ArrayList emptyListOnError(Throwable e) throws Exception {
        return new ArrayList<>();
    }

    /**
     * Result selector for addUserMarker's first flatMap; it pairs the room metadata with the
     * fetched user name.
     */
    public static Pair<MDPublicRoomMetadata, String> pairRoomWithName(MDPublicRoomMetadata metadata, String name) throws Exception {
        return new Pair<>(metadata, name);
    }

    /**
     * Logs whether the key has an open room or is a plain user, then fetches the user's name,
     * which both marker kinds need.
     */
    public static MaybeSource<String> fetchRoomForUser(String key, MDPublicRoomMetadata metadata) throws Exception {
        if (metadata.isOpened()) {
            Logger.debug("準備顯示~ " + key + "是聊天室");
        } else {
            Logger.debug("準備顯示~ " + key + "是使用者");
        }
        return ChatRoomManager.getInstance().fetchUserName(key);
    }

    /**
     * Fetches users who blocked the current user, then ChatRoomManager's blocked users, removing
     * any marker for either and collecting every id. blockedUserIds is replaced only after the
     * second step emits; on any error the Single yields an empty list and blockedUserIds keeps its
     * old contents. firstOrError turns the first emitted list into a Single.
     */
    public Single<ArrayList<MDPublicRoomUser>> fetchBlockedFriendUsers() {
        // Ids from both sources gather here first, so blockedUserIds is cleared and refilled
        // together on the main thread.
        ArrayList<String> blockedIds = new ArrayList<>();
        return MMAPI.getService().getUserBlockMeList()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapMaybe(new Function<APIArrayResultKT<MDFirebaseUID>, MaybeSource<ArrayList<MDPublicRoomUser>>>() {
                    @Override
                    public MaybeSource<ArrayList<MDPublicRoomUser>> apply(APIArrayResultKT<MDFirebaseUID> response) throws Exception {
                        for (MDFirebaseUID uid : response.getArray()) {
                            String value = uid.getValue();
                            if (userMarkers.containsKey(value)) {
                                userMarkers.get(value).marker.remove();
                                userMarkers.remove(value);
                            }
                            blockedIds.add(value);
                        }
                        return ChatRoomManager.getInstance().getBlockedUsers();
                    }
                })
                .doOnNext(new Consumer<ArrayList<MDPublicRoomUser>>() {
                    @Override
                    public void accept(ArrayList<MDPublicRoomUser> roomUsers) throws Exception {
                        for (MDPublicRoomUser user : roomUsers) {
                            String id = user.getId();
                            if (userMarkers.containsKey(id)) {
                                userMarkers.get(id).marker.remove();
                                userMarkers.remove(id);
                            }
                            blockedIds.add(id);
                        }
                        blockedUserIds.clear();
                        blockedUserIds.addAll(blockedIds);
                    }
                })
                .onErrorReturn(MMTab3FriendsMapFragment::emptyListOnError)
                .firstOrError();
    }

    /**
     * Builds and places one marker for a geo key. Blocked keys are skipped. The current user's own
     * marker uses the exact fix, and every other key's coordinates pass through ChatRoomManager's
     * jitter helper. A room lookup then chooses between a room badge and an avatar pin, and the
     * result replaces any existing marker for that key.
     */
    public void addUserMarker(final String key, GeoLocation location) {

        if (blockedUserIds.contains(key)) {
            Logger.debug("使用者已被封鎖不顯示 " + key);
            return;
        }
        Logger.debug("準備顯示~ " + key);

        final LatLng latLng = key.equals(FirebaseAuth.getInstance().getUid()) ?
                new LatLng(location.latitude, location.longitude) :
                new LatLng(ChatRoomManager.getInstance().jitterLatitude(location.latitude),
                        ChatRoomManager.getInstance().jitterLatitude(location.longitude));

        // The room lookup and the name fetch are combined, so every later step sees both the
        // metadata and the name.
        Disposable subscription = ChatRoomManager.getInstance().findUserRoom(key)
                .flatMap(metadata -> fetchRoomForUser(key, metadata),
                        (metadata, name) -> {
                            return pairRoomWithName(metadata, name);
                        })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Pair<MDPublicRoomMetadata, String>, MaybeSource<BitmapDescriptor>>() {
                    @Override
                    public MaybeSource<BitmapDescriptor> apply(Pair<MDPublicRoomMetadata, String> info) throws Exception {
                        MDPublicRoomMetadata metadata = info.first;
                        String userName = info.second;
                        // Room badges are drawn from a custom view, so this callable is subscribed
                        // on the main thread.
                        if (metadata.isOpened()) {
                            return Maybe.fromCallable((Callable<BitmapDescriptor>) () -> {
                                Logger.debug(
                                        "生成聊天室marker圖樣~ " + key + " 叫做 " + metadata.getName());
                                return BitmapDescriptorFactory.fromBitmap(mmFriendMapRoomView.createRoomBitmap(metadata.getName()));
                            }).subscribeOn(AndroidSchedulers.mainThread());
                        }

                        // Picasso's get() blocks while downloading, so the avatar load runs on io;
                        // if it fails, the default drawable is loaded instead.
                        return Maybe.fromCallable((Callable<Bitmap>) () -> {
                            Logger.debug(
                                    "取得使用者頭像~ " + key + " 叫做 " + userName);
                            int size = 42;

                            // 42 dp converted to pixels and capped at 200. Example: at density 3
                            // that is 126 px; at density 5 the 210 px result is capped to 200.
                            int finalSizePx = Math.min(DimenUtil.dpToPx(size), 200);
                            try {
                                return Picasso.get()
                                        .load(MMAPI.getAvatarUrl(key, 0))
                                        .error(R.drawable.ic_user_default)
                                        .resize(finalSizePx, finalSizePx)
                                        .centerInside()
                                        .get();
                            } catch (Exception e) {
                                return Picasso.get()
                                        .load(R.drawable.ic_user_default)
                                        .error(R.drawable.ic_user_default)
                                        .resize(finalSizePx, finalSizePx)
                                        .centerInside()
                                        .get();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .map(new Function<Bitmap, BitmapDescriptor>() {
                                    @Override
                                    public BitmapDescriptor apply(Bitmap bitmap) throws Exception {
                                        Logger.debug(
                                                "生成使用者marker圖樣~ " + key + " 叫做 " + userName);
                                        // The pin bitmap is drawn with the user view on the main
                                        // thread, which observeOn above arranges.
                                        return BitmapDescriptorFactory.fromBitmap(mmFriendMapUserView.createUserBitmap(userName, bitmap));
                                    }
                                });
                    }
                }, new BiFunction<Pair<MDPublicRoomMetadata, String>, BitmapDescriptor, Triple<MDPublicRoomMetadata, String, BitmapDescriptor>>() {
                    @Override
                    public Triple<MDPublicRoomMetadata, String, BitmapDescriptor> apply(Pair<MDPublicRoomMetadata, String> info, BitmapDescriptor descriptor) throws Exception {
                        return new Triple<>(info.first, info.second, descriptor);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Triple<MDPublicRoomMetadata, String, BitmapDescriptor>,
                        Triple<MDPublicRoomMetadata, String, MarkerOptions>>() {
                    @Override
                    public Triple<MDPublicRoomMetadata, String, MarkerOptions> apply(Triple<MDPublicRoomMetadata, String, BitmapDescriptor> data) throws Exception {

                        MDPublicRoomMetadata metadata = data.getFirst();
                        String userName = data.getSecond();
                        BitmapDescriptor descriptor = data.getThird();
                        MarkerOptions markerOptions = new MarkerOptions();

                        // Room badges are anchored at their bottom centre (0.5, 1). User pins are
                        // anchored at the pin image's horizontal centre within the view, and at
                        // 0.9 of the height.
                        if (metadata.isOpened()) {
                            Logger.debug("準備顯示聊天室~ " + key + " 叫做 " + metadata.getName());
                            markerOptions.position(latLng).icon(descriptor)
                                    .anchor(0.5f, 1);
                        } else {

                            Logger.debug("準備顯示使用者~ " + key + " 叫做 " + userName);
                            // Worked anchor: a pin 40 px wide inside a 160 px view gives x = 20 /
                            // 160 = 0.125.
                            markerOptions
                                    .position(latLng)
                                    .icon(descriptor)
                                    .anchor((mmFriendMapUserView.mImageViewUserPin.getWidth() / 2f) / mmFriendMapUserView.getWidth(), 0.9f);

                        }
                        return new Triple<>(metadata, userName, markerOptions);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.PAUSE))
                .subscribe(new Consumer<Triple<MDPublicRoomMetadata, String, MarkerOptions>>() {
                    @Override
                    public void accept(Triple<MDPublicRoomMetadata, String, MarkerOptions> data)
                            throws Exception {
                        MDPublicRoomMetadata metadata = data.getFirst();
                        String userName = data.getSecond();
                        MarkerOptions markerOptions = data.getThird();

                        // The block list may have changed while the icon was loading, so it is
                        // checked again before the marker is added.
                        if (blockedUserIds.contains(key)) {
                            return;
                        }

                        // Removing the old marker first keeps one marker per key when onKeyMoved
                        // fires repeatedly.
                        if (userMarkers.containsKey(key)) {
                            userMarkers.get(key).marker.remove();
                            userMarkers.remove(key);
                        }
                        Marker marker = googleMap.addMarker(markerOptions);

                        MarkerInfo markerInfo = new MarkerInfo(marker,
                                metadata.isOpened() ? MarkerInfo.TYPE_ROOM : MarkerInfo.TYPE_USER,
                                userName,
                                key,
                                metadata.getId(),
                                metadata.getName(),
                                metadata.getStartAt());
                        marker.setTag(markerInfo);
                        userMarkers.put(key, markerInfo);
                    }
                }, MMTab3FriendsMapFragment::logMarkerError);

        // The metadata subscription is kept per key, so onKeyExited can stop it when the key leaves
        // the search area.
        Disposable previousSubscription = roomSubscriptions.put(key, subscription);
        if (previousSubscription != null) {
            previousSubscription.dispose();
        }
    }

    /**
     * Both methods return null, so the map falls back to its default info-window rendering.
     */
    public GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {

        @Override
        public View getInfoWindow(Marker arg0) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * Keyed by post id, so a reload overwrites the entry for a post that comes back.
     */
    public HashMap<Integer, MarkerInfo> postMarkers = new HashMap<>();

    /**
     * Loads the pin bitmap on io, then requests map posts, removes every existing post marker on
     * the main thread and adds one pin per returned post. Each pin is tagged TYPE_POST, so
     * clicking it opens the post.
     */
    public void loadHeartPins() {
        Logger.debug("愛心地圖");
        Observable
                .fromCallable(new Callable<Bitmap>() {
                    @Override
                    public Bitmap call() throws Exception {
                        int size = 42;

                        int finalSizePx = Math.min(DimenUtil.dpToPx(size), 200);
                        return Picasso.get()
                                .load(R.drawable.ic_welfare_userpin)
                                .error(R.drawable.ic_welfare_userpin)
                                .resize(finalSizePx, finalSizePx)
                                .centerInside()
                                .get();
                    }
                }).subscribeOn(Schedulers.io())
                .flatMap(new Function<Bitmap, Observable<APIArrayResultKT<MDPost>>>() {
                    @Override
                    public Observable<APIArrayResultKT<MDPost>> apply(Bitmap bitmap) throws Exception {
                        return MMAPI.getService().getMap(365);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<APIArrayResultKT<MDPost>, ObservableSource<MDPost>>() {
                    @Override
                    public ObservableSource<MDPost> apply(APIArrayResultKT<MDPost> response) throws Exception {

                        // Old markers leave the map here; their map entries are overwritten when
                        // the same ids return.
                        for (Map.Entry<Integer, MarkerInfo> entry : postMarkers.entrySet()) {
                            entry.getValue().marker.remove();
                        }
                        return Observable.fromIterable(response.getArray());
                    }
                })

                .map(new Function<MDPost, Pair<MDPost, MarkerOptions>>() {
                    @Override
                    public Pair<MDPost, MarkerOptions> apply(MDPost post) throws Exception {

                        MarkerOptions markerOptions = new MarkerOptions();
                        // Anchor (0.5, 0.9) puts the post's coordinate near the bottom of the pin
                        // image.
                        markerOptions.position(new LatLng(post.getLatitude(), post.getLongitude()))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_welfare_userpin))
                                .anchor(0.5f, 0.9f);

                        return new Pair(post, markerOptions);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<Pair<MDPost, MarkerOptions>>() {
                    @Override
                    public void accept(Pair<MDPost, MarkerOptions> second) throws Exception {

                        MDPost post = second.first;
                        MarkerOptions markerOptions = second.second;

                        Marker marker = googleMap.addMarker(markerOptions);

                        MarkerInfo markerInfo = new MarkerInfo(marker,
                                MarkerInfo.TYPE_POST, post.getId());
                        marker.setTag(markerInfo);
                        postMarkers.put(post.getId(), markerInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(throwable, "");
                    }
                });
    }

    /**
     * Runs once the map is ready. Post pins start loading, the style and zoom limits apply, and
     * the toolbar and rotation are turned off. The location button and map taps get handlers, then
     * the friend map starts if enabled and the island polygons are added.
     */
    public void initMap() {
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {

                triggerHeartPins(MMTab3FriendsMapFragment.this);

                // Stored before initializeMap and other code that reads the field.
                MMTab3FriendsMapFragment.this.googleMap = googleMap;
                googleMap.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.style)
                );

                MMTab3FriendsMapFragment.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                setZoomLimits();
                MMTab3FriendsMapFragment.this.googleMap.getUiSettings().setRotateGesturesEnabled(false);

                MMTab3FriendsMapFragment.this.googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                    @Override
                    public boolean onMyLocationButtonClick() {
                        // Returning true below suppresses the default centring; moveBackToMap
                        // animates to the last known fix instead.
                        moveBackToMap();
                        return true;
                    }
                });

                MMTab3FriendsMapFragment.this.googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        MMTab3FriendsMapFragment.this.hideInfoWindow();

                        // A tap finds the closest entry in posts using calculateDistance, fetches
                        // that post's content and opens it; with an empty list nothing opens.
                        double nearestDistance = Double.MAX_VALUE;
                        MDPost nearestPost = null;

                        for (MDPost post : MMTab3FriendsMapFragment.this.posts) {
                            double distance = calculateDistanceFor(MMTab3FriendsMapFragment.this, latLng.latitude, latLng.longitude, post.getLatitude(), post.getLongitude(), "");
                            if (distance < nearestDistance) {
                                nearestDistance = distance;
                                nearestPost = post;
                            }
                        }

                        if (nearestPost != null) {
                            MMAPI.getService().getPostContent(nearestPost.getId(), null)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiResultObserver<APIObjectResultKT<MDPost>>(getActivity()) {

                                        @Override
                                        public void handleSuccess(APIObjectResultKT<MDPost> response) {
                                            MMPostContentPagerActivity.startWithPost(response.getData().getId(),
                                                    response.getData(),
                                                    getActivity());
                                        }

                                    });
                        }

                        new StringBuilder().append(latLng.latitude).append(", ").append(latLng.longitude).append(", zoom:").append(googleMap.getCameraPosition().zoom);
                    }
                });

                // Without the setting, the map stays plain until the permission flow calls
                // initializeMap.
                if (MMAPI.getInstance().isFriendMapEnabled()) {
                    MMTab3FriendsMapFragment.initializeMapFromOutside(MMTab3FriendsMapFragment.this);
                }

                MMTab3FriendsMapFragment.addPolygonsFor(MMTab3FriendsMapFragment.this, googleMap);
                MMTab3FriendsMapFragment.onMapLoaded(MMTab3FriendsMapFragment.this);
            }
        });
    }

    /**
     * Hook run after map setup and on each resume; it does nothing here.
     */
    public void onMapTaskComplete() {
    }

    public static void triggerHeartPins(MMTab3FriendsMapFragment tab3FriendsMapFragment) {
        tab3FriendsMapFragment.loadHeartPins();
    }

    public static void onMapLoaded(MMTab3FriendsMapFragment tab3FriendsMapFragment) {
        tab3FriendsMapFragment.onMapTaskComplete();
    }

    public static void initializeMapFromOutside(MMTab3FriendsMapFragment tab3FriendsMapFragment) {
        tab3FriendsMapFragment.initializeMap();
    }

    // ------------------- LocationUpdate ----------------------

    public void startLocationUpdates() {
        // Each fix is pushed to ChatRoomManager as it arrives; the stream ends on pause and
        // onResume recreates it.
        if (!MMAPI.getInstance().isFriendMapEnabled()) {
            return;
        }
        if (locationUpdateSubscription == null || locationUpdateSubscription.isDisposed()) {
            locationUpdateSubscription = locationClient.getUpdatedLocation(createLocationRequest())
                    .compose(bindUntilEvent(FragmentEvent.PAUSE))
                    .doOnDispose(MMTab3FriendsMapFragment::onLocationTick)
                    .subscribe(MMTab3FriendsMapFragment::updateLocationToServer, MMTab3FriendsMapFragment::logLocationUpdateError);
        }
    }

    /**
     * Runs when the location stream is disposed; it does nothing here.
     */
    public static void onLocationTick() throws Exception {

    }

    /**
     * Sends each fix to ChatRoomManager, which shares the user's position for the geo query.
     */
    public static void updateLocationToServer(Location location) throws Exception {
        Logger.debug(location);


        ChatRoomManager.getInstance().updateLocation(location);
    }

    public static void logLocationUpdateError(Throwable e) throws Exception {
        Logger.error(e, "");
    }

    /**
     * Low-power request for a fix about every 5 s, delivered only after the device moves 20 m.
     * checkLocationSettings uses the same request, so the settings check asks for the same
     * accuracy as the updates.
     */
    public LocationRequest createLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setInterval(5000);
        locationRequest.setSmallestDisplacement(20);
        return locationRequest;
    }


    /**
     * Started only when no live subscription exists; ends on pause.
     */
    public void startLocationProviderListener() {
        if (locationProviderSubscription == null || locationProviderSubscription.isDisposed()) {
            locationProviderSubscription = LocationProviderChangeReceiver.getInstance().observeLocationEnabled()
                    .compose(bindUntilEvent(FragmentEvent.PAUSE))
                    .subscribe(this::onLocationProviderChanged, MMTab3FriendsMapFragment::logProviderError);
        }
    }

    /**
     * Re-checks settings only while the hint is hidden, that is, while the feature is in use.
     */
    private void onLocationProviderChanged(Boolean enabled) throws Exception {
        Logger.info("subscribeLocationProviderChange");

        if (mViewUseLocationHint.getVisibility() == View.GONE) {
            checkLocationSettings();
        }
    }

    public static void logProviderError(Throwable e) throws Exception {
        Logger.error(e, "");
    }

    public void checkLocationSettings() {
        Logger.info("checkLocationSettings");

        LocationSettingsRequest locationSettingsRequest =
                new LocationSettingsRequest.Builder()
                        .addLocationRequest(createLocationRequest())
                        .setAlwaysShow(true)
                        .build();

        // Bound to destroy rather than pause, so a check begun just before a pause can still
        // prompt afterwards.
        locationClient.checkLocationSettings(locationSettingsRequest)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(this::handleLocationSettingsResult, MMTab3FriendsMapFragment::logLocationSettingsError);

    }

    /**
     * Only RESOLUTION_REQUIRED acts: it opens the system dialog under request code 1023, and the
     * answer returns to onActivityResult. Other status codes fall through unchanged.
     */
    private void handleLocationSettingsResult(LocationSettingsResult response) throws Exception {

        final Status status = response.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    status.startResolutionForResult(getActivity(), 1023);
                } catch (IntentSender.SendIntentException e) {
                    Logger.error(e, e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    public static void logLocationSettingsError(Throwable e) throws Exception {
        Logger.error(e, "");
    }

    public void stopLocationProviderSubscription() {
        if (locationProviderSubscription != null && !locationProviderSubscription.isDisposed()) {
            locationProviderSubscription.dispose();
        }
    }

    /**
     * Disposes without resetting the field; startLocationUpdates then finds it disposed and
     * creates a new one.
     */
    public void stopLocationUpdates() {
        if (locationUpdateSubscription != null) {
            locationUpdateSubscription.dispose();
        }
    }


    /**
     * Entering and moving both go through addUserMarker, which replaces any earlier marker for the
     * key.
     */
    @Override
    public void onKeyEntered(String key, GeoLocation location) {

        System.err.println(String.format("Key %s entered the search area at [%f,%f]", key, location.latitude, location.longitude));

        addUserMarker(key, location);
    }

    /**
     * Removes the marker and disposes the key's in-flight build, so a late icon result cannot add
     * it back.
     */
    @Override
    public void onKeyExited(String key) {

        System.err.println(String.format("Key %s is no longer in the search area", key));

        if (userMarkers.containsKey(key)) {
            userMarkers.get(key).marker.remove();
            userMarkers.remove(key);
        }

        if (roomSubscriptions.containsKey(key) && roomSubscriptions.get(key) != null) {
            roomSubscriptions.get(key).dispose();
        }
    }

    @Override
    public void onKeyMoved(String key, GeoLocation location) {

        System.err.println(String.format("Key %s moved within the search area to [%f,%f]", key, location.latitude, location.longitude));
        addUserMarker(key, location);
    }

    @Override
    public void onGeoQueryError(DatabaseError error) {

        System.err.println("There was an error with this query: " + error);
    }

    @Override
    public void onGeoQueryReady() {

        System.err.println("All initial data has been loaded and events have been fired!");
    }


    /**
     * Zips the treasure status with the activity config into the larger of their remaining times,
     * then starts the countdown and schedules a reminder. When map rewards are enabled, it also
     * preloads a rewarded ad so one may be ready when the chest opens.
     */
    public void loadTreasureRewards() {
        Observable.zip(
                MMAPI.getService().getTreasureStatus(),
                MMAPI.getService().getActivityConfig("獎勵式廣告寶箱"),
                (treasureStatus, activityStatus) -> {
                    return maxRemainTime(treasureStatus, activityStatus);
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTreasureRemainTime, MMTab3FriendsMapFragment::logTreasureError);

        if (AppConfigHolder.getInstance().getConfig().getAd().getAdAndroidMapRewardIsEnable()) {

            RewardedAdRouter.getInstance().loadRewardedAd(requireActivity(), "ca-app-pub-0000000000000000/0000000000", null);
        }
    }

    /**
     * Example: 30000 ms left on the treasure and 90000 ms on the activity gives 90000, so the
     * chest waits for both.
     */
    public static Long maxRemainTime(APIObjectResultKT treasureStatus, APIObjectResultKT activityStatus) throws Exception {
        return Math.max(((MDTrasureStatus) treasureStatus.getData()).getRemainTime(),
                ((MDActivityStatus) activityStatus.getData()).getRemainTime());
    }


    private void onTreasureRemainTime(Long remainTime) throws Exception {
        startTreasureCountdown(remainTime);
        scheduleTreasureAlarm(remainTime);
    }

    public static void logTreasureError(Throwable e) throws Exception {
        Logger.error(e, "");
    }

    public void startTreasureCountdown(long millis) {
        if (treasureTimer != null) {
            treasureTimer.cancel();
        }

        // Ticks once a second; a time of zero or less goes straight to onFinish.
        treasureTimer = new CountDownTimer(millis,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3724600 ms rounds to 3725 s, which prints as 01:02:05.
                int totalSeconds = Math.round(millisUntilFinished / 1000.0f);

                String remainTimeText = String.format("%02d:", (totalSeconds / 3600)) + String.format("%02d:", (totalSeconds % 3600) / 60) + String.format("%02d", (totalSeconds % 60));
                mTextViewChestTime.setText(remainTimeText);
                mImageViewChest.setImageResource(R.drawable.ic_treasure_record);

                mTextViewChestTimeBackGround.setText(remainTimeText);
                mTextViewChestTimeBackGround.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // This text is the state onTreasureButtonClicked compares against to decide that
                // the chest can open.
                mTextViewChestTime.setText(R.string.open_treasure);
                mImageViewChest.setImageResource(R.drawable.ic_treasure);

                mTextViewChestTimeBackGround.setText(R.string.open_treasure);
                mTextViewChestTimeBackGround.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * The chest label is the state: when it reads open_treasure the chest opens, behind an ad if
     * interstitials are enabled; otherwise the history screen opens. With Google ads the last
     * location is fetched first, and the rewarded path runs even if that fails. With Facebook an
     * interstitial loads, and the treasure opens once it is dismissed or fails.
     */
    public void onTreasureButtonClicked() {

        if (mTextViewChestTime.getText().toString().equals(getString(R.string.open_treasure))) {
            if (interstitialEnabled) {
                if (useGoogleAds) {

                    Consumer<Location> showAds = this::showRewardAdForMap;
                    LocationHelper.INSTANCE.getLastLocation()
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(showAds, error -> {
                                fallbackToAction(showAds, error);
                            });
                } else {

                    try {

                        interstitialAd.loadAd(
                                interstitialAd.buildLoadAdConfig()
                                        .withAdListener(new InterstitialAdListener() {
                                            @Override
                                            public void onInterstitialDisplayed(Ad ad) {
                                                // Interstitial displayed callback

                                            }

                                            @Override
                                            public void onInterstitialDismissed(Ad ad) {
                                                // Interstitial dismissed callback

                                                triggerOpenTreasure(MMTab3FriendsMapFragment.this);
                                            }

                                            @Override
                                            public void onError(Ad ad, AdError adError) {
                                                // Ad error callback


                                                Logger.warn("Interstitial ad failed to load: " + adError.getErrorMessage());

                                                triggerOpenTreasure(MMTab3FriendsMapFragment.this);
                                            }

                                            @Override
                                            public void onAdLoaded(Ad ad) {
                                                // Interstitial ad is loaded and ready to be displayed
                                                // Show the ad

                                                getInterstitialAd(MMTab3FriendsMapFragment.this).show();
                                                // The loading overlay is dismissed once the loaded
                                                // ad is on screen.
                                                LoadingHelper.dismiss();
                                            }

                                            @Override
                                            public void onAdClicked(Ad ad) {
                                                // Ad clicked callback
                                            }

                                            @Override
                                            public void onLoggingImpression(Ad ad) {
                                                // Ad impression logged callback
                                            }
                                        }).build());
                    } catch (Exception e) {
                        // If starting the load throws, the treasure still opens without an ad.
                        Logger.error(e, "");
                        openTreasureRequest();
                    }
                }
            } else {
                openTreasureRequest();
            }
        } else {
            MMMonetHistoryActivity.start(getActivity(), 0);
        }
    }

    /**
     * Passes null so the ad step still runs when no location could be fetched.
     */
    public static void fallbackToAction(Consumer<Location> showAds, Throwable error) throws Exception {
        showAds.accept(null);
    }

    /**
     * When map rewards are enabled and a rewarded ad is ready, the treasure request starts and the
     * ad is shown; earning the reward then grants the activity treasure through
     * giveActivityTreasure. Otherwise the treasure opens without an ad.
     */
    private void showRewardAdForMap(Location location) throws Exception {

        // Use an activity context to get the rewarded video instance.
        if (AppConfigHolder.getInstance().getConfig().getAd().getAdAndroidMapRewardIsEnable()
                && RewardedAdRouter.getInstance().isAdReady(getActivity(), "ca-app-pub-0000000000000000/0000000000")) {

            openTreasureRequest();

            RewardedAdRouter.getInstance().showRewardedAdWithRewardListener(
                    requireActivity(),
                    "ca-app-pub-0000000000000000/0000000000",
                    new RewardedAdEngine.OnRewardListener() {

                        @Override
                        public void onUserEarnedReward(String type, int amount) {
                            super.onUserEarnedReward(type, amount);
                            reloadTreasureStatus(MMTab3FriendsMapFragment.this);
                        }
                    });
        } else {
            openTreasureRequest();
        }
    }

    /**
     * Waits 2 s, resubscribes up to 3 more times on error (4 attempts in all), shows loading while
     * running and dismisses it however the call ends, then shows the result dialog.
     */
    public void openTreasureRequest() {
        MMAPI.getService().openTreasure()
                .delay(2, TimeUnit.SECONDS)
                .retry(3)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doFinally(LoadingHelper::dismiss)
                .subscribe(new ApiResultObserver<APIObjectResultKT<MDTreasureResult>>(getContext()) {
                    @Override
                    public void handleSuccess(APIObjectResultKT<MDTreasureResult> mdTreasureResult) {
                        showTreasureDialog(mdTreasureResult.getData());
                    }
                });

    }

    private void showLoading(Disposable disposable) throws Exception {
        LoadingHelper.show(getContext());
    }

    /**
     * Cancelling the dialog calls loadTreasureRewards, which restarts the countdown and reminder.
     * Without a context, the failure is recorded to Crashlytics instead.
     */
    public void showTreasureDialog(MDTreasureResult mdTreasureResult) {
        if (context != null) {
            MMTreasureOpeningDialog d = new MMTreasureOpeningDialog(context, mdTreasureResult);
            d.setOnCancelListener(dialog -> {
                onTreasureDialogDismissed(dialog);
            });
            d.show();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Exception("寶箱顯示失敗了，context為空"));
        }
    }

    private void onTreasureDialogDismissed(DialogInterface dialog) {
        loadTreasureRewards();
    }

    /**
     * Requests the activity reward, retries up to 3 more times on error, and shows the result in
     * the same dialog as a normal chest.
     */
    public void giveActivityTreasure() {
        MMAPI.getService().giveActivity(new MDOActivity(4))
                .retry(3)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResultObserver<APIObjectResultKT<MDTreasureResult>>(getContext()) {
                    @Override
                    public void handleSuccess(APIObjectResultKT<MDTreasureResult> mdTreasureResult) {
                        showTreasureDialog(mdTreasureResult.getData());
                    }
                });
    }

    public static void openTreasureFromClick(MMTab3FriendsMapFragment tab3FriendsMapFragment) {
        tab3FriendsMapFragment.onTreasureButtonClicked();
    }

    public static InterstitialAd getInterstitialAd(MMTab3FriendsMapFragment tab3FriendsMapFragment) {
        return tab3FriendsMapFragment.interstitialAd;
    }

    public static void reloadTreasureStatus(MMTab3FriendsMapFragment tab3FriendsMapFragment) {
        tab3FriendsMapFragment.giveActivityTreasure();
    }

    public static void triggerOpenTreasure(MMTab3FriendsMapFragment tab3FriendsMapFragment) {
        tab3FriendsMapFragment.openTreasureRequest();
    }

    /**
     * Static helper that forwards to calculateDistance on the given fragment.
     */
    public static double calculateDistanceFor(MMTab3FriendsMapFragment tab3FriendsMapFragment, double lat1, double lon1, double lat2, double lon2, String unit) {
        return tab3FriendsMapFragment.calculateDistance(lat1, lon1, lat2, lon2, unit);
    }

    //計算兩點的距離
    public double calculateDistance(double lat1, double lon1, double lat2, double lon2, String unit) {
        // Spherical law of cosines: acos gives the central angle, which is turned into degrees and
        // multiplied by 60 nautical miles per degree and 1.1515 statute miles per nautical mile.
        // Example: points one degree of latitude apart give 60 × 1.1515 = 69.09 miles. Any unit
        // other than KM or N returns miles.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = rad2deg(Math.acos(dist)) * 60 * 1.1515;
        // KM turns 69.09 miles into about 111.19 km; N multiplies by 0.8684 instead.
        if (unit.equals("KM")) {
            dist = dist * 1.609344;
        } else if (unit.equals("N")) {
            dist = dist * 0.8684;
        }
        return dist;
    }

    public double deg2rad(double deg) {
        return deg * Math.PI / 180.0;
    }

    public double rad2deg(double rad) {
        return rad * 180.0 / Math.PI;
    }

    /**
     * Runs only for waits over 5 s with an attached activity. With treasure notifications on, a
     * wake-up alarm on the elapsed-realtime clock broadcasts the notification after millis. With
     * them off, FLAG_NO_CREATE finds the existing pending intent under request code 0 and cancels
     * it, or yields null when none exists.
     */
    public void scheduleTreasureAlarm(long millis) {
        if (millis > 5000 && getActivity() != null) {

            Intent intent = MMAlarmNotificationReceiver.createIntent(
                    getActivity(),
                    1,
                    buildTreasureNotification()
            );

            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

            PendingIntent pendingIntent;

            if (MMFavor.getInstance().setting.getNotifyTreasureStatus()) {
                // From Android 12, a PendingIntent must state FLAG_MUTABLE or FLAG_IMMUTABLE, so
                // the mutable flag is added there.
                int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
                pendingIntent = PendingIntent.getBroadcast(getActivity(),
                        0,
                        intent,
                        flag);

                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + millis, pendingIntent);
            } else {
                int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_NO_CREATE : PendingIntent.FLAG_NO_CREATE;
                pendingIntent = PendingIntent.getBroadcast(getActivity(),
                        0,
                        intent,
                        flag);

                if (pendingIntent != null) {
                    alarmManager.cancel(pendingIntent);
                }
            }
        }
    }


    /**
     * Builds the reminder on the general channel, with an auto-cancelling notification that opens
     * the friend-map link when tapped. The application context comes from FacebookSdk, so the
     * fragment's own context is not required.
     */
    public Notification buildTreasureNotification() {
        NotificationCompat.Builder builder = NotificationHelper.getInstance().createBuilder("GENERAL_CHANNEL_ID")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("消息廣場")
                .setContentText("開寶箱的時間到了，來試試手氣吧")
                .setColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.black))
                .setAutoCancel(true)

                .setDefaults(Notification.DEFAULT_SOUND)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText("開寶箱的時間到了，來試試手氣吧"));


        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent contentIntent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0, MMSchemaUrlLinkActivity.friendMapIntent(), flag);

        builder.setContentIntent(contentIntent);

        return builder.build();
    }
}
