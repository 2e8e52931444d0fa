/*
 * Runs a timed sync screen for the stored cars' fuel records, shown as a panel that slides across
 * while a repeating timer ticks. onCreate builds a two-page pager with the sync panel first and
 * the car list second, registers a connectivity receiver, starts a 330 ms icon timer and turns the
 * records left by GasJsonParser.removeSyncedRecords into a JSON summary. When online it starts the
 * sync timer and a one-minute panel slide; when offline it shows a network message and slides in
 * the retry button. The static helpers take the activity as an argument, which lets the nested
 * receiver stop the task and move the panel when both networks drop.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.adapter.CarRecordAdapter;
import com.galteno.app.adapter.SyncPageAdapter;
import com.galteno.app.api.GasStationApi;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordCarRepository;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.util.LogUtil;
import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class CloudSyncActivity extends Activity implements View.OnClickListener {
    Context context;
    GasStationApi dataStore;
    SharedPreferences preferences;
    RelativeLayout syncPanel;
    ProgressBar syncProgress;
    LinearLayout sliderLayout;
    private Timer loadingTimer;
    Timer syncTimer;
    Handler timerHandler;
    Handler progressHandler;

    CloudSyncTask syncTask;
    Button actionButton;
    Animation slideIn, slideLeft;
    private Animation enterAnimation;
    Animation slideRight, panelAnimation, exitAnimation;
    private Animation resetAnimation;
    
    private List pageViews;
    private SyncPageAdapter pagerAdapter;
    private View syncView;
    private View listPageView;
    ListView syncListView;
    CarRecordAdapter listAdapter;
    
    String summary;

    TextView statusText;
    TextView percentText;
    TextView titleText;
    TextView footerText;
    Button closeButton;
    ViewPager viewPager;
    ImageView arrowLeft;
    ImageView arrowRight;

    int stepCounter=1;
    /**
     * NetstateReceiver checks this flag. While it is false, a network loss also cancels the panel
     * animation and the sync timer and moves the panel to its failure position. When it is true,
     * only the slider and the task are stopped.
     */
    boolean syncCancelled;
    private int progressValue;
    private List records;
    int progressCount;
    private IntentFilter intentFilter;
    private NetstateReceiver netStateReceiver;
    boolean syncDone;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cloud_sync);

        context = CloudSyncActivity.this;
        preferences = getSharedPreferences(AppConstants.keyGasStation,
                Activity.MODE_PRIVATE);
        dataStore = new GasStationApiClient(context);
        titleText = (TextView) findViewById(R.id.cloud_sync_text_title_bar);

        LayoutInflater inflater = LayoutInflater.from(this);
        listPageView = inflater.inflate(R.layout.sync_list, null);
        viewPager = (ViewPager) findViewById(R.id.sync_pager);
        
        syncView = inflater.inflate(R.layout.sync_view, null);
        syncPanel = (RelativeLayout) syncView
                .findViewById(R.id.cloud_sync_panel);
        arrowLeft = (ImageView) syncView.findViewById(R.id.arrow_left);
        arrowRight = (ImageView) syncView.findViewById(R.id.arrow_right);
        syncProgress = (ProgressBar) syncView
                .findViewById(R.id.cloud_sync_progress);
        actionButton = (Button) syncView.findViewById(R.id.cloud_sync_button);
        actionButton.setOnClickListener(this);
        sliderLayout = (LinearLayout) syncView.findViewById(R.id.cloud_sync_slider);
        percentText = (TextView) syncView.findViewById(R.id.progress_value);
        statusText = (TextView) syncView.findViewById(R.id.cloud_sync_status);

        syncListView = (ListView) listPageView.findViewById(R.id.car_list);
        footerText = (TextView) listPageView.findViewById(R.id.sync_list_footer);

        pageViews = new ArrayList();
        pageViews.add(syncView);
        pageViews.add(listPageView);
        pagerAdapter = new SyncPageAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        closeButton = (Button) findViewById(R.id.cloud_sync_button_close);
        closeButton.setOnClickListener(this);

        // 网络监测广播
        netStateReceiver = new NetstateReceiver( this );
        intentFilter = new IntentFilter( );
        intentFilter.addAction( ConnectivityManager.CONNECTIVITY_ACTION );
        registerReceiver( netStateReceiver, intentFilter );
        startTimer( );
        
        records = GasRecordCarRepository.loadCars(context);
        
        // The first stored car becomes the current car id, so loadCars must return at least one
        // car. The write is committed before the records are filtered.
        preferences.edit().putString(AppConstants.keyCurCarId, ((GasRecordCar) records.get(0)).getGasRecordCarId()).commit();
        //删除已经同步的油耗记录
        records = GasJsonParser.removeSyncedRecords(records);
        summary = GasJsonParser.toCarJson(records);

        if ( CommonUtils.isNetworkAvailable( )) {
            
            statusText.setText("油耗数据同步中...");
            initProgressHandler( );
            // computeInterval(1, 80) gives 60000 / 80 = 750 ms, so 80 ticks of the sync timer
            // cover the same 60 000 ms as the panel slide below.
            restartSyncTimer( 1, computeInterval( 1, 80 ) );
            // 37.4 * 4 = 149.6, which rounds to 150 dp, the same value panelDistance returns. Mode
            // 0 is passed on to CloudSyncAnimationListener.
            animatePanel( 0, (int) Math.round( 37.4 * 4 ), 60 * 1000, 0 );
        } else {
        	statusText.setText( "网络不给力,请查看网络连接" );
        	// For the offline start, the panel makes a short 90 dp slide in 1.5 s with mode 1, the
        	// retry button slides in and the progress slider is hidden.
        	this.animatePanel( 0, 90, 1500, 1 );
    		this.animateActionButton( );
        	sliderLayout.setVisibility( View.INVISIBLE );

        }


    }


    @Override
    public void onClick( View view ) {
    	
        switch ( view.getId( ) ) {
        /**
         * 关闭窗口
         */
        case R.id.cloud_sync_button_close:
			a_2.a(context, AppConstants.oilConsumptionCloudCloseBtn);
            finish( );
            break;
        case R.id.cloud_sync_button:
			a_2.a(context, AppConstants.oilConsumptionNetRequestBtn);
            //重置现实
            progressCount = 0;
            percentText.setText( "0%" );
            
            // A translation from 0 to 0 does not move the status text. It only acts as a 2-second
            // delay, and NetworkCheckAnimListener receives the animation's end when it is over.
            resetAnimation = new TranslateAnimation(0,0,0,0 );
            resetAnimation.setDuration( 2000 );
            resetAnimation.setAnimationListener( new NetworkCheckAnimListener(this) );
            statusText.startAnimation( resetAnimation );
            break;
        default:
            break;
        }
    }


	final void initProgressHandler( ) {
		// 定义Handler
        progressHandler = new CloudSyncProgressHandler(this);
	}
    

    /**
     * Slides the sync panel horizontally from start to end, given in dp and converted to pixels
     * for the current display. The animation is kept in panelAnimation so that
     * cancelPanelAnimation can stop it. The mode is passed to CloudSyncAnimationListener: in this
     * class 0 starts a sync, 1 is the offline start and 4 follows a network loss.
     */
    final void animatePanel( int start, int end, int duration, int mode ) {

    	panelAnimation = new TranslateAnimation(
                TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, start, getResources( ).getDisplayMetrics( ) ),
                TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, end, getResources( ).getDisplayMetrics( ) ), 0, 0 );

    	panelAnimation.setDuration( duration );
    	panelAnimation.setFillAfter( true );
    	// In mode 2 the panel snaps back to its layout position when the animation ends; in every
    	// other mode it stays at the end offset.
    	if ( mode == 2 ) {
    		panelAnimation.setFillAfter( false );
    	}else{
    		panelAnimation.setFillAfter( true );
        }
    	panelAnimation.setAnimationListener( new CloudSyncAnimationListener( this, mode ) );
    	syncPanel.startAnimation( panelAnimation );
    }
    
    /**
     * Slides the action button in from 600 dp to the right into its place over 1.5 s and keeps it
     * there. ProgressVisibilityAnimListener receives the end of the animation.
     */
    final void animateActionButton(){
        enterAnimation = new TranslateAnimation(
                TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 600, getResources( ).getDisplayMetrics( ) ),
                0, 0, 0 );

        enterAnimation.setDuration( 1500 );
        enterAnimation.setFillAfter( true );
        enterAnimation.setAnimationListener( new ProgressVisibilityAnimListener(this) );
        actionButton.startAnimation( enterAnimation );
    }

    static int panelDistance( ) {
        return (int) Math.round( 149.6 );
    }

    // 按同步进度换算面板剩余移动距离（dp）
    static int remainingDistance( int progress ) {
        // For example, a progress of 40 gives 40 * 187 * 0.01 = 74.8, which rounds to 75 dp, and
        // 100 gives 187 dp. NetstateReceiver uses the result as the start offset of the failure
        // slide.
        int distance = (int) Math.round( progress * 187 * 0.01 );
        LogUtil.logError( CloudSyncActivity.class, "剩余里程dpi： " + distance );
        return distance;
    }

    /**
     * Moves the slider 100 dp to the right over 1.5 s and keeps it there. NetstateReceiver calls
     * this first when the network is lost.
     */
    static void animateSlideRight( CloudSyncActivity activity ) {
        activity.slideRight = new TranslateAnimation( 0,
                TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 100, activity.getResources( ).getDisplayMetrics( ) ), 0, 0 );
        activity.slideRight.setDuration( 1500 );
        activity.slideRight.setFillAfter( true );
        activity.slideRight.setAnimationListener( new IdleAnimListener( activity ) );
        activity.sliderLayout.startAnimation( activity.slideRight );
    }

    static void showRecordList( CloudSyncActivity activity, List list ) {
        activity.listAdapter = new CarRecordAdapter( activity, list );
        activity.syncListView.setAdapter( activity.listAdapter );
    }

    /**
     * Each null check is needed because the sync timer exists only after restartSyncTimer, which
     * the offline start never calls.
     */
    static void cancelPanelAnimation( CloudSyncActivity activity ) {
        if ( activity.panelAnimation != null ) activity.panelAnimation.cancel( );
        if ( activity.syncTimer != null ) activity.syncTimer.cancel( );
    }

    static void animateSlideLeft( CloudSyncActivity activity ) {
        activity.slideLeft = new TranslateAnimation( 0,
                TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, -90, activity.getResources( ).getDisplayMetrics( ) ), 0, 0 );
        activity.slideLeft.setDuration( 1500 );
        activity.slideLeft.setFillAfter( true );
        activity.slideLeft.setAnimationListener( new SyncDoneAnimListener( activity ) );
        activity.sliderLayout.startAnimation( activity.slideLeft );
    }

    static void animateSlideIn( CloudSyncActivity activity ) {
        activity.slideIn = new TranslateAnimation(
                TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 75, activity.getResources( ).getDisplayMetrics( ) ), 0, 0, 0 );
        activity.slideIn.setDuration( 1500 );
        activity.slideIn.setFillAfter( true );
        activity.slideIn.setAnimationListener( new NoOpAnimListener( activity ) );
        activity.sliderLayout.startAnimation( activity.slideIn );
    }

    static void animateExit( CloudSyncActivity activity ) {
        activity.exitAnimation = new TranslateAnimation( 0,
                TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, -600, activity.getResources( ).getDisplayMetrics( ) ), 0, 0 );
        activity.exitAnimation.setDuration( 1500 );
        activity.exitAnimation.setFillAfter( true );
        activity.exitAnimation.setAnimationListener( new HideAnimListener( activity ) );
        activity.actionButton.startAnimation( activity.exitAnimation );
    }
    
    final void startTimer( ) {
        timerHandler = new CloudSyncStateHandler(this);
        // Like the sync timer, a restart replaces the running timer rather than adding one.
        if ( loadingTimer != null ) loadingTimer.cancel( );
        loadingTimer = new Timer( );
        // The first run starts at once and then repeats every 330 ms on the Timer's background
        // thread, not on the UI thread.
        loadingTimer.schedule( new CloudSyncIconCycleTask(this), (long) 0, (long) 330 );
    }


    /**
     * Cancelling first keeps a single sync task running. A cancelled Timer cannot schedule again,
     * so a new one is created. millis must be positive, or Timer.schedule throws
     * IllegalArgumentException.
     */
    final void restartSyncTimer( int status, int millis ) {
        if ( syncTimer != null ) syncTimer.cancel( );
        syncTimer = new Timer( );
        syncTimer.schedule( new CloudSyncDelayedTask(this, status), (long) 0, (long) millis );
    }

    /**
     * Splits a total duration into a period per step, using integer division. Mode 1 spreads 60000
     * ms and mode 2 spreads 1000 ms over the steps, so 80 steps give 750 and 12. Any other mode
     * returns 0, and 0 steps throws ArithmeticException.
     */
    static int computeInterval( int durationMode, int steps ) {
        int syncInterval = 0;

        if ( durationMode == 1 )  syncInterval = Math.round( 60000 / steps );
        else if ( durationMode == 2 )  syncInterval = Math.round( 1000 / steps );

        return syncInterval;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed, so the close button is the way to leave this screen.
        if ( KeyEvent.KEYCODE_BACK == keyCode ) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. A code of 11 repeats the online start from onCreate: a
        // new handler, the 750 ms timer and the one-minute slide of 150 dp.
        switch (resultCode) {
        case 11:

            statusText.setText( "油耗数据同步中..." );
            initProgressHandler( );
            restartSyncTimer( 1, computeInterval( 1, 80 ) );
            animatePanel( 0, (int) Math.round( 37.4 * 4 ), 60 * 1000, 0 );
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy( ) {
        super.onDestroy( );
        GasWearHomeActivity.pendingAction = GasWearHomeActivity.MODE_NONE;
        // Both timers are cancelled so that no task keeps running on their threads after the
        // activity is gone. The receiver is unregistered to match its registration in onCreate.
        if ( loadingTimer != null ) loadingTimer.cancel( );
        if ( syncTimer != null ) syncTimer.cancel( );
        if ( netStateReceiver != null ) {
            unregisterReceiver( netStateReceiver );
        }
    }

    public static class NetstateReceiver extends BroadcastReceiver {

        final CloudSyncActivity activity;

        public NetstateReceiver( CloudSyncActivity activity ) {
            super();
            this.activity = activity;
        }

        @Override
        public void onReceive( Context context, Intent intent ) {
            ConnectivityManager connectivityManager = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
            NetworkInfo gprs = connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
            NetworkInfo wifi = connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_WIFI );

            // A null NetworkInfo counts as disconnected, and the branch runs only when neither
            // mobile nor Wi-Fi is connected. A regained connection is ignored.
            if ( ( gprs == null || !gprs.isConnected( ) ) && ( wifi == null || !wifi.isConnected( ) ) ) {  //网络不可用

                CloudSyncActivity.animateSlideRight( activity );

                if ( activity.syncTask != null ) activity.syncTask.cancel( true );

                if( !activity.syncCancelled ){

                    CloudSyncActivity.cancelPanelAnimation( activity );

                    // The panel restarts from the offset that matches progressCount and slides to
                    // 90 dp in 1 s with mode 4. cancelPanelAnimation has already stopped the sync
                    // timer.
                    activity.animatePanel( CloudSyncActivity.remainingDistance( activity.progressCount ), 90, 1000, 4 );
                }

            }
        }

    }
}
