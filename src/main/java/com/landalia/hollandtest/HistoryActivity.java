/*
 * Lists saved test results from the shared HistoryStore singleton in a swipeable list. Tapping a
 * row, through either the adapter's position callback or the list's item click listener, stores
 * the row index in HistoryStore.selectedPosition and opens the result screen, which reads that
 * index. A right-side delete button removes the entry and marks the store dirty; the result screen
 * writes dirty history to a file when it is created. launch opens this screen with a transition
 * picked from the clock.
 */
package com.landalia.hollandtest;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Visibility;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;
import com.landalia.commons.AppHelper;
import com.landalia.commons.ShareHelper;
import com.landalia.hollandtest.model.HistoryStore;

public class HistoryActivity extends AppCompatActivity implements HistoryAdapter.PositionListener{

    SwipeMenuRecyclerView recyclerView;
    private static String tag = "HistoryActivity";
    public static void launch(Activity activity) {
        Visibility transition;
        // The current time modulo 3 picks the transition: 3001 ms gives 1 and a Slide, and 3002
        // gives 2 and an Explode.
        switch ((int)(System.currentTimeMillis() % 3)) {
            case 0:
                transition = new Fade();
                break;
            case 1:
                transition = new Slide();
                break;
            case 2:
                transition = new Explode();
                break;
            default:
                return;
        }
        startWithTransition(activity, "com.landalia.HollandTest.HistoryActivity", transition);
    }

    /**
     * The same transition is set as the exit and enter transition on the calling window, and the
     * scene-transition options bundle makes the system play them when the new activity starts.
     */
    private static void startWithTransition(Activity activity, String action, Visibility transition) {
        Intent intent = new Intent(action);
        activity.getWindow().setExitTransition(transition);
        activity.getWindow().setEnterTransition(transition);
        activity.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before content is added, so this call precedes
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.my_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter takes this activity as its PositionListener, so row taps come back to
        // onItemClick(Integer).
        HistoryAdapter recyclerViewAdapter = new HistoryAdapter(this);

        recyclerView.addItemDecoration(new ListItemDecoration(Color.LTGRAY));
        recyclerView.setSwipeItemClickListener(itemClickListener);
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // The swipe listeners must be set before the adapter, or the list throws.
        recyclerView.setAdapter(recyclerViewAdapter);
        AppHelper.setupAds(this, false);

    }

    /**
     * Stores the tapped index for the result screen, which reads the entry back from HistoryStore
     * at that position.
     */
    @Override
    public void onItemClick(Integer position) {
        HistoryStore.getInstance().selectedPosition = position;
        HtmlResultActivity.launch(HistoryActivity.this);
    }

    /**
     * Each row gets one red delete item in its right-side menu, filling the row height.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            rightMenu.addMenuItem(
                    new SwipeMenuItem(HistoryActivity.this)
                            .setImage(android.R.drawable.ic_menu_delete)
                            .setBackgroundColor(Color.RED)
                            .setWidth(200)
                            .setText(R.string.delete)
                            .setTextColor(Color.WHITE)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Only right-menu presses delete; the single right item is the delete button, so
            // menuPosition is not consulted. Removing an entry shifts later entries down by one,
            // notifyDataSetChanged rebinds every row to match, and dirty tells the result screen
            // to rewrite the saved file.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                HistoryStore.getInstance().history.remove(adapterPosition);
                HistoryStore.getInstance().dirty = true;
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    };

    /**
     * Item的点击监听。
     */
    private SwipeItemClickListener itemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            HistoryStore.getInstance().selectedPosition = position;
            HtmlResultActivity.launch(HistoryActivity.this);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Share is handled here and is still passed to the superclass, so other items keep their
        // default handling.
        if (id == R.id.share) {
            ShareHelper.share(this);
        }

        return super.onOptionsItemSelected(item);
    }
}
