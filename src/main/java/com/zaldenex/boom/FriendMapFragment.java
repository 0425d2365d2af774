/*
 * Shows a Google map with markers for nearby users, their open chat rooms and posts, plus a fixed
 * island area with tappable regions and a chest on a countdown that pays out through an API call,
 * sometimes after an ad. Once the map is ready and the feature is enabled, camera moves are
 * debounced, far markers are dropped, the block list is refreshed and a GeoFire query around the
 * camera center drives onKeyEntered, onKeyMoved and onKeyExited, which add or remove entries in
 * userMarkers. Subscriptions tied to the map end on pause and are restarted in onResume. The view
 * binding is kept when the view is destroyed and handed back on the next onCreateView.
 */
package com.zaldenex.boom;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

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
import com.firebase.geofire.GeoLocation;
import com.firebase.geofire.GeoQueryEventListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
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
import com.zaldenex.boom.ads.RewardedAdRouter;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.api.MMFavor;
import com.zaldenex.boom.broadcast_receiver.MMAlarmNotificationReceiver;
import com.zaldenex.boom.chat.MMFireChat;
import com.zaldenex.boom.chat.ChatRoomManager;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MDActivityStatus;
import com.zaldenex.boom.model.MDFirebaseUID;
import com.zaldenex.boom.model.MDPost;
import com.zaldenex.boom.model.MDTrasureStatus;
import com.zaldenex.boom.model.MDTreasureResult;
import com.zaldenex.boom.model.chat.MDPublicRoomMetadata;
import com.zaldenex.boom.model.chat.MDPublicRoomUser;
import com.zaldenex.boom.model.output.MDOActivity;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

import app.binding.FriendMapFragmentBinding;
import app.list.BaseFragment;
import app.network.ApiResultObserver;
import app.network.LoadingHelper;
import app.image.LocationHelper;
import app.image.LocationSource;
import notification.NotificationHelper;
import com.trello.rxlifecycle3.android.FragmentEvent;
import util.DimenUtil;
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;
import map.TileOverlayProvider;
import marker.RoomMarkerData;
import receivers.LocationProviderChangeReceiver;
import logging.Logger2;
import config.AppConfigHolder;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The fragment is its own marker-click listener and GeoFire query listener, so initMapFeatures and
 * startGeoQuery register this instance directly.
 */
public class FriendMapFragment extends BaseFragment implements GoogleMap.OnMarkerClickListener, GeoQueryEventListener {

    /**
     * Null until the options menu is created; refreshCreateRoomMenu and its async callback both
     * check for that before touching it.
     */
    public MenuItem createRoomItem;

    /**
     * Inflated once in onCreateView and kept for the fragment's lifetime, so a recreated view
     * reuses the same map view, listeners and ad views.
     */
    public FriendMapFragmentBinding binding;
    /**
     * Gives the last known location that showMapView recenters on; built in onCreate because it
     * needs a context.
     */
    public LocationSource locationSource;
    /**
     * subscribeLocationUpdates starts a new subscription only when this is null or disposed; the
     * PAUSE binding or disposeLocationUpdates ends it.
     */
    public Disposable locationDisposable;
    /**
     * Listens for the device's location provider being switched; see
     * startLocationProviderListener.
     */
    public Disposable locationProviderSubscription;

    /**
     * Last marker tapped; onMarkerClick raises it to z-index 2 and hideInfoWindow drops it back to
     * 1.
     */
    public Marker selectedMarker = null;
    /**
     * Milliseconds for the info window zoom-out; hideInfoWindow hides the views after this delay,
     * and onMarkerClick waits this plus 50 ms, 250 ms, before showing the next window.
     */
    public int animationDuration = 200;
    /**
     * Duration of the bounce-in for the info window and, in RelationshipCallback, for the follow
     * row.
     */
    public int bounceDuration = 500;

    /**
     * Geo query radius in kilometres; onCameraPositionChanged compares marker distances in metres
     * against radiusKm * 1000, so the default drops markers more than 2000 m from the camera
     * center.
     */
    public int radiusKm = 2;
    /**
     * Created in onViewCreated; used for location updates and for location settings checks.
     */
    public ReactiveLocationProvider locationProvider;
    /**
     * Current camera subscription; subscribeCameraChanges disposes it before making a new one, and
     * stopCameraListener disposes it on pause.
     */
    public Disposable cameraDisposable;
    public int cameraMoveDebounceMs = 500; // period at which camera changes are monitored
    /**
     * Filled by loadNearbyUserIds from both block lookups; addNearbyUserMarker checks it before
     * loading a marker and again before adding one.
     */
    public ArrayList<String> blockedUserIds = new ArrayList<>();
    /**
     * A tap on the map is matched against these posts, and onMapClick opens the one nearest the
     * tapped point.
     */
    public ArrayList<MDPost> posts = new ArrayList<MDPost>();
    /**
     * Facebook interstitial, created in onCreateView only when interstitials are on and AdMob is
     * off, the same case in which handleTreasureButton uses it.
     */
    public InterstitialAd interstitialAd;
    /**
     * The interstitial and banner flags are read from remote config in onCreate; useAdmobAds
     * chooses between AdMob and the Facebook ad views for the banner and the chest flow.
     */
    public boolean useInterstitialAd = false;
    public boolean useBannerAd = false;
    public boolean useAdmobAds = true;
    /**
     * Set in onAttach and cleared in onDetach; the ClickableSpans and the polygon handler use it,
     * and showTreasureDialog checks it for null.
     */
    public Context context = null;

    public static FriendMapFragment newInstance() {
        return new FriendMapFragment();
    }

    /**
     * Chest countdown; startTreasureCountdown cancels the previous timer before replacing it, so
     * only one ticks at a time.
     */
    public CountDownTimer treasureTimer;

    /**
     * Markers for users and rooms, keyed by user id. Each removal path calls marker.remove()
     * before dropping the entry, so no marker stays drawn without an entry here.
     */
    public HashMap<String, MarkerTag> userMarkers = new HashMap<>();
    /**
     * Latest marker-loading stream for each user id, kept so that a newer load or a key exit can
     * stop an older one.
     */
    public HashMap<String, Disposable> userDisposables = new HashMap<>();


    /**
     * Keeps the host activity as context for dialogs and screens opened later from callbacks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * Clearing context lets showTreasureDialog tell that the fragment is no longer attached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * LocationSource needs a context, so it is built here. The ad flags read here decide in
     * onCreateView which ad views are created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationSource = new LocationSource(requireContext());
        useInterstitialAd = AppConfigHolder.getInstance().getConfig().getAd().getAdAndroidInterstitialIsEnable();
        useBannerAd = AppConfigHolder.getInstance().getConfig().getAd().getAdAndroidBannerIsEnable();
    }

    /**
     * Clears the host's items before inflating this menu. The create-room item stays hidden until
     * refreshCreateRoomMenu has asked the server about the user's room.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_3_map, menu);
        createRoomItem = menu.findItem(R.id.menu_create_room);
        createRoomItem.setVisible(false);
        refreshCreateRoomMenu();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.friend_map);
        setHasOptionsMenu(true);

        // binding survives onDestroyView, so this block runs once per fragment instance, including
        // ad loading and initMap; later calls only return the same root.
        if (binding == null) {
            binding = FriendMapFragmentBinding.inflate(inflater, container, false);
            // MapView needs its host's lifecycle forwarded. This onCreate is matched by onResume,
            // onPause, onLowMemory and onDestroy below.
            binding.map.onCreate(savedInstanceState);

            binding.permissionText.setOnClickListener(this::onPermissionTextClick);
            binding.goIslandText.setOnClickListener(this::onGoIslandClick);

            // The two span ranges below are character offsets into this literal. Editing the text
            // moves them, and a span would then cover the wrong characters or fall outside the
            // text.
            SpannableString ss = new SpannableString("如要使用好友地圖功能，必須分享您的位置資訊，您的位置將會出現在其他用戶的地圖上30分鐘，但別擔心，我們會給予適當的偏移。一但開啟定位，即表示您同意我們的 《使用條款》 和 《隱私政策》。");
            ClickableSpan span1 = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    // Uses the context field, because the span is clicked long after this code
                    // runs.
                    MMBoomWebviewActivity.Companion.openUrlInMode(context, MMAPI.termsUrl, 2);
                }
            };
            ss.setSpan(span1, 77, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    MMBoomWebviewActivity.Companion.openUrlInMode(context, MMAPI.privacyUrl, 2);
                }
            };
            ss.setSpan(span2, 86, 92, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.termOfUsageText.setText(ss);
            // LinkMovementMethod is what routes taps to the ClickableSpans; without it, tapping
            // the spans does nothing.
            binding.termOfUsageText.setMovementMethod(LinkMovementMethod.getInstance());

            // The hint is hidden only when the feature is enabled and fine location is granted;
            // otherwise the permission prompt is shown.
            binding.locationHintLayout.setVisibility(MMAPI.getInstance().isFriendMapEnabled() && hasLocationPermission() ? View.GONE : View.VISIBLE);

            // The info window starts hidden, and hideInfoWindow treats GONE as nothing to animate.
            binding.infoWindow.setVisibility(View.GONE);

            // handleTreasureButton decides from the chest label whether to open the chest or show
            // the history screen.
            binding.chestView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleTreasureButton();

                }
            });

            binding.islandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label doubles as state. It reads happy_island while the normal map is
                    // shown and back_to_map while on the island, as set by showMapView and
                    // showIslandView.
                    String text = binding.islandText.getText().toString();
                    if (text.equals(getString(R.string.happy_island))) {
                        showIslandView();
                    } else if (text.equals(getString(R.string.back_to_map))) {
                        showMapView();
                    }
                }
            });

            binding.heatMapLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MMHeatMapActivity.start(context);
                }
            });

            // For AdMob the adView from the layout is used. The Facebook banner is created in code
            // and appended to bannerContainer, so in that case the layout adView is hidden.
            if (useBannerAd) {
                // Show Banner
                binding.bannerContainer.setVisibility(View.VISIBLE);

                if (useAdmobAds) {
                    // The request comes from the manager's default builder, unchanged.
                    binding.adView.setVisibility(View.VISIBLE);
                    MMAdmobAdManager adManager = MMAdmobAdManager.getInstance();
                    AdManagerAdRequest.Builder adRequestBuilder = adManager.createDefaultRequestBuilder();

                    AdManagerAdRequest adRequest = adRequestBuilder.build();
                    binding.adView.loadAd(adRequest);
                } else {
                    try {
                        binding.adView.setVisibility(View.GONE);

                        // Any exception while creating or loading the Facebook banner is caught
                        // and logged, and the container is left without a banner.
                        mFacebookBannerAdView = new AdView(getContext(), getString(R.string.facebook_ad_banner_id), AdSize.BANNER_HEIGHT_50);
                        binding.bannerContainer.addView(mFacebookBannerAdView);
                        Logger2.debug("mFacebookBannerAdView!!!!!");

                        // Load errors are logged; the other callbacks do nothing.
                        AdListener bannerAdListener = new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Logger2.warn(adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        };

                        mFacebookBannerAdView.loadAd(
                                mFacebookBannerAdView.buildLoadAdConfig()
                                        .withAdListener(bannerAdListener)
                                        .build());
                    } catch (Exception e) {
                        Logger2.error(e, "");
                    }
                }
            }
            if (useInterstitialAd && !useAdmobAds) {
                interstitialAd = new InterstitialAd(getContext(), getString(R.string.facebook_ad_interstitial_id));
            }

            // Starts the asynchronous map setup. Everything that needs the GoogleMap happens in
            // its onMapReady callback.
            initMap();
        }

        // The reused root may still be attached to the previous container, and a View can have
        // only one parent. It is detached here before it is returned, and any pending transition
        // is ended first so that removeView takes effect.
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        if (parent != null) {
            parent.endViewTransition(binding.getRoot());
            parent.removeView(binding.getRoot());
        }
        return binding.getRoot();
    }
    /**
     * Set only on the Facebook banner path; onDestroy destroys it when it is non-null.
     */
    public AdView mFacebookBannerAdView;


    /**
     * The chest label equals open_treasure only after the countdown's onFinish, so that text is
     * the sign that the chest can be opened. Any other label opens the history screen with
     * argument 0. With interstitials off, the chest opens directly.
     */
    public final void handleTreasureButton() {
        if (binding.chestTimeText.getText().toString().equals(getString(R.string.open_treasure))) {
            if (useInterstitialAd) {
                if (useAdmobAds) {
                    // AdMob path: the last location is fetched first, then
                    // openTreasureWithRewardAd runs. If getting the location fails, acceptEmpty
                    // calls the same action with null, so the chest still opens.
                    Consumer<Location> action = this::openTreasureWithRewardAd;
                    LocationHelper.INSTANCE.getLastLocation()
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(action, e -> acceptEmpty(action, e));

                } else {
                    // Facebook path: openTreasure runs after a failed load, after the shown ad is
                    // dismissed, or when requesting the ad throws.
                    try {
                        interstitialAd.loadAd(
                                interstitialAd.buildLoadAdConfig()
                                        .withAdListener(new InterstitialAdListener() {
                                            @Override
                                            public void onError(Ad ad, AdError adError) {
                                                Logger2.warn("Interstitial ad failed to load: " + adError.getErrorMessage());
                                                openTreasure();
                                            }

                                            @Override
                                            public void onAdLoaded(Ad ad) {
                                                interstitialAd.show();
                                                LoadingHelper.dismiss();
                                            }

                                            @Override
                                            public void onAdClicked(Ad ad) {

                                            }

                                            @Override
                                            public void onLoggingImpression(Ad ad) {

                                            }

                                            @Override
                                            public void onInterstitialDisplayed(Ad ad) {

                                            }

                                            @Override
                                            public void onInterstitialDismissed(Ad ad) {
                                                openTreasure();
                                            }
                                        })
                                        .build());
                    } catch (Exception e) {
                        Logger2.error(e, "");
                        openTreasure();
                    }
                }
            } else {
                openTreasure();
            }
        } else {
            MMMonetHistoryActivity.launch(getActivity(), 0);
        }
    }

    /**
     * Called by RewardAdCallback when a rewarded ad pays out. It posts an activity-reward request,
     * resubscribes up to three more times on failure, and shows the result in the same dialog as
     * the chest.
     */
    public final void claimActivityReward() {
        MMAPI.getEndpointInstance().giveActivity(new MDOActivity(4))
                .retry(3)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResultObserver<APIObjectResultKT<MDTreasureResult>>(getContext()) {
                    @Override
                    public void handleSuccess(@NotNull APIObjectResultKT<MDTreasureResult> result) {
                        MDTreasureResult treasureResult = result.getData();
                        showTreasureDialog(treasureResult);
                    }
                });
    }

    /**
     * The chest request is retried up to three more times on error. A successful result is delayed
     * by two seconds before it reaches the observer. The loading indicator shows from subscription
     * until the stream ends, whatever the outcome, and the DESTROY binding keeps results away from
     * a destroyed fragment.
     */
    public final void openTreasure() {
        MMAPI.getEndpointInstance().openTreasure()
                .delay(2, TimeUnit.SECONDS)
                .retry(3)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showOpeningProgress)
                .doFinally(LoadingHelper::dismiss)
                .subscribe(new ApiResultObserver<APIObjectResultKT<MDTreasureResult>>(getContext()) {
                    @Override
                    public void handleSuccess(@NotNull APIObjectResultKT<MDTreasureResult> result) {
                        MDTreasureResult treasureResult = result.getData();
                        showTreasureDialog(treasureResult);
                    }
                });
    }

    /**
     * Its signature matches doOnSubscribe's Consumer<Disposable>; it only shows the loading
     * indicator.
     */
    private void showOpeningProgress(Disposable subscription) {
        LoadingHelper.show(getContext());
    }

    /**
     * Cancelling the dialog reloads the chest status, which restarts the countdown and the
     * reminder alarm for the next chest.
     */
    public void showTreasureDialog(MDTreasureResult treasureResult) {
        if (context != null) {
            Dialog dialog = new MMTreasureOpeningDialog(context, treasureResult);
            dialog.setOnCancelListener(this::onTreasureDialogCancelled);
            dialog.show();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Exception("寶箱顯示失敗了，context為空"));
        }
    }

    private void onTreasureDialogCancelled(DialogInterface dialogInterface) {
        loadTreasureStatus();
    }

    /**
     * Detaches the root but keeps binding, so onCreateView can hand the same view back. The map
     * and ad views are released only in onDestroy.
     */
    @Override
    public void onDestroyView() {
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        if (parent != null) {
            parent.removeView(binding.getRoot());
        }
        super.onDestroyView();
    }

    public final void initMap() {
        binding.map.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(@NonNull GoogleMap __googleMap) {
                // This runs before googleMap is assigned. That is fine, because loadPostMarkers
                // adds its markers in a main-thread callback, and onMapReady runs on the main
                // thread, so the callback cannot run until this method has returned.
                loadPostMarkers();

                googleMap = __googleMap;
                // The map style comes from a raw JSON resource. The toolbar and rotate gestures
                // are turned off, and setDefaultZoom limits zoom to 15 to 20.
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.style));
                googleMap.getUiSettings().setMapToolbarEnabled(false); // disable map toolbar

                setDefaultZoom();
                googleMap.getUiSettings().setRotateGesturesEnabled(false);

                // Returning true consumes the tap, which stops the map's default recentering.
                // Instead, showMapView leaves the island, restores the zoom range and animates to
                // the last known location.
                googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                    @Override
                    public boolean onMyLocationButtonClick() {
                        showMapView();
                        return true;
                    }
                });

                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(@NonNull LatLng latLng) {

                        // A tap on the map first closes any open info window, then picks the post
                        // nearest the tap.
                        hideInfoWindow();

                        // Linear search by great-circle distance. With an empty unit,
                        // distanceInUnit returns miles, but only the ordering matters here. With
                        // an empty posts list, best_post stays null and nothing is requested.
                        double best_distance = Double.MAX_VALUE;
                        MDPost best_post = null;
                        for (MDPost post : posts) {
                            double distance = distanceInUnit(latLng.latitude, latLng.longitude, post.getLatitude(), post.getLongitude(), "");
                            if (distance < best_distance) {
                                best_distance = distance;
                                best_post = post;
                            }
                        }
                        if (best_post != null) {
                            // Fetches the full post before opening its pager screen.
                            MMAPI.getEndpointInstance().getPostContent(best_post.getId(), null).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiResultObserver<APIObjectResultKT<MDPost>>(getActivity()) {
                                @Override
                                public void handleSuccess(@NotNull APIObjectResultKT<MDPost> post) {
                                    MMPostContentPagerActivity.startWithPost(post.getData().getId(), post.getData(), getActivity());
                                }
                            });
                        }

                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder
                                .append(latLng.latitude)
                                .append(", ")
                                .append(latLng.longitude)
                                .append(", ")
                                .append("zoom:")
                                .append(googleMap.getCameraPosition().zoom);
                    }
                });

                // Friend-map features need the enable flag. Without it, the map shows only the
                // post markers and the island overlays.
                if (MMAPI.getInstance().isFriendMapEnabled()) {
                    initMapFeatures();
                }

                addMapOverlays(googleMap);
                afterMapReady();

            }
        });
    }

    /**
     * Has no body; it is called at the end of map setup and at the end of onResume.
     */
    public final void afterMapReady() {
    }

    /**
     * Scales the island zoom window with the map's height in dp, taking 667 dp as the reference.
     * At 667 dp the minimum zoom is 17.6 and the maximum 18.0. At 1007 dp, (1007 - 667) * 0.00294
     * adds 1.0, giving 18.6 to 19.0. The maximum is always the minimum plus 0.4.
     */
    public void adjustZoomLimits() {
        // 取得地圖高度
        int mapHeight = binding.map.getHeight();
        // 將像素值轉換成dp
        int mapHeightInDp = DimenUtil.toDp(mapHeight);
        Logger2.debug("多高：" + mapHeightInDp);

        // 使用公式計算 minZoomPreference 和 maxZoomPreference
        float minZoom = (float) ((mapHeightInDp - 667.0) * 0.002941176470588242 + 17.6);
        googleMap.setMinZoomPreference(minZoom);
        // 將maxZoomPreference設為比minZoomPreference大0.4
        googleMap.setMaxZoomPreference(minZoom + 0.4f);
    }

    /**
     * Only fine location is checked.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void onPermissionTextClick(View view) {
        requestLocationPermission();
    }

    private void onGoIslandClick(View view) {
        showIslandView();
    }

    /**
     * Turns the feature flag on before asking, so the result handling sees the feature as enabled.
     * When permission is already granted, or the platform is older than Marshmallow, it calls
     * onRequestPermissionsResult directly with the same code and null arrays, which that method
     * never reads.
     */
    public final void requestLocationPermission() {
        MMFavor.getInstance().setting.setFriendMapEnable(true);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 104 is the only request code that onRequestPermissionsResult acts on.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 104);
        } else {
            onRequestPermissionsResult(104, null, null);
        }
    }


    /**
     * Low-power request: updates at most every 5 s, and only after a move of at least 20 m. The
     * same request feeds the settings check, so the settings dialog asks for exactly what the
     * updates need.
     */
    public final com.google.android.gms.location.LocationRequest createLocationRequest() {
        // The minimum distance to change Updates in meters
        long MIN_DISTANCE_CHANGE_FOR_UPDATES = 20; // 20 meters
        // The minimum time between updates in milliseconds
        long MIN_TIME_BW_UPDATES = 5000;

        return com.google.android.gms.location.LocationRequest.create()
                .setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_LOW_POWER)
                .setInterval(MIN_TIME_BW_UPDATES)
                .setSmallestDisplacement(MIN_DISTANCE_CHANGE_FOR_UPDATES);
    }

    /**
     * Only the feature flag decides here; unlike onCreateView, permission is not checked.
     */
    public void updateLocationHintVisibility() {
        binding.locationHintLayout.setVisibility(MMAPI.getInstance().isFriendMapEnabled() ? View.GONE : View.VISIBLE);
    }

    /**
     * Needs googleMap, which both callers have set. The first nearby-user load uses a fixed
     * coordinate. showMapView then animates the camera to the last known location, and once that
     * stays still for 500 ms the camera subscription reloads users around the real position.
     * setMyLocationEnabled needs location permission at call time, or the Maps SDK throws
     * SecurityException.
     */
    public final void initMapFeatures() {
        MMFireChat.Companion.getInstance().setFriendsMapsLoginIfEnable();

        googleMap.setMyLocationEnabled(true);
        loadNearbyUsers(new LatLng(24.1568336, 120.6617216));
        subscribeCameraChanges();

        showMapView();

        refreshCreateRoomMenu();
        checkLocationSettings();
        subscribeLocationUpdates();
        // Marker taps come back to onMarkerClick on this fragment.
        googleMap.setOnMarkerClickListener(this);
        // Both adapter methods return null, which leaves the Maps SDK's default info window in
        // effect.
        googleMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    /**
     * Returns true when there was nothing to hide, so onMarkerClick can show the next window at
     * once. Otherwise it plays a 200 ms zoom-out, hides the window and both operation rows when
     * that ends, and returns false so the caller waits. The previous selection's z-index is reset
     * in both cases.
     */
    public boolean hideInfoWindow() {
        if (selectedMarker != null) {
            selectedMarker.setZIndex(1);
        }
        // if info window is not visible, ignore this event
        if (binding.infoWindow.getVisibility() == View.GONE) {
            return true;
        }

        YoYo.with(Techniques.ZoomOut)
                .duration(animationDuration)
                .playOn(binding.infoWindow);

        binding.infoWindow.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.infoWindow.setVisibility(View.GONE);
                binding.followOperation.setVisibility(View.GONE);
                binding.enterOperation.setVisibility(View.GONE);
            }
        }, animationDuration);

        // hide current info window
        return false;
    }

    /**
     * Does nothing when the feature is off or a subscription is still live, so calls from onResume
     * and initMapFeatures do not stack subscriptions. Each fix goes to ChatRoomManager, and the
     * subscription ends on pause. locationProvider is created in onViewCreated, which runs before
     * either caller.
     */
    public final void subscribeLocationUpdates() {

        if (!MMAPI.getInstance().isFriendMapEnabled()) {
            return;
        }

        if (locationDisposable == null || locationDisposable.isDisposed()) {
            locationDisposable = locationProvider.getUpdatedLocation(createLocationRequest())
                    .compose(bindUntilEvent(FragmentEvent.PAUSE))
                    .doOnDispose(FriendMapFragment::onLocationDisposed)
                    .subscribe(FriendMapFragment::onLocationUpdate, FriendMapFragment::logLocationUpdateError);
        }
    }

    private static void onLocationDisposed() {
    }

    private static void logLocationUpdateError(Throwable throwable) {
        Logger2.error(throwable, "");
    }

    /**
     * Every fix is logged and passed to ChatRoomManager.updateLocation.
     */
    private static void onLocationUpdate(Location location) {
        Logger2.debug(location);
        ChatRoomManager.getInstance().updateLocation(location);
    }

    /**
     * Leaves the field set but disposed, which subscribeLocationUpdates treats the same as null.
     */
    public final void disposeLocationUpdates() {
        if (locationDisposable != null) {
            locationDisposable.dispose();
        }
    }

    /**
     * Each location provider change rechecks location settings while the hint is hidden. It ends
     * on pause.
     */
    public final void startLocationProviderListener() {
        if (locationProviderSubscription == null || locationProviderSubscription.isDisposed()) {
            locationProviderSubscription = LocationProviderChangeReceiver.getInstance()
                    .observeLocationEnabled()
                    .compose(bindUntilEvent(FragmentEvent.PAUSE))
                    .subscribe(this::onLocationProviderChanged, FriendMapFragment::logProviderError);
        }
    }

    private static void logProviderError(Throwable throwable) {
        Logger2.error(throwable, "");
    }

    /**
     * Called from onPause; startLocationProviderListener makes a new subscription on resume.
     */
    public final void stopLocationProviderSubscription() {
        if (locationProviderSubscription != null && !locationProviderSubscription.isDisposed()) {
            locationProviderSubscription.dispose();
        }
    }

    /**
     * The enabled value is ignored. Any change starts a settings check, but only while the map
     * features are shown rather than the permission hint.
     */
    private void onLocationProviderChanged(Boolean __enabled) {
        Logger2.info("subscribeLocationProviderChange");

        if (binding.locationHintLayout.getVisibility() == View.GONE) {
            checkLocationSettings();
        }
    }

    /**
     * setAlwaysShow(true) asks Play services to show its resolution dialog without a "never"
     * option. The outcome goes to resolveLocationSettings.
     */
    public final void checkLocationSettings() {
        Logger2.info("checkLocationSettings");

        com.google.android.gms.location.LocationSettingsRequest request = new com.google.android.gms.location.LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest())
                .setAlwaysShow(true)
                .build();

        // Bound to DESTROY rather than PAUSE, so a check started just before pausing can still
        // deliver its result.
        locationProvider.checkLocationSettings(request)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(this::resolveLocationSettings, FriendMapFragment::logSettingsError);
    }

    private static void logSettingsError(Throwable throwable) {
        Logger2.error(throwable, "");
    }

    /**
     * Only a resolvable failure leads to action: the system dialog opens with request code 1023.
     * onActivityResult handles that code by stopping updates and showing the hint if the user
     * cancels. Satisfied settings and unresolvable ones fall through with no action.
     */
    private void resolveLocationSettings(LocationSettingsResult result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way
                // to fix the settings so we won't show the dialog.
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    status.startResolutionForResult(getActivity(), 1023);
                } catch (IntentSender.SendIntentException e) {
                    Logger2.error(e, e.getMessage());
                }
                break;
        }
    }

    /**
     * Hides the item first, so an old state is not shown while the lookup runs. Afterwards the
     * item is visible when the user has no room or a room that is not opened, and hidden when
     * their room is open. The callback checks createRoomItem again because it can run before the
     * menu exists.
     */
    public final void refreshCreateRoomMenu() {
        if (createRoomItem != null) {
            createRoomItem.setVisible(false);
        }

        if (!MMAPI.getInstance().isFriendMapEnabled()) {
            return;
        }

        // Looks up the room of the signed-in user by Firebase uid.
        String uid = FirebaseAuth.getInstance().getUid();
        ChatRoomManager.getInstance().findUserRoom(uid).subscribe(new Consumer<MDPublicRoomMetadata>() {
            @Override
            public void accept(MDPublicRoomMetadata metadata) {
                if (createRoomItem == null) {
                    return;
                }
                if (metadata.isEmpty()) {
                    createRoomItem.setVisible(true);
                } else if (metadata.isOpened()) {
                    createRoomItem.setVisible(false);
                } else {
                    createRoomItem.setVisible(true);
                }
            }
        }, FriendMapFragment::logMapError);
    }

    /**
     * Disposing any earlier subscription first leaves a single CameraMoveListener on the map. The
     * map holds only one such listener, so a second subscription would silently take over from the
     * first. observeOn(main) is needed because debounce emits on RxJava's computation scheduler,
     * while onCameraPositionChanged changes markers.
     */
    public final void subscribeCameraChanges() {
        if (googleMap == null) {
            return;
        }

        if (cameraDisposable != null) {
            cameraDisposable.dispose();
        }

        Logger2.debug("開始監聽好友地圖相機");

        cameraDisposable = observeCameraMoves(googleMap)
                .compose(bindUntilEvent(FragmentEvent.PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCameraPositionChanged, FriendMapFragment::logMapError);
    }

    /**
     * Each camera move pushes the current CameraPosition. debounce passes a position on only after
     * the camera has been still for cameraMoveDebounceMs, so a long pan causes one reload instead
     * of one per frame. Disposing clears the map's listener.
     */
    public Observable<CameraPosition> observeCameraMoves(GoogleMap googleMap) {
        return Observable.<CameraPosition>create(emitter -> registerCameraListener(googleMap, emitter))
                .debounce(cameraMoveDebounceMs, TimeUnit.MILLISECONDS)
                .doOnDispose(() -> clearCameraListener(googleMap));
    }

    /**
     * The emitter is handed to CameraMoveListener, which is the only thing that feeds the
     * Observable.
     */
    private void registerCameraListener(GoogleMap googleMap, ObservableEmitter emitter) {
        googleMap.setOnCameraMoveListener(new CameraMoveListener(this, emitter, googleMap));
    }

    private static void clearCameraListener(GoogleMap googleMap) {
        googleMap.setOnCameraMoveListener(null);
    }

    /**
     * Disposing runs doOnDispose in observeCameraMoves, which removes the map's camera listener.
     */
    public final void stopCameraListener() {
        if (cameraDisposable != null) {
            cameraDisposable.dispose();
            Logger2.debug("停止監聽好友地圖相機");
        }
    }

    /**
     * Spherical law of cosines: acos gives the central angle, which is turned into degrees, then
     * multiplied by 60 nautical miles per degree and by 1.1515 to get statute miles. "KM"
     * multiplies by 1.609344 and "N" by 0.8684; any other unit returns miles. Example: two points
     * 1 degree apart on a meridian give 60 * 1.1515 = 69.09 miles, or about 111.19 km.
     */
    public final double distanceInUnit(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        if (unit.equals("KM")) {
            dist = dist * 1.609344;
        } else if (unit.equals("N")) {
            dist = dist * 0.8684;
        }
        return (dist);
    }

    /*::	This function converts decimal degrees to radians						 :*/
    public final double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /*::	This function converts radians to decimal degrees						 :*/
    public final double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Restarts what onPause stopped: location, provider, camera and geo listeners. Queries restart
     * only when the feature is on and the hint is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        Logger2.info("onResume");
        binding.map.onResume();

        // Subscribed only for its side effects: loadNearbyUserIds refreshes blockedUserIds and
        // removes markers of blocked users. The list it returns is ignored.
        loadNearbyUserIds().subscribe(FriendMapFragment::onNearbyList, FriendMapFragment::logResumeError);
        refreshCreateRoomMenu();

        // Closes any info window left open from before the pause.
        hideInfoWindow();

        // The chest overlay stays hidden until a running countdown ticks or finishes and shows it
        // again.
        binding.chestTimeBackground.setVisibility(View.GONE);

        subscribeLocationUpdates();
        startLocationProviderListener();

        // Reloads around the current camera target rather than the fixed start coordinate, and
        // restarts the camera subscription that onPause stopped.
        if (binding.locationHintLayout.getVisibility() == View.GONE && MMAPI.getInstance().isFriendMapEnabled()) {
            if (googleMap != null) {
                loadNearbyUsers(googleMap.getCameraPosition().target);
                subscribeCameraChanges();
            }
            // Settings are checked even when googleMap is still null.
            checkLocationSettings();
        }
        afterMapReady();
    }

    private static void onNearbyList(ArrayList<MDPublicRoomUser> __list) {
    }

    private static void logResumeError(Throwable throwable) {
        Logger2.error(throwable, "");
    }

    /**
     * The block lists are refreshed first, so blockedUserIds is up to date before the geo query
     * starts delivering keys. The chain ends on pause.
     */
    public final void loadNearbyUsers(LatLng centerPoint) {
        loadNearbyUserIds()
                .compose(bindUntilEvent(FragmentEvent.PAUSE))
                .subscribe(userIds -> startGeoQuery(centerPoint, userIds), FriendMapFragment::logNearbyError);
    }

    private static void logNearbyError(Throwable throwable) {
        Logger2.error(throwable, "");
    }

    /**
     * Collects the ids from getUserBlockMeList and from ChatRoomManager.getBlockedUsers, removes
     * any marker already shown for them, and replaces blockedUserIds with the combined list. An
     * error before onErrorReturn yields an empty list without touching blockedUserIds, so the
     * previous block list stays in force. If the second lookup completes with no list,
     * firstOrError fails the Single with NoSuchElementException.
     */
    public final Single<ArrayList<MDPublicRoomUser>> loadNearbyUserIds() {
        // Built fresh on each call and filled by both steps below; an id found by both lookups is
        // added twice, which contains() does not mind.
        ArrayList<String> nearbyIds = new ArrayList<>();

        return MMAPI.getEndpointInstance().getUserBlockMeList()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapMaybe(new Function<APIArrayResultKT<MDFirebaseUID>, MaybeSource<ArrayList<MDPublicRoomUser>>>() {
                    @Override
                    public MaybeSource<ArrayList<MDPublicRoomUser>> apply(APIArrayResultKT<MDFirebaseUID> mdFirebaseUIDAPIArrayResult) {
                        for (MDFirebaseUID uid : mdFirebaseUIDAPIArrayResult.getArray()) {
                            String userId = uid.getValue();
                            if (userMarkers.containsKey(userId)) {
                                userMarkers.get(userId).marker.remove();
                                userMarkers.remove(userId);
                            }
                            nearbyIds.add(userId);
                        }

                        // Switches to the second lookup, whose result is the list handed to
                        // doOnNext.
                        return ChatRoomManager.getInstance().getBlockedUsers();
                    }
                })
                .doOnNext(new Consumer<ArrayList<MDPublicRoomUser>>() {
                    @Override
                    public void accept(ArrayList<MDPublicRoomUser> mdPublicRoomUsers) {
                        for (MDPublicRoomUser roomUser : mdPublicRoomUsers) {
                            String userId = roomUser.getId();
                            if (userMarkers.containsKey(userId)) {
                                userMarkers.get(userId).marker.remove();
                                userMarkers.remove(userId);
                            }
                            nearbyIds.add(userId);
                        }

                        // Replaced rather than appended to, so an id dropped from both lookups
                        // stops being filtered.
                        blockedUserIds.clear();
                        blockedUserIds.addAll(nearbyIds);
                    }
                })
                .onErrorReturn(FriendMapFragment::emptyListOnError)
                .firstOrError();
    }

    private static ArrayList<MDPublicRoomUser> emptyListOnError(Throwable throwable) {
        return new ArrayList<>();
    }

    private static void logMapError(Throwable throwable) {
        Logger2.warn(throwable.getMessage());
    }

    /**
     * The geo query calls this for each user key inside the radius. Entering and moving both
     * rebuild that user's marker.
     */
    @Override
    public void onKeyEntered(String key, GeoLocation location) {
        System.err.println(String.format("Key %s entered the search area at [%f,%f]", key, location.latitude, location.longitude));
        addNearbyUserMarker(key, location);
    }

    /**
     * Builds one marker for a user. It looks up the user's room and name, renders either the room
     * bitmap (for an opened room) or the avatar with the name, turns that into MarkerOptions on
     * the main thread, and adds the marker in place of any old one. The stream ends on pause.
     */
    public final void addNearbyUserMarker(String userId, GeoLocation location) {

        if (blockedUserIds.contains(userId)) {
            Logger2.debug("使用者已被封鎖不顯示 " + userId);
            return; // 不顯示被封鎖的使用者
        }

        Logger2.debug("準備顯示~ " + userId);

        LatLng markerPosition;

        // The current user's own marker sits at the exact position. Every other user's coordinates
        // pass through ChatRoomManager.jitterLatitude before being shown.
        if (userId.equals(FirebaseAuth.getInstance().getUid())) {
            markerPosition = new LatLng(location.latitude, location.longitude);
        } else {
            double lat = ChatRoomManager.getInstance().jitterLatitude(location.latitude);
            double lng = ChatRoomManager.getInstance().jitterLatitude(location.longitude);
            markerPosition = new LatLng(lat, lng);
        }

        // The flatMap result selector keeps the room metadata paired with the fetched name.
        Disposable disposable = ChatRoomManager.getInstance().findUserRoom(userId)
                .flatMap(
                        metadata -> fetchRoomName(userId, metadata),
                        (metadata, name) -> pairRoomWithName(metadata, name))
                .observeOn(Schedulers.io())
                .flatMap(new Function<android.util.Pair<MDPublicRoomMetadata, String>, MaybeSource<BitmapDescriptor>>() {
                    @Override
                    public MaybeSource<BitmapDescriptor> apply(android.util.Pair<MDPublicRoomMetadata, String> pair) {
                        final MDPublicRoomMetadata metadata = pair.first;// 作者房間狀態
                        final String name = pair.second;// 作者名稱

                        // An opened room is drawn with roomMapView, a view from the layout, so
                        // that callable is subscribed on the main thread. Avatars are downloaded
                        // on the io scheduler because Picasso's blocking get() must not run on the
                        // main thread; they are then drawn on main.
                        if (metadata.isOpened()) {

                            return Maybe.fromCallable(new Callable<BitmapDescriptor>() {
                                @Override
                                public BitmapDescriptor call() {
                                    Logger2.debug("生成聊天室marker圖樣~ " + userId + " 叫做 " + metadata.getName());
                                    return BitmapDescriptorFactory.fromBitmap(
                                            binding.roomMapView.createRoomBitmap(
                                                    metadata.getName()
                                            )
                                    );
                                }
                            }).subscribeOn(AndroidSchedulers.mainThread());

                        } else {

                            return Maybe.fromCallable(new Callable<Bitmap>() {
                                @Override
                                public Bitmap call() throws Exception {
                                    Logger2.debug("取得使用者頭像~ " + userId + " 叫做 " + name);

                                    // Avatar edge in px is dpToPx(42) capped at 200; if dpToPx(42)
                                    // returns 210, the cap makes it 200.
                                    int avatarSizePx = 200;// 上限不超過靜態設定值 200
                                    int sizePx = Math.min(DimenUtil.dpToPx(42), avatarSizePx);
                                    Bitmap bitmap;
                                    // Any exception while loading the avatar URL falls back to the
                                    // placeholder drawable at the same size.
                                    try {
                                        String url = MMAPI.getAvatarUrl(userId, 0);
                                        bitmap = Picasso.get()
                                                .load(url)
                                                .error(R.drawable.map_avatar_placeholder)
                                                .resize(sizePx, sizePx)
                                                .centerInside()
                                                .get();

                                    } catch (Exception e) {
                                        bitmap = Picasso.get()
                                                .load(R.drawable.map_avatar_placeholder)
                                                .error(R.drawable.map_avatar_placeholder)
                                                .resize(sizePx, sizePx)
                                                .centerInside()
                                                .get();
                                    }

                                    return bitmap;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .map(new Function<Bitmap, BitmapDescriptor>() {
                                        @Override
                                        public BitmapDescriptor apply(Bitmap bitmap) {
                                            Logger2.debug("生成使用者marker圖樣~ " + userId + " 叫做 " + name);
                                            return BitmapDescriptorFactory.fromBitmap(
                                                    binding.userMapView.createUserBitmap(
                                                            name,
                                                            bitmap
                                                    )
                                            );
                                        }
                                    });
                        }
                    }
                }, new BiFunction<android.util.Pair<MDPublicRoomMetadata, String>, BitmapDescriptor, RoomMarkerData>() {
                    @Override
                    public RoomMarkerData apply(android.util.Pair<MDPublicRoomMetadata,
                            String> publicRoomMetadataStringPair, BitmapDescriptor markerOptionsIcon) {

                        // The outer flatMap's selector bundles metadata, name and icon. The
                        // payload slot holds the BitmapDescriptor here and the MarkerOptions after
                        // the next step.
                        return new RoomMarkerData(publicRoomMetadataStringPair.first, // meta data
                                publicRoomMetadataStringPair.second, // name
                                markerOptionsIcon);// payload
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<RoomMarkerData, RoomMarkerData>() {
                    @Override
                    public RoomMarkerData apply(RoomMarkerData markerData) {
                        MDPublicRoomMetadata metadata = (MDPublicRoomMetadata) markerData.getMetadata();
                        String name = (String) markerData.getName();
                        BitmapDescriptor markerOptionsIcon = (BitmapDescriptor) markerData.getPayload();

                        MarkerOptions markerOptions = new MarkerOptions();

                        // A room icon hangs from its bottom center (0.5, 1.0). A user icon's
                        // anchor x is the pin's center as a fraction of userMapView's width, so
                        // the pin's center lands on the position: a 40 px pin in a 200 px view
                        // gives 20 / 200 = 0.1.
                        if (metadata.isOpened()) {
                            Logger2.debug("準備顯示聊天室~ " + userId + " 叫做 " + metadata.getName());
                            markerOptions.position(markerPosition)
                                    .icon(markerOptionsIcon)
                                    .anchor(0.5f, 1.0f);
                        } else {
                            Logger2.debug("準備顯示使用者~ " + userId + " 叫做 " + name);
                            markerOptions.position(markerPosition)
                                    .icon(markerOptionsIcon)
                                    .anchor(binding.userMapView.mImageViewUserPin.getWidth() / 2f / (float) binding.userMapView.getWidth(), 0.9f);
                        }
                        return new RoomMarkerData(metadata, name, markerOptions);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.PAUSE))
                .subscribe(new Consumer<RoomMarkerData>() {
                    @Override
                    public void accept(RoomMarkerData markerData) {
                        MDPublicRoomMetadata metadata = (MDPublicRoomMetadata) markerData.getMetadata();
                        String name = (String) markerData.getName();
                        MarkerOptions markerOptions = (MarkerOptions) markerData.getPayload();

                        // Checked again because blockedUserIds can be refreshed while the icon was
                        // loading.
                        if (blockedUserIds.contains(userId)) {
                            return; // 不顯示被封鎖的使用者
                        }

                        // The old marker is removed before the new one is added, so onKeyMoved
                        // moves a marker instead of adding a second one.
                        if (userMarkers.containsKey(userId)) {// 在使用者已有marker的狀況下更新marker
                            userMarkers.get(userId).marker.remove();
                            userMarkers.remove(userId);

                        }

                        Marker addedMarker = googleMap.addMarker(markerOptions);
                        MarkerTag tag;

                        // The tag stores the type, user and room fields. onMarkerClick and
                        // showMarkerInfo read it back from the Marker.
                        if (metadata.isOpened()) {
                            tag = new MarkerTag(addedMarker, MarkerTag.TYPE_ROOM, name, userId, metadata.getId(), metadata.getName(), metadata.getStartAt());
                        } else {
                            tag = new MarkerTag(addedMarker, MarkerTag.TYPE_USER, name, userId, metadata.getId(), metadata.getName(), metadata.getStartAt());
                        }
                        addedMarker.setTag(tag);

                        userMarkers.put(userId, tag);
                    }
                }, (throwable) -> {
                    logMarkerError(throwable);
                });

        // Replaces any earlier disposable for this user and disposes it, so an old stream cannot
        // re-add the marker.
        Disposable previousDisposable = userDisposables.put(userId, disposable);
        if (previousDisposable != null) {
            previousDisposable.dispose();
        }
    }

    private static android.util.Pair<MDPublicRoomMetadata, String> pairRoomWithName(MDPublicRoomMetadata metadata, String name) {
        return new android.util.Pair(metadata, name);
    }

    private static void logMarkerError(Throwable throwable) {
        Logger2.error(throwable, "");
    }

    /**
     * Looks up the user's display name whatever the room state; the room only decides which debug
     * line is logged.
     */
    private static MaybeSource<String> fetchRoomName(String userId, MDPublicRoomMetadata room) {
        if (room.isOpened()) {
            Logger2.debug("準備顯示~ " + userId + "是聊天室");
        } else {
            Logger2.debug("準備顯示~ " + userId + "是使用者");
        }
        return ChatRoomManager.getInstance().fetchUserName(userId);
    }

    /**
     * Removes the user's marker and disposes its loading stream so that stream cannot add the
     * marker back. The disposed entry stays in userDisposables until the next addNearbyUserMarker
     * replaces it.
     */
    @Override
    public void onKeyExited(String key) {
        System.err.println(String.format("Key %s is no longer in the search area", key));

        if (userMarkers.containsKey(key)) {
            Marker marker = userMarkers.get(key).marker;
            marker.remove();
            userMarkers.remove(key);
        }

        if (userDisposables.containsKey(key) && userDisposables.get(key) != null) {
            userDisposables.get(key).dispose();
        }
    }

    @Override
    public void onKeyMoved(String key, GeoLocation location) {
        System.err.println(String.format("Key %s moved within the search area to [%f,%f]", key, location.latitude, location.longitude));

        addNearbyUserMarker(key, location);
    }

    @Override
    public void onGeoQueryReady() {
        System.err.println("All initial data has been loaded and events have been fired!");
    }

    @Override
    public void onGeoQueryError(DatabaseError error) {
        System.err.println("There was an error with this query: " + error);
    }

    /**
     * Moves the shared geo query to the given center with radiusKm and registers this fragment for
     * its key events. onPause removes the listeners through ChatRoomManager.removeGeoListeners.
     */
    private void startGeoQuery(LatLng latLng, ArrayList<MDPublicRoomUser> __nearbyIds) {

        ChatRoomManager.getInstance().updateGeoQuery(latLng, radiusKm);

        try {
            ChatRoomManager.getInstance().getGeoQuery().addGeoQueryEventListener(this);
            Logger2.debug("開始監聽好友地圖");
        } catch (Exception e) {
            Logger2.error(e, "");
        }
    }

    /**
     * Android's Location.distanceBetween writes the distance in metres into the first slot of the
     * array.
     */
    public final float distanceMeters(LatLng a, LatLng b) {
        float[] distance = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, distance);
        return distance[0];
    }

    /**
     * Drops every marker more than radiusKm * 1000 m from the new center, 2000 m by default, then
     * reloads nearby users around the center. Removal goes through the iterator, so the HashMap is
     * not changed behind the loop.
     */
    private void onCameraPositionChanged(CameraPosition position) {
        LatLng centerPoint = position.target;

        Logger2.debug(centerPoint);

        // cleanup markers outside the area
        Iterator<MarkerTag> iterator = userMarkers.values().iterator();
        while (iterator.hasNext()) {
            MarkerTag tag = iterator.next();
            if (distanceMeters(tag.marker.getPosition(), centerPoint) > radiusKm * 1000) {
                tag.marker.remove();
                iterator.remove();
            }
        }

        loadNearbyUsers(position.target);
    }

    /**
     * Fills the layout's info window from the tag. Rooms show their name and the enter row; users
     * hide both. The follow row starts hidden, and for users other than the current one a
     * lifecycle-bound relationship lookup lets RelationshipCallback reveal it.
     */
    private void showMarkerInfo(MarkerTag tag) {

        boolean isUser;

        // Any type other than TYPE_USER is shown as a room. Post markers never get here, because
        // onMarkerClick handles them first.
        if (tag.type == MarkerTag.TYPE_USER) {
            isUser = true;
        } else {
            isUser = false;
        }

        binding.roomNameText.setVisibility(isUser ? View.GONE : View.VISIBLE);
        binding.roomNameText.setText(isUser ? "" : tag.roomName);
        binding.userPhoto.bindFirebaseUser(tag.userId, true);
        binding.userNameText.setText(tag.userName);
        binding.followOperation.setVisibility(View.GONE);
        binding.enterOperation.setVisibility(isUser ? View.GONE : View.VISIBLE);
        // The enter listener opens the tag's room. It is set for users too, but their enter row is
        // hidden.
        binding.enterText.setOnClickListener(new InfoWindowClickListener(this, tag));

        binding.infoWindow.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.BounceInUp)
                .duration(bounceDuration)
                .playOn(binding.infoWindow);

        if (isUser) {

            // The current user's own marker gets no relationship lookup, so its follow row stays
            // hidden.
            if (tag.userId.equals(FirebaseAuth.getInstance().getUid())) { return; }

            MMAPI.getEndpointInstance()
                    .getRelationship(tag.userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindToLifecycle())
                    .subscribe(new RelationshipCallback(this, tag));
        }
    }

    /**
     * Locks the camera to the island. The bounds' south-west and north-east corners share one
     * latitude, so the camera target can move only east to west between islandWestLongitude and
     * islandEastLongitude. The zoom-17 animation is then raised to the minimum from
     * adjustZoomLimits, for example 17.6 at a map height of 667 dp.
     */
    public void showIslandView() {
        adjustZoomLimits();

        binding.islandText.setText(R.string.back_to_map);
        binding.islandImage.setImageResource(R.drawable.ic_back_to_map);
        LatLng boomIslandPos = new LatLng(85.04117455573925, -179.99454773962498);
        // Stops any running camera animation so it cannot keep moving the camera against the new
        // bounds.
        googleMap.stopAnimation();

        LatLngBounds boomIslandRegion = new LatLngBounds(
                new LatLng(85.04117441083321, islandWestLongitude()),// SW bound
                new LatLng(85.04117441083321, islandEastLongitude()));

        googleMap.setLatLngBoundsForCameraTarget(boomIslandRegion);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(boomIslandPos, 17), 100, null);

        // updateLocationHintVisibility may show the hint, but the island never does, so the hint
        // is forced to GONE right after.
        updateLocationHintVisibility();
        binding.locationHintLayout.setVisibility(View.GONE);
    }

    /**
     * Undoes showIslandView: it restores the 15 to 20 zoom range and clears the camera bounds. It
     * then moves to the last known location through onLocationReceived, which also reports the
     * position to ChatRoomManager.
     */
    public void showMapView() {

        setDefaultZoom();

        binding.islandText.setText(getString(R.string.happy_island));
        binding.islandImage.setImageResource(R.drawable.ic_happy_island);

        locationSource.getLastKnownLocation()
                .subscribe((location) -> onLocationReceived(location), (throwable) -> logLocationError(throwable));

        // null removes the island bounds set by showIslandView.
        googleMap.setLatLngBoundsForCameraTarget(null);
        updateLocationHintVisibility();
    }

    /**
     * Western camera bound, which moves west as the map gets taller. At 667 dp the offset term is
     * zero and the constant is returned, rounded to float. Each further dp adds about 2.6e-6
     * degrees westward.
     */
    public final float islandWestLongitude() {
        // 取得地圖高度
        int mapHeight = binding.map.getHeight();
        // 將像素值轉換成dp
        int mapHeightInDp = DimenUtil.toDp(mapHeight);
        // 使用公式計算 islandWestLongitude
        return (float) ((-179.99579060822725 + (-2.604964024741031E-6 * (mapHeightInDp - 667))));
    }

    /**
     * Eastern bound, mirroring islandWestLongitude: about 2.66e-6 degrees further east for each dp
     * above 667.
     */
    public final float islandEastLongitude() {
        // 取得地圖高度
        int mapHeight = binding.map.getHeight();
        // 將像素值轉換成dp
        int mapHeightInDp = DimenUtil.toDp(mapHeight);
        // 使用公式計算 islandEastLongitude
        return (float) ((-179.99335650354624 + (2.6575563585056978E-6 * (mapHeightInDp - 667))));
    }

    private static void logLocationError(Throwable throwable) {
        Logger2.error(throwable, "");
    }

    /**
     * Zoom 15 is the lower limit set by setDefaultZoom, so the camera lands fully zoomed out
     * within the normal range.
     */
    private void onLocationReceived(Location location) {
        Logger2.debug(location);

        LatLng nowPos = new LatLng(location.getLatitude(), location.getLongitude());
        googleMap.stopAnimation();
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowPos, 15), 100, null);

        ChatRoomManager.getInstance().updateLocation(location);
    }

    /**
     * Lets the reward-ad path go on when no location is available by passing null to the same
     * action.
     */
    private static void acceptEmpty(Consumer action, Throwable throwable) throws Exception {
        action.accept(null);
    }

    /**
     * Opens the chest in both branches. When rewarded map ads are enabled in config and an ad is
     * ready, it also shows that ad, and RewardAdCallback then claims the extra activity reward.
     */
    private void openTreasureWithRewardAd(Location location) {
        String mUnitID = "ca-app-pub-0000000000000000/0000000000";

        if (AppConfigHolder.getInstance().getConfig().getAd().getAdAndroidMapRewardIsEnable()
                && RewardedAdRouter.getInstance().isAdReady(getActivity(), mUnitID)
        ) {
            openTreasure();
            // The chest opens before the ad appears; the ad's reward only adds the separate
            // activity reward.
            RewardedAdRouter.getInstance().showRewardedAdWithRewardListener(requireActivity(), mUnitID, new RewardAdCallback(this));
        } else {
            openTreasure();
        }
    }

    /**
     * Waits for both the chest status and the activity config and keeps the larger remaining time.
     * That time drives both the on-screen countdown and the reminder alarm. Example: 60000 and
     * 90000 ms give 90000. When enabled, a rewarded ad is preloaded so it is ready when the chest
     * opens.
     */
    public void loadTreasureStatus() {

        Observable.zip(
                MMAPI.getEndpointInstance().getTreasureStatus(),
                MMAPI.getEndpointInstance().getActivityConfig("獎勵式廣告寶箱"),
                (a1, a2) -> maxRemainTime(a1, a2))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTreasureStatusLoaded, FriendMapFragment::logTreasureError);

        // 預載 Reward ads
        if (AppConfigHolder.getInstance().getConfig().getAd().getAdAndroidMapRewardIsEnable()) {
            String mUnitID = "ca-app-pub-0000000000000000/0000000000";
            RewardedAdRouter.getInstance().loadRewardedAd(requireActivity(), mUnitID, null);
        }
    }

    private static void logTreasureError(Throwable throwable) {
        Logger2.error(throwable, "");
    }

    private void onTreasureStatusLoaded(Long maxTime) {
        startTreasureCountdown(maxTime);
        scheduleTreasureAlarm(maxTime);
    }

    /**
     * Taking the larger value makes the countdown cover whichever wait is longer.
     */
    private static Long maxRemainTime(APIObjectResultKT<MDTrasureStatus> a1, APIObjectResultKT<MDActivityStatus> a2) {
        return Math.max(a1.getData().getRemainTime(), a2.getData().getRemainTime());
    }

    /**
     * Acts only when more than 5000 ms remain and the fragment is attached; a 3000 ms wait sets
     * nothing and cancels nothing. With treasure notifications on, an alarm is set for maxTime ms
     * from now. With them off, FLAG_NO_CREATE only looks up the existing PendingIntent, returning
     * null if there is none, and a found alarm is cancelled. Android 12 and above require a
     * mutability flag, hence FLAG_MUTABLE.
     */
    public final void scheduleTreasureAlarm(long maxTime) {

        long countDownLimit = 5 * 1000;
        if (maxTime > countDownLimit && getActivity() != null) {

            Intent alarmIntent = MMAlarmNotificationReceiver.createIntent(getActivity(), 1, buildTreasureNotification());
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

            if (MMFavor.getInstance().setting.getNotifyTreasureStatus()) {
                // enable, set alarm

                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, alarmIntent, flags);
                // ELAPSED_REALTIME counts from boot, so changing the wall clock does not shift the
                // alarm, and WAKEUP wakes the device when it fires.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + maxTime, pendingIntent);

            } else {
                // disable, cancel alarm
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_NO_CREATE;

                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, alarmIntent, flags);
                if (pendingIntent != null) {
                    alarmManager.cancel(pendingIntent);
                }
            }
        }
    }

    /**
     * Builds the notification with the application context from FacebookSdk rather than the
     * fragment's activity. Tapping it opens the friend map link intent and dismisses the
     * notification.
     */
    public final Notification buildTreasureNotification() {
        NotificationCompat.Builder builder = NotificationHelper.getInstance()
                .createBuilder("GENERAL_CHANNEL_ID")
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle("示範平台")
                .setContentText("開寶箱的時間到了，來試試手氣吧")
                .setColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.black))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText("開寶箱的時間到了，來試試手氣吧"));

        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent resultPendingIntent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(),
                0, MMSchemaUrlLinkActivity.friendMapIntent(), flags);
        builder.setContentIntent(resultPendingIntent);
        return builder.build();
    }

    /**
     * Ticks every second, rounding the remaining ms to whole seconds and showing them as hh:mm:ss:
     * 3725400 ms rounds to 3725 s, which shows as 01:02:05. On finish the label becomes
     * open_treasure, the text handleTreasureButton checks before it opens the chest.
     */
    public void startTreasureCountdown(long maxTime) {
        if (treasureTimer != null) {
            treasureTimer.cancel();
        }

        treasureTimer = new CountDownTimer(maxTime, 1000) {
            @Override
            public void onTick(long l) {

                int timeText = Math.round(l / 1000.0f);
                int h = timeText / 3600;
                int m = timeText % 3600 / 60;
                int s = timeText % 60;

                String timeTextString = String.format("%02d:", h) + String.format("%02d:", m) + String.format("%02d", s);
                binding.chestTimeText.setText(timeTextString);
                binding.chestImage.setImageResource(R.drawable.ic_chest_counting);
                binding.chestTimeBackground.setText(timeTextString);
                binding.chestTimeBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                binding.chestTimeText.setText(R.string.open_treasure);
                binding.chestImage.setImageResource(R.drawable.ic_chest_ready);
                binding.chestTimeBackground.setText(R.string.open_treasure);
                binding.chestTimeBackground.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    // menu -----------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Create-room asks for a name in a dialog. Settings opens the map settings screen with
        // request code 104; a RESULT_OK from it runs the same feature setup as a permission grant,
        // through onActivityResult.
        switch (item.getItemId()) {
            case R.id.menu_create_room:

                View v = LayoutInflater.from(getContext())
                        .inflate(R.layout.dialog_create_room, binding.getRoot(), false);

                final EditText roomNameInput = v.findViewById(
                        R.id.editText_roomName);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("建立聊天室");
                builder.setView(v);
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // An empty name just closes the dialog without creating a room.
                        if (TextUtils.isEmpty(roomNameInput.getText())) {
                            return;
                        }

                        LoadingHelper.show(getContext());
                        // doOnEvent fires on success, error and empty completion, so the loading
                        // indicator is dismissed however creation ends.
                        ChatRoomManager.getInstance().createRoom(roomNameInput.getText().toString())
                                .doOnComplete(LoadingHelper::dismiss)
                                .doOnEvent(this::onRoomCreateFinished)
                                .subscribe(
                                        this::onRoomCreated,
                                        this::logCreateRoomError);
                    }

                    // Hides the item because the user now has a room, then opens the new room
                    // straight away.
                    private void onRoomCreated(MDPublicRoomMetadata metadata) {
                        createRoomItem.setVisible(false);
                        // 立馬進入
                        MMChatPublicActivity.launch(getContext(),
                                metadata.getId(), metadata.getName(), metadata.getStartAt(),
                                metadata.getCreatedByUserId()
                        );
                    }

                    private void logCreateRoomError(Throwable throwable) {
                        Logger2.error(throwable, "");
                    }

                    private void onRoomCreateFinished(MDPublicRoomMetadata metadata,
                                                      Throwable throwable) {
                        LoadingHelper.dismiss();
                    }
                });

                builder.show();
                break;
            case R.id.menu_setting:
                MMMapSettingActivity.startForResult(this.getContext(), this, 104);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Forwards the pause to the MapView and stops the provider listener, the geo listeners and the
     * camera subscription. Streams composed with bindUntilEvent(PAUSE), such as location updates
     * and marker loads, end by themselves.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.map.onPause();
        stopLocationProviderSubscription();
        ChatRoomManager.getInstance().removeGeoListeners();

        stopCameraListener();
        Logger2.debug("停止監聽好友地圖");
    }

    /**
     * Code 1023 comes from the location settings dialog: cancelling it stops updates and shows the
     * hint again. Any other code with RESULT_OK, such as 104 from the settings screen, goes to
     * onRequestPermissionsResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1023) {
            // location settings
            if (resultCode == Activity.RESULT_CANCELED) {
                disposeLocationUpdates();
                binding.locationHintLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                onRequestPermissionsResult(requestCode, null, null);
            }
        }
    }

    /**
     * permissions and grantResults are never read, so callers may pass null and the outcome
     * depends on the feature flag and googleMap. Location updates are disposed before
     * initMapFeatures so that it subscribes afresh.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        binding.infoWindow.setVisibility(View.GONE);

        if (requestCode == 104) {
            updateLocationHintVisibility();
            disposeLocationUpdates();

            if (MMAPI.getInstance().isFriendMapEnabled() && googleMap != null) {
                initMapFeatures();
            }
        }
    }

    /**
     * locationProvider is created here, which is before onResume and before the asynchronous
     * onMapReady uses it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        locationProvider = new ReactiveLocationProvider(getActivity());
    }

    /**
     * Forwarded because MapView expects its host's low-memory calls.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.map.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // The chest countdown ends with the fragment, so it no longer ticks into its views.
        if (treasureTimer != null) {
            treasureTimer.cancel();
        }
        // The MapView and both ad views are released here rather than in onDestroyView, because
        // the binding and its views are reused until the fragment itself is destroyed.
        if (binding.map != null) {
            binding.map.onDestroy();
        }
        if (mFacebookBannerAdView != null) {
            mFacebookBannerAdView.destroy();
        }
        if (binding.adView != null) {
            binding.adView.destroy();
        }
        super.onDestroy();
    }

    public GoogleMap googleMap;
    public GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * Post markers open their post directly. For users and rooms, the current window is hidden
     * first. The new window then appears after 250 ms (animationDuration + 50) if a window was
     * visible, or at once if not. Returning false keeps the map's default marker-click handling,
     * such as moving the camera to the marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (marker.getTag() != null && marker.getTag() instanceof MarkerTag) {

            MarkerTag tag = (MarkerTag) marker.getTag();

            Logger2.debug(tag);

            if (tag.type == MarkerTag.TYPE_POST) {
                boolean isOfficial = false;
                MMPostContentPagerActivity.startWithHashId(String.valueOf(tag.postId), context, isOfficial);
                return false;
            }

            boolean fastAnimation = hideInfoWindow();
            binding.infoWindow.postDelayed(
                    () -> showMarkerInfo(tag),
                    fastAnimation ? 0 : animationDuration + 50);

            // Raised above other markers until hideInfoWindow lowers it back to 1.
            marker.setZIndex(2);

            selectedMarker = marker;

        }
        return false;
    }

    /**
     * Post markers keyed by post id. Each reload removes their Markers from the map, and put
     * overwrites the entry for the same id.
     */
    public HashMap<Integer, MarkerTag> postMarkers = new HashMap<Integer, MarkerTag>();

    /**
     * Decodes the post marker image on the io scheduler, then fetches map posts with an
     * extend_expire of 365. On the main thread it removes the post markers drawn before and adds
     * one marker per post, tagged TYPE_POST.
     */
    public final void loadPostMarkers() {
        Logger2.debug("愛心地圖");

        // Picasso's blocking get() runs here, on io through subscribeOn.
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                int avatarSizePx = 200;// 上限不超過靜態設定值 200
                int sizePx = Math.min(DimenUtil.dpToPx(42), avatarSizePx);
                Bitmap bitmap;
                bitmap = Picasso.get()
                        .load(R.drawable.map_post_marker)
                        .error(R.drawable.map_post_marker)
                        .resize(sizePx, sizePx)
                        .centerInside()
                        .get();
                return bitmap;
            }
        })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Bitmap, Observable<APIArrayResultKT<MDPost>>>() {
                    @Override
                    public Observable<APIArrayResultKT<MDPost>> apply(Bitmap bitmap) {
                        // fetch posts
                        String extend_expire = "365";
                        return MMAPI.getEndpointInstance().getMap(Integer.valueOf(extend_expire));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<APIArrayResultKT<MDPost>, ObservableSource<MDPost>>() {
                    @Override
                    public ObservableSource<MDPost> apply(APIArrayResultKT<MDPost> result) {

                        // Old Markers are taken off the map before the new set is drawn.
                        for (Map.Entry<Integer, MarkerTag> entry : postMarkers.entrySet()) {
                            MarkerTag tag = entry.getValue();
                            tag.marker.remove();
                        }

                        // Emits the posts one at a time so each becomes its own marker.
                        return Observable.fromIterable(result.getArray());
                    }
                })
                .map(new Function<MDPost, android.util.Pair>() {
                    @Override
                    public android.util.Pair apply(MDPost post) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        // Anchor (0.5, 0.9) puts a point near the bottom center of the icon on the
                        // post's coordinates.
                        markerOptions.position(new LatLng(post.getLatitude(), post.getLongitude()))
                                .icon(
                                        BitmapDescriptorFactory.fromResource(R.drawable.map_post_marker)
                                )
                                .anchor(0.5f, 0.9f);

                        return new android.util.Pair(post, markerOptions);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<android.util.Pair>() {
                    @Override
                    public void accept(android.util.Pair pair) {
                        MDPost post = (MDPost) pair.first;
                        MarkerOptions markerOptions = (MarkerOptions) pair.second;
                        Marker marker = googleMap.addMarker(markerOptions);
                        MarkerTag tag = new MarkerTag(marker, MarkerTag.TYPE_POST, post.getId());
                        marker.setTag(tag);
                        postMarkers.put(post.getId(), tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger2.error(throwable, "");
                    }
                });
    }

    /**
     * Data attached to a Marker through setTag and read back in onMarkerClick. The seven-argument
     * constructor fills the user and room fields for TYPE_USER and TYPE_ROOM; the three-argument
     * one sets only postId, for TYPE_POST.
     */
    public static class MarkerTag {

        public static int TYPE_ROOM = 0;
        public static int TYPE_USER = 1;
        public static int TYPE_POST = 2;

        public int type;
        public Marker marker;
        public String userName = null;
        public String userId = null;
        public String roomId = null;
        public String roomName = null;
        public long startAt = 0;
        public int postId = 0;

        public MarkerTag(Marker marker, int type, String userName, String userId, String roomId, String roomName, long startAt) {
            this.type = type;
            this.marker = marker;
            this.userName = userName;
            this.userId = userId;
            this.roomId = roomId;
            this.roomName = roomName;
            this.startAt = startAt;

        }

        public MarkerTag(Marker marker, int type, int post_id) {
            this.type = type;
            this.marker = marker;
            this.postId = post_id;
        }

    }

    /**
     * Adds the tile overlay and five invisible, clickable polygons over the island, each with no
     * stroke, the default transparent fill and z-index 3. One click listener compares the tapped
     * polygon with the instances captured here to choose a screen. The hidden-area polygon matches
     * but does nothing.
     */
    public final void addMapOverlays(GoogleMap googleMap) {

        // tile overlay
        TileOverlayProvider tileProvider = new TileOverlayProvider(this.getContext());
        googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));

        // add custom overlays

        // nightclub
        LatLng nightclub1 = new LatLng(85.04106694734496, -179.99461982399225);
        LatLng nightclub2 = new LatLng(85.04108827793084, -179.99458361417058);
        LatLng nightclub3 = new LatLng(85.04109271213085, -179.99423123896122);
        LatLng nightclub4 = new LatLng(85.04107761264935, -179.9941138923168);
        LatLng nightclub5 = new LatLng(85.04104405164138, -179.9941138923168);
        LatLng nightclub6 = new LatLng(85.04102999536607, -179.99449342489243);
        LatLng nightclub7 = new LatLng(85.04104405164138, -179.9948005378246);
        LatLng nightclub8 = new LatLng(85.04105784703994, -179.99480657279494);
        LatLng nightclub9 = new LatLng(85.04105784703994, -179.99480657279494);
        Polygon nightclubPolygon = googleMap.addPolygon(new PolygonOptions()
                .add(nightclub1, nightclub2, nightclub3, nightclub4, nightclub5, nightclub6, nightclub7, nightclub8, nightclub9)
                .strokeColor(Color.TRANSPARENT)
                .zIndex(3f)
        );
        nightclubPolygon.setClickable(true);


        // bank
        LatLng bank1 = new LatLng(85.04126807722157, -179.99452594667676);
        LatLng bank2 = new LatLng(85.04125535469383, -179.9942818656564);
        LatLng bank3 = new LatLng(85.04122124424799, -179.9942909181118);
        LatLng bank4 = new LatLng(85.04122046176265, -179.99462518841025);
        LatLng bank5 = new LatLng(85.04124752988837, -179.9946432933211);
        LatLng bank6 = new LatLng(85.04125065981204, -179.994553104043);
        LatLng bank7 = new LatLng(85.04125767315232, -179.9945678561926);
        LatLng bank8 = new LatLng(85.04126028141688, -179.99452594667676);

        Polygon bankPolygon = googleMap.addPolygon(new PolygonOptions()
                .add(bank1, bank2, bank3, bank4, bank5, bank6, bank7, bank8)
                .strokeColor(Color.TRANSPARENT)
                .zIndex(3f)
        );
        bankPolygon.setClickable(true);


        // game hot

        LatLng gamehot1 = new LatLng(85.04122411335995, -179.99296087771654);
        LatLng gamehot2 = new LatLng(85.04121814328677, -179.99278016388416);
        LatLng gamehot3 = new LatLng(85.04119469763884, -179.99272886663675);
        LatLng gamehot4 = new LatLng(85.04118742337947, -179.992819391191);
        LatLng gamehot5 = new LatLng(85.04117780163364, -179.99278016388416);
        LatLng gamehot6 = new LatLng(85.04116218074752, -179.9930514022708);
        LatLng gamehot7 = new LatLng(85.04117258501667, -179.99323815107346);
        LatLng gamehot8 = new LatLng(85.04119185749104, -179.9932438507676);
        LatLng gamehot9 = new LatLng(85.04119521929844, -179.99312046915293);
        LatLng gamehot10 = new LatLng(85.04121501334266, -179.99314159154895);

        Polygon gameHotPolygon = googleMap.addPolygon(new PolygonOptions()
                .add(gamehot1, gamehot2, gamehot3, gamehot4, gamehot5, gamehot6, gamehot7, gamehot8, gamehot9, gamehot10)
                .strokeColor(Color.TRANSPARENT)
                .zIndex(3f)
        );
        gameHotPolygon.setClickable(true);


        // 軒轅劍

        LatLng sword1 = new LatLng(85.04130114404919, -179.99300882220268);
        LatLng sword2 = new LatLng(85.04129123271818, -179.99294545501468);
        LatLng sword3 = new LatLng(85.04128526272562, -179.99273791909218);
        LatLng sword4 = new LatLng(85.04127277208693, -179.99269869178534);
        LatLng sword5 = new LatLng(85.04126028141688, -179.9927318841219);
        LatLng sword6 = new LatLng(85.0412366041209, -179.99294847249985);
        LatLng sword7 = new LatLng(85.0412366041209, -179.99314729124308);
        LatLng sword8 = new LatLng(85.0412745978667, -179.99334309250116);
        LatLng sword9 = new LatLng(85.04128369777493, -179.9931623786688);
        LatLng sword10 = new LatLng(85.04130166569766, -179.99308124184608);

        Polygon swordPolygon = googleMap.addPolygon(new PolygonOptions()
                .add(sword1, sword2, sword3, sword4, sword5, sword6, sword7, sword8, sword9, sword10)
                .strokeColor(Color.TRANSPARENT)
                .zIndex(3f)
        );
        swordPolygon.setClickable(true);


        // 不可顯示區域
        LatLng not_visible_pos1 = new LatLng(85.04111282538045, -179.99639477580786);
        LatLng not_visible_pos2 = new LatLng(85.04115780457214, -179.99639477580786);
        LatLng not_visible_pos3 = new LatLng(85.04116704960043, -179.99559346586466);
        LatLng not_visible_pos4 = new LatLng(85.04111998382284, -179.9956078827381);
        LatLng not_visible_pos5 = new LatLng(85.04110529016678, -179.9960159137845);

        Polygon not_visible_polygon = googleMap.addPolygon(new PolygonOptions()
                .add(not_visible_pos1, not_visible_pos2, not_visible_pos3, not_visible_pos4, not_visible_pos5)
                .strokeColor(Color.TRANSPARENT)
                .zIndex(3f)
        );
        not_visible_polygon.setClickable(true);

        // A map holds one polygon click listener, so all five areas share this one.
        googleMap.setOnPolygonClickListener(new GoogleMap.OnPolygonClickListener() {
            @Override
            public void onPolygonClick(@NonNull Polygon polygon) {

                if (polygon.equals(nightclubPolygon)) {
                    new NightclubEnterDialog(context).loadData();

                } else if (polygon.equals(bankPolygon)) {
                    MMBankActivity.start(getActivity());

                } else if (polygon.equals(gameHotPolygon)) {
                    MMGameHotActivity.start(getActivity());

                } else if (polygon.equals(not_visible_polygon)) {
                    // is hidden area
                } else if (polygon.equals(swordPolygon)) {
                    // The sword area opens the configured URL only while the last saved activity
                    // status is active and named 軒轅劍; otherwise the tap does nothing.
                    MDActivityStatus status = MMFavor.getInstance().setting.getLastActivityStatus();
                    if (status != null && status.isActive()) {
                        if (status.getActivityName().equals("軒轅劍")) {
                            String url = AppConfigHolder.getInstance().getConfig().getApp().getAppXuanYuanSwordUrl();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    }
                }
            }
        });

    }

    /**
     * The normal zoom range, 15 to 20, which replaces the island limits set by adjustZoomLimits.
     */
    public void setDefaultZoom() {
        googleMap.setMaxZoomPreference(20);
        googleMap.setMinZoomPreference(15);
    }
}
